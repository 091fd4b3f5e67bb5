/*
 * Runs BaseRequest instances on a lazily built, shared OkHttpClient and delivers results to a
 * CallBack on the main thread. Configuration methods change one OkHttpClient.Builder and discard
 * the built client, so the next getOkHttpClient call rebuilds it with every setting. execute
 * builds the OkHttp request on the caller's thread and posts onStart. On OkHttp's dispatcher pool
 * it then consults the disk cache according to the CacheMode, performs the call and parses the
 * envelope with parse. It posts onSuccess, onError or onCompleted through one main-thread Handler.
 * Only successful responses are cached, and the cache is trimmed by age after each write.
 */
package com.selvevio.sdk.http;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selvevio.sdk.framework.http3.code.QDHttpCodeManager;
import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.request.PostRequest;
import com.selvevio.sdk.http.cache.converter.GsonDiskConverter;
import com.selvevio.sdk.http.cache.model.CacheMode;
import com.selvevio.sdk.http.cache.model.CacheResult;
import com.selvevio.sdk.http.callback.CallBack;
import com.selvevio.sdk.http.exception.ApiException;
import com.selvevio.sdk.http.model.HttpHeaders;
import com.selvevio.sdk.http.request.GetRequest;
import com.selvevio.sdk.http.utils.HttpLog;
import com.selvevio.sdk.http.utils.RxHttpLogFilter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.ByteString;

/**
 * EasyHttp：应用的网络请求入口。EasyHttp.post(path)/get(path) 建请求，相对路径接在baseUrl后面；
 * 响应为 {"code":..,"msg":..,"data":{..}}，code为0或200时把data解析成回调的类型交给onSuccess
 * （类型为String时交出整个响应原文），否则以code和信息（data.message优先，其次msg、message）回调onError。
 * 请求按缓存模式读写缓存目录下 cacheDirectoryPath/md5(cacheKey) 的文件。
 */
public final class EasyHttp {

    /**
     * Header name removed from the merged headers when a request turns accessToken off.
     */
    private static final String SESSION_HEADER = "saas_sessionId_online";

    /**
     * Set by init; while it is null, cacheFile returns null and no request reads or writes the
     * disk cache.
     */
    private static Application sContext;
    private static volatile EasyHttp instance;
    /**
     * Static so isSecureTransport can be read without getInstance; only the flag is stored here.
     */
    private static volatile boolean secureTransport;

    /**
     * Every callback goes through this one main-looper Handler, so callbacks run on the UI thread
     * in the order they were posted.
     */
    private final Handler delivery = new Handler(Looper.getMainLooper());
    private final OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
    /**
     * Built on first use and set back to null by every builder change; clients already handed out
     * keep their old settings.
     */
    private volatile OkHttpClient okHttpClient;
    private String baseUrl;
    private final HttpHeaders commonHeaders = new HttpHeaders();
    private GsonDiskConverter diskConverter = new GsonDiskConverter();
    /**
     * 50 MiB, i.e. 52,428,800 bytes, compared against the summed size of all files under the
     * versioned cache root.
     */
    private long cacheMaxSize = 50 * 1024 * 1024;
    /**
     * Part of the cache directory name, so raising it makes every request look in a fresh
     * directory and ignore older entries.
     */
    private int cacheVersion = 1;

    private EasyHttp() {
        // Added first, so this logging interceptor runs before any interceptor registered later
        // through addInterceptor.
        okHttpClientBuilder.addInterceptor(RxHttpLogFilter.getInstance());
    }

    public static void init(Application app) {
        sContext = app;
    }

    public static Context getContext() {
        return sContext;
    }

