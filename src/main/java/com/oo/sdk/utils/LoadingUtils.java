/*
 * Adds an age-rating button to the top-left of an Activity's content. Tapping it opens a dialog
 * whose title and message come from string resources.
 */
package com.oo.sdk.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;

public class LoadingUtils {

    /**
     * 游戏界面左上角的适龄提示,点击展示提示内容
     */
    public static void addGameLeftBtn(final Activity activity) {
        // Inflated without a parent, so the root's own layout params are dropped and lp below
        // decides size and position.
        View leftBtn = activity.getLayoutInflater().inflate(IdentifierGetter.getLayoutIndentifier(activity, "oo_game_left_btn"), null);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.LEFT | Gravity.TOP;
        // addContentView layers the view over the existing content; calling this method twice adds
        // two buttons.
        activity.addContentView(leftBtn, lp);
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The OK button has a null listener, so tapping it only closes the dialog. Each
                // tap on the age button builds a new dialog.
                new AlertDialog.Builder(activity)
                        .setTitle(IdentifierGetter.getStringIdentifier(activity, "oo_age_title"))
                        .setMessage(IdentifierGetter.getStringIdentifier(activity, "oo_age_tip"))
                        .setPositiveButton(android.R.string.ok, null)
                        .show();
            }
        });
    }
}
