package com.prinodor.exemplifiedstakeskbvvx.unopenedtatic;

/**
 * One guard for all SDK buttons: a click within 1.5 s of the last one is too fast.
 */
public class FastClickGuard {
    private static long lastClickTime;

    public static synchronized boolean isFastClick() {
        long time = System.currentTimeMillis();
        boolean fast = time - lastClickTime < 1500;
        lastClickTime = time;
        return fast;
    }
}
