/*
 * Builds an ImageView from an image stream, sized and positioned for a FrameLayout, converting
 * every size and margin from dp to pixels.
 */
package com.oo.sdk.utils;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.InputStream;

public class ViewUtils {

    /**
     * 用图片流生成ImageView
     *
     * @param width   宽,单位dp
     * @param height  高,单位dp
     * @param gravity 在FrameLayout中的位置
     * @param margins 左、上、右、下边距,单位dp
     */
    public static ImageView getImageView(Context context, InputStream is, int width, int height, int gravity, int[] margins, View.OnClickListener listener) {
        ImageView iv = new ImageView(context);
        // decodeStream returns null for data it cannot decode, which leaves the view empty. The
        // stream is not closed here, so the caller keeps ownership of it.
        iv.setImageBitmap(BitmapFactory.decodeStream(is));
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(dp2px(context, width), dp2px(context, height), gravity);
        // margins must have at least four entries in left, top, right, bottom order; a shorter
        // array throws.
        lp.setMargins(dp2px(context, margins[0]), dp2px(context, margins[1]), dp2px(context, margins[2]), dp2px(context, margins[3]));
        iv.setLayoutParams(lp);
        if (listener != null) {
            iv.setOnClickListener(listener);
        }
        return iv;
    }

    private static int dp2px(Context context, int dp) {
        // Example: 48 dp at density 2.0 gives 96 px. The cast truncates, so 7 dp at density 1.5
        // gives 10, not 10.5.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
