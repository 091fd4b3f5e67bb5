/*
 * Gives every WebViewListener callback an empty body, so a subclass overrides only the events it
 * needs. Because the class is abstract, it must be subclassed before use.
 */
package com.taldabex.guanjia.framework.widget.jsbridge;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public abstract class BridgeWebViewListener implements WebViewListener {

    /**
     * Returns nothing, so an override can observe URL loads but cannot stop the WebView from
     * loading them.
     */
    @Override
    public void shouldOverrideUrlLoading(WebView view, String url) {
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    @Override
    public void onPageFinished(WebView view, String url) {
    }


    @Override
    public void onUpdateVisitedHistory(WebView view, String url, boolean isReload) {

    }

    @Override
    public void onLoadResource(WebView view, String url) {

    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {

    }

    @Override
    public void onReceivedTitle(WebView view, String title) {

    }

    @Override
    public void onReceivedIcon(WebView view, Bitmap icon) {

    }

    @Override
    public void onPageCommitVisible(WebView view, String url) {

    }

    /**
     * The default leaves filePathCallback uncalled. A subclass that opens a chooser should deliver
     * the picked Uris, or null on cancel, through it.
     */
    @Override
    public void onShowFileChooser(WebView webView,ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams){

    }
}
