// Stand-in for the csj ads SDK's splash ad: a plain view with a skip button; it times over after SHOW_TIME.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A blank frame with a skip label replaces the SDK's splash content; setting a listener at once
 * schedules onAdShow and the time-over.
 */
public class TTSplashAd {
    static final long SHOW_TIME = 5000;
    private final FrameLayout view;
    private final TextView skip;
    private final Handler handler = new Handler(Looper.getMainLooper());

    TTSplashAd(Context context) {
        view = new FrameLayout(context);
        skip = new TextView(context);
        skip.setText("跳过");
        view.addView(skip, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    public View getSplashView() {
        return view;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        int type = TTAdConstant.INTERACTION_TYPE_BROWSER;
        view.setOnClickListener(v -> listener.onAdClicked(v, type));
        skip.setOnClickListener(v -> {
            handler.removeCallbacksAndMessages(null);
            listener.onAdSkip();
        });
        handler.post(() -> listener.onAdShow(view, type));
        handler.postDelayed(listener::onAdTimeOver, SHOW_TIME);
    }
}
