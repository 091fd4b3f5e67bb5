/*
 * Stores strings and Serializable objects on disk, one file per key, in a named folder under the
 * app cache directory. File names are the MD5 hex of the key. Instances are shared per absolute
 * folder path through a synchronized map, so every get for the same name returns the same object.
 * Timed strings carry a prefix that getAsString checks and strips, and reading an expired entry
 * deletes its file. Write and read failures are swallowed, so a failed put leaves nothing
 * readable.
 */
package com.selvevio.sdk.framework.cache;

import android.content.Context;

import com.selvevio.sdk.manager.CacheManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import okio.ByteString;

/**
 * 磁盘缓存：每个key一个文件（应用缓存目录下的cacheName目录里），存字符串或可序列化对象。
 * 带保存时间的字符串以 "写入时间-保存秒数 " 开头，过期后读取时删除并返回null。
 */
public class ACache {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    /**
     * Keyed by absolute folder path. Entries are never removed, so each instance lives as long as
     * the process.
     */
    private static final Map<String, ACache> INSTANCES = new HashMap<>();

    private final File cacheDir;

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
        if (!cacheDir.exists()) cacheDir.mkdirs();
    }

    public static ACache get(Context context, String cacheName) {
        File dir = new File(context.getCacheDir(), cacheName);
        synchronized (INSTANCES) {
            ACache cache = INSTANCES.get(dir.getAbsolutePath());
            if (cache == null) {
                cache = new ACache(dir);
                INSTANCES.put(dir.getAbsolutePath(), cache);
            }
            return cache;
        }
    }

    private File file(String key) {
        // Recreates the folder if it was removed after construction, for example when the cache
        // directory was cleared.
        if (!cacheDir.exists()) cacheDir.mkdirs();
        // Hashing gives a fixed 32-character hex name for any key, so a key containing slashes or
        // other characters not allowed in file names still maps to one file.
        return new File(cacheDir, ByteString.encodeUtf8(key).md5().hex());
    }

    public void put(String key, String value) {
        write(file(key), value.getBytes(UTF8));
    }

    /**
     * @param saveTime 保存的秒数
     */
    public void put(String key, String value, int saveTime) {
        // The prefix is the current time in milliseconds, a dash, the seconds to keep and a space,
        // and getAsString parses it back. A plain put whose value happens to start with text of
        // this shape is also read as timed.
        put(key, System.currentTimeMillis() + "-" + saveTime + " " + value);
    }

    public String getAsString(String key) {
        File file = file(key);
        byte[] data = read(file);
        if (data == null) return null;
        String text = new String(data, UTF8);
        int space = text.indexOf(' ');
        int dash = text.indexOf('-');
        // The prefix is accepted only when the first dash sits at index 13 and the text before the
        // first space is 13 digits, a dash and more digits. Any other text, including an untimed
        // value with a dash elsewhere, is returned whole.
        if (dash == 13 && space > dash + 1 && text.substring(0, space).matches("\\d{13}-\\d+")) {
            long saved = Long.parseLong(text.substring(0, dash));
            long seconds = Long.parseLong(text.substring(dash + 1, space));
            // Example: an entry saved for 60 seconds is still returned 59999 ms after its
            // timestamp. Once the clock passes the timestamp plus 60000 ms, the file is deleted
            // and null is returned.
            if (System.currentTimeMillis() > saved + seconds * 1000) {
                file.delete();
                return null;
            }
            return text.substring(space + 1);
        }
        return text;
    }

    public void put(String key, Serializable value) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            out.close();
            write(file(key), bytes.toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public Object getAsObject(String key) {
        byte[] data = read(file(key));
        if (data == null) return null;
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data))) {
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Counts every file in the folder, whether it is timed, expired or object data. It reports
     * through the callback on the calling thread, size first and then count.
     */
    public void getCacheSize(CacheManager.ACacheSizeNotify notify) {
        File[] files = cacheDir.listFiles();
        int size = 0;
        int count = 0;
        if (files != null) {
            for (File f : files) {
                size += f.length();
                count++;
            }
        }
        notify.cacheSize(size);
        notify.cacheCount(count);
    }

    public void clear() {
        File[] files = cacheDir.listFiles();
        if (files == null) return;
        // Deletes only the files directly inside the folder; the folder itself stays.
        for (File f : files) f.delete();
    }

    public boolean remove(String key) {
        return file(key).delete();
    }

    private static void write(File file, byte[] data) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null both when the file is missing and when reading fails, so callers cannot tell
     * the two apart.
     */
    private static byte[] read(File file) {
        if (!file.exists()) return null;
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) out.write(buffer, 0, len);
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }
}
