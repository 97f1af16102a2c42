/*
 * Full-screen video contract with separate init, load and show steps, plus isReady so a caller can
 * check before showing.
 */
package com.oo.sdk.proxy;

import android.app.Activity;

import com.oo.sdk.proxy.listener.IFullVideoProxyListener;

public interface IFullVideoAd {
    void initFullVideo(Activity activity);

    void loadFullVideo();

    void showFullVideo(IFullVideoProxyListener fullVideoProxyListener);

    boolean isReady();
}
