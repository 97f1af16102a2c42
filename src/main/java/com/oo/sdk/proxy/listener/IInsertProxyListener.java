/*
 * Interstitial callbacks: shown, clicked, closed, or a failure with a code and message.
 */
package com.oo.sdk.proxy.listener;

public interface IInsertProxyListener {
    void onInsertShow();

    void onInsertClick();

    void onInsertClose();

    void onInsertShowFailed(int code, String msg);
}
