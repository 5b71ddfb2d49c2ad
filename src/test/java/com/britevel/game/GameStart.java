package com.britevel.game;

import static org.robolectric.Shadows.shadowOf;

import com.britevel.game.support.csj.CSJSDKHelper;
import com.britevel.game.ui.GameActivity;

import apihub.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app in its host, Robolectric, as a first-time user does: the API stand-in on
 * loopback, the launcher activity, OK on the agreement, then the cps and ad replies.
 * Not a test (surefire's default pattern skips it): run it with mvn test -Dtest=GameStart.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {

    @Test
    public void start() throws Exception {
        ApiServer apiServer = new ApiServer();
        // Set before the activity starts, so the app's requests go to the local ApiServer.
        System.setProperty("api.base.url", apiServer.getBaseUrl());
        // Logs made before the stream was attached are printed once here. Later ones go straight
        // to stdout.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            System.out.println(item.tag + ": " + item.msg);
        }
        ShadowLog.stream = System.out;

        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        // Blocks until the ad SDK is ready and the plugin has started, or fails after ten seconds.
        TestSupport.acceptAgreementAndWait();

        System.out.println("game page loaded: " + shadowOf(TestSupport.webView(activity)).getLastLoadedUrl());
        System.out.println("ad SDK ready: " + CSJSDKHelper.getInstance().isInitSuccess());
        apiServer.stop();
    }
}
