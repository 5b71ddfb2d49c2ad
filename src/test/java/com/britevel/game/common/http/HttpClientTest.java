/*
 * Checks HttpClient in both modes against one shared Loopback. After init(false), get and post
 * call back on the calling thread before returning; after init(true), the callback arrives on
 * another thread, and a 404 status reaches onFail. It also fixes the rules of HttpUtils form
 * encoding and response reading, and the content types and bytes each entity reports. Tests switch
 * the singleton's mode and change the server's body and status, so they share state;
 * errorStatusesFail puts the status back to 200.
 */
package com.britevel.game.common.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.britevel.game.TestSupport;
import com.britevel.game.common.http.entity.ByteArrayEntity;
import com.britevel.game.common.http.entity.StringEntity;
import com.britevel.game.common.http.entity.UrlEncodedFormEntity;
import com.britevel.game.common.http.utils.HttpUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {
    /**
     * One server for the whole class. Its last-request fields are overwritten by every call, so
     * each assertion must follow the request it checks.
     */
    private static TestSupport.Loopback server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new TestSupport.Loopback();
    }

    @AfterClass
    public static void stopServer() {
        server.server.stop(0);
    }

    /** Keeps the one callback of a request and the thread it came on. */
    static class Result implements IHttpClientListener {
        /**
         * Counted down by whichever callback fires first, so await returns after that callback.
         */
        final CountDownLatch done = new CountDownLatch(1);
        String data;
        boolean failed;
        /**
         * Recorded so tests can tell whether the callback ran on the caller's thread or on a pool
         * thread.
         */
        Thread thread;

        @Override
        public void onSuccess(String data) {
            this.data = data;
            thread = Thread.currentThread();
            done.countDown();
        }

        @Override
        public void onFail() {
            failed = true;
            thread = Thread.currentThread();
            done.countDown();
        }

        Result await() throws InterruptedException {
            assertTrue(done.await(10, TimeUnit.SECONDS));
            return this;
        }
    }

    /**
     * LinkedHashMap keeps insertion order, which the expected query and body strings depend on.
     * The null value shows that HttpClient sends a null as an empty value instead of dropping it.
     */
    private static Map<String, String> form() {
        Map<String, String> form = new LinkedHashMap<>();
        form.put("name", "a b&c");
        form.put("empty", null);
        return form;
    }

    @Test
    public void syncClientGetsAndPostsOnTheCallingThread() throws Exception {
        HttpClient.getInstance().init(false);
        server.body = "line1\nline2";

        Result get = new Result();
        // The params are appended after the URL's own query with &, so x=1 stays first.
        HttpClient.getInstance().get(server.url() + "/path?x=1", form(), get);
        assertEquals("GET", server.method);
        assertEquals("x=1&name=a+b%26c&empty=", server.query);
        // Line breaks are removed while the response is read, so line1\nline2 arrives as
        // line1line2.
        assertEquals("line1line2", get.data);
        // In sync mode the callback has already run when get returns, which is why no await is
        // needed here.
        assertTrue(get.thread == Thread.currentThread());

        Result post = new Result();
        HttpClient.getInstance().post(server.url(), form(), post);
        assertEquals("POST", server.method);
        // A Map body is sent as a UTF-8 url-encoded form, with space encoded as + and & as %26.
        assertEquals("application/x-www-form-urlencoded; charset=UTF-8", server.contentType);
        assertEquals("name=a+b%26c&empty=", server.request);

        // A StringEntity sends its own content type, with the charset appended after '; charset='.
        HttpClient.getInstance().post(server.url(), new StringEntity("{}", "application/json", "UTF-8"), new Result());
        assertEquals("application/json; charset=UTF-8", server.contentType);
        assertEquals("{}", server.request);
    }

    @Test
    public void asyncClientAnswersOnAPoolThread() throws Exception {
        // Switches the same singleton to async mode, so every callback from here on needs await.
        HttpClient.getInstance().init(true);
        server.body = "ok";

        Result post = new Result();
        HttpClient.getInstance().post(server.url(), Collections.singletonMap("k", "v"), post);
        assertEquals("ok", post.await().data);
        assertNotSame(Thread.currentThread(), post.thread);
        assertEquals("k=v", server.request);

        Result get = new Result();
        // The overload without a params map still issues a GET.
        HttpClient.getInstance().get(server.url(), get);
        assertEquals("ok", get.await().data);
        assertEquals("GET", server.method);
    }

    @Test
    public void errorStatusesFail() throws Exception {
        HttpClient.getInstance().init(true);
        // The status applies to every later request, so the finally block restores 200 even if an
        // assertion fails, keeping the other tests unaffected.
        server.status = 404;
        try {
            Result get = new Result();
            HttpClient.getInstance().get(server.url(), Collections.emptyMap(), get);
            assertTrue(get.await().failed);
            Result post = new Result();
            // The post overload without a body takes the same failure path on 404 as get.
            HttpClient.getInstance().post(server.url(), post);
            assertTrue(post.await().failed);
        } finally {
            server.status = 200;
        }
    }

    @Test
    public void formatAndParseFollowTheirRules() throws Exception {
        // format returns null for a null map but an empty string for an empty map. Non-ASCII keys
        // are percent-encoded from their UTF-8 bytes.
        assertNull(HttpUtils.format(null, "UTF-8"));
        assertEquals("", HttpUtils.format(Collections.emptyMap(), "UTF-8"));
        assertEquals("%E6%B8%B8=1", HttpUtils.format(Collections.singletonMap("游", "1"), "UTF-8"));
        // parseHttpResponse drops both \r\n and \n line endings, e.g. a\r\nb\n becomes ab.
        assertEquals("ab", HttpUtils.parseHttpResponse(new ByteArrayInputStream("a\r\nb\n".getBytes())));
    }

    @Test
    public void entitiesCarryTheirContentTypesAndBytes() throws Exception {
        // StringEntity defaults to text/plain in UTF-8. A null content type falls back to
        // text/plain, while the charset passed in is still used.
        assertEquals("text/plain; charset=UTF-8", new StringEntity("x").getContentType());
        assertEquals("text/plain; charset=GBK", new StringEntity("x", null, "GBK").getContentType());
        UrlEncodedFormEntity form = new UrlEncodedFormEntity(Collections.singletonMap("a", "1"));
        assertEquals("application/x-www-form-urlencoded; charset=UTF-8", form.getContentType());
        assertEquals("a=1", form.toString());

        byte[] bytes = "hello".getBytes(StandardCharsets.UTF_8);
        // Without a type, ByteArrayEntity reports the form content type and, unlike the other
        // entities, no charset.
        assertEquals("application/x-www-form-urlencoded", new ByteArrayEntity(bytes).getContentType());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Offset 1 and length 3 of hello select the bytes e, l and l, so writeTo emits ell.
        new ByteArrayEntity(bytes, 1, 3, "application/octet-stream").writeTo(out);
        assertEquals("ell", out.toString("UTF-8"));
        try {
            // 1 + Integer.MAX_VALUE wraps to a negative end, which a plain end check would let
            // through; the constructor is expected to throw IndexOutOfBoundsException instead.
            new ByteArrayEntity(bytes, 1, Integer.MAX_VALUE, "x");
            throw new AssertionError("overflowing slice accepted");
        } catch (IndexOutOfBoundsException expected) {
        }
    }
}
