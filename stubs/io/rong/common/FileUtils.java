/*
 * Stand-in for RongCloud IMLib 2.x io.rong.common.FileUtils (vendor SDK, not served): copies a file
 * into a directory under a given name.
 */
package io.rong.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {
    public static File copyFile(File src, String path, String name) {
        if (src == null || !src.exists()) {
            return null;
        }
        File dir = new File(path);
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File dst = new File(dir, name);
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return dst;
        } catch (IOException e) {
            return null;
        }
    }
}
