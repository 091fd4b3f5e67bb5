/*
 * Checks each edit of an amount field: a dot in an empty field becomes "0.", a lone "0" takes only
 * a dot, the integer part may not pass maxNumber, and decimal places are capped at decimalNumber.
 * Unlike CustomInputFilter it has a single callback(), fired when a typed digit breaks the integer
 * or decimal limit.
 */
package com.selvevio.plugin.common.library.inputFilter;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

public class MyInputFilter implements InputFilter {
    private long maxNumber;

    private int decimalNumber;

    private InputFilterCallBack mCallBack;

    public MyInputFilter(long maxNumber, int decimalNumber) {
        this.maxNumber = maxNumber;
        this.decimalNumber = decimalNumber;
    }


    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.toString();
        if (result.length() == 0 && ".".equals(source)) {
            source = "0.";

        } else if ("0".equals(result) && !".".equals(source)) {
            // Any other key next to a lone "0", on either side, is dropped silently, so the field
            // cannot read "00", "05" or "50".
            source = "";

        } else {
            String integerStr = result;
            String decimalStr = null;
            int index = result.indexOf(".");
            if (index >= 0) {//证明包含小数点  只取小数点前面的数比较

                integerStr = result.substring(0, index);//获取整数部分
                decimalStr = result.substring(index, result.length() - 1);//获取小数部分

            }

            if (dstart <= integerStr.length()) {//证明是插入整数部分
                if (".".equals(source)) {//source是小数点只进行数字整数位数的限制
                    // Refused if dest already has a dot at or after the replaced range, or if more
                    // than two digits would end up after the new dot; with "12345" a dot at index
                    // 3 passes, leaving "45".
                    if (index >= dend || integerStr.length() - dstart > 2) {
                        source = "";

                    }


                } else if (integerStr.length() > 0 && "0".equals(source) && dstart == 0) {
                    // Drops a 0 typed in front of existing integer digits, which would make a
                    // leading zero.
                    source = "";

                } else {
                    // As in CustomInputFilter, the integer part may grow to maxNumber's digit
                    // count only when it equals maxNumber/10 and a 0 is typed.
                    if (integerStr.length() >= String.valueOf(maxNumber).length() - 1) {
                        if (String.valueOf(maxNumber / 10).equals(integerStr)) {//整数部分等于maxNumber/10时只允许再输入0
                            if ("0".equals(source)) {//可以插入0，但是不能插入其他数字

                            } else {

                                if (mCallBack != null&&!TextUtils.isEmpty(source)) {
                                    mCallBack.callback();
                                }
                                source = "";


                            }


                        } else {//现金金额已经长度满了就不能继续输入了
                            if (mCallBack != null&&!TextUtils.isEmpty(source)) {
                                mCallBack.callback();
                            }
                            // Deletions arrive with an empty source, so they stay allowed and
                            // raise no callback.
                            source = "";

                        }
                    }


                }

            } else {//证明是插入小数部分
                if (".".equals(source)) {
                    source = "";
                } else if (!TextUtils.isEmpty(decimalStr)) {
                    if (dstart >= integerStr.length() + 1) {
                        // Past the dot, a digit is refused once decimalStr's length reaches
                        // decimalNumber.
                        if (decimalStr.length() >= decimalNumber) {//小数位数已满，就不能继续添加了
                            if (mCallBack != null&&!TextUtils.isEmpty(source)) {
                                mCallBack.callback();
                            }
                            source = "";


                        }

                    }

                }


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
