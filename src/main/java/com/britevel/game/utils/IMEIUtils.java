/*
 * Reads phone identifiers (IMEI, MEID or the legacy device ID) for a SIM slot by trying several
 * routes in turn: the reflective getImei or getMeid on API 26+, hidden system properties on API
 * 21–25, then the device-ID APIs, first public and then reflective. Every route catches its own
 * exceptions, including a SecurityException when the phone-state permission is missing, and yields
 * an empty string, so the next route runs. getIMEI sits at the top of one chain, going through
 * getIMEI1, getImeiOrMeid for slot 0, and then getDeviceId for that slot, and it caches the first
 * non-empty result.
 */
package com.britevel.game.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Method;

public class IMEIUtils {

    /**
     * Process-wide cache for getIMEI. An empty value means nothing has been found yet, so an empty
     * lookup is retried on every later call rather than cached.
     */
    private static String imei = "";

    public static String getIMEI(Context context){
        if(TextUtils.isEmpty(imei) == false){
            Log.e("TSDK_H5WD", "isEmpty(imei):false");
            return imei;
        }
        try {
            imei = IMEIUtils.getIMEI1(context);
        }catch (Exception e){
            e.printStackTrace();
            Log.e("TSDK_H5WD", "getIMEI cause exception:" + e.getMessage());
        }

        return imei;
    }

    public static String getIMEI1(Context context) {
        // 获取第一张卡的IMEI
        return getImeiOrMeid(context, 0);
    }

    /**
     * 检查第二张卡的IMEI
     */
    public static String getIMEI2(Context context) {
        // 获取第一张卡的IMEI
        String imei1 = getIMEI1(context);
        // Without a first identifier there is nothing to compare against, so no second one is
        // reported.
        if (TextUtils.isEmpty(imei1)) {
            return "";
        }

        String slot0Imei = getImeiOrMeid(context, 0);
        // On API 21–25 both slots read the same system property, so slot 1 usually equals imei1
        // there and the result is empty.
        String slot1Imei = getImeiOrMeid(context, 1);
        // Prefers slot 1 when it differs from the first value. slot0Imei repeats the exact query
        // that produced imei1, so the slot 0 branch only wins if the value changed between calls.
        if (!TextUtils.equals(slot1Imei, imei1)) {
            return slot1Imei;
        } else if (!TextUtils.equals(slot0Imei, imei1)) {
            return slot0Imei;
        } else {
            return "";
        }
    }