    public static EasyHttp getInstance() {
        // Double-checked locking; the volatile field ensures other threads see a fully constructed
        // instance.
        if (instance == null) {
            synchronized (EasyHttp.class) {
                if (instance == null) {
                    instance = new EasyHttp();
                }
            }
        }
        return instance;
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    /**
     * 是否加密传输（加密由应用加入的拦截器完成）
     */
    public static boolean isSecureTransport() {
        return secureTransport;
    }

    public EasyHttp setSecureTransport(boolean secure) {
        secureTransport = secure;
        return this;
    }

    public EasyHttp setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public EasyHttp setConnectTimeout(long millis) {
        okHttpClientBuilder.connectTimeout(millis, TimeUnit.MILLISECONDS);
        okHttpClient = null;
        return this;
    }

    public EasyHttp setReadTimeOut(long millis) {
        okHttpClientBuilder.readTimeout(millis, TimeUnit.MILLISECONDS);
        okHttpClient = null;
        return this;
    }

    public EasyHttp setWriteTimeOut(long millis) {
        okHttpClientBuilder.writeTimeout(millis, TimeUnit.MILLISECONDS);
        okHttpClient = null;
        return this;
    }

    public EasyHttp setHostnameVerifier(HostnameVerifier verifier) {
        okHttpClientBuilder.hostnameVerifier(verifier);
        okHttpClient = null;
        return this;
    }

    /**
     * 只信任给出的证书；不给证书时用系统信任的证书
     */
    public EasyHttp setCertificates(InputStream... certificates) {
        // Null or no streams leave the current TLS settings untouched.
        if (certificates == null || certificates.length == 0) return this;
        try {
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            keyStore.load(null);
            for (int i = 0; i < certificates.length; i++) {
                keyStore.setCertificateEntry("cert" + i, factory.generateCertificate(certificates[i]));
            }
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(keyStore);
            // Only the first trust manager is used; it accepts exactly the certificates loaded
            // above, stored under the aliases cert0, cert1 and so on.
            X509TrustManager trustManager = (X509TrustManager) tmf.getTrustManagers()[0];
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new X509TrustManager[]{trustManager}, null);
            okHttpClientBuilder.sslSocketFactory(sslContext.getSocketFactory(), trustManager);
            okHttpClient = null;
        } catch (Exception e) {
            HttpLog.i("setCertificates: " + e);
            // Any failure while reading certificates or building the TLS context is rethrown as
            // IllegalArgumentException carrying the cause.
            throw new IllegalArgumentException("setCertificates: " + e, e);
        }
        return this;
    }

    public EasyHttp setCacheDiskConverter(GsonDiskConverter converter) {
        this.diskConverter = converter;
        return this;
    }

    public EasyHttp setCacheMaxSize(long maxSize) {
        this.cacheMaxSize = maxSize;
        return this;
    }

    public EasyHttp setCacheVersion(int version) {
        this.cacheVersion = version;
        return this;
    }

    public EasyHttp addCommonHeaders(com.selvevio.sdk.framework.http3.request.bean.HttpHeaders headers) {
        // Merged into every EasyHttp request by buildRequest, where a request's own header of the
        // same name wins.
        commonHeaders.put(headers);
        return this;
    }

    public EasyHttp addInterceptor(Interceptor interceptor) {
        okHttpClientBuilder.addInterceptor(interceptor);
        okHttpClient = null;
        return this;
    }

    public OkHttpClient getOkHttpClient() {
        // Reads the volatile field once, so the common path takes no lock; inside the lock the
        // client is built only if no other thread has built it meanwhile.
        OkHttpClient client = okHttpClient;
        if (client == null) {
            synchronized (this) {
                if (okHttpClient == null) okHttpClient = okHttpClientBuilder.build();
                client = okHttpClient;
            }
        }
        return client;
    }

