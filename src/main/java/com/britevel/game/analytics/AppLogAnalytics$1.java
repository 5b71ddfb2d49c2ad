package com.britevel.game.analytics;

import android.app.Activity;
import android.util.Log;

import com.bytedance.applog.AppLog;
import com.britevel.game.common.activity.ActivityLifeCycleWrapper;

/**
 * Lifecycle hook that forwards pause and resume to AppLog so it can track sessions.
 */
class AppLogAnalytics$1 extends ActivityLifeCycleWrapper {
    final AppLogAnalytics analytics;

    AppLogAnalytics$1(AppLogAnalytics analytics) {
        this.analytics = analytics;
    }

    /**
     * Must be paired with onResume on the same activity for AppLog's session timing.
     */
    public void onPause(Activity activity) {
        Log.d("TSDK_H5WD", "AppLogAnalytics::onPause");
        AppLog.onPause(activity);
    }

    public void onResume(Activity activity) {
        Log.d("TSDK_H5WD", "AppLogAnalytics::onResume");
        AppLog.onResume(activity);
    }
}
