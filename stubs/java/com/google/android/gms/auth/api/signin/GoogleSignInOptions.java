// Stand-in for Google Play services (a sign-in service, not rebuilt here): called members only.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(null);
    final String idTokenClient;

    private GoogleSignInOptions(String idTokenClient) {
        this.idTokenClient = idTokenClient;
    }

    public static final class Builder {
        private String idTokenClient;

        public Builder(GoogleSignInOptions options) {
            idTokenClient = options.idTokenClient;
        }

        public Builder requestIdToken(String clientId) {
            idTokenClient = clientId;
            return this;
        }

        /**
         * Ignored here; in Play services it asks for the account's email address.
         */
        public Builder requestEmail() {
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(idTokenClient);
        }
    }
}
