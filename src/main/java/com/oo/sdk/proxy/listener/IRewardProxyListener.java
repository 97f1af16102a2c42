/*
 * Rewarded ad callbacks: shown, clicked, closed, reward granted, skip clicked, or a failure with
 * code and message.
 */
package com.oo.sdk.proxy.listener;

public interface IRewardProxyListener {
    void onAdShow();

    void onAdClick();

    void onAdClose();

    void onAdReward();

    void onAdClickSkip();

    void onAdShowFailed(int code, String msg);
}
