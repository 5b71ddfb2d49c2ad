/*
 * Bridges WebView page events to an IWebPageListener. Page start and finish are logged and
 * forwarded, load errors are only logged, and URL navigation is left to the WebView itself.
 */
package com.britevel.game.common.web;

import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class SimpleWVClient extends WebViewClient {
    private static final String TAG = "TSDK_H5WD";

    /**
     * May be null; each callback checks it before forwarding, so the client also works with no
     * listener.
     */
    private IWebPageListener listener;

    public SimpleWVClient(IWebPageListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        super.onPageStarted(webView, url, favicon);
        Log.d(TAG, "SimpleWVClient----->onPageStarted:" + url);
        if (listener != null) {
            listener.onPageStarted();
        }
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        Log.d(TAG, "SimpleWVClient----->onPageFinished");
        if (listener != null) {
            listener.onPageFinished();
        }
    }

    @Override
    public void onLoadResource(WebView webView, String url) {
        super.onLoadResource(webView, url);
    }

    @Override
    public void onReceivedError(WebView webView, int code, String msg, String url) {
        super.onReceivedError(webView, code, msg, url);
        Log.d(TAG, "SimpleWVClient----->onReceivedError." + code + ";msg:" + msg + ";url:" + url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // Returning false lets the WebView load the URL in place instead of handing it to the host
        // app.
        return false;
    }
}
