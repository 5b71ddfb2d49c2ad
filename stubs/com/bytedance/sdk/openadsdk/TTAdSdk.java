/*
 * Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), which no registry here serves:
 * only the members the app calls, with the behaviour described in ../shared/JOBS.md.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    private static boolean initSuccess;

    /**
     * Succeeds when the config carries an app id.
     */
    public static void init(Context context, TTAdConfig config, InitCallback callback) {
        initSuccess = config.appId != null && !config.appId.isEmpty();
        if (initSuccess) {
            callback.success();
        } else {
            callback.fail(4000, "appId is empty");
        }
    }

    public static boolean isInitSuccess() {
        return initSuccess;
    }

    public static TTAdManager getAdManager() {
        return new TTAdManager();
    }

    public interface InitCallback {
        void success();

        void fail(int code, String message);
    }
}
