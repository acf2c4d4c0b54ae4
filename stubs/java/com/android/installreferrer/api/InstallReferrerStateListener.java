// Stand-in for the Play Install Referrer service (a store service, not rebuilt here): called members only.
package com.android.installreferrer.api;

public interface InstallReferrerStateListener {
    void onInstallReferrerSetupFinished(int responseCode);

    void onInstallReferrerServiceDisconnected();
}
