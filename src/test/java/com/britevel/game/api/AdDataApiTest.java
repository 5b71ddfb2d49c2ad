/*
 * Exercises AdDataApi against two servers: an ApiServer that knows game sshx, and a
 * TestSupport.Loopback whose fixed body forces each kind of reply. Every request sets the
 * api.base.url system property just before it is sent; urlsJoinTheConfiguredBase shows the base is
 * read each time a URL is built. Reply turns each asynchronous callback into a blocking wait, and
 * the tests then check how server answers map to ApiRequest's callback codes.
 */
package com.britevel.game.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.britevel.game.TestSupport;
import com.britevel.game.api.impl.AdDataApi;
import com.britevel.game.data.UAdData;
import com.britevel.game.data.UTTData;

import apihub.ApiServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AdDataApiTest {
    /**
     * Both servers are created once in startServers and shared by all tests. Tests change
     * loopback.body between requests, so they rely on running one at a time.
     */
    private static ApiServer apiServer;
    private static TestSupport.Loopback loopback;

    @BeforeClass
    public static void startServers() throws Exception {
        apiServer = new ApiServer();
        loopback = new TestSupport.Loopback();
    }

    @AfterClass
    public static void stopServers() {
        apiServer.stop();
        loopback.server.stop(0);
    }

    /** Waits for the one reply of a request. */
    static class Reply<T> implements IApiListener<T> {
        /**
         * A count of one: the first callback of either kind releases await, and any later callback
         * is not waited for.
         */
        final CountDownLatch done = new CountDownLatch(1);
        T data;
        /**
         * Stays -1 when onSuccess is the callback that ran.
         */
        int code = -1;
        String errMsg;

        @Override
        public void onSuccess(T data) {
            this.data = data;
            done.countDown();
        }

        @Override
        public void onFailed(int code, String errMsg) {
            this.code = code;
            this.errMsg = errMsg;
            done.countDown();
        }

        Reply<T> await() throws InterruptedException {
            // Fails the test instead of hanging if neither callback arrives within ten seconds.
            assertTrue(done.await(10, TimeUnit.SECONDS));
            return this;
        }
    }

    private static Reply<UTTData> ttData(String baseUrl, String game, String cps) throws InterruptedException {
        // Set before each request because getUrl reads the property every time it builds a URL.
        System.setProperty("api.base.url", baseUrl);
        Reply<UTTData> reply = new Reply<>();
        AdDataApi.getTTData(game, cps, reply);
        return reply.await();
    }

    /**
     * Game sshx and cps 1399 are kept fixed, so only the server's answer changes from one call to
     * the next.
     */
    private static int ttCode(String answer) throws InterruptedException {
        loopback.body = answer;
        return ttData(loopback.url(), "sshx", "1399").code;
    }

    @Test
    public void knownGamesGetTheirSettingsAndUnknownOnesFail() throws Exception {
        UTTData tt = ttData(apiServer.getBaseUrl(), "sshx", "1399").data;
        assertEquals("sshx_1399", tt.getAppid());
        assertEquals("sshx", tt.getChannelConfig());
        assertEquals(100, tt.getPay_rate());

        Reply<UAdData> ad = new Reply<>();
        AdDataApi.getAdData("com.britevel.game", ad);
        assertEquals("5123456", ad.await().data.getAppid());
        assertEquals("951234567", ad.data.getCodeid());

        Reply<UTTData> unknown = ttData(apiServer.getBaseUrl(), "nogame", "1399");
        assertNull(unknown.data);
        assertEquals(ApiRequest.R_CODE_FAIL, unknown.code);
        assertTrue(unknown.errMsg.contains("nogame"));
    }

    @Test
    public void serverCodesMapToCallbackCodes() throws Exception {
        // errorCode 2 maps to R_CODE_TOKEN_INVALID. Any other non-zero code, and a reply with no
        // errorCode at all, map to R_CODE_FAIL even when data is present.
        assertEquals(ApiRequest.R_CODE_TOKEN_INVALID, ttCode("{\"errorCode\":2}"));
        assertEquals(ApiRequest.R_CODE_FAIL, ttCode("{\"errorCode\":7,\"data\":{}}"));
        assertEquals(ApiRequest.R_CODE_FAIL, ttCode("{\"data\":{}}"));
    }

    @Test
    public void unusableRepliesAreResponseErrorsAndDeadServersNetworkErrors() throws Exception {
        // With errorCode 0, a reply with no data, data holding only appid, or a body that is not
        // JSON all give R_CODE_RESPONSE_ERROR. Port 1 on loopback, where nothing listens, gives
        // R_CODE_NETWORK_ERROR.
        assertEquals(ApiRequest.R_CODE_RESPONSE_ERROR, ttCode("{\"errorCode\":0}"));
        assertEquals(ApiRequest.R_CODE_RESPONSE_ERROR, ttCode("{\"errorCode\":0,\"data\":{\"appid\":\"a\"}}"));
        assertEquals(ApiRequest.R_CODE_RESPONSE_ERROR, ttCode("<html>busy</html>"));
        assertEquals(ApiRequest.R_CODE_NETWORK_ERROR, ttData("http://127.0.0.1:1", "sshx", "1399").code);
    }

    @Test
    public void emptyParamsAreLeftOutOfTheForm() throws Exception {
        // Null or empty parameters are dropped from the form body. For example, game sshx with
        // empty cps sends only julingGame=sshx, and a null game with empty cps sends an empty
        // body.
        assertEquals("julingGame=sshx", ttRequest("sshx", ""));
        assertEquals("", ttRequest(null, ""));
    }

    private static String ttRequest(String game, String cps) throws InterruptedException {
        // The reply is ignored here; only the body the loopback received is checked.
        ttData(loopback.url(), game, cps);
        return loopback.request;
    }

    @Test
    public void urlsJoinTheConfiguredBase() {
        ApiRequest request = new ApiRequest.Builder("x").build();
        // The base is set after build, which shows getUrl reads it at call time. Trailing slashes
        // on the base collapse, a leading slash on the path is not doubled, an empty path gives
        // the bare base, and an https URL passes through unchanged.
        System.setProperty("api.base.url", "http://base.test//");
        assertEquals("http://base.test", request.getUrl(""));
        assertEquals("http://base.test/a/b", request.getUrl("a/b"));
        assertEquals("http://base.test/a", request.getUrl("/a"));
        assertEquals("https://other.test/x", request.getUrl("https://other.test/x"));
    }
}
