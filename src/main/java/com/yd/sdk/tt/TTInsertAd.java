/*
 * Wraps a full-screen video ad as an interstitial behind the IInsertAd interface. The constructor
 * creates the ad loader and immediately requests an ad. The load callback stores the ad, attaches
 * an interaction listener and sets isReady, so show plays only after a load or cache callback has
 * arrived. The listener given to show is kept in mInsertListener and receives the show, click and
 * close events of that playback. Closing or skipping starts a fresh load so another ad can be
 * ready for the next show call.
 */
package com.yd.sdk.tt;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.oo.sdk.proxy.IInsertAd;
import com.oo.sdk.proxy.listener.IInsertProxyListener;
import com.oo.sdk.utils.LogUtils;
import com.oo.sdk.utils.PlacementIdUtil;

public class TTInsertAd implements IInsertAd {
    private TTChannel channel;

    private TTAdNative mTTAdNative;
    private RelativeLayout mExpressContainer;

    private TTFullScreenVideoAd mTTFullScreenVideoAd;

    /**
     * Set true by either the load or the cache callback and cleared on load error or close; show
     * checks it together with a non-null ad.
     */
    private boolean isReady = false;
    /**
     * Assigned only in show, so ad events go to the listener of the latest successful show; it is
     * null until then, which is why every use checks it.
     */
    private IInsertProxyListener mInsertListener;

    public TTInsertAd(TTChannel ch) {
        channel = ch;

        // Order matters: load calls mTTAdNative, so the loader has to be created first.
        initTTSDKConfig();
        load();
    }

    private void initTTSDKConfig() {
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(channel.getContext());

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        mExpressContainer = new RelativeLayout(channel.getContext());
        mExpressContainer.setGravity(Gravity.TOP);

        // Puts the empty container on top of the activity's existing content, full width and
        // wrapping its height.
        channel.getContext().addContentView(mExpressContainer, params);
    }

    public void load() {
        LogUtils.d("load");

        DisplayMetrics dm = channel.getContext().getResources().getDisplayMetrics();
        int w = dm.widthPixels;
        int h = dm.heightPixels;

        // Orientation follows the current screen shape: a 1920x1080 display gives w >= h and so
        // HORIZONTAL, and a square screen also counts as horizontal.
        int orientation = TTAdConstant.VERTICAL;
        if (w >= h)
            orientation = TTAdConstant.HORIZONTAL;
        else
            orientation = TTAdConstant.VERTICAL;

        // The placement id is looked up under the "ad_inter" key of the "csj" placement map, and
        // the full screen size in pixels is passed as the accepted express size.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(PlacementIdUtil.getPlacements(channel.getContext(),"csj").get("ad_inter"))
                .setSupportDeepLink(true)
                .setAdCount(2)                                                     //请求广告数量为1到3条
                .setExpressViewAcceptedSize(w, h)                                  //期望模板广告view的size,单位dp
                .setImageAcceptedSize(1080, 1920)                                  //这个参数设置即可，不影响模板广告的size
                .setUserID("user123")                                              //用户id，必传参数
                .setOrientation(orientation)
                .setMediaExtra("media_extra")                                      //附加参数，可选
                .build();

        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.d("reward load error:code:" + code + ", message:" + message);
                // Nothing retries here; the next show or loadInsert call starts a new load.
                isReady = false;
            }

            @Override
            public void onFullScreenVideoAdLoad(final TTFullScreenVideoAd ad) {
                LogUtils.d("onFullScreenVideoAdLoad");

                mTTFullScreenVideoAd = ad;
                mTTFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        LogUtils.d("tt insert Video show");
                        if (mInsertListener != null)
                            mInsertListener.onInsertShow();
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        LogUtils.d("tt insert Video onAdVideoBarClick");

                        if (mInsertListener != null)
                            mInsertListener.onInsertClick();
                    }

                    @Override
                    public void onAdClose() {
                        LogUtils.d("tt insert Video onAdClose");

                        // Cleared before the listener is told, so a listener that calls isReady
                        // inside onInsertClose sees false; the load below then refills the ad.
                        isReady = false;
                        if (mInsertListener != null)
                            mInsertListener.onInsertClose();
                        load();
                        LogUtils.d("TT Ad Close");

                    }

                    @Override
                    public void onVideoComplete() {
                        LogUtils.d("tt insert Video onVideoComplete");
                    }

                    @Override
                    public void onSkippedVideo() {
                        LogUtils.d("tt insert Video onSkippedVideo");
                        // A skip also requests the next ad.
                        load();
                    }
                });

                // Readiness is set only after the interaction listener is attached, so a show
                // right after this callback already forwards its events.
                isReady = true;
            }

            @Override
            public void onFullScreenVideoCached() {
                LogUtils.d("TT Reward Video Cached");
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd fullScreenVideoAd) {
                // The cached ad object replaces the one stored by the load callback and also marks
                // the ad playable.
                mTTFullScreenVideoAd = fullScreenVideoAd;

                isReady = true;
            }
        });
    }

    public void show(IInsertProxyListener listener) {
        // Both conditions are needed: the ad object stays set after a close, while isReady is
        // cleared then.
        if(mTTFullScreenVideoAd != null && isReady) {
            LogUtils.d("show full ");

            // Stored before playback starts so the onAdShow callback can reach it.
            mInsertListener = listener;
            mTTFullScreenVideoAd.showFullScreenVideoAd(channel.getContext());
        } else {
            // Without a ready ad the caller gets onInsertShowFailed with code -200, and a new load
            // is started so a later call can succeed.
            if(listener != null)
                listener.onInsertShowFailed(-200, "show fail");

            LogUtils.d("mttfullscreenVideoAd == null");
            load();
        }
    }

    public boolean isReady() {
        return isReady;
    }

    public void destroy(){

    }

    @Override
    public void initInsert(Activity activity) {
        // Only logs; the loader and the first load are set up in the constructor.
        LogUtils.d("穿山甲插屏已初始化");
    }

    @Override
    public void loadInsert() {
        load();
    }

    @Override
    public void showInsert(IInsertProxyListener insertProxyListener) {
        show(insertProxyListener);
    }
}
