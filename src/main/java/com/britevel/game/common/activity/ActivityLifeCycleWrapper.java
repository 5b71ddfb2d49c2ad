/*
 * Gives every IActivityLifeCycleListener callback a do-nothing body. Each callback takes the
 * Activity it concerns as its first argument, followed by the same arguments as the Activity
 * method it mirrors.
 */
package com.britevel.game.common.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

/**
 * Empty listener; subclasses override only the steps they need.
 */
public class ActivityLifeCycleWrapper implements IActivityLifeCycleListener {
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {}

    @Override
    public void onCreate(Activity activity) {}

    @Override
    public void onStart(Activity activity) {}

    @Override
    public void onPause(Activity activity) {}

    @Override
    public void onResume(Activity activity) {}

    @Override
    public void onNewIntent(Activity activity, Intent intent) {}

    @Override
    public void onStop(Activity activity) {}

    @Override
    public void onDestroy(Activity activity) {}

    @Override
    public void onRestart(Activity activity) {}

    @Override
    public void onBackPressed(Activity activity) {}

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {}

    @Override
    public void attachBaseContext(Activity activity, Context newBase) {}

    @Override
    public void onRequestPermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {}
}
