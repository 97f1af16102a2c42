/*
 * Shows a native express ad as a full-screen splash and then opens the game's main activity, whose
 * class name comes from the manifest meta-data key "game_main". onCreate queues two messages on a
 * main-looper handler. Message 2 fires after 1 s and starts the load. Message 1 fires after 6 s
 * and moves on to the main screen unless mHasLoaded has been set by then. A successful render puts
 * the ad view into the container and starts the countdown view, which also acts as a close button.
 * When the countdown ends or is clicked, message 3 is posted, which clears the views and launches
 * the main activity.
 */
package com.yd.sdk.tt;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.oo.sdk.utils.IdentifierGetter;
import com.oo.sdk.utils.LogUtils;
import com.oo.sdk.utils.PlacementIdUtil;
import com.yd.sdk.view.CountDownView;

import java.util.List;

public class TTNativeSplashActivity extends Activity {
    private CountDownView cdv;
    private Context mContext;
    private FrameLayout mExpressContainer;
    private TTNativeExpressAd mTTAd;
    private TTAdNative mTTAdNative;
    public boolean mHasLoaded;
    /**
     * Message codes are 1 for the timeout, 2 for the load and 3 for the hide. Because the handler
     * uses the main looper, every step that touches views runs on the UI thread. Any other code,
     * or a message 1 that arrives after mHasLoaded is true, returns false and has no effect.
     */
    private Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // The load error, render fail, render success and download idle callbacks all set
            // mHasLoaded, so a timeout that arrives after any of them is ignored.
            if (msg.what == 1 && !mHasLoaded) { // 6秒超时
                LogUtils.d("原生开屏广告已超时，跳到主页面");
                goToMainActivity();
                return true;
            } else if (msg.what == 2) {
                loadExpressAd();
                return true;
            } else if (msg.what == 3) {
                hide_ad();
                return true;
            }
            return false;
        }
    });

    /**
     * Set just before render() and read only in onRenderSuccess, to log how many milliseconds
     * rendering took.
     */
    private long startTime = 0;
    /**
     * Keeps the "download active" log to a single line per activity, even though that callback
     * repeats as progress changes.
     */
    private boolean mHasShowDownloadActive = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout and view ids are looked up at runtime by name through IdentifierGetter rather
        // than through R constants, so the resources must use these exact names.
        setContentView(IdentifierGetter.getLayoutIndentifier(this, "tt_native_splash_ad"));
        mExpressContainer = findViewById(IdentifierGetter.getIDIndentifier(this, "tt_native_splash_ad_fl"));
        this.cdv = findViewById(IdentifierGetter.getIDIndentifier(this, "yd_countDownView"));
        mContext = this.getApplicationContext();
        // The loader must exist before message 2 fires one second later, because loadExpressAd
        // uses it.
        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
        // When the countdown ends it takes the same route as a click on the close button, so both
        // cases end in a single hide.
        cdv.setAddCountDownListener(new CountDownView.OnCountDownFinishListener() {
            @Override
            public void countDownFinished() {
                post_hide_ad();
            }
        });
        // The 6 s timeout is queued first, then the load at 1 s. Removing any pending message 2
        // keeps at most one queued load.
        handler.sendEmptyMessageDelayed(1, 6 * 1000);
        handler.removeMessages(2);
        handler.sendEmptyMessageDelayed(2, 1000);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Called only from onRenderSuccess, so the countdown view becomes visible and clickable only
     * once an ad is actually on screen.
     */
    public void add_close_btn() {
        cdv.setVisibility(View.VISIBLE);
        cdv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.d("close native inter ad");
                post_hide_ad();
            }
        });
    }

    /**
     * Dropping any pending message 3 before sending a new one means a countdown end and a click
     * that come close together queue only one hide.
     */
    public void post_hide_ad() {
        handler.removeMessages(3);
        handler.sendEmptyMessage(3);
    }

    /**
     * Hides the countdown and empties the container before it launches the main activity. The null
     * checks cover a call that comes before the views are found.
     */
    public void hide_ad() {
        if (cdv != null) {
            cdv.setVisibility(View.GONE);
        }
        if (mExpressContainer != null) {
            mExpressContainer.removeAllViews();
        }
        goToMainActivity();
    }

    /**
     * 加载广告
     */
    private void loadExpressAd() {
        mExpressContainer.removeAllViews(); // 加载之前把原来的广告view移除
        // The placement id is read from the "csj" placement map under the key "ad_native_splash".
        // The request asks for one ad with an accepted width of 350 dp.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(PlacementIdUtil.getPlacements(mContext, "csj").get("ad_native_splash"))
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(350, 0) // 期望View的宽高，单位dp
                .setImageAcceptedSize(1080, 1920)
                .build();
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // Setting mHasLoaded before navigating stops the pending 6 s timeout from calling
                // goToMainActivity a second time.
                mExpressContainer.removeAllViews(); // 把原来的广告view移除
                mHasLoaded = true;
                goToMainActivity();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty or null list returns without setting mHasLoaded. In that case the 6 s
                // timeout is what moves the user on.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                // Only the first ad is used, which matches setAdCount(1). Listeners are bound
                // before render() so that the render callbacks are received.
                mTTAd = ads.get(0);
                bindAdListener(mTTAd);
                startTime = System.currentTimeMillis();
                mTTAd.render(); // 调用render开始渲染广告
            }
        });
    }

    /**
     * 绑定广告监听
     */
    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                LogUtils.d("广告被点击");
            }

            @Override
            public void onAdShow(View view, int type) {
                LogUtils.d("广告展示");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                LogUtils.d(msg + " code:" + code);
                // A render failure leaves for the main screen at once and marks the ad as loaded,
                // so the timeout stays quiet.
                mHasLoaded = true;
                goToMainActivity();
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                //返回view的宽高 单位 dp
                Log.e("ExpressView", "render suc:" + (System.currentTimeMillis() - startTime));
                LogUtils.d("渲染成功");
                // The container is replaced with the rendered view. The countdown then starts, and
                // when it finishes it posts the hide. The close button is enabled last.
                mHasLoaded = true;
                mExpressContainer.removeAllViews();
                mExpressContainer.addView(view);
                cdv.startCountDown();
                add_close_btn();
            }
        });
        // A dislike callback is bound for every ad. The download listener is attached only to
        // download-type ads; all other ads return here.
        bindDislike(ad);
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                // An idle download event also counts as loaded, which cancels the effect of the 6
                // s timeout.
                mHasLoaded = true;
                LogUtils.d("点击开始下载");
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                    LogUtils.d("下载中，点击暂停");
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                LogUtils.d("下载暂停，点击继续");
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                LogUtils.d("下载失败，点击重新下载");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                LogUtils.d("安装完成，点击图片打开");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                LogUtils.d("点击安装");
            }
        });
    }

    /**
     * 设置广告的不喜欢回调
     */
    private void bindDislike(TTNativeExpressAd ad) {
        // Choosing a dislike reason only empties the container. The countdown and the close button
        // are left running, so leaving still goes through them.
        ad.setDislikeCallback(this, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value, boolean enforce) {
                mExpressContainer.removeAllViews();
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onShow() {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ad held in mTTAd, if one was delivered.
        if (mTTAd != null) {
            mTTAd.destroy();
        }
    }

    /**
     * Builds an explicit MAIN/LAUNCHER intent for the class named by the "game_main" meta-data
     * inside this package, starts it, and finishes the splash. If the package lookup throws
     * NameNotFoundException, the stack trace is printed and the activity stays open.
     */
    public void goToMainActivity() {
        try {
            ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            String game_value = String.valueOf(appInfo.metaData.getString("game_main"));
            ComponentName componentName = new ComponentName(this.getPackageName(), game_value);
            Intent intentTT = new Intent();
            intentTT.setAction(Intent.ACTION_MAIN);
            intentTT.addCategory(Intent.CATEGORY_LAUNCHER);
            intentTT.setComponent(componentName);
            startActivity(intentTT);
            this.finish();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
