/*
 * Shows a template native ad as a banner in its own window at the bottom center of the screen and
 * keeps refreshing it. show clears the hidden flag and posts a delayed load; WeakHandler messages
 * drive the cycle, where what 0 and 1 both load a new ad and 2 hides the current one. A loaded ad
 * is rendered, and on render success the view and a close button go into the container and the
 * next load is scheduled after check_ad_time, while errors retry after 10 seconds. hide sets
 * mHidden and drops every pending message, which stops the cycle, and mHidden is checked again
 * when a load starts and when a render finishes.
 */
package com.yd.sdk.tt;

import android.app.Activity;
import android.content.Context;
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
import com.oo.sdk.proxy.INativeBannerAd;
import com.oo.sdk.proxy.listener.INativeBannerProxyListener;
import com.oo.sdk.utils.LogUtils;
import com.oo.sdk.utils.PlacementIdUtil;
import com.oo.sdk.utils.ViewUtils;
import com.oo.sdk.utils.WeakHandler;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class TTNativeBanner implements INativeBannerAd, WeakHandler.IHandler, TTAdNative.NativeExpressAdListener, TTNativeExpressAd.ExpressAdInteractionListener, TTAppDownloadListener, TTAdDislike.DislikeInteractionCallback {
    private TTChannel channel;
    public Context mContext;

    private TTAdNative mTTAdNative;
    private FrameLayout mExpressContainer;

    private WindowManager.LayoutParams params;
    private TTNativeExpressAd mTTAd;
    /**
     * Times are in milliseconds: check_ad_time (60000) is the gap between refreshes and the wait
     * after a close, and close_btn_show_time is the 500 ms delay between tapping close and hiding.
     */
    private long last_show_time = 0, //最后一次展示广告的时间
            check_ad_time = 1000 * 60, //频繁检测广告时间
            close_btn_show_time = 500;

    /**
     * Each post method removes pending messages of its own kind first, so only the last requested
     * delay counts.
     */
    private final WeakHandler mHandler = new WeakHandler(this);

    private boolean mHasShowDownloadActive = false;

    private long startTime = 0;

    private INativeBannerProxyListener mListener;

    /**
     * While true, loadExpressAd and onRenderSuccess do nothing, so a load already in flight when
     * hide ran cannot put the banner back on screen.
     */
    private boolean mHidden = false;//调用方已隐藏

    public TTNativeBanner(TTChannel c) {
        channel = c;

        mContext = channel.getContext();
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(mContext);
    }

    @Override
    public void handleMsg(Message msg) {
        // post_show_ad_delay sends 0 and post_load_ad_delay sends 1, yet both end in
        // loadExpressAd.
        switch (msg.what) {
            case 0:
                loadExpressAd();
                break;
            case 1:
                loadExpressAd();
                break;
            case 2:
                hide_ad();
                break;
        }
    }

    /**
     * Adds the container as a separate application window sized to its content; the not-focusable
     * and not-touch-modal flags let touches and keys outside the banner reach the activity below.
     */
    private void add_ad_container() {
        params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);

        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        params.format = PixelFormat.TRANSPARENT;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                        WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                        WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR |
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        // Runs once, when loadExpressAd first creates the container; onDestroy removes it through
        // the same window service.
        wm.addView(mExpressContainer, params);
    }

    public void add_close_btn() {
        try {
            // If the asset cannot be opened, the IOException is only printed and the banner stays
            // without a close button.
            InputStream is = mContext.getAssets().open("native_ad_close_btn.png");
            ImageView iv = ViewUtils.getImageView(mContext, is, 25, 25, Gravity.TOP | Gravity.RIGHT, new int[]{5, 5, 0, 0}, null);
            is.close();
            iv.setContentDescription("关闭");
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LogUtils.d("close native inter ad");
                    // Hiding goes through message 2 after close_btn_show_time instead of running
                    // inside the click.
                    post_hide_ad(close_btn_show_time);
                }
            });

            mExpressContainer.addView(iv);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(this);
        // A download listener is attached only for ads whose interaction type is download.
        if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD)
            ad.setDownloadListener(this);
    }

    private boolean can_show_ad(long time_limit) {
        // Returns false while fewer than time_limit ms have passed since last_show_time; otherwise
        // it stores the current time and returns true. With last_show_time 1000, now 30000 and a
        // limit of 60000, 29000 < 60000 gives false and leaves last_show_time unchanged.
        return System.currentTimeMillis() - last_show_time < time_limit ? false : (last_show_time = System.currentTimeMillis()) > 0;
    }

    public void hide_ad() {
        if (mExpressContainer != null)
            mExpressContainer.removeAllViews();
        if (mListener != null)
            mListener.closeBanner();
        // Unlike hide, this keeps the refresh cycle running: a new banner is requested after
        // check_ad_time.
        post_load_ad_delay(check_ad_time);
    }

    private void loadExpressAd() {
        // No request is made while hidden, so no callback follows to schedule another load; show
        // restarts the chain.
        if (mHidden)
            return;
        // Built lazily on the first load and reused afterwards; it has to exist before the request
        // because onError and onRenderSuccess use it without a null check.
        if (mExpressContainer == null) {
            mExpressContainer = new FrameLayout(mContext);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            mExpressContainer.setBackgroundColor(Color.WHITE);
            mExpressContainer.setLayoutParams(params);

            add_ad_container();
        }

        // Clears the previous banner and close button, so the space stays empty until the new ad
        // renders.
        mExpressContainer.removeAllViews();

        // Requests one ad from the "ad_native_banner" placement at a 350x60 dp express size.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(PlacementIdUtil.getPlacements(mContext, "csj").get("ad_native_banner"))
                .setSupportDeepLink(true)
                .setAdCount(1)                                  //请求广告数量为1到3条
                .setExpressViewAcceptedSize(350, 60)            //期望模板广告view的size,单位dp
                .setImageAcceptedSize(350, 60)                  //这个参数设置即可，不影响模板广告的size
                .build();

        mTTAdNative.loadNativeExpressAd(adSlot, this);

        LogUtils.d("Banner显示广告");
    }

    public void onDestroy() {
        if (mTTAd != null) {
            mTTAd.destroy();
        }
        // Drops pending load and hide messages so none of them touches the container after it
        // leaves the window.
        mHandler.removeCallbacksAndMessages(null);
        if (mExpressContainer != null)
            ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).removeView(mExpressContainer);
    }

    public void post_hide_ad(long time) {
        mHandler.removeMessages(2);
        mHandler.sendEmptyMessageDelayed(2, time);
    }

    public void post_load_ad_delay(long time) {
        mHandler.removeMessages(1);
        mHandler.sendEmptyMessageDelayed(1, time);
    }

    public void post_show_ad_delay(long time) {
        mHandler.removeMessages(0);
        mHandler.sendEmptyMessageDelayed(0, time);
    }

    public void show() {
        LogUtils.d("显示广告");
        mHidden = false;

        // The first load after show waits 5000 ms; calling show again within that time restarts
        // the wait.
        post_load_ad_delay(5000);
    }

    @Override
    public void onAdClicked(View view, int type) {
        LogUtils.d("广告被点击");
    }

    @Override
    public void onAdShow(View view, int type) {
        LogUtils.d("广告展示");
        if (mListener != null)
            mListener.showBanner();
    }

    @Override
    public void onCancel() {
        LogUtils.d("点击取消 ");
    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        if (!mHasShowDownloadActive) {
            mHasShowDownloadActive = true;
            LogUtils.d("下载中，点击暂停");
        }
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        LogUtils.d("下载失败，点击重新下载");
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        LogUtils.d("点击安装");
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
        LogUtils.d("下载暂停，点击继续");
    }

    @Override
    public void onError(int code, String message) {
        LogUtils.d("load error : " + code + ", " + message);
        mExpressContainer.removeAllViews();
        // The banner is cleared and the load is retried after 10000 ms.
        post_load_ad_delay(10 * 1000);
    }

    @Override
    public void onIdle() {
        LogUtils.d("点击开始下载");
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        LogUtils.d("安装完成，点击图片打开");
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        if (ads == null || ads.size() == 0) {
            return;
        }
        // Only the first ad of the list is used, and the previous ad is destroyed first so at most
        // one ad object is held.
        if (mTTAd != null)
            mTTAd.destroy();
        mTTAd = ads.get(0);
        bindAdListener(mTTAd);
        // Marks the render start; both render callbacks log the elapsed milliseconds from it.
        startTime = System.currentTimeMillis();
        mTTAd.render();
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        Log.i("ExpressView", "render fail:" + (System.currentTimeMillis() - startTime));
        LogUtils.d(msg + " code:" + code);
        // The container was already emptied when the load began, so the banner stays blank until
        // the retry 10 seconds later.
        post_load_ad_delay(10 * 1000);
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        //成功后弹出banner
        if (mHidden)
            return;
        LogUtils.d("render suc:" + (System.currentTimeMillis() - startTime));
        LogUtils.d("渲染成功");

        // The mHidden check above matters because rendering finishes later than the request and
        // hide may have run in between; the rendered view replaces whatever was shown, and the
        // close button is layered over its top-right corner.
        mExpressContainer.removeAllViews();
        mExpressContainer.addView(view);

        add_close_btn();

        // Each successful render restarts the 60-second refresh timer.
        post_load_ad_delay(check_ad_time);
    }

    @Override
    public void onSelected(int position, String value, boolean enforce) {
        LogUtils.d("点击 " + value);
        // Empties the banner without scheduling a reload or notifying mListener.
        mExpressContainer.removeAllViews();

        //用户选择不喜欢原因后，移除广告展示
    }

    @Override
    public void onShow() {
        LogUtils.d("onShow");
    }

    public void hide() {
        LogUtils.d("隐藏TT广告");
        mHidden = true;

        // Removing every message cancels pending loads and hides, so the banner stays down until
        // show is called.
        if (mHandler != null)
            mHandler.removeCallbacksAndMessages(null);
        if (mExpressContainer != null)
            mExpressContainer.removeAllViews();
        if (mListener != null)
            mListener.closeBanner();
    }

    @Override
    public void initNativeBanner(Activity activity) {
        LogUtils.d("穿山甲原生banner已初始化");
    }

    @Override
    public void showNativeBanner() {
        show();
    }

    @Override
    public void hideNativeBanner() {
        hide();
    }

    @Override
    public void setNativeBannerListener(INativeBannerProxyListener nativeBannerProxyListener) {
        // Receives showBanner on each ad impression and closeBanner whenever the banner is hidden
        // or closed.
        mListener = nativeBannerProxyListener;
    }
}
