/*
 * Drives GameActivity under Robolectric through several paths: first start, the privacy agreement
 * and its decline path, the exit prompt, analytics and ad setup from server settings, and the
 * JavaScript bridge's reward video and one-tap login calls. One loopback ApiServer serves the
 * whole class. Each test resets static state and points the api.base.url property at that server,
 * so replies come from it unless a test swaps in its own. start() builds a fresh activity and
 * keeps its controller, and the webView and bridge helpers read from whichever activity it
 * returned. Tests that need the plugins or SDKs go through startAndAccept first.
 */
package com.britevel.game.ui;

import static com.britevel.game.TestSupport.webView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.britevel.game.BuildConfig;
import com.britevel.game.R;
import com.britevel.game.TestSupport;
import com.britevel.game.analytics.AppLogAnalytics;
import com.britevel.game.common.activity.ActivityLifeCycleManager;
import com.britevel.game.common.activity.ActivityLifeCycleWrapper;
import com.britevel.game.common.http.AsyncHttpClient;
import com.britevel.game.common.http.HttpClient;
import com.britevel.game.data.UTTData;
import com.britevel.game.plugin.PluginInfo;
import com.britevel.game.plugin.analytics.IAnalytics;
import com.britevel.game.plugin.analytics.SDAnalytics;
import com.britevel.game.support.csj.CSJSDKHelper;
import com.britevel.game.ui.dialog.SimpleProgressDialog;
import com.britevel.game.utils.AndroidJsBridge;
import com.britevel.game.utils.StoreUtils;

