/*
 * Loads and shows one full-screen video ad, keeping the latest ad and an isReady flag that show()
 * checks. load() sizes the request to the screen and picks vertical or horizontal play from its
 * aspect, and the load and cache callbacks store the ad and set the flag. show() plays the ad with
 * the caller's listener, or reports failure and loads again. Closing or skipping the video clears
 * the flag and starts a new load, and a close also asks BusinessAd to show an interstitial.
 */
package com.yd.sdk.tt;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.oo.sdk.BusinessAd;
import com.oo.sdk.proxy.IFullVideoAd;
import com.oo.sdk.proxy.listener.IFullVideoProxyListener;
import com.oo.sdk.utils.LogUtils;
import com.oo.sdk.utils.PlacementIdUtil;

public class TTFullScreen implements IFullVideoAd {

    private TTAdNative mTTAdNative;
    private RelativeLayout mExpressContainer;
    /**
     * Latest ad from either the load callback or the cache callback; each new load replaces it.
     */
    private TTFullScreenVideoAd mTTFullScreenVideoAd;
    /**
     * Set only by a successful show(), so playback callbacks go to the listener of the most recent
     * show.
     */
    private IFullVideoProxyListener mFullScreenLister;
    /**
     * True after a load or cache callback, until the ad closes, is skipped or a load fails.
     */
    private boolean isReady = false;
    private TTChannel channel;
    public TTFullScreen(TTChannel channel) {
        this.channel = channel;
        initTTSDKConfig();
        // Loading starts at construction, so an ad may be ready by the first show().
        load();
    }

    private void initTTSDKConfig() {
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(channel.getContext());

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mExpressContainer = new RelativeLayout(channel.getContext());
        mExpressContainer.setGravity(Gravity.TOP);
        channel.getContext().addContentView(mExpressContainer, params);
    }

    public void load() {
        LogUtils.d("load");
        String code_id= PlacementIdUtil.getPlacements(channel.getContext(), "csj").get("ad_full_video");
        // The express view is requested at the full screen size in pixels.
        DisplayMetrics dm = channel.getContext().getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        // Horizontal unless the screen is taller than wide: 1080 by 2340 gives VERTICAL, while a
        // square screen stays HORIZONTAL.
        int orientation = TTAdConstant.HORIZONTAL;
        if(width<height)
            orientation = TTAdConstant.VERTICAL;
        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(code_id) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(2)
                .setExpressViewAcceptedSize(width,height)
                .setImageAcceptedSize(1080, 1920)
                .setUserID("user123")//用户id
                .setOrientation(orientation)//期望视频的播放方向：TTAdConstant.HORIZONTAL 或 TTAdConstant.VERTICAL
                .setMediaExtra("media_extra") //用户透传的额外参数
                .build();
        //请求广告
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // After a failed load, show() reports failure and tries again.
                isReady = false;
                LogUtils.d("reward load error:code:" + code+", message:"+message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                //拿到广告实例
                mTTFullScreenVideoAd = ad;
                 // The interaction listener is bound before isReady is set, so any ad that show()
                 // plays already has its callbacks.
                 mTTFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                     @Override
                     public void onAdShow() {
                          LogUtils.d("tt full Video show");
                          if(mFullScreenLister!=null)
                          {
                              mFullScreenLister.onFullVideoShow();
                          }
                     }

                     @Override
                     public void onAdVideoBarClick() {
                         LogUtils.d("tt full Video onAdVideoBarClick");
                         if(mFullScreenLister!=null)
                         {
                             mFullScreenLister.onFullVideoClick();
                         }
                     }

                     @Override
                     public void onAdClose() {
                         LogUtils.d("tt full Video onAdClose");
                         // Clearing isReady before reloading stops show() from replaying the
                         // closed ad while the next one loads.
                         isReady = false;
                         if(mFullScreenLister!=null)
                         {
                             mFullScreenLister.onFullVideoClose();
                         }
                         // After the listener hears of the close, BusinessAd is asked to show an
                         // interstitial, then a new video is requested.
                         BusinessAd.getInstance().showInstertOnClose();
                         load();
                         LogUtils.d( "TT Ad Close");
                     }

                     @Override
                     public void onVideoComplete() {
                         // Completion and skipping both report onFullVideoPlay to the listener.
                         LogUtils.d("tt full Video onVideoComplete");
                         if(mFullScreenLister!=null)
                         {
                             mFullScreenLister.onFullVideoPlay();
                         }
                     }

                     @Override
                     public void onSkippedVideo() {
                         LogUtils.d("tt full Video onSkippedVideo");
                         // A skip counts as played: the flag is cleared and a new ad loaded, as on
                         // close.
                         isReady = false;
                         if(mFullScreenLister!=null)
                         {
                             mFullScreenLister.onFullVideoPlay();
                         }
                         load();
                     }
                 });
                 isReady = true;
            }

            @Override
            public void onFullScreenVideoCached() {
                LogUtils.d("TT Reward Video Cached");
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                // The cache callback also stores the ad and marks it ready, just as the load
                // callback does.
                mTTFullScreenVideoAd = ad;
                isReady = true;
            }
        });
    }

    public void show(IFullVideoProxyListener listener)
    {
        // Both an ad and the flag are needed; if either is missing, the failure path runs.
        if(mTTFullScreenVideoAd != null && isReady)
        {
            LogUtils.d("show full ");
            // The listener is stored just before playback so the interaction callbacks can reach
            // it.
            mFullScreenLister = listener;
            mTTFullScreenVideoAd.showFullScreenVideoAd(channel.getContext());
        }else
        {
            if(listener!=null)
            {
                // Failure is reported with code -200 only when a listener was given; a fresh load
                // starts either way.
                listener.onFullVideoShowFailed(-200,"show fail");
            }
            LogUtils.d("mttfullscreenVideoAd == null");
            load();
        }

    }
    public void destroy()
    {

    }

    @Override
    public boolean isReady() {
        return isReady;
    }

    @Override
    public void initFullVideo(Activity activity) {
        LogUtils.d("穿山甲全屏视频已初始化");
    }

    @Override
    public void loadFullVideo() {
        load();
    }

    @Override
    public void showFullVideo(IFullVideoProxyListener fullVideoProxyListener) {
        show(fullVideoProxyListener);
    }
}
