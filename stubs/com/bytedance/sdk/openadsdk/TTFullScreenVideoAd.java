// Stand-in for the csj ads SDK's full-screen video: showing it plays it through (show, complete, close).
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

/**
 * Plays nothing, unlike the SDK: one task given to TTAdNative.post calls show, complete and close.
 */
public class TTFullScreenVideoAd {
    private FullScreenVideoAdInteractionListener listener;

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        TTAdNative.post(() -> {
            if (listener != null) {
                listener.onAdShow();
                listener.onVideoComplete();
                listener.onAdClose();
            }
        }, 0);
    }
}
