/*
 * Stand-in for the AppLog analytics SDK (com.bytedance.applog), which no registry here serves:
 * it only logs the session's resume and pause.
 */
package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

public class AppLog {
    private static final String TAG = "AppLog";

    public static void onResume(Context context) {
        Log.d(TAG, "session resume:" + context.getClass().getName());
    }

    public static void onPause(Context context) {
        Log.d(TAG, "session pause:" + context.getClass().getName());
    }
}
