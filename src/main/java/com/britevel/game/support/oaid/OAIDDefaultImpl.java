package com.britevel.game.support.oaid;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

/**
 * Fetches the OAID through MdidSdkHelper and reports it to the most recently registered listener.
 */
public class OAIDDefaultImpl implements OAIDInterface {

    private String oaid;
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
        // A null listener makes the call a no-op, so nothing is fetched or initialised.
        Log.d("TSDK_H5WD", "begin to fetchOAID...");
        if (listener == null) {
            return;
        }
        // Replaces any earlier listener; callbacks from a pending fetch go to the newest one.
        this.listener = listener;
        // The cached oaid is never assigned in this class, so every non-null call goes on to
        // initSDK.
        if (!TextUtils.isEmpty(oaid)) {
            Log.d("TSDK_H5WD", "fetchOAID found exists oaid:" + oaid);
            listener.onOAIDValid(oaid);
            return;
        }
        initSDK(context);
    }


    private void initSDK(Context context) {
        Log.d("TSDK_H5WD", "OAIDDefaultImpl.initSDK. begin.");
        // The listener callback is asynchronous and separate from the return code below, so a
        // listener may hear from both paths.
        int ret = MdidSdkHelper.InitSdk(context, true, new IIdentifierListener() {
            @Override
            public void OnSupport(boolean supportOAID, IdSupplier idSupplier) {

                Log.d("TSDK_H5WD", "OAIDDefaultImpl.initSDK. OnSupport called.");
                //supportOAID：设备是否支持OAID、VAID、AAID
                if (idSupplier == null) {
                    if (listener != null) {
                        listener.onOAIDFailed();
                    }
                    return;
                }

                // The OAID is passed on as returned, even if empty or null; only the local
                // variable is set, not the field.
                String oaid = idSupplier.getOAID();
                String vaid = idSupplier.getVAID();
                String aaid = idSupplier.getAAID();

                Log.d("TSDK_H5WD", "OAIDDefaultImpl.initSDK. the oaid is :" +
                        "support: " + (supportOAID ? "true" : "false") + "\n" +
                        "OAID: " + oaid + "\n" +
                        "VAID: " + vaid + "\n" +
                        "AAID: " + aaid + "\n");
                if (listener != null) {
                    listener.onOAIDValid(oaid);
                }
            }
        });

        // Known failure codes 1008610 to 1008615 each report onOAIDFailed.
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
            if (listener != null) {
                listener.onOAIDFailed();
            }
            Log.e("TSDK_H5WD", "oaid get failed. INIT_ERROR_RESULT_DELAY called");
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
            Log.e("TSDK_H5WD", "oaid get failed. api call failed. err code:" + ret);
        }
    }
}
