/*
 * Pads text so that labels of different lengths span the same width. alignString spreads the
 * characters over a fixed width using scaled full-width spaces. formatStr inserts a filler
 * character between the characters of short strings. formatText takes that result and makes the
 * fillers shrunken and transparent, so each padded label is six characters wide. formatText relies
 * on formatStr setting the shared static charCount first.
 */
package com.selvevio.plugin.common.library.utils;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.ScaleXSpan;

public class QdTextUtils {
    private static final String TAG = "QdTextUtils";

    public static SpannableStringBuilder alignString(String s, int fixedLen) {
        QdLog.e(TAG, "s   =" + s);
        // Spaces are removed before measuring, so they never count toward the length.
        s = s.replace(" ", "");
        QdLog.e(TAG, "r   =" + s);
        SpannableStringBuilder span = new SpannableStringBuilder();

        if (TextUtils.isEmpty(s)) {
            return span;
        }
        char[] st = s.toCharArray();

        if (st.length >= fixedLen || st.length == 1) {

            span.append(s);
            return span;
        }
        int sl = st.length;
        boolean mbsuccess = s.endsWith(":");

        QdLog.e(TAG, "sl  =" + sl);

        // A trailing colon is held out of the spreading and appended afterwards, so it sits right
        // after the last letter.
        int rL = mbsuccess ? sl - 1 : sl;

        QdLog.e(TAG, "rL   =" + rL);
        // Chosen so that rL letters plus rL minus 1 gaps fill fixedLen widths. For example, AB:
        // with fixedLen 4 gives rL 2 and a gap of 2.0, producing A, a double-width space, B, then
        // the colon.
        float nSpaceLen = (float) (fixedLen - rL) / (float) (rL - 1);
        for (int i = 0; i < rL; i++) {
            span.append(st[i]);

            if (i == rL - 1) {
                break;
            }

            SpannableString sb = new SpannableString("\u3000");
            ScaleXSpan spanb = new ScaleXSpan(nSpaceLen);
            sb.setSpan(spanb, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.append(sb);

        }

        if (mbsuccess) {
            span.append(":");
        }
        QdLog.e(TAG, span.toString());
        return span;
    }

    /**
     * Set by formatStr and read by formatText right after it, so the two calls act as one step.
     */
    private static int charCount = 0;
    private static SpannableString spannableString;
    private static double multiple = 0;

    public static String formatStr(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        } else {
            charCount = str.length();
            if (charCount < 6) {

                StringBuilder sb = new StringBuilder(str);

                // Inserting from the end keeps the earlier indexes valid; ABC becomes A正B正C, with
                // the filler at every odd index.
                for (int i = charCount - 1; i > 0; i--) {
                    sb.insert(i, "正");
                }
                str = sb.toString();
            }
        }
        return str;
    }

    public static SpannableString formatText(String str) {
        if(!TextUtils.isEmpty(str)){
        str = formatStr(str);
            // Only strings of 2 to 5 characters are padded here; longer inputs and single
            // characters return null.
            if(charCount > 1 && charCount < 6){
                spannableString = new SpannableString(str);

                // Each multiple makes charCount letters plus charCount minus 1 shrunken fillers
                // total six widths: 2 + 1*4, 3 + 2*1.5, 4 + 3*2/3 and 5 + 4*0.25 all give 6.
                switch (charCount){
                    case 2:
                        multiple = 4;
                        break;
                    case 3:
                        multiple = 1.5;
                        break;
                    case 4:
                        multiple = 2.0 / 3;
                        break;
                    case 5:
                        multiple = 0.25;
                        break;
                    default:

                        break;
                }
            for (int i = 1; i < str.length(); i += 2) {
                spannableString.setSpan(new RelativeSizeSpan((float) multiple), i, i + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE); //倍数字体
                spannableString.setSpan(new ForegroundColorSpan(Color.TRANSPARENT), i, i + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);//颜色
            }
      return spannableString;
        }
        }
        return null;
    }
}
