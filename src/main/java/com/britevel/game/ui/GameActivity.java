/*
 * Runs the game in a WebView that fills the activity, with JavaScript enabled and an
 * AndroidJsBridge object exposed to the page. Nothing is loaded until the agreement dialog is
 * confirmed; confirming runs startGame. startGame loads the game URL, sends two AdDataApi requests
 * whose replies set up plugins and the reward-video helper, and starts the JiGuang login helper.
 * Callbacks from both helper interfaces become script calls through callJs, always on the UI
 * thread. Each overridden lifecycle method also forwards to ActivityLifeCycleManager after the
 * super call.
 */
package com.britevel.game.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;

import com.britevel.game.BuildConfig;
import com.britevel.game.api.IApiListener;
import com.britevel.game.api.impl.AdDataApi;
import com.britevel.game.common.activity.ActivityLifeCycleManager;
import com.britevel.game.common.web.IWebPageListener;
import com.britevel.game.common.web.SimpleWVClient;
import com.britevel.game.data.UAdData;
import com.britevel.game.data.UTTData;
import com.britevel.game.plugin.SDPlugins;
import com.britevel.game.plugin.analytics.SDAnalytics;
import com.britevel.game.support.csj.CSJSDKHelper;
import com.britevel.game.support.jiguang.JiGuangSDKHelper;
import com.britevel.game.ui.dialog.ConfirmDialog;
import com.britevel.game.ui.dialog.ExitDialog;
import com.britevel.game.ui.dialog.ProtocolDialog;
import com.britevel.game.ui.dialog.SimpleProgressDialog;
import com.britevel.game.utils.AndroidJsBridge;

/**
 * Launcher: shows the game page in a WebView once the agreement is accepted, and passes ad and
 * login results on to the page's JavaScript functions of the same name.
 */
public class GameActivity extends Activity implements CSJSDKHelper.RewardVideoAdListener, JiGuangSDKHelper.LoginAuthListener {

    /**
     * Created in onCreate and used later by startGame and callJs, so neither may run before
     * onCreate.
     */
    private WebView webView;
    private SimpleProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        setContentView(webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // The bridge object becomes a global named AndroidJsBridge in the page's JavaScript; what
        // it exposes is defined in AndroidJsBridge.
        webView.addJavascriptInterface(new AndroidJsBridge(this), "AndroidJsBridge");
        progressDialog = new SimpleProgressDialog(this);
        // The progress dialog is shown when SimpleWVClient reports that a page load has started
        // and dismissed when it reports that the load has finished.
        webView.setWebViewClient(new SimpleWVClient(new IWebPageListener() {
            @Override
            public void onPageStarted() {
                progressDialog.show();
            }

            @Override
            public void onPageFinished() {
                progressDialog.dismiss();
            }
        }));
        // Forwarded only after the WebView is the content view, so listeners called here already
        // find it in place.
        ActivityLifeCycleManager.getInstance().onCreate(this);

        // Shown on each onCreate; the game URL is loaded only from this dialog's confirm callback.
        ProtocolDialog protocolDialog = new ProtocolDialog(this);
        protocolDialog.setListener(new ProtocolDialog.IConfirmListener() {
            @Override
            public void onConfirm() {
                startGame();
            }

            // Declining does not close anything directly. It opens a ConfirmDialog: OK there
            // finishes the activity, while its cancel does nothing here.
            @Override
            public void onCancel() {
                ConfirmDialog confirmDialog = new ConfirmDialog(GameActivity.this, "温馨提示",
                        "您需要同意《用户服务协议》和《隐私政策》才能进入游戏");
                confirmDialog.setListener(new ConfirmDialog.IConfirmListener() {
                    @Override
                    public void onConfirm() {
                        finish();
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                confirmDialog.show();
            }
        });
        protocolDialog.show();
    }

    /**
     * Called only after the agreement is accepted. The page load, the two settings requests and
     * the login helper set-up start one after another without waiting for each other, so the page
     * must cope with ad or login events that come late or not at all.
     */
    private void startGame() {
        // CPS is appended straight onto GAME_URL with no separator, so GAME_URL must already end
        // with whatever should come before the CPS value.
        webView.loadUrl(BuildConfig.GAME_URL + BuildConfig.CPS);

        AdDataApi.getTTData(BuildConfig.GAME_ID, BuildConfig.CPS, new IApiListener<UTTData>() {
            @Override
            public void onSuccess(final UTTData data) {
                // The reply may come on an HttpClient worker thread, because SdApplicationWrapper
                // starts the client in async mode, so plugin set-up is moved to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SDPlugins.getInstance().initPlugins(GameActivity.this, data, GameActivity.this);
                        SDAnalytics.getInstance().onInitSuc();
                    }
                });
            }

            @Override
            public void onFailed(int code, String errMsg) {
                // A failed TT request is only logged. Plugins and analytics then stay
                // uninitialised for this run, but the game page still loads.
                Log.e("TSDK_H5WD", "getTTData failed. code:" + code + ";msg:" + errMsg);
            }
        });

        // Ad settings are looked up by the app's package name rather than by game id.
        AdDataApi.getAdData(getPackageName(), new IApiListener<UAdData>() {
            @Override
            public void onSuccess(final UAdData data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The listener is registered before init, so events raised by the first ad
                        // already have this activity as their receiver.
                        CSJSDKHelper.getInstance().setRewardVideoAdListener(GameActivity.this);
                        CSJSDKHelper.getInstance().init(GameActivity.this, BuildConfig.DEBUG, data.getAppid(), data.getCodeid());
                    }
                });
            }

