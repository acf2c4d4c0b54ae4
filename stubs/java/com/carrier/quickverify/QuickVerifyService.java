// Stand-in for a carrier's one-tap number verification service (a sign-in service, not rebuilt
// here). It answers "not verified" unless a test sets the phone number the carrier would confirm.
package com.carrier.quickverify;

import android.content.Context;
import android.util.Base64;

public class QuickVerifyService {
    private static String number;
    private boolean ready;

    /** For tests: the number the carrier confirms (null: none). */
    public static void setNumber(String phoneNumber) {
        number = phoneNumber;
    }

    public boolean init(Context context) {
        ready = context != null;
        return ready;
    }

    /** A token for the confirmed number, or null when the number can't be verified. */
    public String getToken(String scene) {
        if (!ready || number == null) return null;
        return Base64.encodeToString((scene + ":" + number + ":" + System.currentTimeMillis()).getBytes(), Base64.NO_WRAP);
    }
}
