/*
 * Process-wide wrapper around a single OkHttpClient that sends form-encoded POST requests
 * asynchronously. getInstance returns the instance held by Holder. post flattens a JSONObject into
 * form fields, adds the stored cookie header when one is present, and enqueues the call with the
 * caller's Callback. The OkHttpClient is built on first use with a TLS context backed by the
 * platform's default trust manager and hostname verifier.
 */
package com.welvetec.http;

import android.text.TextUtils;
import android.util.Log;

import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.Iterator;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONObject;

/**
 * @ClassName HttpClient
 * @Description 包装OkHttp
 */
public class HttpClient {
    private static final String TAG = HttpClient.class.getSimpleName();
    private String cookie;
    private OkHttpClient client;

    /**
     * Private, so Holder alone creates the instance.
     */
    private HttpClient() {}

    public static HttpClient getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Each value is sent via toString, so nested objects or arrays become their JSON text; a null
     * json sends an empty form.
     */
    public final void post(final String m, final JSONObject json,  Callback callback) {
        FormBody.Builder builder = new FormBody.Builder();
        if(null != json) {
            Iterator it = json.keys();
            while(it.hasNext()) {
                String key = (String) it.next();
                builder.add(key, json.opt(key).toString());
            }
        }
        FormBody formBody = builder.build();
        Request.Builder b = new  Request.Builder();
        if(!TextUtils.isEmpty(cookie)) {
            b.header("Cookie", cookie);
        }
        b.url(m).post(formBody);
        Request request = b.build();
        getClient().newCall(request).enqueue(callback);
    }

    /**
     * Built lazily and cached; if building throws, the error is logged, null is returned, and the
     * next call tries again.
     */
    private OkHttpClient getClient(){
        if(null == client) {
            try {
                // 使用系统默认的证书校验
                TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // A null KeyStore makes the factory use the system's default trusted certificates;
                // the first trust manager is taken as the X509 one.
                trustManagerFactory.init((KeyStore) null);
                X509TrustManager xtm = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];

                OkHttpClient baseClient = new OkHttpClient();
                SSLContext sslContext = SSLContext.getInstance("SSL");

                sslContext.init(null, new TrustManager[]{xtm}, new SecureRandom());

                client = baseClient
                        .newBuilder()

                        .sslSocketFactory(sslContext.getSocketFactory())//单向验证
                        .hostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier())
                        .build();
            } catch(Exception e){
                e.printStackTrace();
                Log.e(TAG, e.getMessage(), e);
            }
        }
        return client;
    }
    /**
     * Holder idiom: INSTANCE is created when Holder is first loaded, which happens on the first
     * getInstance call.
     */
    private static final class Holder {
        static HttpClient INSTANCE = new HttpClient();
    }
}
