/*
 * Shows one express banner ad in a full-width container laid over the activity's content, and
 * loads the ad from the ad SDK when the object is built. show() renders the loaded ad, or flags a
 * pending show and loads one first; the render-success callback then puts the rendered view into
 * the container. Each show() arms a main-thread timer that, three minutes later, hides and shows
 * the banner again while the app is in the foreground. hide(), destroy() and the dislike callback
 * cancel that timer, and the stored listener hears when the banner shows or is hidden.
 */
package com.yd.sdk.tt;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.PersonalizationPrompt;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.oo.sdk.proxy.IBannerAd;
import com.oo.sdk.proxy.listener.IBannerProxyListener;
import com.oo.sdk.utils.AppUtils;
import com.oo.sdk.utils.LogUtils;
import com.oo.sdk.utils.PlacementIdUtil;

import java.util.List;

public class TTBanner implements IBannerAd {

    private TTAdNative mTTAdNative;
    private RelativeLayout mExpressContainer;
    /**
     * Latest loaded ad; null before the first successful load and after destroy(), and in that
     * state show() loads instead of rendering.
     */
    private TTNativeExpressAd mTTAd;
    /**
     * Time of the last render() call, used only to log how long rendering took.
     */
    private long startTime = 0;
    //banner位置控制
    protected BannerLayout mLayout;
    /**
     * Last view placed by a successful render; close() only toggles its visibility.
     */
    private View mView = null;
    private IBannerProxyListener mBannerLister;
    private TTChannel channel;
    /**
     * Set when show() found no ad; the next successful load clears it and calls show() again,
     * while hide() and destroy() cancel it.
     */
    private boolean isShowOnLoad = false;//加载完成后展示

    public TTBanner(TTChannel channel)
    {
        this.channel = channel;
        // The container and the ad-native object must exist before load(), because the load
        // callbacks touch the container.
        initTTSDKConfig();
        load();
    }
    private void initTTSDKConfig() {
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(channel.getContext());

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mExpressContainer = new RelativeLayout(channel.getContext());
        mExpressContainer.setGravity(Gravity.BOTTOM);
        // Banners default to bottom-centred placement; getRelLayout() reads mLayout again on every
        // successful render.
        mLayout = BannerLayout.BOTTOM_MID;
        // The container is added on top of the activity's existing content view.
        channel.getContext().addContentView(mExpressContainer, params);
    }

