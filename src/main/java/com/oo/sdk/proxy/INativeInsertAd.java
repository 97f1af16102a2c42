/*
 * Native interstitial contract; its show listener type extends the plain native ad listener.
 */
package com.oo.sdk.proxy;

import android.app.Activity;

import com.oo.sdk.proxy.listener.INativeInsertProxyListener;

public interface INativeInsertAd {
    void initNativeInsert(Activity activity);

    void loadNativeInsert();

    void showNativeInsert(INativeInsertProxyListener nativeInsertProxyListener);
}
