/*
 * Runnable demo rather than a check: with ExampleApp as host application it starts
 * TTSplashActivity, gives it 6 seconds of looper time, then builds the Activity from the Intent
 * the splash started and runs it for 10 seconds, with every log line echoed to standard output.
 */
package com.oo.sdk.example;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.util.Log;

import com.yd.sdk.tt.TTSplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * 启动示例(不是测试):Robolectric作为Android宿主,运行开屏TTSplashActivity,再进入game_main的游戏Activity。
 * mvn -B -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleApp.class)
public class Start {
    @Test
    public void run() {
        // Sends Robolectric's log output to the console so the demo's log lines can be read.
        ShadowLog.stream = System.out;
        TTSplashActivity splash = Robolectric.setupActivity(TTSplashActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // Null if the splash started nothing within 6 s, in which case the next line throws.
        Intent game = shadowOf(splash).getNextStartedActivity();
        Log.i("game", "开屏结束,进入 " + game.getComponent().getClassName());
        Robolectric.buildActivity(GameActivity.class, game).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
    }
}
