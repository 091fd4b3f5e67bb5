/*
 * Lists the page, load, progress, title, icon, error and file-chooser events a bridge WebView
 * owner can observe. Their signatures follow WebViewClient and WebChromeClient callbacks, with the
 * WebView passed first.
 */
package com.taldabex.guanjia.framework.widget.jsbridge;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * webview生命周期回调
 */
public interface WebViewListener {
    /**
     * Returns void, so an implementation observes URL loads but cannot decide whether the WebView
     * handles them.
     */
    void shouldOverrideUrlLoading(WebView view, String url);

    void onPageStarted(WebView view, String url, Bitmap favicon);

    void onPageFinished(WebView view, String url);

    void onUpdateVisitedHistory(WebView view, String url, boolean isReload);

    void onLoadResource(WebView view, String url);

    void onReceivedError(WebView view, int errorCode, String description, String failingUrl);

    void onProgressChanged(WebView view, int newProgress);

    void onReceivedTitle(WebView view, String title);

    void onReceivedIcon(WebView view, Bitmap icon);

    void onPageCommitVisible(WebView view, String url);

    void onShowFileChooser(WebView webView,ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams);
}
