/*
 * Channel account contract: login, exit and pay report back through their listeners, privacy takes
 * no listener, and every call needs the current Activity.
 */
package com.oo.sdk.proxy;

import android.app.Activity;

import com.oo.sdk.proxy.listener.IExitProxyListener;
import com.oo.sdk.proxy.listener.ILoginProxyListener;
import com.oo.sdk.proxy.listener.IPayProxyListener;

/**
 * 渠道账号：登录、退出、支付、隐私
 */
public interface IAccount {
    void login(Activity activity, ILoginProxyListener loginProxyListener);

    void exit(Activity activity, IExitProxyListener exitProxyListener);

    void pay(Activity activity, String productName, int price, IPayProxyListener payProxyListener);

    void privacy(Activity activity);
}
