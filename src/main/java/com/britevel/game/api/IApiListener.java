package com.britevel.game.api;

/**
 * Typed result callback; code is one of the ApiRequest R_CODE values.
 */
public interface IApiListener<T> {
    void onSuccess(T data);
    void onFailed(int code, String errMsg);
}
