/*
 * Stand-in for the JVerification one-tap login SDK (cn.jiguang), which no registry here serves:
 * only the members the app calls, with the behaviour described in ../shared/JOBS.md.
 */
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.view.View;

public interface JVerifyUIClickCallback {
    void onClicked(Context context, View view);
}
