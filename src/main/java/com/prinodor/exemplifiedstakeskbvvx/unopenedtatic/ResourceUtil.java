/*
 * Small helpers: resource ids looked up by name, the current time in Unix seconds, screen size,
 * email and number checks, query building and the signing key hash. Several methods are extra
 * names that forward to one implementation. getActivateTime ties the time helper to
 * PreferenceStore through the application Context from SessionManager; if that context is null,
 * nothing is kept and each call returns the current time.
 */
package com.prinodor.exemplifiedstakeskbvvx.unopenedtatic;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;
import android.util.DisplayMetrics;

import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Pattern;

/**
 * Resource ids by name, time strings and small text helpers.
 */
public class ResourceUtil {
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    /** The id of the named resource of the app, or 0 when there is none. */
    public static int getId(Context ctx, String type, String name) {
        try {
            // getIdentifier gives 0 when no resource of that type and name exists in the app's
            // package.
            return ctx.getResources().getIdentifier(name, type, ctx.getPackageName());
        } catch (Throwable e) {
            return 0;
        }
    }

    public static int getIdByName(Context ctx, String type, String name) {
        return getId(ctx, type, name);
    }

    public static int getIdentifier(Context ctx, String type, String name) {
        return getId(ctx, type, name);
    }

    public static int getResId(Context ctx, String type, String name) {
        return getId(ctx, type, name);
    }

    public static int getResourceId(Context ctx, String type, String name) {
        return getId(ctx, type, name);
    }

    /** Now, in Unix seconds. */
    public static String getCurrentTime() {
        // Integer division drops the milliseconds, e.g. 1700000000999 ms gives "1700000000".
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    public static String currentTime() {
        return getCurrentTime();
    }

    public static String getSystemTime() {
        return getCurrentTime();
    }

    public static String getTime() {
        return getCurrentTime();
    }

    /** The time of the first start on this device, kept. */
    public static String getActivateTime() {
        Context ctx = com.prinodor.geographersdiwwk.hencedutil.SessionManager.getInstance().getApplication();
        String time = (String) PreferenceStore.get(ctx, "device_activate_time", "");
        // The first call stores the time, and later calls return that stored value until the
        // preference is cleared.
        if (time.isEmpty()) {
            time = getCurrentTime();
            PreferenceStore.put(ctx, "device_activate_time", time);
        }
        return time;
    }

    public static String getTimeZone() {
        return TimeZone.getDefault().getID();
    }

    public static int getScreenWidth(Context ctx) {
        DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
        // Display metrics follow the current orientation, so width and height swap when the screen
        // rotates.
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context ctx) {
        DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    public static boolean isEmail(String text) {
        return text != null && EMAIL.matcher(text).matches();
    }

    public static boolean isValidEmail(String text) {
        return isEmail(text);
    }

    /** Digits with an optional decimal part. */
    public static boolean isNumeric(String text) {
        // Digits are needed on both sides of the dot: "4.99" and "5" pass, while ".5", "5." and
        // "-1" fail.
        return text != null && text.matches("\\d+(\\.\\d+)?");
    }

    /** "4.99" gives "499": the amount as a key part. */
    public static String formatAmount(String amount) {
        // Only the dots are removed, so "4.9" gives "49" and "4.90" gives "490"; the result
        // depends on how many decimals the text has.
        return amount == null ? "" : amount.replace(".", "");
    }

    public static String safeString(String text) {
        return text == null ? "" : text;
    }

    /** The base with the params added as a URL-encoded query. */
    public static String buildUrl(String base, Map<String, String> params) {
        if (base == null) return "";
        StringBuilder sb = new StringBuilder(base);
        try {
            for (Map.Entry<String, String> e : params.entrySet()) {
                // The separator is '?' until the builder holds one and '&' after that, so a base
                // that already has a query gets '&'. Keys and values are form-encoded as UTF-8, so
                // a space becomes '+', and a null value becomes an empty one.
                sb.append(sb.indexOf("?") < 0 ? '?' : '&').append(URLEncoder.encode(e.getKey(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(safeString(e.getValue()), "UTF-8"));
            }
        } catch (Exception e) {
            // Any exception here, including a null params map, returns the bare base with no
            // params added.
            return base;
        }
        return sb.toString();
    }

    public static String buildQueryUrl(String base, Map<String, String> params) {
        return buildUrl(base, params);
    }

    /** The signing certificate's SHA-1, Base64, as Facebook's key hash. */
    public static String getKeyHash(Context ctx, String packageName) {
        try {
            PackageInfo info = ctx.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            StringBuilder sb = new StringBuilder();
            for (Signature signature : info.signatures) {
                // "SHA" names SHA-1 in the standard providers. With several signatures, their
                // Base64 digests are joined with no separator.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                sb.append(Base64.encodeToString(md.digest(), Base64.NO_WRAP));
            }
            return sb.toString();
        } catch (Throwable e) {
            return "";
        }
    }
}
