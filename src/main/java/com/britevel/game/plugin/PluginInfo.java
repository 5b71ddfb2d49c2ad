/*
 * Mutable holder for one plugin entry: its type, class name, name and UParams, together with the
 * IPlugin built from them.
 */
package com.britevel.game.plugin;

import com.britevel.game.data.UParams;

/**
 * One entry of the asset plugin list and the plugin instance created from it.
 */
public class PluginInfo {
    private String type;
    private String clazz;
    private String name;
    private UParams params;
    /**
     * Null until setPlugin is called, so a caller of getPlugin has to handle null when the plugin
     * has not been created.
     */
    private IPlugin plugin;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getClazz() {
        return clazz;
    }

    public void setClazz(String clazz) {
        this.clazz = clazz;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParams(UParams params) {
        this.params = params;
    }

    public IPlugin getPlugin() {
        return plugin;
    }

    public void setPlugin(IPlugin plugin) {
        this.plugin = plugin;
    }
}
