// Stand-in for Firebase (a sign-in and analytics service, not rebuilt here): called members only.
// There is no push token unless a test sets one.
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private static String token;

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /** For tests: the device's push token (null: none). */
    public static void setToken(String pushToken) {
        token = pushToken;
    }

    public Task<InstanceIdResult> getInstanceId() {
        String t = token;
        return t == null ? Task.forException(new IllegalStateException("no push token")) : Task.forResult(() -> t);
    }
}
