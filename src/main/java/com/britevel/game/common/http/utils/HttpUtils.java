/*
 * Helpers shared by HttpGet and HttpPost: they install process-wide HTTPS defaults, read a
 * response body into a string, and URL-encode a parameter map into a query string.
 */
package com.britevel.game.common.http.utils;

import com.britevel.game.common.http.ssl.NullHostNameVerifier;
import com.britevel.game.utils.UStringBuilder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public class HttpUtils {
    private static final String PARAMETER_SEPARATOR = "&";
    private static final String NAME_VALUE_SEPARATOR = "=";

    /**
     * Replaces the default hostname verifier and socket factory for every HttpsURLConnection
     * created afterwards in the process, and runs again on each https request.
     */
    public static void appendDefaultSSLConfig() throws NoSuchAlgorithmException, KeyManagementException {
        HostnameVerifier hv = new NullHostNameVerifier();
        HttpsURLConnection.setDefaultHostnameVerifier(hv);
        SSLContext sc = SSLContext.getInstance("TLS");
        // null trust managers: the platform's default certificate checks apply
        sc.init(null, null, new SecureRandom());
        HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
    }

    public static String parseHttpResponse(InputStream in) {
        InputStreamReader reader = null;
        try {
            // Decodes with the platform default charset; readLine drops line terminators, so a
            // two-line body "a" and "b" comes back as "ab".
            reader = new InputStreamReader(in);
            BufferedReader bufReader = new BufferedReader(reader);
            StringBuffer buf = new StringBuffer();
            String input;
            while ((input = bufReader.readLine()) != null) {
                buf.append(input);
            }
            return buf.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only when reading throws an IOException.
        return null;
    }

    /**
     * Returns null for a null map and an empty string for an empty one. Pairs follow the map's key
     * order, a null value becomes "name=", and both parts are encoded, so {"a b": "x&y"} gives
     * "a+b=x%26y".
     */
    public static String format(final Map<String, String> parameters, final String charset) throws UnsupportedEncodingException {
        if (parameters == null) {
            return null;
        }
        final UStringBuilder result = new UStringBuilder();
        for(String key : parameters.keySet()){
            String name = URLEncoder.encode(key, charset);
            String value = parameters.get(key) != null ? URLEncoder.encode(parameters.get(key), charset) : "";
            if (result.length() > 0) {
                result.append(PARAMETER_SEPARATOR);
            }
            result.append(name).append(NAME_VALUE_SEPARATOR).append(value);
        }
        return result.toString();
    }
}
