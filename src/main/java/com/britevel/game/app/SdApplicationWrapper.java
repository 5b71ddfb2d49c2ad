/*
 * Static hooks for an Application's lifecycle. Creation sets up the shared HttpClient and starts
 * an OAID lookup whose outcome is only logged. Termination releases the HttpClient.
 */
package com.britevel.game.app;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.britevel.game.common.http.HttpClient;
import com.britevel.game.support.oaid.IOAIDResultListener;
import com.britevel.game.support.oaid.OAIDHelper;

/**
 * Application start-up work: the HTTP client and the device OAID.
 */
public class SdApplicationWrapper {

    public static void onAttachBaseContext(Application application, Context base) {
    }

    public static void onCreate(Application application) {
        // init(true) selects asynchronous mode; HttpClientTest shows that, in this mode, callbacks
        // arrive on a thread other than the caller's.
        HttpClient.getInstance().init(true);
        OAIDHelper.fetchOAID(application, new IOAIDResultListener() {
            @Override
            public void onOAIDFailed() {
                Log.e("TSDK_H5WD", "fetchOAID failed");
            }

            @Override
            public void onOAIDValid(String oaid) {
                Log.d("TSDK_H5WD", "fetchOAID valid. oaid:" + oaid);
            }
        });
    }

    public static void onTerminate(Application application) {
        HttpClient.getInstance().destroy();
    }
}
