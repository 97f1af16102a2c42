/*
 * Rewarded video contract with the same shape as full-screen video: init, load, show with a
 * listener, and isReady.
 */
package com.oo.sdk.proxy;

import android.app.Activity;

import com.oo.sdk.proxy.listener.IRewardProxyListener;

public interface IRewardAd {
    void initReward(Activity activity);

    void loadReward();

    void showReward(IRewardProxyListener rewardProxyListener);

    boolean isReady();
}
