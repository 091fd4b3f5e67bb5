/*
 * Hashes a file in one pass, reading it in 8 KB chunks.
 */
package com.welvetec.qdaccess.upgrade;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of a downloaded firmware file, as 32 lower-case hex digits (the form the server gives).
 */
public final class MD5Util {

    public static String getFileMD5String(File file) throws IOException {
        InputStream in = null;
        try {
            // A missing MD5 provider is wrapped in IOException, so callers deal with one exception
            // type.
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int read;
            // read() returns -1 at end of file, which ends the loop.
            while ((read = in.read(buffer)) > 0) {
                digest.update(buffer, 0, read);
            }
            StringBuilder hex = new StringBuilder();
            // Sixteen digest bytes give 32 lower-case hex digits.
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b & 0xFF));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        } finally {
            if (in != null) {
                // A failed close is ignored, so it never hides the hash or an earlier exception.
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
