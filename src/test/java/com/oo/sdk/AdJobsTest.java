/*
 * Robolectric tests of the ad jobs driven through BusinessAd: banner and native banner refresh
 * timers, interstitial cool time, timer and touch-count interstitials, rewarded and full-screen
 * video readiness, the native interstitial window, config switches, and slots that have no code
 * id. Each test starts the game through SdkTestBase, moves the paused main looper forward with
 * idle to fire scheduled work, and then checks either the method names recorded by proxy listeners
 * in events or how many log lines under the ydgame tag match a message.
 */
package com.oo.sdk;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.view.ViewGroup;

import com.oo.sdk.proxy.listener.IBannerProxyListener;
import com.oo.sdk.proxy.listener.IFullVideoProxyListener;
import com.oo.sdk.proxy.listener.IInsertProxyListener;
import com.oo.sdk.proxy.listener.INativeBannerProxyListener;
import com.oo.sdk.proxy.listener.INativeInsertProxyListener;
import com.oo.sdk.proxy.listener.IRewardProxyListener;
import com.oo.sdk.utils.PlacementIdUtil;
import com.yd.sdk.tt.TTChannel;
import com.yd.sdk.tt.TTNativeBanner;
import com.yd.sdk.tt.TTNativeInsertAd;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

public class AdJobsTest extends SdkTestBase {
    /**
     * Log message whose count tells how many interstitials were shown.
     */
    private static final String INSERT_SHOWN = "tt insert Video show";

    /**
     * Expects the first banner within 5 s, then one close-and-show cycle per three minutes; hiding
     * adds a close and stops the cycle, and after a manual show and destroy a further three
     * minutes add nothing.
     */
    @Test
    public void bannerShowsAgainOnItsTimerUntilHiddenOrDestroyed() throws Exception {
        startGame();
        // Reports the app's package as a foreground process to the shadow ActivityManager before
        // the banner timer runs.
        ActivityManager.RunningAppProcessInfo app = new ActivityManager.RunningAppProcessInfo(activity.getPackageName(), 0, null);
        app.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf(activity.getSystemService(ActivityManager.class)).setProcesses(asList(app));
        ad.setBannerListener(listener(IBannerProxyListener.class));
        idle(5000);
        assertEquals(asList("showBanner"), events);
        // One three-minute period (3 * 60 * 1000 ms) later the banner is closed and shown again.
        idle(3 * 60 * 1000);
        assertEquals(asList("showBanner", "closeBanner", "showBanner"), events);
        ad.hideBanner();
        idle();
        // A whole period after hiding brings only the close from hideBanner, no new show.
        idle(3 * 60 * 1000);
        assertEquals(asList("showBanner", "closeBanner", "showBanner", "closeBanner"), events);
        ad.showBanner();
        idle();
        ((TTChannel) ad.getProxy()).destroy();
        idle(3 * 60 * 1000);
        assertEquals(asList("showBanner", "closeBanner", "showBanner", "closeBanner", "showBanner"), events);
    }

    /**
     * showBanner called straight after init, before the banner has loaded, must still put the ad
     * view into the container once loading completes.
     */
    @Test
    public void bannerAskedForBeforeItsFirstLoadShowsOnceLoaded() throws Exception {
        ad.applicationInit(RuntimeEnvironment.getApplication());
        idle();
        ad.init(activity);
        ad.showBanner();
        idle();
        // The banner proxy's mExpressContainer is read reflectively; one child means the loaded ad
        // view was added.
        assertEquals(1, ((ViewGroup) get(ad.getProxy().getBannerProxyAd(), "mExpressContainer")).getChildCount());
    }

