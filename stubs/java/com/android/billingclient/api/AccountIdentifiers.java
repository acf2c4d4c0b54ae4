// Stand-in for Google Play Billing (the store service is not rebuilt here): called members only.
package com.android.billingclient.api;

public final class AccountIdentifiers {
    private final String profileId;

    AccountIdentifiers(String profileId) {
        this.profileId = profileId;
    }

    public String getObfuscatedProfileId() {
        return profileId;
    }
}
