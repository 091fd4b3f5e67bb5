/*
 * Serializes cache entries to UTF-8 JSON with Gson and parses them back into a caller-given Type.
 * One Gson instance serves both directions.
 */
package com.selvevio.sdk.http.cache.converter;

import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

/**
 * 用Gson把缓存的数据写入磁盘、从磁盘读出
 */
public class GsonDiskConverter {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private final Gson gson = new Gson();

    public <T> T load(InputStream source, Type type) {
        // Decoding as UTF-8 matches the charset that writer encodes with, so text round-trips
        // whatever the platform default is.
        Reader reader = new InputStreamReader(source, UTF8);
        return gson.fromJson(reader, type);
    }

    public boolean writer(OutputStream sink, Object data) {
        try {
            Writer writer = new OutputStreamWriter(sink, UTF8);
            gson.toJson(data, writer);
            // flush pushes the encoder's buffered characters into sink. Without it, part of the
            // JSON can stay in the Writer and never reach the stream.
            writer.flush();
            return true;
        } catch (Exception e) {
            // Any serialization or I/O failure is reported as false rather than thrown.
            return false;
        }
    }
}