import apihub.ApiServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    /**
     * The URL the game WebView is expected to load once the agreement is accepted, built from the
     * two build-config values.
     */
    private static final String GAME_PAGE = BuildConfig.GAME_URL + BuildConfig.CPS;
    /**
     * Static because one server, started in startApiServer and stopped in stopApiServer, serves
     * every test in the class.
     */
    private static ApiServer apiServer;

    /**
     * Holds the controller of the latest start() call so a test can later pause, resume or destroy
     * that activity; each start overwrites it.
     */
    private ActivityController<GameActivity> controller;

    @BeforeClass
    public static void startApiServer() throws Exception {
        apiServer = new ApiServer();
    }

    @AfterClass
    public static void stopApiServer() {
        apiServer.stop();
    }

    @Before
    public void setUp() throws Exception {
        TestSupport.resetStatics();
        // Points the app's requests at the shared loopback server; noPluginStartsForAnUnknownGame
        // overrides this with its own server's address.
        System.setProperty("api.base.url", apiServer.getBaseUrl());
    }

    private GameActivity start() {
        // setup() takes the activity through create, start, resume and visible in one call, so the
        // tests can read dialogs shown during startup right after it returns.
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        return controller.get();
    }

    private static AndroidJsBridge bridge(GameActivity activity) {
        // Looks the bridge up by the name the page uses. The shadow gives null when no interface
        // was added under that name, so an instanceof check on the result doubles as a presence
        // check.
        return (AndroidJsBridge) shadowOf(webView(activity)).getJavascriptInterface("AndroidJsBridge");
    }

    @SuppressWarnings("unchecked")
    private static List<IAnalytics> analyticsPlugins() throws Exception {
        // Reads SDAnalytics' private plugin list by reflection, giving the list object the app
        // registered its plugins into.
        return (List<IAnalytics>) TestSupport.field(SDAnalytics.getInstance(), "analyticPlugins");
    }

    /** Starts as a first-time user, accepts the agreement and waits for the cps and ad replies. */
    private GameActivity startAndAccept() throws Exception {
        GameActivity activity = start();
        TestSupport.acceptAgreementAndWait();
        return activity;
    }

    @Test
    public void firstStartInitsHttpAsksOaidAndShowsAgreement() throws Exception {
        GameActivity activity = start();

        // The first start must have installed the asynchronous HTTP client in the shared
        // HttpClient.
        assertTrue(TestSupport.field(HttpClient.getInstance(), "httpClient") instanceof AsyncHttpClient);
        // Robolectric's device has no ANDROID_ID, so the OAID service answers "not supported".
        assertTrue(ShadowLog.getLogsForTag("TSDK_H5WD").stream().anyMatch(l -> l.msg.equals("fetchOAID failed")));
        AlertDialog agreement = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(agreement.isShowing());
        assertTrue(agreement.findViewById(R.id.protocol_content) instanceof WebView);
        // No URL has been loaded yet: the game page waits for the agreement to be accepted.
        assertNull(shadowOf(webView(activity)).getLastLoadedUrl());
    }

    @Test
    public void acceptingLoadsTheGameWithBridgeAndIsRemembered() throws Exception {
        GameActivity activity = start();
        AlertDialog agreement = ShadowAlertDialog.getLatestAlertDialog();
        agreement.findViewById(R.id.confirm_ok).performClick();

        assertFalse(agreement.isShowing());
        // With false as the default, a true here can only come from a stored acceptance.
        assertTrue(StoreUtils.getBoolean(activity, "isFirstAgreeProtocol", false));
        WebView webView = webView(activity);
        assertEquals(GAME_PAGE, shadowOf(webView).getLastLoadedUrl());
        assertTrue(bridge(activity) instanceof AndroidJsBridge);

        WebViewClient client = shadowOf(webView).getWebViewClient();
        // Robolectric's WebView loads nothing, so the page callbacks are fired by hand. This
        // checks that the progress dialog opens on start and closes on finish.
        client.onPageStarted(webView, GAME_PAGE, null);
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof SimpleProgressDialog);
        assertTrue(progress.isShowing());
        client.onPageFinished(webView, GAME_PAGE);
        assertFalse(progress.isShowing());

        int shown = ShadowDialog.getShownDialogs().size();
        // A second activity, with acceptance already stored, loads the game straight away and
        // shows no new dialog, so the shown-dialog count stays as it was.
        GameActivity again = start();
        assertEquals(GAME_PAGE, shadowOf(webView(again)).getLastLoadedUrl());
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void decliningAsksToConfirmOverTheOpenAgreement() {
        GameActivity activity = start();
        AlertDialog agreement = ShadowAlertDialog.getLatestAlertDialog();

        agreement.findViewById(R.id.confirm_cancel).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The decline prompt is a new dialog shown on top, while the agreement stays open beneath
        // it.
        assertNotSame(agreement, confirm);
        assertTrue(confirm.isShowing());
        assertTrue(agreement.isShowing());
        assertFalse(((TextView) confirm.findViewById(R.id.common_title)).getText().toString().isEmpty());
        assertTrue(((TextView) confirm.findViewById(R.id.confirm_content)).getText().toString().contains("隐私政策"));
        // The true default means this false comes from a stored value: declining leaves the
        // agreement recorded as not accepted.
        assertFalse(StoreUtils.getBoolean(activity, "isFirstAgreeProtocol", true));

        // Cancelling the prompt returns to the still-open agreement without finishing the
        // activity.
        confirm.findViewById(R.id.confirm_cancel).performClick();
        assertFalse(confirm.isShowing());
        assertTrue(agreement.isShowing());
        assertFalse(activity.isFinishing());

        // Declining again and confirming this time finishes the activity, and the game page is
        // never loaded.
        agreement.findViewById(R.id.confirm_cancel).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.confirm_ok).performClick();
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(webView(activity)).getLastLoadedUrl());
    }

    @Test
    public void agreementLinksOpenTheirPagesWhichClose() {
        GameActivity activity = start();
        WebView content = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.protocol_content);
        WebViewClient client = shadowOf(content).getWebViewClient();
        // Each row pairs a link inside the agreement with the title its page dialog should show.
        String[][] links = {
                {"https://agreement.example/user", activity.getString(R.string.protocol_user)},
                {"https://agreement.example/privacy", activity.getString(R.string.protocol_private)}};

        for (String[] link : links) {
            // True means the agreement WebView does not follow the link itself; instead the page
            // opens in a separate dialog with its own WebView.
            assertTrue(client.shouldOverrideUrlLoading(content, link[0]));
            Dialog page = ShadowDialog.getLatestDialog();
            assertTrue(page.isShowing());
            assertEquals(link[1], ((TextView) page.findViewById(R.id.protocol_title)).getText().toString());
            assertEquals(link[0], shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
            // The close button dismisses the page dialog, leaving the agreement ready to open the
            // next link.
            page.findViewById(R.id.btn_close).performClick();
            assertFalse(page.isShowing());
        }
    }

    @Test
    public void backAsksBeforeExitAndCancelStays() {
        GameActivity activity = start();

        // Back does not finish at once; it opens an exit prompt whose cancel keeps the activity
        // running.
        activity.onBackPressed();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(exit.isShowing());
        assertEquals("您确定要退出游戏吗？", ((TextView) exit.findViewById(R.id.exit_content)).getText().toString());
        exit.findViewById(R.id.exit_cancel).performClick();
        assertFalse(exit.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void cpsSettingsStartTheListedAnalyticsPlugin() throws Exception {
        // Acceptance triggers the settings requests, and the shared server's settings for this
        // game name exactly one analytics plugin, AppLog.
        startAndAccept();

        List<IAnalytics> plugins = analyticsPlugins();
        assertEquals(1, plugins.size());
        assertTrue(plugins.get(0) instanceof AppLogAnalytics);
        // The appid comes from the settings the server returned, copied into the plugin's UTTData.
        assertEquals("sshx_1399", ((UTTData) TestSupport.field(plugins.get(0), "mUTTData")).getAppid());
    }

    @Test
    public void noPluginStartsForAnUnknownGame() throws Exception {
        // A private loopback server answers every request with errorCode 1, so both the ad and the
        // cps settings requests fail.
        TestSupport.Loopback server = new TestSupport.Loopback();
        server.body = "{\"errorCode\":1,\"errorMessage\":\"unknown game\"}";
        System.setProperty("api.base.url", server.url());
        start();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.confirm_ok).performClick();

        // The requests run off the main thread, so the test polls until both failures are logged
        // before checking that nothing started.
        TestSupport.waitFor(() -> TestSupport.logged("getAdData failed. code:1;msg:unknown game")
                && TestSupport.logged("getTTData failed. code:1;msg:unknown game"));
        // Only this private server is stopped; the shared one stays up for later tests.
        server.server.stop(0);
        assertTrue(analyticsPlugins().isEmpty());
        assertFalse(CSJSDKHelper.getInstance().isInitSuccess());
    }

    @Test
    public void pageEventsReachEveryPluginAndLifecycleReachesAppLog() throws Exception {
        GameActivity activity = startAndAccept();
        List<String> calls = new ArrayList<>();
        // This proxy throws on every call. It is registered ahead of the recording one, which must
        // still receive the event.
        register("failing", (IAnalytics) Proxy.newProxyInstance(IAnalytics.class.getClassLoader(),
                new Class<?>[] {IAnalytics.class}, (proxy, method, args) -> {
                    throw new IllegalStateException("broken plugin");
                }));
        register("recording", (IAnalytics) Proxy.newProxyInstance(IAnalytics.class.getClassLoader(),
                new Class<?>[] {IAnalytics.class}, (proxy, method, args) -> calls.add(method.getName() + ":" + args[0])));

        bridge(activity).onLogin("uid-1");
        assertEquals(List.of("onLogin:uid-1"), calls);

        // A second init replaces the lifecycle hook under its token instead of adding another.
        analyticsPlugins().get(0).init(activity, null, activity);
        // Clears earlier log lines so only the pause and resume below are counted; exactly one
        // line of each shows that a single hook is registered.
        ShadowLog.clear();
        controller.pause().resume();
        List<String> appLog = new ArrayList<>();
        ShadowLog.getLogsForTag("AppLog").forEach(l -> appLog.add(l.msg));
        assertEquals(List.of("session pause:" + GameActivity.class.getName(),
                "session resume:" + GameActivity.class.getName()), appLog);

        // Listeners that remove themselves while the destroy is dispatched leave the others called.
        List<String> destroyed = new ArrayList<>();
        // Each listener removes itself from the manager while destroy is being dispatched to it.
        for (String token : List.of("first", "second")) {
            ActivityLifeCycleManager.getInstance().addListener(token, new ActivityLifeCycleWrapper() {
                @Override
                public void onDestroy(Activity activity) {
                    destroyed.add(token);
                    ActivityLifeCycleManager.getInstance().removeListener(token);
                }
            });
        }
        controller.destroy();
        // Both listeners ran, so removing a listener during dispatch skipped neither.
        assertEquals(2, destroyed.size());
    }

    private static void register(String name, IAnalytics plugin) {
        // Wraps the plugin in a PluginInfo under the given name and adds it to the shared
        // SDAnalytics instance, alongside the plugins started from server settings.
        PluginInfo info = new PluginInfo();
        info.setClazz(name);
        info.setPlugin(plugin);
        SDAnalytics.getInstance().registerPlugin(info);
    }

    @Test
    public void rewardVideoEventsReachThePage() throws Exception {
        GameActivity activity = startAndAccept();
        // After acceptance the ad settings have initialised the CSJ SDK, which the bridge reports.
        assertTrue(bridge(activity).isSupportCSJ());

        bridge(activity).loadRewardVideoAd();
        List<String> js = new ArrayList<>();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        String last = null;
        // getLastEvaluatedJavascript keeps only the latest script, so the looper runs one task at
        // a time and records each change. The reference comparison treats any newly stored String
        // object as a change.
        while (!looper.isIdle()) {
            looper.runOneTask();
            String now = shadowOf(webView(activity)).getLastEvaluatedJavascript();
            if (now != last) {
                js.add(now);
                last = now;
            }
        }
        // The four ad callbacks must reach the page in exactly this order.
        assertEquals(List.of("onAdShow()", "onVideoComplete()", "onRewardArrived(true,0)", "onAdClose()"), js);
    }

    @Test
    public void noAdLoadsBeforeTheSdkIsReady() {
        GameActivity activity = start();

        // Without acceptance the SDK is not initialised, so loading an ad sends nothing to the
        // page even after all queued tasks have run.
        assertFalse(bridge(activity).isSupportCSJ());
        bridge(activity).loadRewardVideoAd();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(webView(activity)).getLastEvaluatedJavascript());
    }

    @Test
    public void oneTapLoginGivesTheTokenToThePage() throws Exception {
        GameActivity activity = startAndAccept();
        assertTrue(bridge(activity).isSupportJiGuang());

        bridge(activity).jiGuangLogin("1.0");
        shadowOf(Looper.getMainLooper()).idle();
        // The token from JVerificationInterface is a random UUID with its dashes removed, which
        // gives 32 lowercase hex digits passed to the page as a quoted string.
        assertTrue(shadowOf(webView(activity)).getLastEvaluatedJavascript().matches("onloginAuthSuccess\\('[0-9a-f]{32}'\\)"));
    }

    @Test
    public void withoutSimTheLoginPageCloses() throws Exception {
        Context app = org.robolectric.RuntimeEnvironment.getApplication();
        // checkVerifyEnable needs a ready SIM, so with none preLogin fails and one-tap login is
        // reported as unsupported.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        GameActivity activity = startAndAccept();
        assertFalse(bridge(activity).isSupportJiGuang());

        bridge(activity).jiGuangLogin("1.0");
        shadowOf(Looper.getMainLooper()).idle();
        // The failed login makes the page close its notice instead of receiving a token.
        assertEquals("onToNoticeClose('close')", shadowOf(webView(activity)).getLastEvaluatedJavascript());
    }
}
