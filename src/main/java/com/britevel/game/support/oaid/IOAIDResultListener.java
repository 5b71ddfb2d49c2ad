/*
 * Callbacks an OAID fetch uses to report a found OAID or a failure.
 */
package com.britevel.game.support.oaid;

public interface IOAIDResultListener {

    /**
     * oaid获取失败时回调
     */
    void onOAIDFailed();

    /**
     * oaid获取成功时回调
     */
    void onOAIDValid(String oaid);
}
