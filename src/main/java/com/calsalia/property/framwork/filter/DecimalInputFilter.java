/*
 * Input filter for a decimal amount field: it returns the text to insert, or an empty string to
 * reject the keystroke. It splits the current text at its decimal point and decides by where the
 * edit lands. In the integer part it limits integer digits to seven (with one exception) and the
 * digits after a newly typed point to two; after the point it limits the fraction to two digits. A
 * lone point in an empty field becomes "0.".
 */
package com.calsalia.property.framwork.filter;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

public class DecimalInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
            Spanned dest, int dstart, int dend) {
        String dValue = dest.toString();
        int p1 = dValue.indexOf(".");
        if (dValue.length() == 0 && ".".equals(source)) {
            source = "0.";
        } else {
            String s1 = null;
            String s2 = null;
            if (p1 >= 0) {
                s1 = dValue.substring(0, p1);
                // s2 runs from the point up to, but not including, the last character; for "12.34"
                // it is ".3" (length 2), for "12.3" it is "." and for "12." it is empty.
                s2 = dValue.substring(p1, dValue.length() - 1);
                // A second point is rejected unless the edit replaces a range that covers the
                // existing one.
                if (".".equals(source) && (dend <= p1 || dstart > p1)) {
                    source = "";
                }
            } else {
                s1 = dValue;
            }
            // The edit lands inside or at the end of the integer part.
            if (dstart <= s1.length()) {
                if (".".equals(source)) {

                    // Inserting a point must leave at most two digits after it: in "1234" a point
                    // at index 2 gives "12.34" and is kept, at index 1 it would leave three digits
                    // and is dropped.
                    if (s1.length() - dstart > 2) {
                        source = "";
                    }
                } else {
                    if ("0".equals(source) && dstart == 0) {
                        source = "0";
                    } else {
                        // With seven or more integer digits, further digits are dropped, except
                        // that "0" may still be typed when the integer part is exactly "1000000".
                        if (s1.length() >= 7) {

                            if ("1000000".equals(s1) && "0".equals(source)) {

                            } else {
                                source = "";
                            }
                        }
                    }
                }
            } else {

                // Typing after the point: with "12.3" s2 is "." so a digit is kept, giving
                // "12.34"; with "12.34" s2 is ".3" (length 2) so the digit is dropped.
                if (!TextUtils.isEmpty(s2)
                        && (dstart >= (s1.length() +1))) {

                    if (s2.length() >= 2) {
                        source = "";

                    }
                }

            }
        }

        return source;
    }

}
