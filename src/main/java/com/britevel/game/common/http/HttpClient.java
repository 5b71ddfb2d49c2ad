/*
 * A process-wide facade that picks a synchronous or thread-pool request strategy in init and
 * forwards every get, post and isWaiting call to it. init must come first. Until then the request
 * methods do nothing and no listener is called, and isWaiting has no client to ask.
 */
package com.britevel.game.common.http;

import com.britevel.game.common.http.entity.IHttpEntity;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpClient {

    private static HttpClient instance;
    private IHttpClient httpClient;
    private ExecutorService executor;

    /**
     * The instance is created lazily on the first call, with no locking.
     */
    public static HttpClient getInstance() {
        if (instance == null) {
            instance = new HttpClient();
        }
        return instance;
    }

    public boolean isWaiting() {
        return httpClient.isWaiting();
    }

    public void init(boolean isAsync) {
        if (isAsync) {
            // Three worker threads, so at most three requests run at once; later ones wait in the
            // pool's queue.
            executor = Executors.newFixedThreadPool(3);
            httpClient = new AsyncHttpClient(executor);
        } else {
            httpClient = new DefaultHttpClient();
        }
    }

    public void post(String method, IHttpClientListener listener) {
        if (httpClient != null) {
            httpClient.post(method, listener);
        }
    }

    public void post(String method, Map<String, String> data, IHttpClientListener listener) {
        if (httpClient != null) {
            httpClient.post(method, data, listener);
        }
    }

    public void post(String method, IHttpEntity entity, IHttpClientListener listener) {
        if (httpClient != null) {
            httpClient.post(method, entity, listener);
        }
    }

    public void get(String method, IHttpClientListener listener) {
        if (httpClient != null) {
            httpClient.get(method, listener);
        }
    }

    public void get(String method, Map<String, String> data, IHttpClientListener listener) {
        if (httpClient != null) {
            httpClient.get(method, data, listener);
        }
    }

    public void destroy() {
        // 同步模式下没有线程池
        if (executor != null) {
            // shutdownNow drops queued tasks, so their listeners are never called. Running tasks
            // are interrupted, and their callbacks may or may not arrive.
            executor.shutdownNow();
        }
    }
}
