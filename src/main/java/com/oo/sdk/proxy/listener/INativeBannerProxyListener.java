/*
 * Declares nothing of its own; native banner callbacks are exactly the banner listener's.
 */
package com.oo.sdk.proxy.listener;

public interface INativeBannerProxyListener extends IBannerProxyListener {
}
