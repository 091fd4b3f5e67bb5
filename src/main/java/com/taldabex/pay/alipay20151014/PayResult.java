/*
 * Splits the answer at ';' and keeps the text inside each known key's braces. A null or empty
 * answer, or a missing key, leaves that field null; a repeated key keeps its last value.
 */
package com.taldabex.pay.alipay20151014;

import android.text.TextUtils;

/**
 * Alipay's answer text "resultStatus={9000};result={...};memo={...}" read into its parts.
 */
public class PayResult {

    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String part : rawResult.split(";")) {
            // resultStatus is tested before result because it also starts with "result"; in the
            // other order, the status would land in result.
            if (part.startsWith("resultStatus")) {
                resultStatus = value(part, "resultStatus");
            } else if (part.startsWith("result")) {
                result = value(part, "result");
            } else if (part.startsWith("memo")) {
                memo = value(part, "memo");
            }
        }
    }

    private static String value(String part, String key) {
        String prefix = key + "={";
        // Takes the text from after "key={" to the part's last '}': in "resultStatus={9000}" that
        // is index 14 to 18, giving "9000". A part with no '}' makes substring throw.
        return part.substring(part.indexOf(prefix) + prefix.length(), part.lastIndexOf("}"));
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
