/*
 * Keeps one process-wide registry of lifecycle listeners keyed by a string token and fans each
 * activity callback out to all of them. Components register with addListener and drop out with
 * removeListener; each public on method forwards its arguments unchanged to every listener. The
 * map is synchronized for registration, and dispatch walks a snapshot taken by copyOfListeners.
 */
package com.britevel.game.common.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * activity 生命周期，用来分发给指定的事件处理器
 */
public class ActivityLifeCycleManager {
    /**
     * Created on the first getInstance call and held in a static field, so the same registry is
     * shared by every caller in the process.
     */
    private static ActivityLifeCycleManager instance;

    /**
     * Token to listener; a token holds at most one listener and serves as the handle for later
     * removal.
     */
    private Map<String, IActivityLifeCycleListener> listeners;

    private ActivityLifeCycleManager() {
        listeners = Collections.synchronizedMap(new HashMap<String, IActivityLifeCycleListener>());
    }

    public static ActivityLifeCycleManager getInstance() {
        if (instance == null) {
            instance = new ActivityLifeCycleManager();
        }
        return instance;
    }

    public void addListener(String token, IActivityLifeCycleListener listener) {
        // A null or empty token is rejected with a warning and the listener is not stored.
        if (TextUtils.isEmpty(token)) {
            Log.w("TSDK_H5WD", "ActivityLifeCycleManager::addListener failed.key is empty.");
            return;
        }

        // Registering an existing token replaces its listener, so re-registration never makes a
        // component hear events twice.
        if ( listeners.containsKey(token)) {
            listeners.remove(token);
        }
        listeners.put(token, listener);
    }

    public void removeListener(String token) {
        // Unknown or null tokens are ignored, since addListener never stores an empty key.
        if (listeners.containsKey(token)) {
            listeners.remove(token);
        }
    }

    /**
     * Every method below calls all listeners in HashMap order, which is unspecified. Each walks
     * this copy, so a listener may add or remove one during dispatch.
     */
    private List<IActivityLifeCycleListener> copyOfListeners() {
        // Taken before each loop, so a listener added during dispatch first hears the next event,
        // while one removed still receives the current one.
        return new ArrayList<>(listeners.values());
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // A listener that throws ends the loop, so listeners after it in iteration order miss this
        // event.
        for (IActivityLifeCycleListener l : copyOfListeners()) {
            l.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void onCreate(Activity activity) {
        for (IActivityLifeCycleListener l : copyOfListeners()) {
            l.onCreate(activity);
        }
    }

    public void onStart(Activity activity) {
        for (IActivityLifeCycleListener l : copyOfListeners()) {
            l.onStart(activity);
        }
    }

    public void onPause(Activity activity) {
        for (IActivityLifeCycleListener l : copyOfListeners()) {
            l.onPause(activity);
        }
    }

    public void onResume(Activity activity) {
        for (IActivityLifeCycleListener l : copyOfListeners()) {
            l.onResume(activity);
        }
    }

    public void onNewIntent(Activity activity, Intent intent) {
        for (IActivityLifeCycleListener l : copyOfListeners()) {
            l.onNewIntent(activity, intent);
        }
    }

    public void onStop(Activity activity) {
        for (IActivityLifeCycleListener l : copyOfListeners()) {
            l.onStop(activity);
        }
    }

    public void onDestroy(Activity activity) {
        for (IActivityLifeCycleListener l : copyOfListeners()) {
            l.onDestroy(activity);
        }
    }

    public void onRestart(Activity activity) {
        for (IActivityLifeCycleListener l : copyOfListeners()) {
            l.onRestart(activity);
        }
    }

    public void onBackPressed(Activity activity) {
        for (IActivityLifeCycleListener l : copyOfListeners()) {
            l.onBackPressed(activity);
        }
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        for (IActivityLifeCycleListener l : copyOfListeners()) {
            l.onConfigurationChanged(activity, newConfig);
        }
    }

    public void attachBaseContext(Activity activity, Context newBase) {
        for (IActivityLifeCycleListener l : copyOfListeners()) {
            l.attachBaseContext(activity, newBase);
        }
    }

    public void onRequestPermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        for (IActivityLifeCycleListener l : copyOfListeners()) {
            l.onRequestPermissionResult(activity, requestCode, permissions, grantResults);
        }
    }
}
