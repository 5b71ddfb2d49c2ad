package com.britevel.game.api;

import org.json.JSONObject;

/**
 * API统一响应监听器
 */
public interface IResponseCallback {
    /**
     * Receives the whole parsed response, including the errorCode and data fields.
     */
    void onSuccess(JSONObject response);
    void onFailed(int code, String errMsg);
}
