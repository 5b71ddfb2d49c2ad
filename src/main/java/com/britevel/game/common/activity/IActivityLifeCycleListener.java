/*
 * Callback contract through which ActivityLifeCycleManager forwards activity events: the lifecycle
 * stages plus activity results, new intents, back presses, configuration changes, base-context
 * attachment and permission results. Implementations supply every method, since the manager calls
 * each one on every registered listener.
 */
package com.britevel.game.common.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

/**
 * activity 生命周期
 */
public interface IActivityLifeCycleListener {
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
    void onCreate(Activity activity);
    void onStart(Activity activity);
    void onPause(Activity activity);
    void onResume(Activity activity);
    void onNewIntent(Activity activity, Intent intent);
    void onStop(Activity activity);
    void onDestroy(Activity activity);
    void onRestart(Activity activity);
    void onBackPressed(Activity activity);
    void onConfigurationChanged(Activity activity, Configuration newConfig);
    void attachBaseContext(Activity activity, Context newBase);
    void onRequestPermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);
}
