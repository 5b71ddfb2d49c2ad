/*
 * Shared content-type, charset and timeout constants; TIMEOUT_MILLIS is ten seconds, used for both
 * the connect and read timeouts.
 */
package com.britevel.game.common.http.utils;

public class HTTP {
    public static final String URLENCODED_FORM_TYPE = "application/x-www-form-urlencoded";
    public static final String PLAIN_TEXT_TYPE = "text/plain";
    public static final String CHARSET_PARAM = "; charset=";
    public static final String UTF8 = "UTF-8";
    public static final int TIMEOUT_MILLIS = 10000;
}
