/*
 * Implements the analytics plugin interface by hooking AppLog into activity pause and resume
 * through ActivityLifeCycleManager. init must run first, because it is where that lifecycle
 * listener gets registered, and it also keeps the UTTData it is given. onCustomEvent flattens its
 * parameter map into a JSONObject before handing it to customEvent.
 */
package com.britevel.game.analytics;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.bytedance.applog.AppLog;
import com.britevel.game.common.activity.ActivityLifeCycleManager;
import com.britevel.game.common.activity.ActivityLifeCycleWrapper;
import com.britevel.game.common.constants.Constants;
import com.britevel.game.data.UTTData;
import com.britevel.game.plugin.analytics.IAnalytics;

import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class AppLogAnalytics implements IAnalytics {
    private UTTData mUTTData;

    @Override
    public void init(Context context, UTTData uttData, Activity activity) {
        mUTTData = uttData;
        // The fixed key makes a repeated init replace this listener instead of stacking a second
        // one that would forward each pause and resume to AppLog twice.
        ActivityLifeCycleManager.getInstance().addListener("AppLogAnalytics", new ActivityLifeCycleWrapper() {
            public void onPause(Activity activity) {
                Log.d("TSDK_H5WD", "AppLogAnalytics::onPause");
                AppLog.onPause(activity);
            }

            public void onResume(Activity activity) {
                Log.d("TSDK_H5WD", "AppLogAnalytics::onResume");
                AppLog.onResume(activity);
            }
        });
        Log.d("TSDK_H5WD", "AppLogAnalytics switch is off");
    }

    public int getRandomNum(){
        // Math.random() is in [0, 1), so the truncating cast yields 0 to 99; for example 0.4567
        // gives 45.67 and then 45.
        double d = Math.random()*100;
        int id = (int)d;
        Log.d("TSDK_H5WD", "getRandomNum ：" + id);
        return id;
    }
    /**
     * Maps a Constants.PayType value to its lowercase label; any value the switch does not list
     * gives "unknown".
     */
    private String getPayType(int payType) {
        switch (payType) {
            case Constants.PayType.Alipay:
                return "alipay";
            case Constants.PayType.Weixin:
                return "weixin";
            case Constants.PayType.Union:
                return "union";
            default:
                return "unknown";
        }
    }

    private void customEvent(String eventName, JSONObject data) {
    }

    @Override
    public void onCustomEvent(String eventName, Map<String, Object> paramsMap) {
        final JSONObject data = new JSONObject();
        // A null or empty map leaves data as an empty JSONObject, which customEvent still
        // receives.
        if (paramsMap != null && paramsMap.size() > 0) {
            Set<String> keys = paramsMap.keySet();
            for (String key : keys) {
                try {
                    // JSONObject.put drops a key whose value is null and throws for a null key or
                    // a non-finite number; such an entry is logged and skipped while the loop goes
                    // on with the rest.
                    data.put(key, paramsMap.get(key));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        customEvent(eventName, data);
    }

    @Override
    public void onInitBegin() {}

    @Override
    public void onInitSuc() {}

    @Override
    public void onLoginBegin() {}

    @Override
    public void onPurchaseBegin(String serverId) {
    }

    @Override
    public void onLogin(String userId) {}

    @Override
    public void onEnterGame(String serverId) {
    }

    @Override
    public void onPurchase(String serverId) {
    }

    @Override
    public void onCreateRole(String serverId) {
    }

    @Override
    public void onRegister(String accountId) {
    }

    @Override
    public void onLevelUp(String accountId) {
    }

    @Override
    public void onCompleteTutorial(int step, String stepName) {
    }

}
