package com.britevel.game.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the reward-video ad settings: the ad platform's app id and the ad code id.
 */
public class UAdData {
    /**
     * Both fields stay null until buildFromJSON succeeds. If appid is present and codeid is
     * missing, appid is set and codeid stays null.
     */
    private String appid;
    private String codeid;

    /**
     * Both keys are required: getString throws JSONException if one is missing.
     */
    public void buildFromJSON(JSONObject jsonObject) throws JSONException {
        appid = jsonObject.getString("appid");
        codeid = jsonObject.getString("codeid");
    }

    public String getAppid() {
        return appid;
    }

    public String getCodeid() {
        return codeid;
    }
}
