/*
 * Fans analytics events out to each registered IAnalytics plugin in registration order. SDPlugins
 * registers plugins once their instances exist; each onXxx method then calls the same-named hook
 * on every plugin, catching and logging exceptions per plugin so one failing plugin does not stop
 * the others. With nothing registered every event is a no-op.
 */
package com.britevel.game.plugin.analytics;

import android.util.Log;

import com.britevel.game.plugin.PluginInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SDAnalytics {
    private static SDAnalytics instance;
    /**
     * Keyed by plugin class name; used only to reject a second registration of the same class.
     */
    private Map<String, PluginInfo> plugins;
    /**
     * Same instances as plugins, kept in a list so dispatch follows registration order.
     */
    private List<IAnalytics> analyticPlugins;

    private SDAnalytics(){
        plugins = new HashMap<>();
        analyticPlugins = new ArrayList<>();
    }

    public static SDAnalytics getInstance(){
        if(instance == null){
            instance = new SDAnalytics();
        }
        return instance;
    }

    /**
     * Accepts a plugin only if it has an instance implementing IAnalytics; the first registration
     * of a class name wins and later ones are silently ignored, so a class listed twice in the
     * config receives each event once.
     */
    public void registerPlugin(PluginInfo plugin){
        if(plugin == null || plugin.getPlugin() == null){
            Log.w("TSDK_H5WD", "registerPlugin in TSAnalytics failed. plugin is null");
            return;
        }

        if(!(plugin.getPlugin() instanceof IAnalytics)){
            Log.w("TSDK_H5WD", "registerPlugin in TSAnalytics failed. plugin is not implement IAnalytics");
            return;
        }

        // getClazz is the key, so two entries with the same class but different names or params
        // still count as one.
        if(!plugins.containsKey(plugin.getClazz())){
            plugins.put(plugin.getClazz(), plugin);
            analyticPlugins.add((IAnalytics) plugin.getPlugin());
        }
    }

    /**
     * Each of these dispatchers forwards its arguments unchanged, for example onLogin(data) hands
     * the same data string to each plugin in turn.
     */
    public void onInitBegin(){
        for(IAnalytics plugin : analyticPlugins){
            try {
                plugin.onInitBegin();
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("TSDK_H5WD", "analytic plugin onInitBegin failed." +  plugin.getClass().getName());
            }
        }
    }

    public void onInitSuc(){
        for(IAnalytics plugin : analyticPlugins){
            try {
                plugin.onInitSuc();
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("TSDK_H5WD", "analytic plugin onInitSuc failed." +  plugin.getClass().getName());
            }
        }
    }

    public void onLoginBegin() {
        for(IAnalytics plugin : analyticPlugins){
            try {
                plugin.onLoginBegin();
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("TSDK_H5WD", "analytic plugin onLoginBegin failed." +  plugin.getClass().getName());
            }
        }
    }

    public void onLogin(String data){
        for(IAnalytics plugin : analyticPlugins){
            try {
                plugin.onLogin(data);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("TSDK_H5WD", "analytic plugin onLogin failed." +  plugin.getClass().getName());
            }
        }
    }

    public void onRegister(String data){
        for(IAnalytics plugin : analyticPlugins){
            try {
                plugin.onRegister(data);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("TSDK_H5WD", "analytic plugin onRegister failed." +  plugin.getClass().getName());
            }
        }
    }

    public void onPurchaseBegin(String data){
        for(IAnalytics plugin : analyticPlugins){
            try {
                plugin.onPurchaseBegin(data);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("TSDK_H5WD", "analytic plugin onPurchaseBegin failed." +  plugin.getClass().getName());
            }
        }
    }

    /**
     * onPurchaseBegin and onPurchase are separate hooks; nothing here links a begin to its
     * completion.
     */
    public void onPurchase(String data){
        for(IAnalytics plugin : analyticPlugins){
            try {
                plugin.onPurchase(data);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("TSDK_H5WD", "analytic plugin onPurchase failed." +  plugin.getClass().getName());
            }
        }
    }

    public void onCreateRole(String data){
        for(IAnalytics plugin : analyticPlugins){
            try {
                plugin.onCreateRole(data);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("TSDK_H5WD", "analytic plugin onCreateRole failed." +  plugin.getClass().getName());
            }
        }
    }

    public void onEnterGame(String data){
        for(IAnalytics plugin : analyticPlugins){
            try {
                plugin.onEnterGame(data);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("TSDK_H5WD", "analytic plugin onEnterGame failed." +  plugin.getClass().getName());
            }
        }
    }

    public void onLevelUp(String data){
        for(IAnalytics plugin : analyticPlugins){
            try {
                plugin.onLevelUp(data);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("TSDK_H5WD", "analytic plugin onLevelUp failed." +  plugin.getClass().getName());
            }
        }
    }

    /**
     * step and info go to every plugin as given; no range is checked here.
     */
    public void onCompleteTutorial(int step, String info){
        for(IAnalytics plugin : analyticPlugins){
            try {
                plugin.onCompleteTutorial(step, info);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("TSDK_H5WD", "analytic plugin onCompleteTutorial failed." +  plugin.getClass().getName());
            }
        }
    }

    /**
     * eventData is one shared map object handed to each plugin in turn, so a change one plugin
     * makes is visible to the plugins after it.
     */
    public void onCustomEvent(String eventName, Map<String,Object> eventData){
        for(IAnalytics plugin : analyticPlugins){
            try {
                plugin.onCustomEvent(eventName, eventData);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("TSDK_H5WD", "analytic plugin onCustomEvent failed." +  plugin.getClass().getName());
            }
        }
    }
}
