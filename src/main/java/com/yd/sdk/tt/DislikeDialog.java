/*
 * Dialog for the ads SDK's dislike flow that builds a vertical list of text rows at create time.
 * There is one row per filter word in the DislikeInfo, plus one for the personalization prompt
 * when it exists. Tapping a word reports it to the item listener and closes the dialog; tapping
 * the prompt reports it but leaves the dialog open. Listeners are read at click time, so setting
 * them after show still takes effect.
 */
package com.yd.sdk.tt;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.PersonalizationPrompt;
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;

/**
 * 自定义样式的不喜欢弹窗:列出不喜欢的原因
 */
public class DislikeDialog extends TTDislikeDialogAbstract {
    private final DislikeInfo mDislikeInfo;
    private OnDislikeItemClick mOnDislikeItemClick;
    private OnPersonalizationPromptClick mOnPersonalizationPromptClick;

    public interface OnDislikeItemClick {
        void onItemClick(FilterWord filterWord);
    }

    public interface OnPersonalizationPromptClick {
        void onClick(PersonalizationPrompt personalizationPrompt);
    }

    public DislikeDialog(Context context, DislikeInfo dislikeInfo) {
        super(context);
        mDislikeInfo = dislikeInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        // Each row captures its own final FilterWord, so a click reports the word that row shows.
        // An empty list gives no word rows.
        for (final FilterWord word : mDislikeInfo.getFilterWords()) {
            addItem(list, word.getName(), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnDislikeItemClick != null) {
                        mOnDislikeItemClick.onItemClick(word);
                    }
                    // dismiss runs even when no listener is set, so picking a word always closes
                    // the dialog.
                    dismiss();
                }
            });
        }
        final PersonalizationPrompt prompt = mDislikeInfo.getPersonalizationPrompt();
        if (prompt != null) {
            addItem(list, prompt.getName(), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnPersonalizationPromptClick != null) {
                        mOnPersonalizationPromptClick.onClick(prompt);
                    }
                }
            });
        }
        setContentView(list);
    }

    /**
     * Appends a plain TextView row at the bottom, so rows appear as the filter words in order,
     * then the prompt.
     */
    private void addItem(LinearLayout list, String text, View.OnClickListener listener) {
        TextView item = new TextView(getContext());
        item.setText(text);
        item.setOnClickListener(listener);
        list.addView(item);
    }

    /**
     * May be null, in which case word taps only dismiss.
     */
    public void setOnDislikeItemClick(OnDislikeItemClick onDislikeItemClick) {
        mOnDislikeItemClick = onDislikeItemClick;
    }

    /**
     * May be null, in which case prompt taps do nothing.
     */
    public void setOnPersonalizationPromptClick(OnPersonalizationPromptClick onPersonalizationPromptClick) {
        mOnPersonalizationPromptClick = onPersonalizationPromptClick;
    }
}
