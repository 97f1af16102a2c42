/*
 * Native ad callbacks: shown, clicked, closed, or a failure with a code and message.
 */
package com.oo.sdk.proxy.listener;

public interface INativeAdProxyListener {
    void onNativeShow();

    void onNativeClick();

    void onNativeClose();

    void onNativeShowFailed(int code, String msg);
}
