/*
 * Sends a blocking POST request whose body comes from an IHttpEntity, and returns the response
 * body as one string or null. A parameter map is wrapped into a UrlEncodedFormEntity at
 * construction. execute installs the TLS defaults for https addresses, configures the connection,
 * writes the entity, and reads the body only on a 200 status. Any exception or non-200 status
 * yields null, and the connection is disconnected in the finally block.
 */
package com.britevel.game.common.http.methods;

import android.util.Log;

import com.britevel.game.common.http.entity.IHttpEntity;
import com.britevel.game.common.http.entity.UrlEncodedFormEntity;
import com.britevel.game.common.http.utils.HTTP;
import com.britevel.game.common.http.utils.HttpUtils;
import com.britevel.game.utils.ResourceUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class HttpPost {
    private String url;
    private IHttpEntity entity;

    public HttpPost(String url) {
        this.url = url;
        this.entity = null;
    }

    public HttpPost(String url, IHttpEntity entity) {
        this.url = url;
        this.entity = entity;
    }

    public HttpPost(String url, Map<String, String> params) {
        this.url = url;
        // A null map leaves entity null, and so does a failure while building the form entity; in
        // either case the request is sent with no body.
        if (params != null) {
            try {
                this.entity = new UrlEncodedFormEntity(params);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public String execute() {
        String result = null;
        HttpURLConnection conn = null;
        try {
            if (this.url.startsWith("https")) {
                HttpUtils.appendDefaultSSLConfig();
            }
            URL reqUrl = new URL(this.url);
            conn = (HttpURLConnection) reqUrl.openConnection();
            conn.setDoInput(true);
            // Output must be enabled before getOutputStream is called, otherwise writing the
            // entity fails.
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(HTTP.TIMEOUT_MILLIS);
            conn.setReadTimeout(HTTP.TIMEOUT_MILLIS);
            // The form content type is still sent when there is no entity.
            conn.setRequestProperty("Content-Type", this.entity == null ? HTTP.URLENCODED_FORM_TYPE : this.entity.getContentType());
            //国际化相关
            conn.setRequestProperty("Accept-Language",ResourceUtils.getCurrLanguage());
            Log.d("TSDK_H5WD", "post url:" + this.url + ";curr language:" + ResourceUtils.getCurrLanguage());
            if (this.entity != null){
                Log.d("TSDK_H5WD", "post params:" + entity.toString());
                // The body is written before getInputStream, because that call is what sends the
                // request and waits for the response.
                entity.writeTo(conn.getOutputStream());
            }
            InputStream in = conn.getInputStream();
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                result = HttpUtils.parseHttpResponse(in);
            } else {
                Log.e("TSDK_H5WD", "post connection failed. code:" + conn.getResponseCode() + ";url:"
                        + this.url);
                result = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        Log.d("TSDK_H5WD", "http post result:" + result);
        return result;
    }
}
