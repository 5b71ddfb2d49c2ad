/*
 * Contract for an OAID source: its version string, the stored OAID, and a fetch reporting through
 * a listener.
 */
package com.britevel.game.support.oaid;

import android.content.Context;

public interface OAIDInterface {

    /**
     * 版本号
     */
    String getVersion();

    /**
     * 获取oaid
     */
    String getOAID();

    /**
     * 获取oaid
     */
    void fetchOAID(Context context, IOAIDResultListener listener);
}
