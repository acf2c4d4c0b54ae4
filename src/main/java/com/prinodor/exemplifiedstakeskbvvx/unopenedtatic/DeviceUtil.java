/*
 * Gathers device facts for request parameters, each one falling back to "" or a kept value instead
 * of throwing. Build fields pass through ResourceUtil.safeString, which turns null into "", and
 * each system-service lookup catches Throwable. getDeviceId falls back to a random UUID kept in
 * PreferenceStore under "sdk_device_uuid". getAccountId hashes whatever getDeviceId returns, so
 * both stay the same for as long as ANDROID_ID or that preference does.
 */
package com.prinodor.exemplifiedstakeskbvvx.unopenedtatic;

import android.app.ActivityManager;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.security.MessageDigest;
import java.util.UUID;

/**
 * Device facts for the request parameters. Each returns "" where the device can't tell.
 */
public class DeviceUtil {
    public static String getModel() {
        return ResourceUtil.safeString(Build.MODEL);
    }

    public static String getBrand() {
        return ResourceUtil.safeString(Build.BRAND);
    }

    public static String getManufacturer() {
        return ResourceUtil.safeString(Build.MANUFACTURER);
    }

    public static String getOsVersion() {
        return ResourceUtil.safeString(Build.VERSION.RELEASE);
    }

    public static String getCpu() {
        // SUPPORTED_ABIS lists the preferred ABI first; Build.HARDWARE is used only when the array
        // is empty.
        return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : ResourceUtil.safeString(Build.HARDWARE);
    }

    /** ANDROID_ID, or a UUID kept for this install. */
    public static String getDeviceId(Context ctx) {
        // ANDROID_ID is tried first; a null, empty or throwing lookup falls through to the kept
        // UUID.
        try {
            String id = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (id != null && !id.isEmpty()) return id;
        } catch (Throwable ignored) {
        }
        // Because the default is a String, PreferenceStore.get converts a stored value of another
        // type to its text, so this cast holds.
        String id = (String) PreferenceStore.get(ctx, "sdk_device_uuid", "");
        if (id.isEmpty()) {
            // The first call on a device without ANDROID_ID creates and stores the UUID, and later
            // calls read that same value back.
            id = UUID.randomUUID().toString();
            PreferenceStore.put(ctx, "sdk_device_uuid", id);
        }
        return id;
    }

    public static String getMac(Context ctx) {
        try {
            WifiManager wifi = (WifiManager) ctx.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            return ResourceUtil.safeString(wifi.getConnectionInfo().getMacAddress());
        } catch (Throwable e) {
            return "";
        }
    }

    public static String getDeviceCarrier(Context ctx) {
        try {
            TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
            return ResourceUtil.safeString(tm.getNetworkOperatorName());
        } catch (Throwable e) {
            return "";
        }
    }

    public static String getRam(Context ctx) {
        try {
            ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(mi);
            // totalMem is the total RAM in bytes, sent as its decimal digits.
            return String.valueOf(mi.totalMem);
        } catch (Throwable e) {
            return "";
        }
    }

    /** A stable 64-character id of this device for the store (SHA-256 hex of the device id). */
    public static String getAccountId(Context ctx) {
        try {
            // Each of the 32 SHA-256 bytes becomes two lowercase hex digits, giving 64 characters;
            // %02x formats a negative byte as unsigned, so -1 gives "ff".
            byte[] d = MessageDigest.getInstance("SHA-256").digest(getDeviceId(ctx).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
