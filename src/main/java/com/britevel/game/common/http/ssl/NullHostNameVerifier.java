/*
 * Hostname verifier that refuses empty hostnames and any listed in a block array, and otherwise
 * defers to the platform's default verifier.
 */
package com.britevel.game.common.http.ssl;

import android.text.TextUtils;

import java.util.Arrays;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class NullHostNameVerifier implements HostnameVerifier {
    /**
     * Hostnames matched exactly here are rejected; the array is empty, so only the empty-hostname
     * rule and the default check apply.
     */
    private static String[] VERIFY_HOST_NAME_ARRAY = new String[] {

    };

    // Captured on first use, before this verifier replaces the platform default
    private static final HostnameVerifier DEFAULT_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

    public boolean verify(String hostname, SSLSession session) {
        if (TextUtils.isEmpty(hostname)) {
            return false;
        }
        if (Arrays.asList(VERIFY_HOST_NAME_ARRAY).contains(hostname)) {
            return false;
        }
        return DEFAULT_VERIFIER.verify(hostname, session);
    }
}
