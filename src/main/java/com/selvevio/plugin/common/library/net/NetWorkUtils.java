/*
 * Reports whether the device is online and over what kind of link, and reads a whole cached file
 * from the app's external downloads folder into a string. getAPNType maps the active NetworkInfo
 * from ConnectivityManager to a small integer code, and isNetOK only checks that code against -1.
 * readData is independent of the other two and returns an empty string whenever the file cannot be
 * read.
 */
package com.selvevio.plugin.common.library.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class NetWorkUtils {
    /**
     * The Context is accepted but not kept; every method is static and takes its own Context.
     */
    public NetWorkUtils(Context context) {
    }

    public static boolean isNetOK(Context context) {
        // Any code other than -1 counts as connected, so mobile codes 2 and 3 pass as well as
        // WIFI's 1.
        return getAPNType(context) != -1 ? true : false;
    }

    /**
     * 返回网络类型: -1 无网络, 1 WIFI, 2 移动网络, 3 移动网络(cmnet)
     */
    public static int getAPNType(Context context) {
        int apnType = -1;
        // A missing connectivity service and a null active network both give -1 without checking
        // the network type.
        ConnectivityManager connectMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectMgr == null) {
            return apnType;
        } else {
            NetworkInfo networkInfo = connectMgr.getActiveNetworkInfo();
            if (networkInfo == null) {
                return apnType;
            } else {
                int nType = networkInfo.getType();
                // For mobile links the extra info, the access point name, decides: "cmnet" in any
                // letter case gives 3, and any other value or null gives 2.
                if (nType == ConnectivityManager.TYPE_MOBILE) {
                    String extraInfo = networkInfo.getExtraInfo();
                    if (extraInfo != null) {
                        if (extraInfo.toLowerCase().equals("cmnet")) {
                            apnType = 3;
                        } else {
                            apnType = 2;
                        }
                    } else {
                        apnType = 2;
                    }
                } else if (nType == ConnectivityManager.TYPE_WIFI) {
                    apnType = 1;
                }

                // Other network types, such as ethernet, match neither branch and keep -1, so
                // isNetOK treats them as offline.
                return apnType;
            }
        }
    }


    /**
     * The file name is the caller's urlMd5 string, looked up inside the app-specific external
     * downloads directory; a missing file returns "" without opening anything.
     */
    public static String readData(Context mContext, String urlMd5) {
        String data = "";
        File file = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), urlMd5);

        if (file.exists()) {
            FileInputStream inStream = null;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                inStream = new FileInputStream(file);
                byte[] buffer = new byte[1024];
                int len = 0;
                while ((len = inStream.read(buffer)) != -1) {
                    out.write(buffer, 0, len);

                }
                // The bytes are decoded with the platform default charset only after the whole
                // file is read, so an error part way through leaves data as "" rather than partial
                // text.
                data = out.toString();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Both streams are closed in finally whether or not reading failed; a close error
                // is printed and does not change the returned value.
                if (inStream != null) {
                    try {
                        inStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }

                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            }

        }

        return data;
    }


}