    /**
     * 执行请求：onStart在主线程立即回调，其余在后台完成后回到主线程
     */
    public <T> void execute(final BaseRequest<?> request, final CallBack<T> callBack) {
        final Type type = callBack.getType();
        // A null mode is treated as NO_CACHE, so the cache is neither read nor written.
        final CacheMode mode = request.getCacheMode() == null ? CacheMode.NO_CACHE : request.getCacheMode();
        final File cacheFile = cacheFile(request);
        final Request okRequest;
        try {
            // Built on the calling thread so url and header errors surface before any network
            // work; such a failure posts onStart and onError together and never onCompleted.
            okRequest = buildRequest(request);
        } catch (Exception e) {
            post(new Runnable() {
                @Override
                public void run() {
                    callBack.onStart();
                    callBack.onError(new ApiException(e, ApiException.ERROR.PARSE_ERROR, e.getMessage()));
                }
            });
            return;
        }
        // newBuilder shares the shared client's connection pool and dispatcher and changes only
        // the connect timeout, for this call alone.
        final OkHttpClient client = request.getConnectTimeout() > 0
                ? getOkHttpClient().newBuilder().connectTimeout(request.getConnectTimeout(), TimeUnit.MILLISECONDS).build()
                : getOkHttpClient();
        // Posted before the background task starts, so onStart always runs before any result
        // callback of this call.
        post(new Runnable() {
            @Override
            public void run() {
                callBack.onStart();
            }
        });
        client.dispatcher().executorService().execute(new Runnable() {
            @Override
            public void run() {
                // The cached text is read for every mode except NO_CACHE and DEFAULT, and is kept
                // as a fallback even when it is not shown first.
                String cached = useCache(mode) ? readCache(cacheFile) : null;
                boolean cacheDelivered = false;
                // FIRSTCACHE and ONLYCACHE show the cached result and stop. CACHEANDREMOTE and
                // CACHEANDREMOTEDISTINCT show it without onCompleted and then go to the network.
                // The return is taken even if the cached text fails to parse, in which case only
                // onError is posted.
                if (cached != null && (mode == CacheMode.FIRSTCACHE || mode == CacheMode.ONLYCACHE
                        || mode == CacheMode.CACHEANDREMOTE || mode == CacheMode.CACHEANDREMOTEDISTINCT)) {
                    cacheDelivered = deliver(cached, type, true, callBack,
                            mode == CacheMode.FIRSTCACHE || mode == CacheMode.ONLYCACHE);
                    if (mode == CacheMode.FIRSTCACHE || mode == CacheMode.ONLYCACHE) return;
                }
                // Reached by ONLYCACHE only when there is no cache file or it could not be read.
                if (mode == CacheMode.ONLYCACHE) {
                    fail(callBack, new ApiException(null, ApiException.ERROR.PARSE_ERROR, "没有缓存数据"));
                    return;
                }
                String body;
                try {
                    Response response = client.newCall(okRequest).execute();
                    try {
                        // A non-2xx status becomes HTTP_ERROR with the default message from
                        // QDHttpCodeManager and is handled like a network failure.
                        if (!response.isSuccessful()) {
                            throw new ApiException(null, ApiException.ERROR.HTTP_ERROR,
                                    QDHttpCodeManager.getInstance().getDefaultErrorMsg(ApiException.ERROR.HTTP_ERROR));
                        }
                        // The body is read fully inside this try so the response is closed in
                        // every case, including when reading throws.
                        body = response.body() == null ? "" : response.body().string();
                    } finally {
                        response.close();
                    }
                } catch (ApiException e) {
                    networkFailed(e, cached, cacheDelivered, mode, type, callBack);
                    return;
                } catch (IOException e) {
                    networkFailed(new ApiException(e, ApiException.ERROR.NETWORK_ERROR,
                            QDHttpCodeManager.getInstance().getHttpErrorExcepton(e).getErrorMsg()),
                            cached, cacheDelivered, mode, type, callBack);
                    return;
                }
                // When CACHEANDREMOTEDISTINCT gets text identical to the cache, the cached result
                // already shown stands: only onCompleted is posted and the file is not rewritten.
                if (mode == CacheMode.CACHEANDREMOTEDISTINCT && cacheDelivered && body.equals(cached)) {
                    complete(callBack);
                    return;
                }
                // The cache is written only when the response parsed with code 0 or 200, so error
                // envelopes never replace a good cached copy.
                if (deliver(body, type, false, callBack, true) && useCache(mode)) {
                    writeCache(cacheFile, body);
                }
            }
        });
    }

