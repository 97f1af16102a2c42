/*
 * TextView that counts down from five, one step per second, with the ticks posted to its own
 * message queue. The listener is called once the count reaches zero.
 */
package com.yd.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 倒计时跳过按钮:每秒减一,到0时回调countDownFinished
 */
public class CountDownView extends TextView {
    private static final int COUNT_DOWN_SECONDS = 5;
    private int mSeconds;
    private OnCountDownFinishListener mListener;

    public interface OnCountDownFinishListener {
        void countDownFinished();
    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAddCountDownListener(OnCountDownFinishListener listener) {
        mListener = listener;
    }

    public void startCountDown() {
        // Removes any pending tick first, so a restart does not run two countdowns at once.
        removeCallbacks(mTick);
        mSeconds = COUNT_DOWN_SECONDS;
        post(mTick);
    }

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            // Trace: the texts 跳过 5 down to 跳过 1 appear one second apart, then the sixth tick,
            // about 5 s after the start, sees 0 and calls the listener.
            if (mSeconds <= 0) {
                if (mListener != null) {
                    mListener.countDownFinished();
                }
                // Returning without reposting ends the loop, and the text stays at 跳过 1.
                return;
            }
            setText("跳过 " + mSeconds);
            mSeconds--;
            postDelayed(this, 1000);
        }
    };
}
