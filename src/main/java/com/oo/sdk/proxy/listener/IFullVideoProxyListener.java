/*
 * Full-screen video callbacks: shown, played, clicked, closed, or a failure with code and message.
 */
package com.oo.sdk.proxy.listener;

public interface IFullVideoProxyListener {
    void onFullVideoShow();

    void onFullVideoPlay();

    void onFullVideoClick();

    void onFullVideoClose();

    void onFullVideoShowFailed(int code, String msg);
}
