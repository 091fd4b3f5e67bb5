/* Stand-in for ZXingLite 1.1 (com.king.zxing, jenly1314 zxing-lite 1.x; only 2.x/3.x are served): the members the app calls, under the names its call sites use. Decoding and encoding are done by ZXing core (served). */
package com.king.zxing.a;

import com.king.zxing.util.CodeUtils;

/** util.CodeUtils under its obfuscated name: a(path) = parseCode(path). */
public final class a {
    private a() {
    }

    public static String a(String bitmapPath) {
        return CodeUtils.parseCode(bitmapPath);
    }
}
