/*
 * Contract for request strategies. Each call takes a URL, optional form data or a body entity, and
 * a listener that receives the text response or a failure. isWaiting reports whether a request is
 * pending.
 */
package com.britevel.game.common.http;

import com.britevel.game.common.http.entity.IHttpEntity;

import java.util.Map;

public interface IHttpClient {

    boolean isWaiting();

    void get(String method, IHttpClientListener listener);

    void get(String method, Map<String, String> data, IHttpClientListener listener);

    void post(String method, IHttpClientListener listener);

    void post(String method, Map<String, String> data, IHttpClientListener listener);

    void post(String method, IHttpEntity entity, IHttpClientListener listener);

}
