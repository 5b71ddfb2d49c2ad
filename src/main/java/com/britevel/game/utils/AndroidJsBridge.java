/*
 * Exposes a set of methods to JavaScript running in a WebView. Each one logs the call under the
 * tag TSDK_H5WD and forwards it to a helper singleton: CSJSDKHelper for reward-video ads,
 * JiGuangSDKHelper for login, and SDAnalytics for login, register, purchase and role events. The
 * activity given at construction is the one passed to the ad and login helpers. Results go back to
 * JavaScript only as the boolean returns of the two isSupport methods.
 */
package com.britevel.game.utils;

import android.app.Activity;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.britevel.game.plugin.analytics.SDAnalytics;
import com.britevel.game.support.csj.CSJSDKHelper;
import com.britevel.game.support.jiguang.JiGuangSDKHelper;

public class AndroidJsBridge {

    /**
     * Set once by the constructor and handed to loadRewardVideoAd and loginAuth. It is not
     * null-checked here.
     */
    public Activity activity;
    public AndroidJsBridge(Activity activity){
        this.activity = activity;
    }

    /**
     * Only methods carrying this annotation are callable from JavaScript on API 17 and later. Such
     * calls arrive on a WebView background thread, not the main thread.
     */
    @JavascriptInterface
    public void exitGame() {
        Log.d("TSDK_H5WD", "JS调用了Android的exitGame方法");
        // Ends the whole process, not just this activity, so no further lifecycle callbacks run.
        System.exit(0);
    }

    @JavascriptInterface
    public boolean isSupportCSJ() {
        Log.d("TSDK_H5WD", "JS调用了Android的isSupportCSJ方法");
        return CSJSDKHelper.getInstance().isInitSuccess();
    }

    @JavascriptInterface
    public void loadRewardVideoAd() {
        Log.d("TSDK_H5WD", "JS调用了Android的loadRewardVideoAd方法");
        CSJSDKHelper.getInstance().loadRewardVideoAd(activity);
    }

    @JavascriptInterface
    public boolean isSupportJiGuang() {
        Log.d("TSDK_H5WD", "JS调用了Android的isSupportJiGuang方法");
        // Support is reported as the helper's pre-login result, not as a separate availability
        // check.
        return JiGuangSDKHelper.getInstance().getPreLogin();
    }

    @JavascriptInterface
    public void jiGuangLogin(final String version) {
        Log.d("TSDK_H5WD", "JS调用了Android的JiGuangLogin方法: " + version);
        JiGuangSDKHelper.getInstance().loginAuth(activity, version);
    }

    @JavascriptInterface
    public void onLoginBegin() {
        Log.d("TSDK_H5WD", "JS调用了Android的onLoginBegin方法");
        SDAnalytics.getInstance().onLoginBegin();
    }
    /**
     * Like the other analytics entry points, this passes the string from JavaScript unchanged to
     * SDAnalytics.
     */
    @JavascriptInterface
    public void onLogin(String uid) {
        Log.d("TSDK_H5WD", "JS调用了Android的onLogin方法：" + uid.toString());
        SDAnalytics.getInstance().onLogin(uid);
    }

    @JavascriptInterface
    public void onRegister(String uid) {
        Log.d("TSDK_H5WD", "JS调用了Android的onRegister方法：" + uid.toString());
        SDAnalytics.getInstance().onRegister(uid);
    }

    @JavascriptInterface
    public void onPurchaseBegin(String payInfo) {
        Log.d("TSDK_H5WD", "JS调用了Android的onPurchaseBegin方法：" + payInfo.toString());
        SDAnalytics.getInstance().onPurchaseBegin(payInfo);
    }

    @JavascriptInterface
    public void onPurchase(String payInfo) {
        Log.d("TSDK_H5WD", "JS调用了Android的onPurchase方法：" + payInfo.toString());
        SDAnalytics.getInstance().onPurchase(payInfo);
    }

    @JavascriptInterface
    public void onCreateRole(String roleinfo) {
        Log.d("TSDK_H5WD", "JS调用了Android的onCreateRole方法：" + roleinfo.toString());
        SDAnalytics.getInstance().onCreateRole(roleinfo);
    }

    @JavascriptInterface
    public void onEnterGame(String roleinfo) {
        Log.d("TSDK_H5WD", "JS调用了Android的onEnterGame方法：" + roleinfo.toString());
        SDAnalytics.getInstance().onEnterGame(roleinfo);
    }

    @JavascriptInterface
    public void onLevelUp(String roleinfo) {
        Log.d("TSDK_H5WD", "JS调用了Android的onLevelup方法：" + roleinfo.toString());
        SDAnalytics.getInstance().onLevelUp(roleinfo);
    }
}
