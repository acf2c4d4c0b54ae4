// Stand-in for the Play Install Referrer service (a store service, not rebuilt here): called members only.
// The service is unavailable, as on a device without the store, unless a test hands in details.
package com.android.installreferrer.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

public class InstallReferrerClient {
    private static ReferrerDetails details;
    private boolean ended;

    public interface InstallReferrerResponse {
        int OK = 0;
        int SERVICE_UNAVAILABLE = 1;
        int FEATURE_NOT_SUPPORTED = 2;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /** For tests: the store knows where the app was installed from (null: unavailable). */
    public static void setDetails(ReferrerDetails referrer) {
        details = referrer;
    }

    public void startConnection(InstallReferrerStateListener listener) {
        int code = details == null ? InstallReferrerResponse.SERVICE_UNAVAILABLE : InstallReferrerResponse.OK;
        new Handler(Looper.getMainLooper()).post(() -> listener.onInstallReferrerSetupFinished(code));
    }

    public ReferrerDetails getInstallReferrer() throws RemoteException {
        if (details == null || ended) throw new RemoteException("not connected");
        return details;
    }

    public void endConnection() {
        ended = true;
    }

    public static final class Builder {
        public InstallReferrerClient build() {
            return new InstallReferrerClient();
        }
    }
}
