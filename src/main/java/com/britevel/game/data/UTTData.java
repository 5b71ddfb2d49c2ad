/*
 * Carries an app id, a channel config string and three integer rates, filled from a JSON object by
 * buildFromJSON or set one by one through the setters.
 */
package com.britevel.game.data;

import org.json.JSONException;
import org.json.JSONObject;

public class UTTData {
    private String appid;
    private String channelConfig;
    private int active_rate;
    private int reg_rate;
    private int pay_rate;

    /**
     * Every key is required: getString and getInt throw JSONException when a key is missing or not
     * convertible, and because fields are set in order, a failure on reg_rate leaves appid,
     * channelConfig and active_rate already changed.
     */
    public void buildFromJSON(JSONObject jsonObject) throws JSONException {
        setAppid(jsonObject.getString("appid"));
        setChannelConfig(jsonObject.getString("channelConfig"));
        // getInt also accepts a numeric string, so "active_rate": "5" sets 5.
        setActive_rate(jsonObject.getInt("active_rate"));
        setReg_rate(jsonObject.getInt("reg_rate"));
        setPay_rate(jsonObject.getInt("pay_rate"));
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getChannelConfig() {
        return channelConfig;
    }

    public void setChannelConfig(String channelConfig) {
        this.channelConfig = channelConfig;
    }

    public int getActive_rate() {
        return active_rate;
    }

    public void setActive_rate(int active_rate) {
        this.active_rate = active_rate;
    }

    public int getReg_rate() {
        return reg_rate;
    }

    public void setReg_rate(int reg_rate) {
        this.reg_rate = reg_rate;
    }

    public int getPay_rate() {
        return pay_rate;
    }

    public void setPay_rate(int pay_rate) {
        this.pay_rate = pay_rate;
    }

    @Override
    public String toString() {
        return "UTTData{" +
                "appid='" + appid + '\'' +
                ", channelConfig='" + channelConfig + '\'' +
                ", active_rate=" + active_rate +
                ", reg_rate=" + reg_rate +
                ", pay_rate=" + pay_rate +
                '}';
    }
}
