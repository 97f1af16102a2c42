/*
 * Robolectric tests of the two splash Activities, each of which must start
 * com.oo.sdk.example.GameActivity and then finish. TTSplashActivity is checked on ad timeout, a
 * skip click, returning after a stop, and a failed load; TTNativeSplashActivity on its countdown,
 * on an ad that never arrives, and on a click on the countdown.
 */
package com.oo.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.oo.sdk.utils.IdentifierGetter;
import com.yd.sdk.tt.TTNativeSplashActivity;
import com.yd.sdk.tt.TTSplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class SplashTest extends SdkTestBase {
    /**
     * Class name the splash screens must start next.
     */
    private static final String GAME_MAIN = "com.oo.sdk.example.GameActivity";

    /**
     * Checks that the next started Intent targets the game Activity and that the splash is
     * finishing.
     */
    private static void assertWentToGame(Activity splash) {
        assertEquals(GAME_MAIN, shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    private static <T extends View> T view(Activity splash, String name) {
        return splash.findViewById(IdentifierGetter.getIDIndentifier(splash, name));
    }

    @Test
    public void splashShowsItsAdThenOpensTheGameOnTimeOver() {
        TTSplashActivity splash = Robolectric.setupActivity(TTSplashActivity.class);
        idle();
        assertEquals(1, SplashTest.<ViewGroup>view(splash, "splash_container").getChildCount());
        assertNull(shadowOf(splash).getNextStartedActivity());
        idle(5000);
        assertWentToGame(splash);
    }

    @Test
    public void splashOpensTheGameOnSkipLoadErrorAndResumeAfterStop() {
        TTSplashActivity skipped = Robolectric.setupActivity(TTSplashActivity.class);
        idle();
        ((ViewGroup) SplashTest.<ViewGroup>view(skipped, "splash_container").getChildAt(0)).getChildAt(0).performClick();
        assertWentToGame(skipped);

        ActivityController<TTSplashActivity> stopped = Robolectric.buildActivity(TTSplashActivity.class).setup();
        // Leaving and coming back (pause, stop, restart, start, resume) must also open the game.
        stopped.pause().stop().restart().start().resume();
        assertWentToGame(stopped.get());

        // Without an ad_splash code id the load fails and the game opens without any wait.
        csj().remove("ad_splash");
        TTSplashActivity failed = Robolectric.setupActivity(TTSplashActivity.class);
        idle();
        assertWentToGame(failed);
    }

    @Test
    public void nativeSplashCountsDownOverItsAdThenOpensTheGame() {
        // The ad view appears within 1 s with the countdown visible; nothing has started at 5.5 s,
        // and the game starts by 6.5 s.
        TTNativeSplashActivity splash = Robolectric.setupActivity(TTNativeSplashActivity.class);
        idle(1000);
        assertEquals(1, SplashTest.<ViewGroup>view(splash, "tt_native_splash_ad_fl").getChildCount());
        View countDown = view(splash, "yd_countDownView");
        assertEquals(View.VISIBLE, countDown.getVisibility());
        idle(4500);
        assertNull(shadowOf(splash).getNextStartedActivity());
        idle(1000);
        assertWentToGame(splash);
    }

    @Test
    public void nativeSplashOpensTheGameAfterSixSecondsWithoutAnAdAndOnClick() throws Exception {
        TTNativeSplashActivity unloaded = Robolectric.setupActivity(TTNativeSplashActivity.class);
        ((Handler) get(unloaded, "handler")).removeMessages(2);
        idle(5900);
        assertNull(shadowOf(unloaded).getNextStartedActivity());
        idle(100);
        assertWentToGame(unloaded);

        TTNativeSplashActivity clicked = Robolectric.setupActivity(TTNativeSplashActivity.class);
        idle(1000);
        // Clicking the countdown view opens the game at once.
        view(clicked, "yd_countDownView").performClick();
        idle();
        assertWentToGame(clicked);
    }
}
