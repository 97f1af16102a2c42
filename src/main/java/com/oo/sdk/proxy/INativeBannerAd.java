/*
 * Native banner ad slot: set up with an Activity, then shown or hidden, with its events going to a
 * registered listener.
 */
package com.oo.sdk.proxy;

import android.app.Activity;

import com.oo.sdk.proxy.listener.INativeBannerProxyListener;

public interface INativeBannerAd {
    void initNativeBanner(Activity activity);

    void showNativeBanner();

    void hideNativeBanner();

    void setNativeBannerListener(INativeBannerProxyListener nativeBannerProxyListener);
}
