/*
 * Styles a tab title in a TextView: the first boldCount characters are made bold when isNeed is
 * true, and the rest are drawn at 13dp.
 */
package com.taldabex.guanjia.home.helper;

import android.graphics.Typeface;
import android.support.design.widget.TabLayout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

/**
 * 用于处理tab的文字显示样式
 */
public class TabTextHelper {

    public static void setTabText(TabLayout.Tab tab, TextView textView, int boldCount, boolean isNeed){
        // Titles that are null, empty or no longer than boldCount are shown without styling; for
        // example, boldCount 2 with the title "ab" skips styling, which keeps setSpan from running
        // past the end of the text.
        if(tab.getText() == null || TextUtils.isEmpty(tab.getText().toString()) || tab.getText().toString().length() <= boldCount){
            textView.setText(tab.getText());
            return;
        }

        String content = tab.getText().toString();

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content);

        if (isNeed){
            spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, boldCount,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        // Applied whether or not isNeed is set, so the part after boldCount is always resized.
        spannableStringBuilder.setSpan(new AbsoluteSizeSpan(13, true), boldCount, content.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        textView.setText(spannableStringBuilder);
    }

}
