/*
 * Themed dialog that looks up its layout and button by resource name when it is created. A click
 * on that button is forwarded to the listener passed to the constructor.
 */
package com.oo.sdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.oo.sdk.utils.IdentifierGetter;

/**
 * 激励入口弹窗:点击按钮观看激励视频
 */
public class AdDialog extends Dialog {
    private final IAdClickListener mListener;

    public interface IAdClickListener {
        void OnClick();
    }

    public AdDialog(Context context, int themeResId, IAdClickListener listener) {
        super(context, themeResId);
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both names are resolved in the app's own package through IdentifierGetter, so the layout
        // oo_ad_dialog must contain a view with id oo_ad_btn.
        setContentView(IdentifierGetter.getLayoutIndentifier(getContext(), "oo_ad_dialog"));
        findViewById(IdentifierGetter.getIDIndentifier(getContext(), "oo_ad_btn")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog does not dismiss itself here; closing it is left to the listener.
                mListener.OnClick();
            }
        });
    }
}
