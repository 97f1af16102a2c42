/*
 * Reports whether ad SDK initialisation succeeded, or failed with a code and message.
 */
package com.oo.sdk.proxy.listener;

public interface IInitSDKListener {
    void onInitSuccess();

    void onInitFailed(int code, String msg);
}
