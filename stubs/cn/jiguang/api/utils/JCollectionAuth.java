/*
 * Stand-in for the JVerification one-tap login SDK (cn.jiguang), which no registry here serves:
 * only the members the app calls, with the behaviour described in ../shared/JOBS.md.
 */
package cn.jiguang.api.utils;

import android.content.Context;

public class JCollectionAuth {
    private static boolean auth;

    public static void setAuth(Context context, boolean authority) {
        auth = authority;
    }

    public static boolean getAuth(Context context) {
        return auth;
    }
}
