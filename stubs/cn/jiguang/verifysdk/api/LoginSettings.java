/*
 * Stand-in for the JVerification one-tap login SDK (cn.jiguang), which no registry here serves:
 * only the members the app calls, with the behaviour described in ../shared/JOBS.md.
 */
package cn.jiguang.verifysdk.api;

/**
 * Accepted and not used: the stand-in has no authorisation page.
 */
public class LoginSettings {
    public void setAutoFinish(boolean autoFinish) {
    }

    public void setTimeout(int timeout) {
    }

    public void setAuthPageEventListener(AuthPageEventListener listener) {
    }
}