    /**
     * With all three switches off and a cool time of 0, none of the seven show calls may reach a
     * listener or write any of the four show log lines.
     */
    @Test
    public void switchesOffBlockBannerInsertAndFullVideo() throws Exception {
        startGame("banner_open", false, "insert_open", false, "full_screen_open", false, "insert_cool_time", 0);
        ad.setBannerListener(listener(IBannerProxyListener.class));
        ad.showBanner();
        ad.showNativeBanner();
        ad.showInsert(listener(IInsertProxyListener.class));
        ad.showInsertNoCD(listener(IInsertProxyListener.class));
        ad.showTimerInsert();
        ad.showFullVideo(listener(IFullVideoProxyListener.class));
        ad.showFullVideoNoCD(listener(IFullVideoProxyListener.class));
        idle(10_000);
        assertEquals(Collections.emptyList(), events);
        assertEquals(0, logs(INSERT_SHOWN) + logs("tt full Video show") + logs("展示banner...") + logs("显示广告"));
    }

    /**
     * The native banner shows in its container, closes through its second child, shows again 60 s
     * later, stops reloading once closed and hidden, and leaves the window on destroy.
     */
    @Test
    public void nativeBannerShowsInItsContainerClosesByItsButtonAndReloads() throws Exception {
        startGame();
        ad.setNativeBannerListener(listener(INativeBannerProxyListener.class));
        ad.showNativeBanner();
        idle(5000);
        assertEquals(asList("showBanner"), events);
        ViewGroup container = (ViewGroup) get(ad.getProxy().getNativeBannerProxyAd(), "mExpressContainer");
        // Two children are expected; clicking index 1 empties the container and reports
        // closeBanner, so that child acts as the close control.
        assertEquals(2, container.getChildCount());
        container.getChildAt(1).performClick();
        idle(500);
        assertEquals(0, container.getChildCount());
        assertEquals(asList("showBanner", "closeBanner"), events);
        // Sixty seconds after the close the native banner is back, with a second showBanner.
        idle(60_000);
        assertEquals(asList("showBanner", "closeBanner", "showBanner"), events);
        container.getChildAt(1).performClick();
        ad.hideNativeBanner();
        // Closing and then hiding leaves two more minutes without any show, so the list ends on
        // one new closeBanner.
        idle(2 * 60_000);
        assertEquals(0, container.getChildCount());
        assertEquals(asList("showBanner", "closeBanner", "showBanner", "closeBanner"), events);
        ((TTNativeBanner) ad.getProxy().getNativeBannerProxyAd()).onDestroy();
        idle();
        assertFalse(container.isAttachedToWindow());
    }

    /**
     * With cool time 0 an insert shows and closes at once; after restarting with a cool time of
     * 3600 the insert just shown still blocks showInsert, while showInsertNoCD ignores the cool
     * time.
     */
    @Test
    public void insertKeepsItsCoolTimeButNoCDDoesNot() throws Exception {
        startGame("insert_cool_time", 0);
        Thread.sleep(2);
        ad.showInsert(listener(IInsertProxyListener.class));
        idle();
        assertEquals(asList("onInsertShow", "onInsertClose"), events);
        // Restarting reapplies the config with the longer cool time; the events list is cleared
        // only after this so the restart itself is not counted.
        startGame("insert_cool_time", 3600);
        events.clear();
        ad.showInsert(listener(IInsertProxyListener.class));
        idle();
        assertEquals(Collections.emptyList(), events);
        ad.showInsertNoCD(listener(IInsertProxyListener.class));
        idle();
        assertEquals(asList("onInsertShow", "onInsertClose"), events);
    }

    /**
     * The timer interstitial shows at once and again one minute after closing: still one show at
     * 59 s, two at 60 s.
     */
    @Test
    public void timerInsertShowsAgainAMinuteAfterItCloses() throws Exception {
        startGame();
        ad.showTimerInsert();
        idle();
        assertEquals(1, logs(INSERT_SHOWN));
        idle(59_000);
        assertEquals(1, logs(INSERT_SHOWN));
        idle(1000);
        assertEquals(2, logs(INSERT_SHOWN));
    }

