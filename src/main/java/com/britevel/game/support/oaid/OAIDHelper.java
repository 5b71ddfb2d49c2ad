/*
 * Lazily creates one shared OAIDDefaultImpl and routes every fetch through it, so its stored OAID
 * serves later calls.
 */
package com.britevel.game.support.oaid;

import android.content.Context;

public class OAIDHelper {
    private static OAIDInterface oaidInterface = null;

    public static void fetchOAID(Context context, IOAIDResultListener listener) {
        if (oaidInterface == null) {
            oaidInterface = new OAIDDefaultImpl();
        }
        oaidInterface.fetchOAID(context, listener);
    }
}
