/*
 * Keeps numeric input to one decimal place and caps the integer part at nine characters, except
 * that 100000000 may take a further 0. A leading dot becomes "0.", and a second dot is refused.
 */
package com.selvevio.plugin.common.library.inputFilter;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 输入法的过滤器:整数部分不超过100000000
 */
public class InputFilter10e implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.toString();

        if (result.length() == 0 && ".".equals(source)) {
            source = "0.";

        } else {
            String[] array = result.split("\\.");

            if ((array.length > 1 && array[1].length() == 1) || (".".equals(source) && result.contains("."))) {//小数部分已有一位，不再允许输入
                source = "";

            } else {
                // Limits apply only when no dot is typed and the text does not end in a dot; an
                // integer part of exactly 100000000 accepts only 0, and any other integer part of
                // nine or more characters accepts nothing.
                if (!".".equals(source) && !result.endsWith(".")) {
                    String num = array[0];
                    if ("100000000".equals(num)) {
                        if (!"0".equals(source)) {
                            source = "";

                        }

                    } else if (num.length() >= 9) {
                        source = "";

                    }

                }


            }

        }
        return source;

    }
}