    /**
     * Loading makes the reward ready, a show reports show, reward and close, and the reward is
     * ready again afterwards.
     */
    @Test
    public void rewardShowsToTheListenerAndIsReadyAgainAfter() throws Exception {
        startGame();
        ad.loadReward();
        idle();
        assertTrue(ad.isReadyReward());
        ad.showReward(listener(IRewardProxyListener.class));
        idle();
        assertEquals(asList("onAdShow", "onAdReward", "onAdClose"), events);
        assertTrue(ad.isReadyReward());
        // With ad_reward removed the ad already loaded still shows once through BusinessAd, and
        // the next show, made straight on the reward proxy, must fail, recorded as
        // again.onAdShowFailed.
        csj().remove("ad_reward");
        ad.showReward(listener(IRewardProxyListener.class));
        idle();
        ad.getProxy().getRewardProxyAd().showReward(listener(IRewardProxyListener.class, "again."));
        idle();
        assertEquals(asList("onAdShow", "onAdReward", "onAdClose", "onAdShow", "onAdReward", "onAdClose",
                "again.onAdShowFailed"), events);
    }

    /**
     * showReward with nothing ready must call no listener method, yet leave a reward ready
     * afterwards.
     */
    @Test
    public void rewardNotReadyLoadsInsteadOfShowing() throws Exception {
        startGame();
        ad.init(activity);
        ad.showReward(listener(IRewardProxyListener.class));
        idle();
        assertEquals(Collections.emptyList(), events);
        assertTrue(ad.isReadyReward());
    }

    /**
     * TT Ad Show is logged by showMistakeRewardAd only when button_mistouch_open is true.
     */
    @Test
    public void mistakeRewardShowsOnlyWhenButtonMistouchIsOn() throws Exception {
        startGame("button_mistouch_open", false);
        ad.showMistakeRewardAd();
        idle();
        assertEquals(0, logs("TT Ad Show"));
        startGame("button_mistouch_open", true);
        ad.showMistakeRewardAd();
        idle();
        assertEquals(1, logs("TT Ad Show"));
    }

    /**
     * A loaded full video reports show, play and close; an interstitial follows not at once but
     * within one second of the close, and showFullVideoNoCD adds three more events, six in all.
     */
    @Test
    public void fullVideoReportsToTheListenerThenAnInsertFollowsItsClose() throws Exception {
        startGame("insert_cool_time", 0);
        ad.loadFullVideo();
        idle();
        assertTrue(ad.isReadyFullVideo());
        ad.showFullVideo(listener(IFullVideoProxyListener.class));
        idle();
        assertEquals(asList("onFullVideoShow", "onFullVideoPlay", "onFullVideoClose"), events);
        // No interstitial yet right after the close; the 1000 ms idle below brings exactly one.
        assertEquals(0, logs(INSERT_SHOWN));
        idle(1000);
        assertEquals(1, logs(INSERT_SHOWN));
        ad.showFullVideoNoCD(listener(IFullVideoProxyListener.class));
        idle();
        assertEquals(6, events.size());
    }

