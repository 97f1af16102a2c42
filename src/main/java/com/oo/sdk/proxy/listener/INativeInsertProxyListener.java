/*
 * Declares nothing of its own; native interstitials reuse the native ad listener's callbacks.
 */
package com.oo.sdk.proxy.listener;

public interface INativeInsertProxyListener extends INativeAdProxyListener {
}
