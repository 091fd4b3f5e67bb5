/*
 * Encodes text into a square black-and-white QR code bitmap with ZXing. The text is encoded as
 * UTF-8 into a BitMatrix of the requested size and quiet-zone margin, then copied pixel by pixel
 * into an ARGB_8888 bitmap.
 */
package com.selvevio.sdk.zxing.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

/**
 * 生成二维码图片
 */
public class QRCodeUtils {

    /**
     * content编码为size×size的黑白二维码，margin为四周留白（模块数）；内容为空或无法编码时返回null
     */
    public static Bitmap getEncodedBitmap(String content, int size, int margin) {
        // Empty or null input returns null here and never reaches the encoder.
        if (content == null || content.length() == 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, margin);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
            // Row-major buffer: cell (x, y) goes to index y * size + x. For example, size 200
            // needs 40000 ints.
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }
}
