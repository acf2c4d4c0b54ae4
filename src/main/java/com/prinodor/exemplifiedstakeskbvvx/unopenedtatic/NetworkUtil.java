/*
 * Reports the active network's type and a local IPv4 address, each returning a fixed fallback
 * string instead of throwing.
 */
package com.prinodor.exemplifiedstakeskbvvx.unopenedtatic;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * The active network's type and the device's address.
 */
public class NetworkUtil {
    public static String getNetworkType(Context ctx) {
        try {
            ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            // No active network, or one not yet connected, gives "NONE"; "UNKNOWN" only comes from
            // a thrown error such as a missing permission.
            if (info == null || !info.isConnected()) return "NONE";
            // Wi-Fi gives "WIFI"; any other type uses the framework's type name, e.g. "MOBILE".
            return info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : info.getTypeName();
        } catch (Throwable e) {
            return "UNKNOWN";
        }
    }

    /** The first non-loopback IPv4 address, or "". */
    public static String getIp(Context ctx) {
        // ctx is not used; the address comes from NetworkInterface, so interface order decides
        // which of several IPv4 addresses is returned, and IPv6 addresses are skipped.
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress a : Collections.list(ni.getInetAddresses())) {
                    if (a instanceof Inet4Address && !a.isLoopbackAddress()) return a.getHostAddress();
                }
            }
        } catch (Throwable ignored) {
        }
        return "";
    }
}
