/*
 * Wraps a rewarded video ad behind the IRewardAd interface for a channel's activity. The
 * constructor creates a loader from that activity, adds a top-aligned RelativeLayout to its
 * content, and starts the first load. The load callbacks store the ad and set isReady. showAd
 * plays the ad only when an ad is stored and isReady is true; otherwise it reports a failure and
 * loads again. The playback callbacks forward events to the listener passed to showAd and clear
 * isReady. Closing or skipping the ad starts the next load, so another ad is requested after each
 * playback.
 */
package com.yd.sdk.tt;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.oo.sdk.proxy.IRewardAd;
import com.oo.sdk.proxy.listener.IRewardProxyListener;
import com.oo.sdk.utils.LogUtils;
import com.oo.sdk.utils.PlacementIdUtil;

public class TTRewardAd implements IRewardAd {
    private final String TAG = "ChuanShanJiaRewardAd";
    private TTChannel channel;
    private TTRewardVideoAd mttRewardVideoAd;
    /**
     * True from a load or cache callback until the ad is shown, closed, skipped or fails. Both
     * isReady() and showAd check it.
     */
    private boolean isReady = false;
    private TTAdNative mTTAdNative;
    /**
     * Assigned only in showAd when a show actually starts. It is set to null in onAdClose, so
     * later callbacks do not reach an earlier caller.
     */
    private IRewardProxyListener mRewardLister;

    public TTRewardAd(TTChannel channel) {
        this.channel = channel;
        initTTSDKConfig();
        load();
    }

    private void initTTSDKConfig() {
        // channel.getContext() must be an Activity, because addContentView is called on it below.
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(channel.getContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        RelativeLayout rl = new RelativeLayout(channel.getContext());
        rl.setGravity(Gravity.TOP);
        // Adds a full-width, wrap-height RelativeLayout with top gravity on top of the host
        // activity's existing content.
        channel.getContext().addContentView(rl, layoutParams);
    }

    public void load() {
        LogUtils.d("load");
        DisplayMetrics dm = channel.getContext().getResources().getDisplayMetrics();
        int widthPixels = dm.widthPixels;
        int heightPixels = dm.heightPixels;

        // Portrait screens get VERTICAL and all others get HORIZONTAL. For example, 1080x2340
        // gives VERTICAL, while 2340x1080 or a square screen gives HORIZONTAL.
        int orientation = widthPixels < heightPixels ? TTAdConstant.VERTICAL : TTAdConstant.HORIZONTAL;

        // The placement id comes from the "csj" map under the key "ad_reward". The express size is
        // the screen size in pixels, and two ads are requested.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(PlacementIdUtil.getPlacements(channel.getContext(), "csj").get("ad_reward"))
                .setSupportDeepLink(true)
                .setAdCount(2)
                .setExpressViewAcceptedSize(widthPixels, heightPixels)
                .setImageAcceptedSize(1080, 1920)
                .setUserID("user123")//用户id
                .setOrientation(orientation)//期望视频的播放方向：TTAdConstant.HORIZONTAL 或 TTAdConstant.VERTICAL
                .setMediaExtra("media_extra") //用户透传的信息
                .build();

        //请求广告
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.d("reward load error:" + "code:" + code + ", message:" + message);
                // A load error clears readiness. Only a listener still held from an earlier showAd
                // hears about it, with code -200.
                isReady = false;
                if (mRewardLister != null) {
                    mRewardLister.onAdShowFailed(-200, "tt video error");
                }
            }

            //视频资源缓存完成
            @Override
            public void onRewardVideoCached() {
                LogUtils.d("TT Reward Video Cached");
            }

            //视频资源缓存完成，保存广告
            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
                LogUtils.d("TT Reward Video Cached");
                // Both the cached callback and the load callback store the ad and mark it ready.
                // Only onRewardVideoAdLoad binds the playback listener.
                mttRewardVideoAd = ad;
                isReady = true;
            }

            //广告加载完成，绑定播放回调
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                LogUtils.d("TT Reward Video Ad Load");
                mttRewardVideoAd = ad;
                isReady = true;
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        LogUtils.d("TT Ad Show");
                        // Clearing readiness as soon as the ad shows makes a second showAd during
                        // playback fail and trigger a reload.
                        isReady = false;
                        if (mRewardLister != null) {
                            mRewardLister.onAdShow();
                        }
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        LogUtils.d("tt onAdVideoBarClick");
                        if (mRewardLister != null) {
                            mRewardLister.onAdClick();
                        }
                    }

                    @Override
                    public void onAdClose() {
                        LogUtils.d("TT Ad Close");
                        isReady = false;
                        if (mRewardLister != null) {
                            mRewardLister.onAdClose();
                        }
                        // After the close is reported, the listener is dropped and a fresh ad is
                        // requested for the next showAd.
                        mRewardLister = null;
                        load();
                    }

                    @Override
                    public void onVideoComplete() {
                        LogUtils.d("TT Video Complete");
                        // The reward is granted when the video completes. The reward-verify and
                        // reward-arrived callbacks below do nothing.
                        isReady = false;
                        if (mRewardLister != null) {
                            mRewardLister.onAdReward();
                        }
                    }

                    @Override
                    public void onVideoError() {
                        LogUtils.d("TT Video Error");
                        isReady = false;
                        if (mRewardLister != null) {
                            mRewardLister.onAdShowFailed(-200, "tt video error");
                        }
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                    }

                    @Override
                    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                    }

                    // A skip is reported and a new load starts. Unlike onAdClose, this keeps
                    // mRewardLister.
                    @Override
                    public void onSkippedVideo() {
                        LogUtils.d("TT Skipped Video 点击跳过");
                        isReady = false;
                        if (mRewardLister != null) {
                            mRewardLister.onAdClickSkip();
                        }
                        load();
                    }
                });
            }
        });
    }

    @Override
    public boolean isReady() {
        return isReady;
    }

    public void destroy() {
    }

    public void showAd(IRewardProxyListener lister) {
        // Both conditions are needed: an ad object can remain after it has been shown, while
        // isReady is already false.
        if (mttRewardVideoAd != null && isReady) {//在获取到广告后展示
            mRewardLister = lister;
            mttRewardVideoAd.showRewardVideoAd(channel.getContext());
        } else {
            if (lister != null) {
                lister.onAdShowFailed(-200, "show fail");
            }
            LogUtils.d("tt没有load回调成功,mttRewardVideoAd == null");
            // A failed show starts a reload, so a later showReward can succeed once the load
            // callbacks set isReady again.
            load();
        }
    }

    @Override
    public void initReward(Activity activity) {
        // Only logs a message; the real setup already happened in the constructor.
        LogUtils.d("穿山甲激励视频已初始化");
    }

    @Override
    public void loadReward() {
        load();
    }

    @Override
    public void showReward(IRewardProxyListener rewardProxyListener) {
        showAd(rewardProxyListener);
    }
}
