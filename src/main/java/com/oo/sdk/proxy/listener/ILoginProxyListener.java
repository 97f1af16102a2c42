/*
 * Receives the user id once a login has succeeded.
 */
package com.oo.sdk.proxy.listener;

public interface ILoginProxyListener {
    void onLoginSuccess(String userId);
}
