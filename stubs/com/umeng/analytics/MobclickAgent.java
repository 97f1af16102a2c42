// Stand-in for Umeng's analytics agent: records the page session (start and length) in the log, sends nothing.
package com.umeng.analytics;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

public class MobclickAgent {
    private static long start;

    public static void onResume(Context context) {
        start = SystemClock.elapsedRealtime();
        Log.i("MobclickAgent", "session start: " + context.getClass().getName());
    }

    public static void onPause(Context context) {
        Log.i("MobclickAgent", "session end: " + context.getClass().getName() + " "
                + (SystemClock.elapsedRealtime() - start) + " ms");
    }
}
