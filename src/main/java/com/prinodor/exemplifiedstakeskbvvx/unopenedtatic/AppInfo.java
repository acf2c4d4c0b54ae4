/*
 * Reads the version name, version code and package name through the PackageManager, answering ""
 * or 0 instead of throwing.
 */
package com.prinodor.exemplifiedstakeskbvvx.unopenedtatic;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * The app's package facts.
 */
public class AppInfo {
    /**
     * Throws when the package lookup fails or ctx is null; every caller catches this.
     */
    private static PackageInfo info(Context ctx) throws Exception {
        return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
    }

    public static String getVersionName(Context ctx) {
        try {
            return ResourceUtil.safeString(info(ctx).versionName);
        } catch (Exception e) {
            return "";
        }
    }

    public static String getVersion(Context ctx) {
        return getVersionName(ctx);
    }

    public static int getVersionCode(Context ctx) {
        try {
            return info(ctx).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    public static String getAppId(Context ctx) {
        // A null ctx gives "" here without touching the PackageManager.
        return ctx == null ? "" : ctx.getPackageName();
    }
}
