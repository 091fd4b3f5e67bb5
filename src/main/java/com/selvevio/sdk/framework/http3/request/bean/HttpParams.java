/*
 * Collects text parameters and upload files under insertion-ordered keys, each of which may hold
 * several values. put appends rather than replaces, so BaseBodyRequest and HttpUtils emit one
 * field per stored value.
 */
package com.selvevio.sdk.framework.http3.request.bean;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 请求参数：普通参数（GET时拼到url，POST时作为表单字段）和上传文件
 */
public class HttpParams {

    /**
     * Public and mutable; BaseRequest.params(Map) clears it directly.
     */
    public LinkedHashMap<String, List<String>> urlParamsMap = new LinkedHashMap<>();
    public LinkedHashMap<String, List<FileWrapper>> fileParamsMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        // A null key or value is ignored rather than stored, so put("a", null) leaves the map
        // unchanged.
        if (key == null || value == null) return;
        List<String> values = urlParamsMap.get(key);
        if (values == null) {
            values = new ArrayList<>();
            urlParamsMap.put(key, values);
        }
        values.add(value);
    }

    public void put(Map<String, String> params) {
        if (params == null) return;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Each entry goes through put(key, value), so null values are skipped and keys already
            // present gain extra values.
            put(entry.getKey(), entry.getValue());
        }
    }

    public void put(String key, File file, String fileName) {
        if (key == null || file == null) return;
        List<FileWrapper> files = fileParamsMap.get(key);
        if (files == null) {
            files = new ArrayList<>();
            fileParamsMap.put(key, files);
        }
        // A null fileName falls back to the file's own name, so every wrapper carries a part name.
        files.add(new FileWrapper(file, fileName == null ? file.getName() : fileName));
    }

    /**
     * 上传的文件及其文件名
     */
    public static class FileWrapper {
        public final File file;
        public final String fileName;

        public FileWrapper(File file, String fileName) {
            this.file = file;
            this.fileName = fileName;
        }
    }
}
