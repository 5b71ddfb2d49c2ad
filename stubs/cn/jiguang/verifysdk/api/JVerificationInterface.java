/*
 * Stand-in for the JVerification one-tap login SDK (cn.jiguang), which no registry here serves:
 * only the members the app calls, with the behaviour described in ../shared/JOBS.md.
 */
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.telephony.TelephonyManager;

import cn.jiguang.api.utils.JCollectionAuth;

import java.util.UUID;

public class JVerificationInterface {
    private static boolean initSuccess;
    private static boolean preLoginSuccess;

    /**
     * Empty here, so nothing is logged, unlike the SDK, where true turns on its debug logging.
     */
    public static void setDebugMode(boolean debug) {
    }

    /**
     * 8000 once the user has allowed the SDK to collect (JCollectionAuth), else 8004.
     */
    public static void init(Context context, int timeout, RequestCallback<String> callback) {
        initSuccess = JCollectionAuth.getAuth(context);
        if (initSuccess) {
            callback.onResult(8000, "init success");
        } else {
            callback.onResult(8004, "collection not authorised");
        }
    }

    public static boolean isInitSuccess() {
        return initSuccess;
    }

    /**
     * One-tap login needs a ready SIM card.
     */
    public static boolean checkVerifyEnable(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    public static void preLogin(Context context, int timeout, PreLoginListener listener) {
        preLoginSuccess = initSuccess && checkVerifyEnable(context);
        if (preLoginSuccess) {
            listener.onResult(7000, "preLogin success");
        } else {
            listener.onResult(7001, initSuccess ? "sim not ready" : "not init");
        }
    }

    public static void clearPreLoginCache() {
        preLoginSuccess = false;
    }

    public static void getToken(Context context, int timeout, VerifyListener listener) {
        if (preLoginSuccess) {
            listener.onResult(2000, newToken(), "CM");
        } else {
            listener.onResult(2001, "fetch token failed", null);
        }
    }

    public static void setCustomUIWithConfig(JVerifyUIConfig portrait, JVerifyUIConfig landscape) {
    }

    /**
     * 6000 with a token after a successful pre-login, else 6001.
     */
    public static void loginAuth(Context context, LoginSettings settings, VerifyListener listener) {
        // Answers at once with no authorisation page, unlike the SDK, which shows its one-tap
        // login page before giving the result.
        if (preLoginSuccess) {
            listener.onResult(6000, newToken(), "CM");
        } else {
            listener.onResult(6001, "fetch loginToken failed", null);
        }
    }

    public static void dismissLoginAuthActivity(boolean needCloseAnim, RequestCallback<String> callback) {
        callback.onResult(0, "dismiss");
    }

    private static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
