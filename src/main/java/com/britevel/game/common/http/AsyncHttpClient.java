/*
 * Runs each HTTP request on an executor supplied by the caller, so the calling method returns at
 * once. Every method sets a shared waiting flag and submits a task. That task builds an HttpGet or
 * HttpPost, calls execute and clears the flag. It then calls the listener's onSuccess with the
 * response text, or onFail when the response is null. Callbacks therefore run on an executor
 * thread, not on the caller's thread.
 */
package com.britevel.game.common.http;

import com.britevel.game.common.http.entity.IHttpEntity;
import com.britevel.game.common.http.methods.HttpGet;
import com.britevel.game.common.http.methods.HttpPost;

import java.util.Map;
import java.util.concurrent.ExecutorService;

public class AsyncHttpClient implements IHttpClient {

    /**
     * The caller owns this executor; HttpClient creates it and shuts it down in destroy.
     */
    private ExecutorService executor;
    /**
     * All requests share this flag. It turns true when any request is submitted and false when any
     * task finishes its execute call. With overlapping requests, it reflects whichever request
     * changed it last.
     */
    private boolean isWaiting;

    public AsyncHttpClient(ExecutorService executor) {
        this.executor = executor;
    }

    @Override
    public void get(final String url, final IHttpClientListener listener) {
        // Set before the task is submitted, so isWaiting reads true as soon as this call returns,
        // even if the task has not started yet.
        isWaiting = true;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String response = new HttpGet(url).execute();
                // Cleared before the listener runs, so a callback that checks isWaiting sees
                // false.
                isWaiting = false;
                if (listener != null) {
                    if (response != null) {
                        listener.onSuccess(response);
                    } else {
                        listener.onFail();
                    }
                }
            }
        });
    }

    @Override
    public void get(final String url, final Map<String, String> data, final IHttpClientListener listener) {
        isWaiting = true;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Only this overload wraps its work in a try block. An exception from the request
                // or from a listener callback is printed and swallowed, and the task ends without
                // any further callback.
                try {
                    String response = new HttpGet(url, data).execute();
                    isWaiting = false;
                    if (listener != null) {
                        if (response !=  null) {
                            listener.onSuccess(response);
                        } else {
                            listener.onFail();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public boolean isWaiting() {
        return isWaiting;
    }

    @Override
    public void post(final String url, final IHttpClientListener listener) {
        isWaiting = true;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String response = new HttpPost(url).execute();
                isWaiting = false;
                if (listener != null) {
                    if (response != null) {
                        listener.onSuccess(response);
                    } else {
                        listener.onFail();
                    }
                }
            }
        });
    }

    @Override
    public void post(final String url, final IHttpEntity entity, final IHttpClientListener listener) {
        isWaiting = true;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String response = new HttpPost(url, entity).execute();
                isWaiting = false;
                if (listener != null) {
                    if (response != null) {
                        listener.onSuccess(response);
                    } else {
                        listener.onFail();
                    }
                }
            }
        });
    }

    @Override
    public void post(final String url, final Map<String, String> data, final IHttpClientListener listener) {
        isWaiting = true;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String response = new HttpPost(url, data).execute();
                isWaiting = false;
                if (listener != null) {
                    if (response != null) {
                        listener.onSuccess(response);
                    } else {
                        listener.onFail();
                    }
                }
            }
        });
    }
}
