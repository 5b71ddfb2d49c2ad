/*
 * Performs each request on the calling thread. The HttpGet or HttpPost execute call blocks until
 * it returns. The listener is called before the method returns: onSuccess for a non-null response,
 * onFail for null. With a null listener the response is discarded.
 */
package com.britevel.game.common.http;

import com.britevel.game.common.http.entity.IHttpEntity;
import com.britevel.game.common.http.methods.HttpGet;
import com.britevel.game.common.http.methods.HttpPost;

import java.util.Map;

public class DefaultHttpClient implements IHttpClient {

    @Override
    public void get(String url, IHttpClientListener listener) {
        // The request runs inside this call, so the caller stays blocked for the whole network
        // round trip.
        String response = new HttpGet(url).execute();
        if (listener != null) {
            if (response != null) {
                listener.onSuccess(response);
            } else {
                listener.onFail();
            }
        }
    }

    @Override
    public void get(String url, Map<String, String> data, IHttpClientListener listener) {
        String response = new HttpGet(url, data).execute();
        if (listener != null) {
            if (response != null) {
                listener.onSuccess(response);
            } else {
                listener.onFail();
            }
        }
    }

    /**
     * Always false, because no request is still pending once a call has returned. A thread polling
     * during another thread's call also sees false.
     */
    @Override
    public boolean isWaiting() {
        return false;
    }

    @Override
    public void post(String url, IHttpClientListener listener) {
        String response = new HttpPost(url).execute();
        if (listener != null) {
            if (response != null) {
                listener.onSuccess(response);
            } else {
                listener.onFail();
            }
        }
    }

    @Override
    public void post(String url, Map<String, String> data, IHttpClientListener listener) {
        String response = new HttpPost(url, data).execute();
        if (listener != null) {
            if (response != null) {
                listener.onSuccess(response);
            } else {
                listener.onFail();
            }
        }
    }

    @Override
    public void post(String url, IHttpEntity entity, IHttpClientListener listener) {
        String response = new HttpPost(url, entity).execute();
        if (listener != null) {
            if (response != null) {
                listener.onSuccess(response);
            } else {
                listener.onFail();
            }
        }
    }
}
