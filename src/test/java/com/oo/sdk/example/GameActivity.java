/*
 * Sample game screen that the splash starts. onCreate sets a FrameLayout content, runs
 * BusinessAd.init and adds the reward button, then one second later requests a banner, native
 * banner, reward, full video, interstitial without cool time and native interstitial, each with a
 * listener that only logs under the game tag. onResume and onPause pass the Activity on to
 * BusinessAd.
 */
package com.oo.sdk.example;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

import com.oo.sdk.BusinessAd;
import com.oo.sdk.proxy.listener.IFullVideoProxyListener;
import com.oo.sdk.proxy.listener.IInsertProxyListener;
import com.oo.sdk.proxy.listener.INativeInsertProxyListener;
import com.oo.sdk.proxy.listener.IRewardProxyListener;

/**
 * 示例游戏的主Activity(game_main):初始化后依次请求各类广告
 */
public class GameActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view is set before init and addRewardBtn, which add their badge and button
        // to the Activity's content.
        setContentView(new FrameLayout(this));
        final BusinessAd ad = BusinessAd.getInstance();
        ad.init(this);
        ad.addRewardBtn(this, reward("奖励按钮"));
        // The ad requests run on the main thread one second after init rather than inside
        // onCreate.
        getWindow().getDecorView().postDelayed(() -> {
            ad.showBanner();
            ad.showNativeBanner();
            ad.showReward(reward("激励视频"));
            ad.showFullVideo(new IFullVideoProxyListener() {
                public void onFullVideoShow() { Log.i("game", "全屏视频展示"); }
                public void onFullVideoPlay() { Log.i("game", "全屏视频播放完成"); }
                public void onFullVideoClick() { Log.i("game", "全屏视频点击"); }
                public void onFullVideoClose() { Log.i("game", "全屏视频关闭"); }
                public void onFullVideoShowFailed(int code, String msg) { Log.i("game", "全屏视频失败 " + msg); }
            });
            ad.showInsertNoCD(new IInsertProxyListener() {
                public void onInsertShow() { Log.i("game", "插屏展示"); }
                public void onInsertClick() { Log.i("game", "插屏点击"); }
                public void onInsertClose() { Log.i("game", "插屏关闭"); }
                public void onInsertShowFailed(int code, String msg) { Log.i("game", "插屏失败 " + msg); }
            });
            ad.showNativeInsert(new INativeInsertProxyListener() {
                public void onNativeShow() { Log.i("game", "原生插屏展示"); }
                public void onNativeClick() { Log.i("game", "原生插屏点击"); }
                public void onNativeClose() { Log.i("game", "原生插屏关闭"); }
                public void onNativeShowFailed(int code, String msg) { Log.i("game", "原生插屏失败 " + msg); }
            });
        }, 1000);
    }

    /**
     * Builds a reward listener that logs each callback prefixed with name, so the button's reward
     * and the direct reward can be told apart in the log.
     */
    private IRewardProxyListener reward(final String name) {
        return new IRewardProxyListener() {
            public void onAdShow() { Log.i("game", name + "展示"); }
            public void onAdClick() { Log.i("game", name + "点击"); }
            public void onAdClose() { Log.i("game", name + "关闭"); }
            public void onAdReward() { Log.i("game", name + "发放奖励"); }
            public void onAdClickSkip() { Log.i("game", name + "跳过"); }
            public void onAdShowFailed(int code, String msg) { Log.i("game", name + "失败 " + msg); }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Passed on after super.onResume, so BusinessAd sees the Activity once it is resumed.
        BusinessAd.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        BusinessAd.getInstance().onPause(this);
    }
}
