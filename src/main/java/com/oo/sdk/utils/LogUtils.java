/*
 * Debug logging under the ydgame tag, the same tag other classes here log with.
 */
package com.oo.sdk.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "ydgame";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
