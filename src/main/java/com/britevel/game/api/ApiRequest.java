/*
 * Builds a POST request from a path and string parameters, sends it with HttpClient, and turns the
 * JSON reply into a callback. Callers create it only through Builder, then call execute with an
 * IResponseCallback. The server's errorCode (S_ values) is translated into the callback's own code
 * set (R_ values), and network and parse failures get their own R_ codes, so callers switch on R_
 * values only. Relative paths are joined to getBaseUrl, which the api.base.url system property can
 * override.
 */
package com.britevel.game.api;

import android.text.TextUtils;
import android.util.Log;

import com.britevel.game.common.http.HttpClient;
import com.britevel.game.common.http.IHttpClientListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * api请求对象，封装参数及API请求
 *
 */
public class ApiRequest {
    /**
     * Values the server puts in the reply's errorCode field.
     */
    public static final int S_CODE_SUCCESS = 0;
    public static final int S_CODE_FAILURE = 1;
    public static final int S_CODE_TOKEN_INVALID = 2;
    public static final int S_CODE_EXCEPTION = -1;

    /**
     * Codes handed to IResponseCallback.onFailed; token-invalid is 2 from the server but 5 here.
     */
    public static final int R_CODE_SUCCESS = S_CODE_SUCCESS;
    public static final int R_CODE_FAIL = 1;
    public static final int R_CODE_NETWORK_ERROR = 2;
    public static final int R_CODE_RESPONSE_ERROR = 3;
    public static final int R_CODE_EXCEPTION = 4;
    public static final int R_CODE_TOKEN_INVALID = 5;

    private String url;
    private Map<String, String> params;

    private ApiRequest() {}

    /**
     * 执行api请求
     */
    public void execute(final IResponseCallback callback) {
        if (params == null) {
            params = new HashMap<String, String>();
        }
        HttpClient.getInstance().post(getUrl(url) , params, new IHttpClientListener() {
            @Override
            public void onSuccess(String response) {
                Log.d("TSDK_H5WD", "api request result. url:"+url+"; result:" + response);
                if ( callback != null ) {
                    try {
                        JSONObject jResponse = new JSONObject(response);
                        // A reply without errorCode counts as 1, a plain failure, so only an
                        // explicit 0 reaches onSuccess; for example {"errorCode":2} becomes
                        // onFailed(5, message).
                        int code = jResponse.optInt("errorCode", S_CODE_FAILURE);
                        String errMsg = jResponse.optString("errorMessage", "");
                        switch (code) {
                            case S_CODE_SUCCESS:
                                callback.onSuccess(jResponse);
                                break;
                            case S_CODE_FAILURE:
                                callback.onFailed(R_CODE_FAIL, errMsg);
                                break;
                            case S_CODE_TOKEN_INVALID :
                                callback.onFailed(R_CODE_TOKEN_INVALID, errMsg);
                                break;
                            default:
                                callback.onFailed(R_CODE_FAIL, errMsg);
                                break;
                        }
                    }catch (Exception e) {
                        Log.e("TSDK_H5WD", "api request failed", e);
                        callback.onFailed(R_CODE_RESPONSE_ERROR, "api response parse failed");
                    }

                }
            }

            @Override
            public void onFail() {
                if ( callback != null ) {
                    callback.onFailed(R_CODE_NETWORK_ERROR, "api request failed. network error");
                }
            }
        });
    }

    /**
     * Read from the system property api.base.url, default the live server. Trailing slashes are
     * trimmed so that appending "/path" never gives "//".
     */
    protected String getBaseUrl() {
        String baseUrl = System.getProperty("api.base.url", "https://h5sdk.apihub.example");
        while (baseUrl.endsWith("/")) {
            baseUrl = baseUrl.substring(0, baseUrl.length() - 1);
        }
        return baseUrl;
    }

    protected String getUrl(String path) {
        if (TextUtils.isEmpty(path)) {
            return getBaseUrl();
        }
        // Any path starting with "http" is taken as a full URL and sent unchanged, without the
        // base URL.
        if(path.startsWith("http") || path.startsWith("https")) {
            return path;
        }
        // Adds the joining slash, so "gameself/getAdInfo" and "/gameself/getAdInfo" build the same
        // URL.
        if (!path.startsWith("/")) {
            path = "/" + path;
        }
        return getBaseUrl() + path;
    }

    /**
     * api请求Builder
     */
    public static class Builder {
        private String url;
        private Map<String, String> params;

        public Builder(String url) {
            this.url = url;
            params = new HashMap<>();
        }

        public Builder addParam(String name, String val) {
            // Empty names or values are dropped with a log line rather than sent; a repeated name
            // overwrites the earlier value.
            if ( TextUtils.isEmpty(name) || TextUtils.isEmpty(val)) {
                Log.d("TSDK_H5WD", "ApiRequest ignore a null param.key:"+name+";val:"+val);
            } else {
                params.put(name, val);
            }
            return this;
        }

        public ApiRequest build() {
            ApiRequest apiRequest = new ApiRequest();
            apiRequest.url = url;
            // The request keeps the builder's map itself, so params added to the builder after
            // build also appear in that request.
            apiRequest.params = params;
            return apiRequest;
        }
    }
}
