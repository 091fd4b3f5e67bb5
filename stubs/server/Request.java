package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.taldabex.guanjia.framework.http.secure.SecureTransportService;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

/** A request as the backend stand-in received it: query and form fields, JSON body, multipart part names and file bytes. */
public class Request {
    private static final Pattern PART_NAME = Pattern.compile("name=\"([^\"]*)\"");

    private final String method;
    private final String path;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private final Map<String, String> params = new LinkedHashMap<>();
    private final List<String> files = new ArrayList<>();
    private final List<byte[]> fileBytes = new ArrayList<>();
    private final String body;

    Request(HttpExchange exchange) throws IOException {
        method = exchange.getRequestMethod();
        path = exchange.getRequestURI().getPath();
        exchange.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v.isEmpty() ? "" : v.get(0)));
        parseForm(exchange.getRequestURI().getRawQuery());
        InputStream in = exchange.getRequestBody();
        if ("gzip".equals(header("content-encoding"))) {
            in = new GZIPInputStream(in);
        }
        byte[] raw = readAll(in);
        body = new String(raw, StandardCharsets.UTF_8);
        String type = header("content-type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(body);
        } else if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(type.substring(type.indexOf("boundary=") + 9), new String(raw, StandardCharsets.ISO_8859_1));
        }
        // form values sent encrypted (the app's secure transport, whose key is in this header) are read as sent
        String transportKey = header("transport-security-token");
        if (transportKey != null) {
            SecureTransportService secure = SecureTransportService.getInstance();
            String secret = secure.decodeSecretkey(transportKey);
            params.replaceAll((key, value) -> {
                try {
                    return secure.decodeContent(value, secret);
                } catch (Exception e) {
                    return value;
                }
            });
        }
    }

    public String method() { return method; }
    public String path() { return path; }
    public String header(String name) { return headers.get(name.toLowerCase()); }
    public String param(String name) { return params.get(name); }
    public Map<String, String> params() { return params; }
    public String body() { return body; }
    public List<String> files() { return files; }
    /** The bytes of each file part, in the order of files(). */
    public List<byte[]> fileBytes() { return fileBytes; }

    /** The body as a JSON object, or null when it is not one. */
    public JSONObject json() {
        try {
            Object parsed = JSON.parse(body);
            return parsed instanceof JSONObject ? (JSONObject) parsed : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private void parseForm(String form) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** Text parts become params; parts with a filename are listed in files(), their bytes in fileBytes(). */
    private void parseMultipart(String boundary, String bytes) { // one char a byte (ISO-8859-1): file parts keep their bytes
        for (String part : bytes.split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            Matcher name = PART_NAME.matcher(head);
            if (!name.find()) {
                continue;
            }
            String value = part.substring(split + 4);
            byte[] content = (value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value).getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=")) {
                files.add(name.group(1));
                fileBytes.add(content);
            } else {
                params.put(name.group(1), new String(content, StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
