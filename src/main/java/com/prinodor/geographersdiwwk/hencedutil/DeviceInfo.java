/*
 * Supplies default account values made from the device id or from random text.
 */
package com.prinodor.geographersdiwwk.hencedutil;

import com.prinodor.exemplifiedstakeskbvvx.unopenedtatic.DeviceUtil;

/**
 * Default account values for this device.
 */
public class DeviceInfo {
    public static String getRandomSuffix() {
        // Eight random letters and digits with the letters lowercased, while digits pass through
        // unchanged.
        return RandomUtils.randomString(8).toLowerCase();
    }

    /** The default password, stable for this device. */
    public static String getDefaultPassword() {
        String id = DeviceUtil.getDeviceId(SessionManager.getInstance().getApplication());
        // Padding with fourteen zeros before cutting to fourteen characters keeps the result at
        // exactly 14 characters even for a short id: id "abc" gives "pwabc000000000", and a long
        // id is cut off.
        return ("pw" + id + "00000000000000").substring(0, 14);
    }

    /**
     * Returns the same 14-character value as getDefaultPassword, so the id, the name and the
     * password are equal.
     */
    public static String getDeviceId() {
        return getDefaultPassword();
    }

    public static String getDefaultName() {
        return getDefaultPassword();
    }
}
