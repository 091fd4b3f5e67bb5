package com.selvevio.plugin.common.library.inputFilter;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

/**
 * 输入法的过滤器:内容小于最小值不能输入
 */
public class MinInputFilter implements InputFilter {

    private long minNumber;//最小值
    private int decimalNumber;//限制输入小数的个数
    private InputFilterCallBack mCallBack;

    /**
     * Takes the same "integer.decimals" form as MaxInputFilter; only the integer part becomes
     * minNumber.
     */
    public MinInputFilter(String min) {
        if (!TextUtils.isEmpty(min)) {
            if (min.contains(".")) {
                String[] split = min.split("[.]");
                long zhengshubufen = Long.valueOf(split[0]);
                int xiaoshubufen = split[1].length();
                this.minNumber = Long.valueOf(zhengshubufen);
                this.decimalNumber = xiaoshubufen;

            } else {
                this.minNumber = Long.valueOf(min);

            }


        }
    }


    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        // A dot typed at position 0 is refused.
        if (!TextUtils.isEmpty(source) && dstart == 0 && source.charAt(0) == '.') {//限制不能以“.”开头
            source = "";
        } else {
            try {

                String inputafter = dest.subSequence(0, dstart).toString() + source.subSequence(start, end).toString() + dest.subSequence(dend, dest.length()).toString();
                long weight = Long.parseLong(inputafter);
                // A single typed key is part of a value still being typed: with minNumber 10, the
                // first "1" of "15" is kept. A deletion or a whole value put in at once is refused
                // below the minimum.
                if (weight < minNumber && end - start != 1) {
                    // Called without a null check, so setCallBack must come first.
                    mCallBack.callback();
                    source = dest.subSequence(dstart, dend);
                }

            } catch (NumberFormatException nfe) {

            }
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
