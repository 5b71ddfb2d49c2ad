/*
 * Reads the plugin list from the ts_plugins.json asset, creates each listed class by name, and
 * initialises the plugins in file order. loadFromFile parses the JSON array through parsePlugin;
 * initPlugins then registers entries of type analytics with SDAnalytics and passes the caller's
 * context, data and activity to each plugin's init. Failures are logged and skipped so one bad
 * entry does not stop the rest.
 */
package com.britevel.game.plugin;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.britevel.game.data.UParams;
import com.britevel.game.data.UTTData;
import com.britevel.game.plugin.analytics.IAnalytics;
import com.britevel.game.plugin.analytics.SDAnalytics;
import com.britevel.game.utils.ApkHelper;
import com.britevel.game.utils.ClassUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SDPlugins {
    private static SDPlugins instance = null;

    private SDPlugins(){

    }

    public static SDPlugins getInstance(){
        if(instance == null){
            instance = new SDPlugins();
        }

        return instance;
    }

    /**
     * Each call reparses the asset and creates fresh instances, so a second call inits new objects
     * while SDAnalytics keeps its first instance per class.
     */
    public void initPlugins(Context context, UTTData data, Activity activity){
        List<PluginInfo> pluginInfos = loadFromFile(context);
        for(PluginInfo plugin : pluginInfos){
            if(plugin.getPlugin() == null){
                Log.e("TSDK_H5WD", "plugin instance failed." + plugin.getClazz());
                continue;
            }

            Log.d("TSDK_H5WD", "begin to register a new plugin type:" + plugin.getType() + "; class:" + plugin.getClazz());
            // Registration comes before init, so an analytics plugin whose init throws still
            // receives analytics events.
            if(IAnalytics.TYPE.equals(plugin.getType())){
                SDAnalytics.getInstance().registerPlugin(plugin);
            }

            try {
                //begin to init plugin
                plugin.getPlugin().init(context, data, activity);
            } catch (Exception e) {
                Log.e("TSDK_H5WD", "plugin " + plugin.getName() + " init failed with exception." + e.getMessage(), e);
                e.printStackTrace();
            }
        }
    }

    private List<PluginInfo> loadFromFile(Context context){
        String json = ApkHelper.loadAssetFile(context, "ts_plugins.json");
        if(TextUtils.isEmpty(json)){
            Log.w("TSDK_H5WD", "there is no plugin in ts_plugins.json");
            return new ArrayList<>();
        }

        List<PluginInfo> plugins = new ArrayList<>();
        PluginInfo plugin;
        // If the text is not a JSON array nothing is returned; if a later element is not an
        // object, the loop stops there and the entries already parsed are kept.
        try{
            JSONArray array = new JSONArray(json);
            for(int i = 0; i < array.length(); i++){
                plugin = parsePlugin(array.getJSONObject(i));
                if(plugin != null){
                    plugins.add(plugin);
                }
            }
        }catch (JSONException e){
            e.printStackTrace();
        }

        return plugins;
    }

    private PluginInfo parsePlugin(JSONObject object){
        PluginInfo info = null;
        try{
            info = new PluginInfo();
            info.setType(object.optString("type"));
            info.setClazz(object.optString("class"));

            info.setName(object.optString("name"));
            JSONObject params = object.optJSONObject("params");
            if(params != null){
                UParams pluginParams = new UParams();
                Iterator<String> iterator = params.keys();
                while (iterator.hasNext()){
                    String key = iterator.next();
                    // Non-string values such as numbers are stored in their text form, e.g. 3
                    // becomes "3".
                    pluginParams.put(key, params.optString(key, null));
                }

                info.setParams(pluginParams);
            }

            // Without a class name the entry is kept with no instance, and initPlugins later logs
            // and skips it; an object that is not an IPlugin fails the cast, which the catch below
            // turns into a dropped entry.
            if(!TextUtils.isEmpty(info.getClazz())){
                info.setPlugin((IPlugin) ClassUtils.doNoArgsInstance(info.getClazz()));
            }
        }catch (Exception e){
            e.printStackTrace();
            Log.e("TSDK_H5WD", "parse plugin with exception:" + object.toString());
            return null;
        }
        return info;
    }
}
