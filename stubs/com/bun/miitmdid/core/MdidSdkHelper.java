/*
 * Stand-in for the device OAID service (com.bun.miitmdid), which no registry here serves: the
 * device ids come from Settings.Secure.ANDROID_ID.
 */
package com.bun.miitmdid.core;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

public class MdidSdkHelper {
    public static final int INIT_OK = 0;
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    /**
     * Answers the listener with the device's ids, or returns the not-supported code when the
     * device has no id.
     */
    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        final String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(id)) {
            return INIT_ERROR_DEVICE_NOSUPPORT;
        }
        // All three give ANDROID_ID; the real service returns distinct OAID, VAID and AAID.
        listener.OnSupport(true, new IdSupplier() {
            @Override
            public String getOAID() {
                return id;
            }

            @Override
            public String getVAID() {
                return id;
            }

            @Override
            public String getAAID() {
                return id;
            }
        });
        return INIT_OK;
    }
}