    public static String getImeiOrMeid(final Context context, int slotId) {
        // Android8及以上版本调用系统方法获取IMEI
        String deviceId = "";
        try {
            TelephonyManager tm = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);

            if (tm != null) {
                // On API 26+ the slot-specific getImei(int) is called through reflection. Any
                // failure is caught below and leads to the device-ID fallback.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // 反射调用getImei方法
                    Method method = tm.getClass().getMethod("getImei", int.class);
                    deviceId = (String) method.invoke(tm, slotId);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // The property read ignores slotId, so every slot gets the same value on these
                    // versions. Below API 21 nothing is read here.
                    deviceId = getSystemPropertyByReflect("ril.gsm.imei");
                }
            }
        } catch (Exception e) {
            // 这里可能会因为反射调用getImei出现异常，加上异常捕获，否则应用会闪退。
        }
        if (TextUtils.isEmpty(deviceId)) {
            // The fallback returns a non-null string, so this method never returns null.
            return getDeviceId(context, slotId);
        }
        return deviceId;
    }

    /**
     * Same lookup as getImeiOrMeid, except the device-ID fallback is filtered, because that ID may
     * be a MEID rather than an IMEI.
     */
    public static String getImeiOnly(Context context, int slotId) {
        String deviceId = "";
        try {
            TelephonyManager tm = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);

            if (tm != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // 反射调用getImei方法
                    Method method = tm.getClass().getMethod("getImei", int.class);
                    deviceId = (String) method.invoke(tm, slotId);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    deviceId = getSystemPropertyByReflect("ril.gsm.imei");
                }
            }
        } catch (Exception e) {
            // 这里可能会因为反射调用getImei出现异常，加上异常捕获，否则应用会闪退。
        }
        // 回退到DeviceId，只接受不少于15位的IMEI
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = getDeviceId(context, slotId);
            // A 14-character fallback value, the MEID length, is dropped here, as is a null one.
            // Values of 15 characters or more are kept.
            if (deviceId == null || deviceId.length() < 15) {
                deviceId = "";
            }
        }
        return deviceId;
    }

    /**
     * MEID counterpart of getImeiOnly: getMeid(int) on API 26+, the CDMA property on API 21–25,
     * then the device-ID fallback.
     */
    public static String getMeidOnly(Context context, int slotId) {
        String deviceId = "";
        try {
            TelephonyManager tm = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // 反射调用getMeid方法
                    Method method = tm.getClass().getMethod("getMeid", int.class);
                    deviceId = (String) method.invoke(tm, slotId);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    deviceId = getSystemPropertyByReflect("ril.cdma.meid");
                }
            }
        } catch (Exception e) {
            // 这里可能会因为反射调用getMeid出现异常，加上异常捕获，否则应用会闪退。
        }
        // 回退到DeviceId，只接受14位的MEID
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = getDeviceId(context, slotId);
            // Only an exact 14-character fallback is kept, so a 15-character IMEI from getDeviceId
            // becomes empty.
            if (deviceId.length() != 14) {
                deviceId = "";
            }
        }
        return deviceId;
    }

    /**
     * 通过反射获取系统的值
     */
    private static String getSystemPropertyByReflect(String key) {
        try {
            @SuppressLint("PrivateApi")
            Class clz = Class.forName("android.os.SystemProperties");
            return (String) clz.getMethod("get", String.class, String.class)
                    .invoke(clz, key, "");
        } catch (Exception e) {
            // ignore
        }
        return "";
    }

    public static String getDeviceId(Context context) {
        String deviceId = getDeviceIdFromSystemApi(context);
        // A null or empty result from the public API triggers the reflective route, which returns
        // an empty string on failure.
        if (TextUtils.isEmpty(deviceId)) {
            // make sure deviceId not null
            deviceId = getDeviceIdByReflect(context);
        }

        return deviceId;
    }

    /**
     * 流程为：使用Android提供的api去获取DeviceID方法一：直接通过Telephonymanager的api去获取->
     * 当Telephonymanager的api不能获取的时候再通过反射去调用unKnow
     */

    public static String getDeviceId(Context context, int slotId) {
        String deviceId = getDeviceIdFromSystemApi(context, slotId);
        if (TextUtils.isEmpty(deviceId)) {
            // make sure deviceId not null
            deviceId = getDeviceIdByReflect(context, slotId);
        }
        return deviceId;
    }

    @SuppressLint("MissingPermission")
    public static String getDeviceIdFromSystemApi(Context context, int slotId) {
        String deviceId = "";
        try {
            TelephonyManager tm = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                // getDeviceId(int) is public only from API 23. Below that this returns an empty
                // string and the caller falls through to reflection.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    deviceId = tm.getDeviceId(slotId);
                }
            }
        } catch (Throwable e) {
        }

        return deviceId;
    }

    @SuppressLint("MissingPermission")
    public static String getDeviceIdFromSystemApi(Context context) {
        String deviceId = "";
        try {
            TelephonyManager tm = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                // May return null. Callers test with isEmpty, which treats null and an empty
                // string alike.
                deviceId = tm.getDeviceId();
            }
        } catch (Throwable e) {
        }

        return deviceId;
    }

    public static String getDeviceIdByReflect(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            // android 5.0以上使用TelephonyManager类隐藏的方法
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                @SuppressLint("PrivateApi")
                Method getDefaultSim = TelephonyManager.class.getDeclaredMethod("getDefaultSim");
                Object simId = getDefaultSim.invoke(tm);
                Method getDeviceId = TelephonyManager.class.getDeclaredMethod("getDeviceId",
                        new Class[]{int.class});
                // A null result makes toString throw. That is caught below and turned into an
                // empty string.
                return getDeviceId.invoke(tm, simId).toString();
            } else {
                @SuppressLint("PrivateApi")
                Class<?> telephonyClass = Class.forName("com.android.internal.telephony" +
                        ".IPhoneSubInfo");
                @SuppressLint("DiscouragedPrivateApi")
                Method getSubscriberInfo = TelephonyManager.class.getDeclaredMethod("getSubscriberInfo");
                getSubscriberInfo.setAccessible(true);
                Object phoneSubInfo = getSubscriberInfo.invoke(tm);
                Method getDeviceId = telephonyClass.getDeclaredMethod("getDeviceId");
                return getDeviceId.invoke(phoneSubInfo).toString();
            }
        } catch (Throwable e) {
        }
        return "";
    }

    public static String getDeviceIdByReflect(Context context, int slotId) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getApplicationContext()
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // getMethod finds only public methods on the runtime class. If the method is missing,
            // or the result is null, the catch returns an empty string.
            Method getDeviceId = telephonyManager.getClass().getMethod("getDeviceId", int.class);
            return getDeviceId.invoke(telephonyManager, slotId).toString();
        } catch (Throwable e) {
        }
        return "";
    }
}
