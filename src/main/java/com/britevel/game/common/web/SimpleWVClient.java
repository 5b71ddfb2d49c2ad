package com.britevel.game.common.web;

import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebViewClient that logs page events and forwards start and finish to an optional listener.
 */
public class SimpleWVClient extends WebViewClient {
    private static final String TAG = "TSDK_H5WD";

    /**
     * May be null; every callback checks it before use.
     */
    private IWebPageListener listener;

    public SimpleWVClient(IWebPageListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
        super.onPageStarted(webView, s, bitmap);
        Log.d(TAG, "SimpleWVClient----->onPageStarted:" + s);
        if (listener != null) {
            listener.onPageStarted();
        }
    }

    @Override
    public void onPageFinished(WebView webView, String s) {
        super.onPageFinished(webView, s);
        Log.d(TAG, "SimpleWVClient----->onPageFinished");
        if (listener != null) {
            listener.onPageFinished();
        }
    }

    @Override
    public void onLoadResource(WebView webView, String s) {
        super.onLoadResource(webView, s);
    }

    @Override
    public void onReceivedError(WebView webView, int code, String msg, String url) {
        super.onReceivedError(webView, code, msg, url);
        Log.d(TAG, "SimpleWVClient----->onReceivedError." + code + ";msg:" + msg + ";url:" + url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String s) {
        return false;
    }
}
