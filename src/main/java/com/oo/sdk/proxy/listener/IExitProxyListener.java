/*
 * Single callback telling the game that the exit flow has finished.
 */
package com.oo.sdk.proxy.listener;

public interface IExitProxyListener {
    void onExit();
}
