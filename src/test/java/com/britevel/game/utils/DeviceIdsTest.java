/*
 * Checks device identifiers read through Robolectric's telephony shadow and the OAID helper: IMEIs
 * per SIM slot, the device-id fallback filtered by length, and OAID results delivered to a
 * listener. Static state is reset before each test so values kept by one test do not carry into
 * the next.
 */
package com.britevel.game.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.britevel.game.TestSupport;
import com.britevel.game.support.oaid.IOAIDResultListener;
import com.britevel.game.support.oaid.OAIDHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdsTest {
    private Context context;
    private ShadowTelephonyManager telephony;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetStatics();
        context = RuntimeEnvironment.getApplication();
        telephony = shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
    }

    @Test
    public void imeiComesFromTheSlotsAndTheSecondMustDiffer() {
        telephony.setImei(0, "860000000000011");
        telephony.setImei(1, "860000000000029");
        assertEquals("860000000000011", IMEIUtils.getIMEI(context));
        assertEquals("860000000000029", IMEIUtils.getIMEI2(context));

        // A second IMEI equal to the first is rejected and gives an empty string.
        telephony.setImei(1, "860000000000011");
        assertEquals("", IMEIUtils.getIMEI2(context));
        // The first IMEI was already read, and the test expects that value again after slot 0
        // changes, so getIMEI keeps it.
        telephony.setImei(0, "860000000000037");
        assertEquals("860000000000011", IMEIUtils.getIMEI(context));
    }

    @Test
    public void deviceIdFallbackKeepsOnlyImeiOrMeidLengths() {
        // Slot 0 holds a 14-character MEID-style id and slot 1 a 15-digit IMEI; the filters below
        // keep each id only under its own length.
        telephony.setDeviceId(0, "A0000000000001");
        telephony.setDeviceId(1, "860000000000029");

        assertEquals("A0000000000001", IMEIUtils.getImeiOrMeid(context, 0));
        assertEquals("", IMEIUtils.getImeiOnly(context, 0));
        assertEquals("860000000000029", IMEIUtils.getImeiOnly(context, 1));
        assertEquals("A0000000000001", IMEIUtils.getMeidOnly(context, 0));
        assertEquals("", IMEIUtils.getMeidOnly(context, 1));
        // Slot 2 has no device id set, so even the unfiltered getter gives an empty string.
        assertEquals("", IMEIUtils.getImeiOrMeid(context, 2));
    }

    @Test
    public void oaidIsValidOnlyWhenTheDeviceHasAnId() {
        List<String> results = new ArrayList<>();
        IOAIDResultListener listener = new IOAIDResultListener() {
            @Override
            public void onOAIDFailed() {
                results.add("failed");
            }

            @Override
            public void onOAIDValid(String oaid) {
                results.add("valid:" + oaid);
            }
        };

        // The device starts with no ANDROID_ID, so this fetch reports failure; once one is set,
        // the next fetch is valid with that value.
        OAIDHelper.fetchOAID(context, listener);
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "5f3a9c2e7d");
        OAIDHelper.fetchOAID(context, listener);
        // A fetched OAID is kept, so a later fetch answers with it without the service.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, null);
        OAIDHelper.fetchOAID(context, listener);
        assertEquals(List.of("failed", "valid:5f3a9c2e7d", "valid:5f3a9c2e7d"), results);
    }
}
