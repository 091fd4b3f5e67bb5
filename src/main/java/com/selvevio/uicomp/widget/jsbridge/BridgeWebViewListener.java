/*
 * Callbacks that a bridge web view's host implements to follow page start, URL loads, page finish
 * and load progress, telephone links, received titles and icons, and load errors, each receiving
 * the WebView concerned.
 */
package com.selvevio.uicomp.widget.jsbridge;

import android.graphics.Bitmap;
import android.webkit.WebView;

public interface BridgeWebViewListener {
    void onPageStarted(WebView view, String url, Bitmap favicon);

    void onLoadUrl(WebView view, String url);

    void onPageFinished(WebView view, String url);

    void onTelCall(WebView view, String url);

    void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed);

    void onReceivedTitle(WebView view, String title);

    void onReceivedError(WebView view, int errorCode, String description,
                         String failingUrl);

    void onProgressChanged(WebView view, int newProgress);

    void onReceivedIcon(WebView view, Bitmap icon);
}
