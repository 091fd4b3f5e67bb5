/*
 * Restricts typing in a decimal amount field to an integer part of up to 50 digits and at most two
 * decimal places. The filter reads the current text from dest and returns a replacement for the
 * typed src: an empty string rejects the edit, and src unchanged accepts it.
 */
package com.calsalia.fm.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

public class DecimalInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence src, int start, int end, Spanned dest, int dstart, int dend) {
        String sourceText = dest.toString();
        // A dot typed into an empty field becomes "0." so the value never starts with a bare dot.
        if (sourceText.length()==0 && ".".equals(src)) {
            src = "0.";
        } else if ("0".equals(sourceText) && !".".equals(src)) {
            src = "";
        } else {
            //判断是否已经存在小数点
            int dotIndex = sourceText.indexOf(".");
            String rightPart = null;
            String leftPart;
            if (dotIndex >= 0) {
                leftPart = sourceText.substring(0, dotIndex);
                rightPart = sourceText.substring(dotIndex, sourceText.length() - 1);
            } else {
                leftPart = sourceText;
            }
            // The edit lands in the integer part, at or before the dot.
            if (dstart <= leftPart.length()) {
                if (".".equals(src)) {
                    //插入小数点后，小数只保留2位数
                    if((dotIndex >= 0 && dotIndex >= dend) || leftPart.length() - dstart > 2) {
                        src = "";
                    }
                } else { //非小数点
                    //首位不允许输入0
                    if ("0".equals(src) && dstart == 0) {
                        src = "";
                    } else {
                        //限制整数部分长度
                        if (leftPart.length() >= 50 && !("1000000".equals(leftPart) && "0".equals(src))){
                            src = "";
                        }
                    }
                }
            } else if (".".equals(src)) {
                //小数部分不允许再输入小数点
                src = "";
            } else if(!TextUtils.isEmpty(rightPart) && dstart >= leftPart.length() + 1) {
                //小数部分最多2位
                if(rightPart.length() >= 2) {
                    src = "";
                }
            }
        }
        return src;
    }
}
