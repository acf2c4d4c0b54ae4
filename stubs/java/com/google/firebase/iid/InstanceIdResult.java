// Stand-in for Firebase (a sign-in and analytics service, not rebuilt here): called members only.
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getToken();
}