    /**
     * The native interstitial container is attached from startGame; a show after 1.5 s reports
     * onNativeShow with two children, clicking the second child empties it and reports
     * onNativeClose, and destroy detaches it.
     */
    @Test
    public void nativeInsertShowsInItsWindowAndItsCloseButtonHidesIt() throws Exception {
        startGame();
        ViewGroup container = (ViewGroup) get(ad.getProxy().getNativeInsertProxyAd(), "mExpressContainer");
        assertTrue(container.isAttachedToWindow());
        events.clear();
        ad.showNativeInsert(listener(INativeInsertProxyListener.class));
        idle(1500);
        assertEquals(asList("onNativeShow"), events);
        assertEquals(2, container.getChildCount());
        container.getChildAt(1).performClick();
        assertEquals(0, container.getChildCount());
        assertEquals(asList("onNativeShow", "onNativeClose"), events);
        // showLoadInsert is given no listener, yet its show is recorded, so it reports to the
        // listener passed to showNativeInsert.
        ad.showLoadInsert();
        idle();
        assertEquals(asList("onNativeShow", "onNativeClose", "onNativeShow"), events);
        container.removeAllViews();
        // With the container emptied, loadNative alone refills it with two children.
        ad.loadNative();
        idle();
        assertEquals(2, container.getChildCount());
        container.removeAllViews();
        // showNative refills the emptied container within 1.5 s as well.
        ad.showNative();
        idle(1500);
        assertEquals(2, container.getChildCount());
        ((TTNativeInsertAd) ad.getProxy().getNativeInsertProxyAd()).destroy();
        idle();
        assertFalse(container.isAttachedToWindow());
    }

    /**
     * With mistake_click_screen_cnt 3 the third call shows an interstitial and resets
     * touchScreenCnt to 0; with channel null or empty the same three calls still show one insert
     * each, giving 3 in all and never a full video.
     */
    @Test
    public void touchClickAdShowsTheInsertAtTheConfiguredCount() throws Exception {
        startGame("mistake_click_screen_cnt", 3);
        // touchScreenCnt is a field on the instance from getInstance, so it is zeroed before
        // counting starts.
        ad.touchScreenCnt = 0;
        ad.showTouchClickAd();
        ad.showTouchClickAd();
        idle();
        assertEquals(0, logs(INSERT_SHOWN));
        ad.showTouchClickAd();
        idle();
        assertEquals(1, logs(INSERT_SHOWN));
        assertEquals(0, ad.touchScreenCnt);
        for (String channel : asList(null, "")) {
            // The channel entry in the other placements is overwritten before the restart.
            PlacementIdUtil.getOtherPlacements(activity).put("channel", channel);
            startGame("mistake_click_screen_cnt", 3);
            ad.showTouchClickAd();
            ad.showTouchClickAd();
            ad.showTouchClickAd();
            idle();
        }
        assertEquals(3, logs(INSERT_SHOWN));
        assertEquals(0, logs("tt full Video show"));
    }

    /**
     * The timers start 5 s after init: banner at 5000 ms (none at 4900), an interstitial 10 s
     * after that, and the full video at 20 s, that is 25 s after init.
     */
    @Test
    public void initStartsTheTimersFiveSecondsAfterTheChannelIsReady() throws Exception {
        startGame("timing_video_time", 20, "timing_insert_time", 10, "insert_cool_time", 0);
        idle(4900);
        assertEquals(0, logs("展示banner..."));
        idle(100);
        assertEquals(1, logs("展示banner..."));
        idle(10_000);
        assertEquals(1, logs(INSERT_SHOWN));
        assertEquals(0, logs("tt full Video show"));
        idle(10_000);
        assertEquals(1, logs("tt full Video show"));
    }

    /**
     * With four code ids removed neither reward nor full video is ready; showReward records
     * nothing, while the interstitial, full video and native interstitial each report their
     * failure callback, in call order.
     */
    @Test
    public void slotsWithoutCodeIdFailWithoutCrashing() throws Exception {
        csj().remove("ad_inter");
        csj().remove("ad_full_video");
        csj().remove("ad_reward");
        csj().remove("ad_native_inter");
        startGame();
        assertFalse(ad.isReadyReward());
        assertFalse(ad.isReadyFullVideo());
        ad.showReward(listener(IRewardProxyListener.class));
        ad.showInsertNoCD(listener(IInsertProxyListener.class));
        ad.showFullVideo(listener(IFullVideoProxyListener.class));
        ad.showNativeInsert(listener(INativeInsertProxyListener.class));
        idle(1500);
        assertEquals(asList("onInsertShowFailed", "onFullVideoShowFailed", "onNativeShowFailed"), events);
    }
}
