/*
 * Lifecycle hooks (resume, pause, activity result) that a channel account implementation receives
 * from its host Activity.
 */
package com.oo.sdk.proxy;

import android.app.Activity;
import android.content.Intent;

/**
 * 需要Activity生命周期的渠道账号实现
 */
public interface IActivity {
    void onResume(Activity activity);

    void onPause(Activity activity);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
