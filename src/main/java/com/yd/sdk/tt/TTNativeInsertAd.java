/*
 * Presents a template native ad as an interstitial, either in a centered window over the activity
 * or through the ad's own interaction display, behind both the native-insert and native
 * interfaces. showNative stores the listener and posts a load after 1500 ms. loadExpressAd creates
 * the window container on first use and requests one ad, whose first result is rendered. A
 * successful render places the view and a close button in the container, while load and render
 * errors reach the listener as show failures. Message 0 runs show_ad and message 1 runs
 * loadExpressAd; nothing refreshes the ad automatically.
 */
package com.yd.sdk.tt;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.oo.sdk.proxy.INativeAd;
import com.oo.sdk.proxy.INativeInsertAd;
import com.oo.sdk.proxy.listener.INativeAdProxyListener;
import com.oo.sdk.proxy.listener.INativeInsertProxyListener;
import com.oo.sdk.utils.LogUtils;
import com.oo.sdk.utils.PlacementIdUtil;
import com.oo.sdk.utils.ViewUtils;
import com.oo.sdk.utils.WeakHandler;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class TTNativeInsertAd implements INativeInsertAd, INativeAd, WeakHandler.IHandler, TTNativeExpressAd.ExpressAdInteractionListener, TTAppDownloadListener, TTAdDislike.DislikeInteractionCallback {
    private TTChannel channel;

    private TTAdNative mTTAdNative;
    private FrameLayout mExpressContainer;

    /**
     * Static, so every instance shares one params object and each add_ad_container call replaces
     * it.
     */
    private static WindowManager.LayoutParams params;
    private TTNativeExpressAd mTTAd;
    private long last_show_time = 0; //最后一次展示广告的时间

    private final WeakHandler mHandler = new WeakHandler(this);

    private boolean mHasShowDownloadActive = false;

    private long startTime = 0;

    /**
     * Set only in showNative, which showNativeInsert also calls; loads started through loadNative
     * or loadNativeInsert report to the last listener set, or to none.
     */
    private INativeAdProxyListener mListener;

    public TTNativeInsertAd(TTChannel c) {
        channel = c;
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(channel.getContext());
    }

    @Override
    public void handleMsg(Message msg) {
        switch (msg.what) {
            case 0:
                show_ad();
                break;
            case 1:
                loadExpressAd();
                break;
        }
    }

    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(this);
        if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD)
            ad.setDownloadListener(this);
    }

    public void add_close_btn() {
        try {
            // On IOException the ad shows without a close button and the error is only printed.
            InputStream is = channel.getContext().getAssets().open("native_ad_close_btn.png");
            ImageView iv = ViewUtils.getImageView(channel.getContext(), is, 25, 25, Gravity.TOP | Gravity.RIGHT, new int[]{5, 5, 0, 0}, null);
            is.close();
            iv.setContentDescription("关闭");
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.e("NativeExpress_xyz", "close native inter ad");
                    // Closing clears the container and reports onNativeClose; no reload is
                    // scheduled.
                    hide_ad();
                }
            });

            mExpressContainer.addView(iv);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void add_ad_container() {
        params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Here the window manager comes from the activity's own window, and destroy removes the
        // container through the same one.
        WindowManager wm = channel.getContext().getWindow().getWindowManager();

        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        // Centered on screen; the flags let input outside the ad pass to the activity below.
        params.gravity = Gravity.CENTER;
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        params.format = PixelFormat.TRANSPARENT;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR |
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        wm.addView(mExpressContainer, params);
    }

    private void loadExpressAd() {
        // Created lazily and kept for the life of the object; it has to exist before the request
        // because onRenderSuccess adds to it without a null check.
        if (mExpressContainer == null) {
            mExpressContainer = new FrameLayout(channel.getContext());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            mExpressContainer.setBackgroundColor(Color.WHITE);
            mExpressContainer.setLayoutParams(params);

            add_ad_container();
        }

        mExpressContainer.removeAllViews();

        // Requests one ad from the "ad_native_inter" placement with a 300 dp accepted width.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(PlacementIdUtil.getPlacements(channel.getContext(),"csj").get("ad_native_inter"))
                .setSupportDeepLink(true)
                .setAdCount(1)                                  //请求广告数量为1到3条
                .setExpressViewAcceptedSize(300, 0)           //期望模板广告view的size,单位dp
                .setImageAcceptedSize(640, 320)               //这个参数设置即可，不影响模板广告的size
                .build();

        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.d("加载广告失败：" + message);
                // A load error reaches the listener as onNativeShowFailed with the SDK's code and
                // message; nothing retries.
                if (mListener != null)
                    mListener.onNativeShowFailed(code, message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                LogUtils.d("加载插屏广告......");

                // An empty result is ignored without notifying the listener.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                // The previous ad is destroyed so only the newest is kept, and show_ad later works
                // on this same object.
                if (mTTAd != null)
                    mTTAd.destroy();
                mTTAd = ads.get(0);
                bindAdListener(mTTAd);
                startTime = System.currentTimeMillis();
                mTTAd.render();
            }
        });
    }

    public void destroy() {
        if (mTTAd != null) {
            mTTAd.destroy();
        }
        mHandler.removeCallbacksAndMessages(null);
        // Pending show and load messages are cancelled before the container leaves the window, so
        // neither runs against a removed view.
        if (mExpressContainer != null)
            channel.getContext().getWindow().getWindowManager().removeView(mExpressContainer);
    }

    public void post_load_ad_delay(long time) {
        // Removing message 1 first collapses repeated calls into one load: show at 0 ms and again
        // at 1000 ms gives a single load at 2500 ms.
        mHandler.removeMessages(1);
        mHandler.sendEmptyMessageDelayed(1, time);
    }

    public void show() {
        // Every show starts a fresh load instead of reusing mTTAd; the ad appears once its render
        // succeeds.
        post_load_ad_delay(1500);
    }

    public void post_show_ad_delay(long time) {
        mHandler.removeMessages(0);
        mHandler.sendEmptyMessageDelayed(0, time);
    }

    public void show_ad() {
        LogUtils.d("show_ad insert");
        // Without an ad this falls back to loading, which puts the ad in the container when it
        // renders rather than through showInteractionExpressAd.
        if (mTTAd == null) {
            LogUtils.d("insert广告不存在");

            loadExpressAd();
            return;
        }

        mTTAd.showInteractionExpressAd(channel.getContext());
    }

    public void hide_ad() {
        if (mExpressContainer != null)
            mExpressContainer.removeAllViews();
        if (mListener != null)
            mListener.onNativeClose();
    }

    @Override
    public void onAdClicked(View view, int type) {
        LogUtils.d("广告被点击");
        // Clicks are forwarded to the listener, unlike in the banner.
        if (mListener != null)
            mListener.onNativeClick();
    }

    @Override
    public void onAdShow(View view, int type) {
        LogUtils.d("广告展示");
        if (mListener != null)
            mListener.onNativeShow();
    }

    @Override
    public void onCancel() {
        LogUtils.d("点击取消 ");
    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        // Logs only the first progress callback, since the flag is never reset.
        if (!mHasShowDownloadActive) {
            mHasShowDownloadActive = true;
            LogUtils.d("下载中，点击暂停");
        }
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        Log.e("ydgame", "下载失败，点击重新下载");
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        Log.e("ydgame", "点击安装");
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
        Log.e("ydgame", "下载暂停，点击继续");
    }

    @Override
    public void onIdle() {
        Log.e("ydgame", "点击开始下载");
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        Log.e("ydgame", "安装完成，点击图片打开");
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        Log.e("ExpressView", "render fail:" + (System.currentTimeMillis() - startTime));
        Log.e("ydgame", msg + " code:" + code);
        // Render failures reach the listener the same way as load errors.
        if (mListener != null)
            mListener.onNativeShowFailed(code, msg);
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        Log.e("ydgame", "render suc:" + (System.currentTimeMillis() - startTime));
        Log.e("ydgame", "渲染成功");
        // Earlier content is replaced, and the close button is added last so it sits above the ad
        // view.
        mExpressContainer.removeAllViews();
        mExpressContainer.addView(view);

        add_close_btn();
    }

    @Override
    public void onSelected(int position, String value, boolean enforce) {
        Log.e("ydgame", "点击 " + value);
    }

    @Override
    public void onShow() {
    }

    @Override
    public void initNativeInsert(Activity activity) {
        LogUtils.d("穿山甲原生插屏已初始化");
    }

    @Override
    public void loadNativeInsert() {
        // Loading alone makes the ad visible, because onRenderSuccess adds it to the window
        // container without a separate show step.
        loadExpressAd();
    }

    @Override
    public void showNativeInsert(INativeInsertProxyListener nativeInsertProxyListener) {
        showNative(nativeInsertProxyListener);
    }

    @Override
    public void initNative(Activity activity) {
        LogUtils.d("穿山甲原生广告已初始化");
    }

    @Override
    public void loadNative() {
        loadExpressAd();
    }

    @Override
    public void showNative(INativeAdProxyListener nativeAdProxyListener) {
        // The listener is stored before the delayed load so the load, render and click callbacks
        // can reach it.
        mListener = nativeAdProxyListener;
        show();
    }
}
