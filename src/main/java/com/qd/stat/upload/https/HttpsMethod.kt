/*
 * Builds a TLS socket factory whose trust decisions go through the UnSafeTrustManager object,
 * which hands every check to the platform's default X509 trust manager.
 */
package com.qd.stat.upload.https

import java.security.KeyStore
import java.security.SecureRandom
import java.security.cert.X509Certificate
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * The delegate trust manager is created lazily, on the first call to any of these three methods.
 */
var UnSafeTrustManager: X509TrustManager = object : X509TrustManager {
    // Certificates are checked by the platform's default trust manager
    private val platformTrustManager: X509TrustManager by lazy {
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        // A null KeyStore makes the factory use the system's default trust store.
        factory.init(null as KeyStore?)
        // Throws NoSuchElementException if the factory offers no X509TrustManager.
        factory.trustManagers.first { it is X509TrustManager } as X509TrustManager
    }

    override fun getAcceptedIssuers(): Array<X509Certificate> {
        return platformTrustManager.acceptedIssuers
    }

    override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) {
        platformTrustManager.checkClientTrusted(chain, authType)
    }

    override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) {
        platformTrustManager.checkServerTrusted(chain, authType)
    }
}

/**
 * Returns null when getting or initialising the TLS context throws, so callers must handle a null
 * factory.
 */
fun createSSLSocketFactory(): SSLSocketFactory? {
    var sSLSocketFactory: SSLSocketFactory? = null
    try {
        val sc: SSLContext = SSLContext.getInstance("TLS")
        sc.init(null, arrayOf(UnSafeTrustManager), SecureRandom())
        sSLSocketFactory = sc.socketFactory
    } catch (ignored: java.lang.Exception) {
    }
    return sSLSocketFactory
}
