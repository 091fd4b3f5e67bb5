/*
 * Limits an amount typed into an Android text field: the integer part may not pass maxNumber,
 * decimal places are capped at decimalNumber, and leading zeros or misplaced dots are dropped.
 * Android calls filter before each edit; returning source keeps it, returning "" drops the
 * inserted text, and refused digits are reported to the optional callback set through setCallBack.
 */
package com.selvevio.plugin.common.library.inputFilter;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

public class CustomInputFilter implements InputFilter {
    private       InputFilterCallBack mCallBack;
    private   long  maxNumber;
    private   int   decimalNumber;

    public CustomInputFilter(long maxNumber, int decimalNumber) {
        this.maxNumber = maxNumber;
        this.decimalNumber = decimalNumber;
    }




    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.toString();
        // A "." source into an empty field is replaced by "0.".
        if (result.length() == 0 && ".".equals(source)) {
            source = "0.";

        } else if ("0".equals(result)) {
            // With the text exactly "0", a digit other than 0 typed before it is kept, so "5"
            // gives "50"; a 0 or a dot there is dropped.
            if (dstart == 0) {//插入的是dest起始的位置
                if ("0".equals(source.toString()) || ".".equals(source.toString())) {
                    source = "";

                }
            } else {
                // After the lone 0, another 0 is dropped silently, and any other digit is dropped
                // and reported through onInputValueAfterZero.
                if (!".".equals(source))
                    if ("0".equals(source.toString())) {
                        source = "";

                    } else {
                        if (mCallBack!=null)
                            mCallBack.onInputValueAfterZero(source);
                        source = "";


                    }
            }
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
                    // than two digits would follow the new dot: in "12345" a dot at index 2 leaves
                    // three digits after it and is refused, while at index 3 it leaves "45" and
                    // passes.
                    if (index >= dend || integerStr.length() - dstart > 2) {
                        source = "";

                    }


                } else if (integerStr.length() > 0 && "0".equals(source) && dstart == 0) {
                    source = "";

                } else {
                    // The check starts once the integer part has one digit fewer than maxNumber.
                    // For maxNumber 10000 that means four or more digits; 10000/10 = 1000, so
                    // only "1000" may take one more 0.
                    if (integerStr.length() >= String.valueOf(maxNumber).length() - 1) {
                        if (String.valueOf(maxNumber / 10).equals(integerStr)) {//整数部分等于maxNumber/10时只允许再输入0
                            if ("0".equals(source)) {//可以插入0，但是不能插入其他数字

                            } else {

                                if (mCallBack != null&&!TextUtils.isEmpty(source)) {//删除时source为空字符，不提示
                                    mCallBack.onException();
                                }
                                source = "";


                            }


                        } else {//现金金额已经长度满了就不能继续输入了
                            if (mCallBack != null&&!TextUtils.isEmpty(source)) {
                                mCallBack.onException();
                            }
                            // Deletions arrive with an empty source, so they still go through and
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
                        // Past the dot, a digit is refused with onException once decimalStr's
                        // length reaches decimalNumber.
                        if (decimalStr.length() >= decimalNumber) {//小数位数已满，就不能继续添加了
                            if (mCallBack != null&&!TextUtils.isEmpty(source)) {
                                mCallBack.onException();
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
        void onException();

        void onInputValueAfterZero(CharSequence value);
    }


}
