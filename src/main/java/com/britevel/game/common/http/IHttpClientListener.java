package com.britevel.game.common.http;

/**
 * Callers must handle either thread, because the thread that calls back depends on the client
 * mode.
 */
public interface IHttpClientListener {

    /**
     * 响应成功
     *
     * @param data 网络返回的数据
     */
    void onSuccess(String data);

    /**
     * 网络异常，响应失败
     */
    void onFail();
}
