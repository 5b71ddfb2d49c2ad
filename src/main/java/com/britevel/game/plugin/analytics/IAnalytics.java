/*
 * Lifecycle and game-event hooks for analytics plugins; SDAnalytics calls each hook on every
 * registered instance.
 */
package com.britevel.game.plugin.analytics;

import com.britevel.game.plugin.IPlugin;

import java.util.Map;

public interface IAnalytics extends IPlugin {
    /**
     * A plugin whose config type equals this string is registered with SDAnalytics by initPlugins.
     */
    public static final String TYPE = "analytics";

    public void onInitBegin();
    public void onInitSuc();

    public void onLoginBegin();
    public void onLogin(String data);
    public void onRegister(String data);

    public void onPurchaseBegin(String data);
    public void onPurchase(String data);

    public void onCreateRole(String data);
    public void onEnterGame(String data);
    public void onLevelUp(String data);
    public void onCompleteTutorial(int step,String info);
    public void onCustomEvent(String eventName, Map<String,Object> eventDatas);
}
