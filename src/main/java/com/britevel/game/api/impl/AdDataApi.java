/*
 * Wraps two backend endpoints as typed calls: each builds an ApiRequest, executes it, and on
 * success parses the reply's data object into a model (UAdData or UTTData) with buildFromJSON.
 * Failures from ApiRequest pass through to the listener with their code unchanged, while a missing
 * data object or a JSONException from parsing both become R_CODE_RESPONSE_ERROR. The listener must
 * be non-null, since both paths call it without a check.
 */
package com.britevel.game.api.impl;

import android.util.Log;

import com.britevel.game.api.ApiRequest;
import com.britevel.game.api.IApiListener;
import com.britevel.game.api.IResponseCallback;
import com.britevel.game.data.UAdData;
import com.britevel.game.data.UTTData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告数据API，获取cps参数及广告参数
 */
public class AdDataApi {
    /**
     * An empty packageName is dropped by addParam, so the request is then sent with no package
     * parameter at all.
     */
    public static void getAdData(String packageName, final IApiListener<UAdData> listener) {
        ApiRequest request = new ApiRequest.Builder("/gameself/getAdInfo")
                .addParam("package", packageName)
                .build();
        request.execute(new IResponseCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    JSONObject data = response.optJSONObject("data");
                    // optJSONObject returns null when data is absent or not an object, for example
                    // "data":"" or "data":[], and that is reported as a parse failure.
                    if (data == null) {
                        listener.onFailed(ApiRequest.R_CODE_RESPONSE_ERROR, "/gameself/getAdInfo failed. response parse failed");
                    } else {
                        UAdData adData = new UAdData();
                        adData.buildFromJSON(data);
                        listener.onSuccess(adData);
                    }
                } catch (JSONException e) {
                    Log.e("TSDK_H5WD", "/gameself/getAdInfo failed. response parse failed with exception.", e);
                    listener.onFailed(ApiRequest.R_CODE_RESPONSE_ERROR, "/gameself/getAdInfo failed. response parse failed");
                }
            }

            @Override
            public void onFailed(int code, String errMsg) {
                listener.onFailed(code, errMsg);
            }
        });
    }

    /**
     * Either argument that is empty is left out of the request by addParam rather than sent as an
     * empty value.
     */
    public static void getTTData(String julingGame, String cps, final IApiListener<UTTData> listener) {
        new ApiRequest.Builder("/gameself/getCpsInfo")
                .addParam("julingGame", julingGame)
                .addParam("cps", cps)
                .build()
                .execute(new IResponseCallback() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            JSONObject data = response.optJSONObject("data");
                            if (data == null) {
                                listener.onFailed(ApiRequest.R_CODE_RESPONSE_ERROR, "/gameself/getCpsInfo failed. response parse failed");
                            } else {
                                UTTData ttData = new UTTData();
                                ttData.buildFromJSON(data);
                                listener.onSuccess(ttData);
                            }
                        } catch (JSONException e) {
                            Log.e("TSDK_H5WD", "/gameself/getCpsInfo failed. response parse failed with exception.", e);
                            listener.onFailed(ApiRequest.R_CODE_RESPONSE_ERROR, "/gameself/getCpsInfo failed. response parse failed");
                        }
                    }

                    @Override
                    public void onFailed(int code, String errMsg) {
                        listener.onFailed(code, errMsg);
                    }
                });
    }
}
