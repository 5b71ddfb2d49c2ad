/*
 * Fetches the device OAID through the MdidSdkHelper SDK and reports it to an IOAIDResultListener.
 * fetchOAID answers at once from the oaid field when an earlier fetch stored a non-empty value;
 * otherwise initSDK starts the SDK, whose OnSupport callback stores the OAID and notifies the
 * listener. The listener field is shared state: each fetch overwrites it, and both the callback
 * and the return-code checks in initSDK notify whichever listener is stored when they run.
 */
package com.britevel.game.support.oaid;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

public class OAIDDefaultImpl implements OAIDInterface {

    /**
     * Set only by the SDK callback, possibly to null or empty; an empty value makes the next fetch
     * start the SDK again.
     */
    private String oaid;
    /**
     * Latest listener passed to fetchOAID; if a later fetch replaces it before an earlier SDK
     * callback arrives, only the newer caller is told.
     */
    private IOAIDResultListener listener;

    @Override
    public String getVersion() {
        return "1.0.25";
    }

    @Override
    public String getOAID() {
        return oaid;
    }

    @Override
    public void fetchOAID(Context context, IOAIDResultListener listener) {
        Log.d("TSDK_H5WD", "begin to fetchOAID...");
        // With no listener the call returns before anything is fetched, so the SDK is not started.
        if (listener == null) {
            return;
        }
        this.listener = listener;
        // An oaid kept from an earlier fetch is answered at once; otherwise the SDK is initialised.
        if (!TextUtils.isEmpty(oaid)) {
            Log.d("TSDK_H5WD", "fetchOAID found exists oaid:" + oaid);
            listener.onOAIDValid(oaid);
            return;
        }
        initSDK(context);
    }


    private void initSDK(Context context) {
        Log.d("TSDK_H5WD", "OAIDDefaultImpl.initSDK. begin.");
        // The listener hears from the callback, or from the return code below when it is a failure.
        int ret = MdidSdkHelper.InitSdk(context, true, new IIdentifierListener() {
            @Override
            public void OnSupport(boolean supportOAID, IdSupplier idSupplier) {

                Log.d("TSDK_H5WD", "OAIDDefaultImpl.initSDK. OnSupport called.");
                //supportOAID：设备是否支持OAID、VAID、AAID
                if (idSupplier == null) {
                    // No supplier means no identifiers, so this is reported as a failure and the
                    // stored oaid is left unchanged.
                    if (listener != null) {
                        listener.onOAIDFailed();
                    }
                    return;
                }

                // Kept for later fetches; an empty or null OAID is reported as a failure.
                String oaid = idSupplier.getOAID();
                OAIDDefaultImpl.this.oaid = oaid;
                String vaid = idSupplier.getVAID();
                String aaid = idSupplier.getAAID();

                Log.d("TSDK_H5WD", "OAIDDefaultImpl.initSDK. the oaid is :" +
                        "support: " + (supportOAID ? "true" : "false") + "\n" +
                        "OAID: " + oaid + "\n" +
                        "VAID: " + vaid + "\n" +
                        "AAID: " + aaid + "\n");
                if (listener != null) {
                    if (TextUtils.isEmpty(oaid)) {
                        listener.onOAIDFailed();
                    } else {
                        listener.onOAIDValid(oaid);
                    }
                }
            }
        });

        // Known failure codes report onOAIDFailed; 1008614 means the result comes later through
        // the listener.
        if (ret == 1008612) {
            Log.e("TSDK_H5WD", "oaid get failed. not support");
            if (listener != null) {
                listener.onOAIDFailed();
            }
        } else if (ret == 1008613) {
            Log.e("TSDK_H5WD", "oaid get failed. config file parse failed");
            if (listener != null) {
                listener.onOAIDFailed();
            }
        } else if (ret == 1008611) {
            Log.e("TSDK_H5WD", "oaid get failed. device company not support");
            if (listener != null) {
                listener.onOAIDFailed();
            }
        } else if (ret == 1008614) {
            Log.d("TSDK_H5WD", "oaid result delayed. INIT_ERROR_RESULT_DELAY called");
        } else if (ret == 1008615) {
            Log.d("TSDK_H5WD", "oaid get failed. api call failed");
            if (listener != null) {
                listener.onOAIDFailed();
            }
        } else if (ret == 1008610) {
            Log.d("TSDK_H5WD", "oaid get failed. INIT_ERROR_BEGIN called");
            if (listener != null) {
                listener.onOAIDFailed();
            }
        } else {
            // Any code not listed above is only logged; the listener then hears only through
            // OnSupport, if the SDK calls it.
            Log.e("TSDK_H5WD", "oaid get failed. api call failed. err code:" + ret);
        }
    }
}
