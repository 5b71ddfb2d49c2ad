/*
 * Reflection does most of the work here. resetStatics writes private static fields of app and SDK
 * classes back to their starting values, and field reads a private instance field.
 * acceptAgreementAndWait clicks the agreement's OK button and then polls through waitFor, which
 * keeps draining the Robolectric main looper so that work posted from other threads actually runs.
 * Loopback runs a JDK HttpServer on a free loopback port and records the method, raw query,
 * content type and body of the last request for assertions.
 */
package com.britevel.game;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.britevel.game.common.activity.ActivityLifeCycleManager;
import com.britevel.game.plugin.analytics.SDAnalytics;
import com.britevel.game.support.csj.CSJSDKHelper;
import com.britevel.game.support.jiguang.JiGuangSDKHelper;
import com.britevel.game.support.oaid.OAIDHelper;
import com.britevel.game.ui.dialog.ConfirmDialog;
import com.britevel.game.ui.dialog.ProtocolDialog;
import com.britevel.game.utils.IMEIUtils;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import cn.jiguang.api.utils.JCollectionAuth;
import cn.jiguang.verifysdk.api.JVerificationInterface;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/**
 * Shared test helpers: static state reset between tests (Robolectric keeps the app's statics),
 * waiting on replies from other threads, and a loopback server with a fixed answer.
 */
public final class TestSupport {

    /**
     * Each entry must name a static field declared by that exact class; otherwise getDeclaredField
     * throws NoSuchFieldException and the reset stops partway, leaving the remaining fields
     * untouched.
     */
    public static void resetStatics() throws Exception {
        setStatic(ProtocolDialog.class, "showing", false);
        setStatic(ConfirmDialog.class, "showing", false);
        setStatic(SDAnalytics.class, "instance", null);
        setStatic(ActivityLifeCycleManager.class, "instance", null);
        setStatic(CSJSDKHelper.class, "instance", null);
        setStatic(JiGuangSDKHelper.class, "instance", null);
        setStatic(IMEIUtils.class, "imei", "");
        setStatic(OAIDHelper.class, "oaidInterface", null);
        setStatic(TTAdSdk.class, "initSuccess", false);
        setStatic(JCollectionAuth.class, "auth", false);
        setStatic(JVerificationInterface.class, "initSuccess", false);
        setStatic(JVerificationInterface.class, "preLoginSuccess", false);
    }

    /**
     * Finds only fields declared by cls itself, not inherited ones. setAccessible lifts the
     * private check, and null works as the target because the field is static.
     */
    private static void setStatic(Class<?> cls, String name, Object value) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /**
     * Looks only in the runtime class of target, so a field declared in a superclass is not found
     * and NoSuchFieldException is thrown.
     */
    public static Object field(Object target, String name) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    public static WebView webView(Activity activity) {
        // Depends on GameActivity calling setContentView(webView): the WebView is then the first
        // child of the android.R.id.content frame.
        return (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    public static boolean logged(String msg) {
        // Compares whole messages exactly against every log line ShadowLog has captured so far.
        return ShadowLog.getLogs().stream().anyMatch(l -> l.msg.equals(msg));
    }

    /**
     * Presses OK on the agreement and waits until the ad SDK is ready and the plugin has started.
     */
    public static void acceptAgreementAndWait() throws InterruptedException {
        // The most recently shown AlertDialog must be the agreement dialog with a confirm_ok
        // button; otherwise findViewById returns null and the click throws.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.confirm_ok).performClick();
        // Two conditions are needed because startGame sets up the ad helper and starts the plugins
        // from two separate replies, which can finish in either order.
        waitFor(() -> CSJSDKHelper.getInstance().isInitSuccess() && logged("AppLogAnalytics switch is off"));
    }

    /**
     * Runs the main looper until the condition holds, for at most ten seconds.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The deadline is checked only between iterations, so a slow idle or condition check can
        // run a little past ten seconds.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // Idling runs tasks that worker threads have posted to the main looper, such as
            // GameActivity's runOnUiThread bodies. The 10 ms sleep gives those threads time to
            // post more work.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // A final idle flushes anything posted just before the loop ended. If the condition still
        // fails, the assertion reports timed out.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }

    /**
     * Answers every request with the set status and body, and keeps the last request.
     */
    public static class Loopback {
        public final HttpServer server;
        /**
         * volatile so that a test can change the reply between requests and the server's handler
         * thread sees the new value.
         */
        public volatile int status = 200;
        public volatile String body = "";
        /**
         * The handler writes these recorded fields on the server thread while tests read them on
         * their own thread, hence volatile.
         */
        public volatile String method;
        public volatile String query;
        public volatile String contentType;
        public volatile String request;

        public Loopback() throws IOException {
            // Port 0 asks the system for a free port, and a backlog of 0 means the system default.
            // Binding to the loopback address makes the server reachable only from this machine.
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            // The single context at / catches every path. The request fields are recorded before
            // the reply is sent, so they are already set when the client sees the response.
            server.createContext("/", exchange -> {
                method = exchange.getRequestMethod();
                query = exchange.getRequestURI().getRawQuery();
                contentType = exchange.getRequestHeaders().getFirst("Content-Type");
                request = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
                // With a length of 0, as for the empty default body, HttpServer switches to
                // chunked encoding instead of sending a fixed Content-Length.
                exchange.sendResponseHeaders(status, bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            });
            server.start();
        }

        public String url() {
            // The URL has no trailing slash, so callers append paths that start with '/'.
            return "http://127.0.0.1:" + server.getAddress().getPort();
        }
    }
}
