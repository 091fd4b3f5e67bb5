/*
 * Refuses an edit when the resulting text would have more than decimalNumber digits after the dot
 * or a value above maxNumber. filter builds the full candidate text, checks the decimal places
 * first, then compares the text as a BigDecimal and calls the callback on overflow.
 */
package com.selvevio.plugin.common.library.inputFilter;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.math.BigDecimal;

public class MaxInputFilter implements InputFilter {
    private long maxNumber;

    private int decimalNumber;

    private InputFilterCallBack mCallBack;

    public MaxInputFilter(long maxNumber, int decimalNumber) {
        this.maxNumber = maxNumber;
        this.decimalNumber = decimalNumber;
    }

    /**
     * Parses a limit such as "12.50" into maxNumber 12 and decimalNumber 2, so any value above 12
     * is refused; an empty or null max leaves both fields at 0.
     */
    public MaxInputFilter(String max) {
        if (!TextUtils.isEmpty(max)) {
            if (max.contains(".")) {
                String[] split = max.split("[.]");
                long zhengshubufen = Long.valueOf(split[0]);
                int xiaoshubufen = split[1].length();
                this.maxNumber = Long.valueOf(zhengshubufen);
                this.decimalNumber = xiaoshubufen;

            } else {
                this.maxNumber = Long.valueOf(max);

            }


        }

    }


    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        try {

            // The candidate is dest with the range dstart..dend replaced by the new source text.
            String inputafter = dest.subSequence(0, dstart).toString()
                    + source.subSequence(start, end).toString()
                    + dest.subSequence(dend, dest.length()).toString();
            int dot = inputafter.indexOf('.');
            // With decimalNumber 2, "3.456" has 5 - 1 - 1 = 3 decimals and is refused without a
            // callback.
            if (dot >= 0 && inputafter.length() - dot - 1 > decimalNumber) {
                return "";
            }
            // Empty text or a lone dot fails to parse and is let through unchecked.
            BigDecimal weight = new BigDecimal(inputafter);

            // For example "12.01" against maxNumber 12 compares greater, so the callback runs
            // before the edit is dropped.
            if (weight.compareTo(BigDecimal.valueOf(maxNumber)) > 0){
                mCallBack.callback();
                source = "";
            }
        } catch (NumberFormatException nfe) {

        }
        return source;
    }

    public void setCallBack(InputFilterCallBack mCallBack) {
        this.mCallBack = mCallBack;
    }

    public interface InputFilterCallBack {
        void callback();
    }

}
