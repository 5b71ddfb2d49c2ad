/*
 * Application subclass that forwards attachBaseContext, onCreate and onTerminate to
 * SdApplicationWrapper, each after the framework's super call.
 */
package com.britevel.game.app;

import android.app.Application;
import android.content.Context;

public class SdApplication extends Application {
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs after super so the wrapper sees a context already attached to this application.
        SdApplicationWrapper.onAttachBaseContext(this, base);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        SdApplicationWrapper.onCreate(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        SdApplicationWrapper.onTerminate(this);
    }
}