            @Override
            public void onFailed(int code, String errMsg) {
                // On failure CSJSDKHelper is not initialised here, so no reward-video events are
                // produced for the page from this path.
                Log.e("TSDK_H5WD", "getAdData failed. code:" + code + ";msg:" + errMsg);
            }
        });

        // The login listener is registered before setAuth and init, so results produced during
        // init already reach this activity's callbacks.
        JiGuangSDKHelper.getInstance().setLoginAuthListener(this);
        JiGuangSDKHelper.getInstance().setAuth(this, true);
        JiGuangSDKHelper.getInstance().init(this, BuildConfig.DEBUG);
    }

    /**
     * Calls the page's JavaScript on the UI thread, e.g. "onRewardArrived(true,0)".
     */
    private void callJs(final String js) {
        // SDK callbacks may arrive on any thread, and WebView methods must be called on the UI
        // thread, so the script is posted there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d("TSDK_H5WD", "call js:" + js);
                // The null callback discards whatever value the script returns.
                webView.evaluateJavascript(js, null);
            }
        });
    }

    @Override
    public void onAdShow() {
        callJs("onAdShow()");
    }

    @Override
    public void onAdVideoBarClick() {
        callJs("onAdVideoBarClick()");
    }

    @Override
    public void onAdClose() {
        callJs("onAdClose()");
    }

    @Override
    public void onVideoComplete() {
        callJs("onVideoComplete()");
    }

    @Override
    public void onVideoError() {
        callJs("onVideoError()");
    }

    @Override
    public void onRewardArrived(boolean isRewardValid, int rewardType) {
        callJs("onRewardArrived(" + isRewardValid + "," + rewardType + ")");
    }

    @Override
    public void onSkippedVideo() {
        callJs("onSkippedVideo()");
    }

    @Override
    public void onloginAuthSuccess(String token) {
        // The token is inserted as a single-quoted JavaScript string literal, e.g. token abc
        // becomes onloginAuthSuccess('abc').
        callJs("onloginAuthSuccess('" + token + "')");
    }

    @Override
    public void onloginAuthFailed() {
        callJs("onloginAuthFailed()");
    }

    @Override
    public void onToNoticeClose(String action) {
        // The action is quoted the same way as the token, e.g. action close becomes
        // onToNoticeClose('close').
        callJs("onToNoticeClose('" + action + "')");
    }

    @Override
    public void onPreLoginSuccess() {
        callJs("onPreLoginSuccess()");
    }

    @Override
    public void onPreLoginFailed() {
        callJs("onPreLoginFailed()");
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so pressing back does not close the activity by
        // itself. The listeners see the press first, and leaving is then handled by ExitDialog.
        ActivityLifeCycleManager.getInstance().onBackPressed(this);
        ExitDialog.show(this);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // super runs first so the base context is attached before listeners receive it.
        super.attachBaseContext(newBase);
        ActivityLifeCycleManager.getInstance().attachBaseContext(this, newBase);
    }

    @Override
    protected void onStart() {
        super.onStart();
        ActivityLifeCycleManager.getInstance().onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        ActivityLifeCycleManager.getInstance().onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityLifeCycleManager.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ActivityLifeCycleManager.getInstance().onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        ActivityLifeCycleManager.getInstance().onStop(this);
    }

    @Override
    protected void onDestroy() {
        // As in the other lifecycle methods, the manager is told only after super has run.
        super.onDestroy();
        ActivityLifeCycleManager.getInstance().onDestroy(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ActivityLifeCycleManager.getInstance().onNewIntent(this, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ActivityLifeCycleManager.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ActivityLifeCycleManager.getInstance().onConfigurationChanged(this, newConfig);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ActivityLifeCycleManager.getInstance().onRequestPermissionResult(this, requestCode, permissions, grantResults);
    }
}
