/*
 * Native ad contract split into init with an Activity, load, and show reporting to a listener.
 */
package com.oo.sdk.proxy;

import android.app.Activity;

import com.oo.sdk.proxy.listener.INativeAdProxyListener;

public interface INativeAd {
    void initNative(Activity activity);

    void loadNative();

    void showNative(INativeAdProxyListener nativeAdProxyListener);
}
