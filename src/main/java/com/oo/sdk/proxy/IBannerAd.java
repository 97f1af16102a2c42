/*
 * Banner ad slot: set up with an Activity, then shown or hidden, reporting to a registered
 * listener.
 */
package com.oo.sdk.proxy;

import android.app.Activity;

import com.oo.sdk.proxy.listener.IBannerProxyListener;

public interface IBannerAd {
    void initBanner(Activity activity);

    void showBanner();

    void hideBanner();

    void setBannerListener(IBannerProxyListener bannerProxyListener);
}
