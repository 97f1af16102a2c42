/*
 * Shows the SDK's full-screen splash ad and then opens the game's main activity, named by the
 * manifest meta-data key "game_main". onCreate sets the layout, creates a loader and initializes
 * the SDK through TTAdManagerHolder. If initialization succeeds, the splash ad is requested with a
 * 3000 ms timeout; if it fails, the app goes straight to the main activity. A load error, a
 * timeout, a missing view, a skip or the ad's time running out all end in goToMainActivity. Once
 * the activity has been stopped, the next onResume also goes to the main activity.
 */
package com.yd.sdk.tt;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.oo.sdk.utils.IdentifierGetter;
import com.oo.sdk.utils.PlacementIdUtil;

public class TTSplashActivity extends Activity {
    private TTAdNative mTTAdNative;
    private FrameLayout mSplashContainer;
    private final static String TAG = "ydgame";
    //开屏广告加载超时时间，单位ms
    private static final int AD_TIME_OUT = 3000;
    /**
     * False on the first onResume after onCreate. It becomes true only after onStop.
     */
    private boolean mForceGoMain;
    private TTSplashAd mSplashAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(IdentifierGetter.getLayoutIndentifier(this, "ty_activity_splash"));
        mSplashContainer = findViewById(IdentifierGetter.getIDIndentifier(this, "splash_container"));

        // The loader is created before initialization finishes, but it is used only in
        // loadSplashAd, which runs from the init success callback.
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(this);
        initSDK();
    }

    public void initSDK() {
        TTAdManagerHolder.init(this, new TTAdSdk.InitCallback() {
            @Override
            public void success() {
                Log.d(TAG, "穿山甲初始化成功");
                loadSplashAd();
            }

            @Override
            public void fail(int code, String msg) {
                Log.d(TAG, "穿山甲初始化失败" + msg + ", i:" + code);
                goToMainActivity();
            }
        });
    }

    @Override
    protected void onResume() {
        // A resume that follows onStop sends the user to the main activity instead of showing the
        // splash again.
        if (mForceGoMain) {
            goToMainActivity();
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mForceGoMain = true;
    }

    private void loadSplashAd() {
        // The placement id is read from the "csj" map under the key "ad_splash".
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(PlacementIdUtil.getPlacements(this, "csj").get("ad_splash"))
                .setImageAcceptedSize(1080, 1920)
                .build();

        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d(TAG, String.valueOf(message));
                goToMainActivity();
            }

            @Override
            public void onTimeout() {
                goToMainActivity();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                Log.d(TAG, "开屏广告请求成功");
                if (ad == null) {
                    return;
                }
                mSplashAd = ad;
                View view = ad.getSplashView();
                // The ad view is attached only if it exists, the container was found and the
                // activity is not finishing. Otherwise the app leaves at once, though the listener
                // below is still bound.
                if (view != null && mSplashContainer != null && !TTSplashActivity.this.isFinishing()) {
                    mSplashContainer.setVisibility(View.VISIBLE);
                    mSplashContainer.removeAllViews();
                    mSplashContainer.addView(view);
                } else {
                    goToMainActivity();
                }

                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.d(TAG, "onAdClicked");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d(TAG, "onAdShow");
                    }

                    @Override
                    public void onAdSkip() {
                        Log.d(TAG, "onAdSkip");
                        // A skip and the ad's time running out both leave the splash the same way.
                        goToMainActivity();
                    }

                    @Override
                    public void onAdTimeOver() {
                        Log.d(TAG, "onAdTimeOver");
                        goToMainActivity();
                    }
                });
            }
        }, AD_TIME_OUT);
    }

    /**
     * Same launch as in the native splash, except that the container is cleared before finish().
     */
    private void goToMainActivity() {
        try {
            ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            String game_value = String.valueOf(appInfo.metaData.getString("game_main"));
            ComponentName componentName = new ComponentName(this.getPackageName(), game_value);
            Intent intentTT = new Intent();
            intentTT.setAction(Intent.ACTION_MAIN);
            intentTT.addCategory(Intent.CATEGORY_LAUNCHER);
            intentTT.setComponent(componentName);
            startActivity(intentTT);
            if (mSplashContainer != null) {
                mSplashContainer.removeAllViews();
            }
            this.finish();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
