/*
 * Callbacks a game receives when a banner is shown or closed.
 */
package com.oo.sdk.proxy.listener;

public interface IBannerProxyListener {
    void showBanner();

    void closeBanner();
}
