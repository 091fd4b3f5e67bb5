/*
 * Picks and creates the base directory and keeps it in the static dir field. Non-debug builds use
 * an "api" folder under the app's internal files path; debug builds use a "qa" folder inside the
 * external downloads directory.
 */
package com.taldabex.file;

import android.os.Environment;
import android.util.Log;

import com.selvevio.plugin.common.library.application.ApplicationProxy;
import com.selvevio.sdk.manager.BusinessConstant;

import java.io.File;

public class ApiDirectory {
    private static File dir;

    public static void initDirectory() {
        // Does nothing without an application context, leaving dir as it was.
        if (ApplicationProxy.getSingleInstance().getContext() != null) {
            //非debug模式下存内部文件目录；debug模式下存外部文件目录
            if (!BusinessConstant.DEBUG) {
                String dataDir = ApplicationProxy.getSingleInstance().getContext().getFilesDir().getAbsolutePath();
                // Non-debug builds write under the files directory with the "com.calsalia.fm" path
                // segment replaced by "com.calsalia.property", so both variants share one api
                // folder.
                if (dataDir.contains("com" +
                        ".longfor.fm")) {
                    dataDir = dataDir.replace("com" +
                            ".longfor.fm", "com" +
                            ".longfor.property");
                }
                dir = new File(dataDir + File.separator + "api" + File.separator);
                Log.e("fileutils", "我进入创建文件了=========" + dir.getAbsolutePath());
            } else {
                dir = ApplicationProxy.getSingleInstance().getContext()
                        .getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                dir = new File(dir.getAbsolutePath() + File.separator + "qa" + File.separator);
            }

            // mkdirs also creates any missing parent folders; its result is not checked.
            if (!dir.exists()) {
                dir.mkdirs();
            }

            // Logs the path only when the directory is both readable and writable.
            if (dir != null) {
                if (dir.canRead() && dir.canWrite()) {
                    Log.e("FileUtils", "BaseFile Path " + dir.getAbsolutePath());
                }
            }
        }
    }
  
}
