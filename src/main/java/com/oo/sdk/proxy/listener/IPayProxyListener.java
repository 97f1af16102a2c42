/*
 * Payment callback with only a failure path, which carries a code and a message.
 */
package com.oo.sdk.proxy.listener;

public interface IPayProxyListener {
    void onPayFailed(int code, String msg);
}
