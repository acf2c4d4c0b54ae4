/*
 * Guesses the phone maker by looking for lowercase names inside the device's manufacturer and
 * brand. Flyme is also checked against the display build string.
 */
package com.elteto.unitycallasjar;

import android.os.Build;

/**
 * Tells the phone maker's system from the build's brand and maker.
 */
public class RomChecker {
    private static boolean is(String... names) {
        // Example: manufacturer HUAWEI with brand HONOR gives "huawei honor", which matches
        // isHuawei through either name.
        String maker = (Build.MANUFACTURER + " " + Build.BRAND).toLowerCase();
        for (String name : names) {
            if (maker.contains(name)) return true;
        }
        return false;
    }

    public static boolean isHuawei() {
        return is("huawei", "honor");
    }

    public static boolean isMiui() {
        return is("xiaomi", "redmi");
    }

    public static boolean isOppo() {
        return is("oppo", "realme");
    }

    public static boolean isVivo() {
        return is("vivo");
    }

    public static boolean isFlyme() {
        // String.valueOf turns a null DISPLAY into "null" instead of throwing.
        return is("meizu") || String.valueOf(Build.DISPLAY).toLowerCase().contains("flyme");
    }
}