    private static boolean useCache(CacheMode mode) {
        return mode != CacheMode.NO_CACHE && mode != CacheMode.DEFAULT;
    }

    private <T> void networkFailed(ApiException e, String cached, boolean cacheDelivered, CacheMode mode,
                                   Type type, CallBack<T> callBack) {
        // If a cached result was already shown, only onCompleted is posted and the error is
        // dropped. With FIRSTREMOTE and a cached copy, that copy is delivered, marked as from
        // cache, followed by onCompleted. Otherwise onError is posted, without onCompleted.
        if (cacheDelivered) {
            complete(callBack);
        } else if (mode == CacheMode.FIRSTREMOTE && cached != null) {
            deliver(cached, type, true, callBack, true);
        } else {
            fail(callBack, e);
        }
    }

    /**
     * 解析响应并回调；返回是否为成功的响应
     */
    private <T> boolean deliver(String body, Type type, boolean fromCache, final CallBack<T> callBack, final boolean complete) {
        final T result;
        try {
            // An ApiException from parse carries the server's code and message; any other
            // exception becomes PARSE_ERROR. Either way onSuccess is skipped and false is
            // returned.
            result = parse(body, type, fromCache);
        } catch (ApiException e) {
            fail(callBack, e);
            return false;
        } catch (Exception e) {
            fail(callBack, new ApiException(e, ApiException.ERROR.PARSE_ERROR, "数据解析出错"));
            return false;
        }
        post(new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess(result);
                // complete is false only for a cached result shown before a network call, so
                // onCompleted follows only the final result.
                if (complete) callBack.onCompleted();
            }
        });
        return true;
    }

    @SuppressWarnings("unchecked")
    static <T> T parse(String body, Type type, boolean fromCache) throws ApiException {
        // A null result from fastjson is reported as a parse error before any field is read.
        JSONObject json = JSON.parseObject(body);
        if (json == null) {
            throw new ApiException(null, ApiException.ERROR.PARSE_ERROR, "数据解析出错");
        }
        // getIntValue reads a missing code as 0, so an envelope without code counts as success; a
        // code such as 401 throws with that code and the text chosen by message().
        int code = json.getIntValue("code");
        if (code != 0 && code != 200) {
            throw new ApiException(null, code, message(json));
        }
        Type target = type;
        boolean wrap = false;
        // A CallBack<CacheResult<X>> asks for X plus the origin flag. The type argument becomes
        // the target, and the result is wrapped with fromCache: a CacheResult<User> read from disk
        // yields CacheResult(true, user).
        if (type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == CacheResult.class) {
            target = ((ParameterizedType) type).getActualTypeArguments()[0];
            wrap = true;
        }
        Object data;
        // String or Object callbacks receive the whole raw response text, not the data node.
        if (target == String.class || target == Object.class) {
            data = body;
        } else {
            Object node = json.get("data");
            // A successful response without data yields null, which onSuccess still receives.
            if (node == null) {
                data = null;
            } else {
                // parsed from its text: only the parser can build beans' inner (non-static) classes
                data = JSON.parseObject(json.getString("data"), target);
            }
        }
        return wrap ? (T) new CacheResult<>(fromCache, data) : (T) data;
    }

    private static String message(JSONObject json) {
        Object data = json.get("data");
        // A non-empty data.message comes first, then a non-empty msg, then the top-level message,
        // which may be null. For example, {msg:"fail", data:{message:""}} gives fail.
        if (data instanceof JSONObject && !TextUtils.isEmpty(((JSONObject) data).getString("message"))) {
            return ((JSONObject) data).getString("message");
        }
        if (!TextUtils.isEmpty(json.getString("msg"))) return json.getString("msg");
        return json.getString("message");
    }

    private <T> void fail(final CallBack<T> callBack, final ApiException e) {
        post(new Runnable() {
            @Override
            public void run() {
                callBack.onError(e);
            }
        });
    }

    private <T> void complete(final CallBack<T> callBack) {
        post(new Runnable() {
            @Override
            public void run() {
                callBack.onCompleted();
            }
        });
    }

    private void post(Runnable runnable) {
        delivery.post(runnable);
    }

    private Request buildRequest(BaseRequest<?> request) {
        String url = request.getUrl();
        if (!url.startsWith("http://") && !url.startsWith("https://") && baseUrl != null) {
            url = baseUrl.replaceAll("/+$", "") + "/" + url.replaceAll("^/+", "");
            request.setUrl(url);
        }
        // The request's own headers are copied aside, the common headers are merged in, and the
        // session header is dropped when accessToken is off. The copy is then put back, so the
        // request's values override common ones of the same name, including a session header it
        // set itself.
        com.selvevio.sdk.framework.http3.request.bean.HttpHeaders own = new HttpHeaders();
        own.put(request.getHeaders());
        request.getHeaders().put(commonHeaders);
        if (!request.isAccessToken()) request.getHeaders().headersMap.remove(SESSION_HEADER);
        request.getHeaders().put(own);
        return request.buildRequest();
    }

    private File cacheFile(BaseRequest<?> request) {
        // Without init or a cache key there is no cache file, which disables caching for this
        // request whatever the mode.
        if (sContext == null || TextUtils.isEmpty(request.getCacheKey())) return null;
        File dir = new File(sContext.getCacheDir(), "easy-http-cache-v" + cacheVersion);
        if (!TextUtils.isEmpty(request.getCacheDirectoryPath())) dir = new File(dir, request.getCacheDirectoryPath());
        // The file name is the hex MD5 of the cache key, a fixed 32 characters whatever the key,
        // placed under easy-http-cache-v<version> and the optional cacheDirectoryPath.
        return new File(dir, ByteString.encodeUtf8(request.getCacheKey()).md5().hex());
    }

    private String readCache(File file) {
        // A missing file or any load error counts as no cache.
        if (file == null || !file.exists()) return null;
        try (InputStream in = new FileInputStream(file)) {
            return diskConverter.load(in, String.class);
        } catch (Exception e) {
            return null;
        }
    }

    private void writeCache(File file, String body) {
        if (file == null) return;
        // Creates the cacheDirectoryPath subdirectories on first write.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            diskConverter.writer(out, body);
        } catch (IOException e) {
            // A failed write is only logged; the result was already posted by deliver.
            HttpLog.i("writeCache: " + e);
        }
        // Trimming covers the whole versioned root, so every cacheDirectoryPath subdirectory
        // shares one size limit. sContext is non-null here because cacheFile returns a file only
        // after init.
        trimCache(new File(sContext.getCacheDir(), "easy-http-cache-v" + cacheVersion));
    }

    /**
     * 缓存超过上限时，从最早写入的文件删起
     */
    private void trimCache(File root) {
        List<File> files = new ArrayList<>();
        collect(root, files);
        long total = 0;
        for (File f : files) total += f.length();
        // At or under the limit, nothing is sorted or deleted.
        if (total <= cacheMaxSize) return;
        File[] sorted = files.toArray(new File[0]);
        Arrays.sort(sorted, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        // Oldest files go first until the total fits. With a 50 MiB limit and files of 30, 20 and
        // 10 MiB (oldest first), 60 MiB is over the limit, so the 30 MiB file is deleted; 30 MiB
        // remains and the loop stops.
        for (File f : sorted) {
            if (total <= cacheMaxSize) break;
            total -= f.length();
            f.delete();
        }
    }

    private static void collect(File dir, List<File> out) {
        File[] children = dir.listFiles();
        // listFiles returns null for a missing directory or an I/O error, which counts as holding
        // no files.
        if (children == null) return;
        for (File child : children) {
            if (child.isDirectory()) collect(child, out);
            else out.add(child);
        }
    }
}
