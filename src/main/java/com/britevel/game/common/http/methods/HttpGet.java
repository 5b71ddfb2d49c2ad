/*
 * Sends a blocking GET request with URL-encoded parameters added to the query string, and returns
 * the response body as one string or null. execute builds the final URL with HttpUtils.format and
 * installs the process-wide TLS defaults for https addresses. It then opens the connection with
 * the shared timeout and the current language header, and reads the body only on a 200 status. Any
 * exception or non-200 status yields null, and the connection is disconnected in the finally
 * block.
 */
package com.britevel.game.common.http.methods;

import android.util.Log;

import com.britevel.game.common.http.utils.HTTP;
import com.britevel.game.common.http.utils.HttpUtils;
import com.britevel.game.utils.ResourceUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class HttpGet {
    private String url;
    /**
     * May be null, in which case the URL is sent unchanged; an empty map still formats to an empty
     * string, so a bare question mark is added.
     */
    private Map<String, String> params;
    
    public HttpGet(String url) {
        this.url = url;
        this.params = null;
    }
    
    public HttpGet(String url, Map<String, String> params) {
        this.url = url;
        this.params = params;
    }
    
    public String execute() {
        String result = null;
        HttpURLConnection conn = null;
        try {
            String paramsStr = HttpUtils.format(params, HTTP.UTF8);
            String finalUrl = url;
            
            if (paramsStr != null) {
                if (finalUrl.contains("?")) {
                    if (!finalUrl.endsWith("&")) {
                        finalUrl += "&";
                    }
                    finalUrl += paramsStr;
                } else {
                    finalUrl += "?" + paramsStr;
                }
            }
            // The check is a case-sensitive prefix match, and it runs before openConnection
            // because a new HTTPS connection takes the default verifier and socket factory when it
            // is created.
            if (finalUrl.startsWith("https")) {
                HttpUtils.appendDefaultSSLConfig();
            }
            URL reqUrl = new URL(finalUrl);
            conn = (HttpURLConnection) reqUrl.openConnection();
            conn.setConnectTimeout(HTTP.TIMEOUT_MILLIS);
            conn.setReadTimeout(HTTP.TIMEOUT_MILLIS);
            //国际化相关
            conn.setRequestProperty("Accept-Language",ResourceUtils.getCurrLanguage());
            Log.d("TSDK_H5WD", "get url:" + finalUrl + ";curr language:" + ResourceUtils.getCurrLanguage());
            InputStream in = conn.getInputStream();
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                result = HttpUtils.parseHttpResponse(in);
            } else {
                Log.e("TSDK_H5WD", "get connection failed. code:" + conn.getResponseCode() + ";url:"
                        + url);
                result = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                try {
                    conn.disconnect();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
        Log.d("TSDK_H5WD", "http get result:" + result);
        return result;
    }
}