    public void close()
    {
        if(mView != null)
        {
            // Only hides the rendered view; the ad, the container's children and the refresh timer
            // are left as they are.
            mView.setVisibility(View.INVISIBLE);
        }
        else {
            Log.i("ydgame", "请先加载广告..");
        }
    }
    public void load() {

        // The placement id is read again from the placement table under the ad_banner key on each
        // load().
        String code_id= PlacementIdUtil.getPlacements(channel.getContext(),"csj").get("ad_banner");
        // One ad is requested, and only the first returned ad is used.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(code_id)
                .setSupportDeepLink(true)
                .setAdCount(1) //请求广告数量
                .setExpressViewAcceptedSize(0,0)//期望模板广告view的size,单位dp
                .setImageAcceptedSize(350, 50)
                .build();

        //请求广告
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {

            @Override
            public void onError(int code, String message) {
                Log.i("ydgame", "load error : " + code + ", " + message);
                // A failed load clears any banner on screen; isShowOnLoad stays set, so a later
                // successful load still shows.
                mExpressContainer.removeAllViews();
            }
            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty result is ignored, leaving any previous ad and any pending show
                // untouched.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                mTTAd = ads.get(0);
                // Rotation interval for the ad: 30 * 1000 = 30000 ms.
                mTTAd.setSlideIntervalTime(30 * 1000);
                bindAdListener(mTTAd);
                if (isShowOnLoad) {
                    // The flag is cleared before show() so that this deferred show happens once
                    // per request.
                    isShowOnLoad = false;
                    show(mBannerLister);
                }
            }
        });
    }
    /**
     * Releases the ad and cancels any pending show and refresh, so the next show() starts a fresh
     * load; the container's views are not removed here.
     */
    public void destroy()
    {
        if (mTTAd != null) {
            mTTAd.destroy();
            mTTAd = null;
        }
        isShowOnLoad = false;
        mHandler.removeMessages(SHOW_BANNER_MESSAGE);
    }
    /**
     * Built on the main looper, so timed refreshes run on the UI thread; as a field initialiser it
     * exists before the constructor's load() runs.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == SHOW_BANNER_MESSAGE) {
                LogUtils.d("定时展示banner");
                // In the foreground, hide() clears the view and the pending message, then show()
                // re-renders and arms the next refresh; in the opposite order hide() would cancel
                // the timer show() had just set.
                if (AppUtils.isRunningForeground(channel.getContext())) {
                    hide();
                    show(mBannerLister);
                } else {
                    // In the background nothing is shown; the check is simply posted again after
                    // another SHOW_BANNER_TIME.
                    mHandler.removeMessages(SHOW_BANNER_MESSAGE);
                    mHandler.sendEmptyMessageDelayed(SHOW_BANNER_MESSAGE, SHOW_BANNER_TIME);
                }
            }
            return true;
        }
    });

    /**
     * Message id matched in handleMessage and passed to removeMessages to cancel the refresh.
     */
    private static final int SHOW_BANNER_MESSAGE = 0x00001010;

    /**
     * 3 * 60 * 1000 = 180000 ms between automatic refreshes.
     */
    private static final long SHOW_BANNER_TIME = 3 * 60 * 1000L;//3分钟
    public void show(IBannerProxyListener listener)
    {
        LogUtils.d("展示banner...");
        // The listener is stored even when no ad is loaded, so the deferred show and onAdShow
        // report to it.
        mBannerLister = listener;
        if (mTTAd != null) {
            startTime = System.currentTimeMillis();
            // Rendering is asynchronous; the view reaches the screen only in onRenderSuccess.
            mTTAd.render();

        } else {
            Log.i("ydgame", "请先加载banner广告..");
            isShowOnLoad = true;
            load();
        }
        // Both branches restart the timer, so repeated show() calls push the next refresh a full
        // 180000 ms away instead of stacking messages.
        mHandler.removeMessages(SHOW_BANNER_MESSAGE);
        mHandler.sendEmptyMessageDelayed(SHOW_BANNER_MESSAGE, SHOW_BANNER_TIME);
    }
    private void bindAdListener(TTNativeExpressAd ad) {
        //设置广告交互监听回调
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                Log.i("ydgame", "广告被点击, type:" + type);

            }

            @Override
            public void onAdShow(View view, int type) {
                // This is where the proxy listener learns that the banner is visible.
                if (null != mBannerLister)
                {
                    mBannerLister.showBanner();
                }
                Log.i("ydgame", "广告展示");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                // Milliseconds since show() called render().
                Log.i("ydgame", "render fail:" + (System.currentTimeMillis() - startTime));
                Log.i("ydgame", msg + " code:" + code);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.i("ydgame", "render suc:" + (System.currentTimeMillis() - startTime));
                //返回view的宽高 单位 dp
                Log.i("ydgame", "渲染成功");

                // Params are rebuilt so the current mLayout applies to this render; the container
                // is emptied first so it holds a single banner view.
                view.setLayoutParams(getRelLayout());
                mExpressContainer.removeAllViews();
                mExpressContainer.addView(view);
                mView = view;
            }
        });

        // The built-in dislike flow is used; the custom DislikeDialog branch is not taken from
        // here.
        bindDislike(ad, false);
    }
    private void bindDislike(TTNativeExpressAd ad, boolean customStyle) {
        if (customStyle) {
            //使用自定义样式
            DislikeInfo info = ad.getDislikeInfo();
            // With no reasons to offer, no custom dialog is attached.
            if (info ==null||info.getFilterWords() == null||info.getFilterWords().isEmpty()){
                return;
            }

            DislikeDialog mDislikeDialog = new DislikeDialog(channel.getContext(),info);
            mDislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                @Override
                public void onItemClick(FilterWord filterword) {
                    LogUtils.d("点击 "+filterword.getName());
                    // Picking a reason in the custom dialog only clears the container; the ad
                    // itself is kept.
                    mExpressContainer.removeAllViews();
                }
            });
            mDislikeDialog.setOnPersonalizationPromptClick(new DislikeDialog.OnPersonalizationPromptClick(){
                @Override
                public void onClick(PersonalizationPrompt personalizationPrompt) {
                    LogUtils.d("点击了为什么看到此广告");
                }
            });
            ad.setDislikeDialog(mDislikeDialog);
            return;
        }
        ad.setDislikeCallback(channel.getContext(), new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value, boolean enforce) {
                LogUtils.d("点击 "+value);
                //用户选择不喜欢原因后，移除广告展示
                hide();
                if(enforce)
                {
                    LogUtils.d("模版Banner 穿山甲sdk强制将view关闭了");
                }
                destroy();
                load();
            }

            @Override
            public void onCancel() {
                LogUtils.d("点击取消 ");
            }

            @Override
            public void onShow() {

            }
        });
    }

    private RelativeLayout.LayoutParams getRelLayout()
    {
        RelativeLayout.LayoutParams layoutParams =  new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Only BOTTOM_MID and TOP_MID add rules, centring horizontally against the bottom or top
        // edge; every other value, MID included, returns WRAP_CONTENT params with no rules.
        switch (mLayout)
        {
            case MID:
                break;
            case BOTTOM_MID:
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                break;
            case TOP_MID:
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                break;
            case LEFT_TOP:
                break;
            case LEFT_BOTTOM:
                break;
            case LEFT_MID:
                break;
            case RIGHT_TOP:
                break;
            case RIGHT_BOTTOM:
                break;
            case RIGHT_MID:
                break;
        }
        return layoutParams;
    }
    public void hide() {
        LogUtils.d("隐藏banner");
        if (mExpressContainer != null) {
            mExpressContainer.removeAllViews();
            if (mBannerLister != null) {
                mBannerLister.closeBanner();
            }
        }
        // Clearing the pending-show flag and the timer keeps a hidden banner from coming back
        // after a load or a refresh.
        isShowOnLoad = false;
        mHandler.removeMessages(SHOW_BANNER_MESSAGE);
    }

    @Override
    public void initBanner(Activity activity) {
        LogUtils.d("穿山甲banner已初始化");
    }

    @Override
    public void showBanner() {
        // Uses the listener last passed to show() or setBannerListener().
        show(mBannerLister);
    }

    @Override
    public void hideBanner() {
        hide();
    }

    @Override
    public void setBannerListener(IBannerProxyListener bannerProxyListener) {
        mBannerLister = bannerProxyListener;
    }
}
