// Stand-in for Google Play services (a sign-in service, not rebuilt here): called members only.
// The player is not signed in: the sign-in screen answers "cancelled" (12501) unless a test hands in an account.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public final class GoogleSignIn {
    static GoogleSignInAccount nextAccount;

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    /** For tests: the account the player picks on the next sign-in screen. */
    public static void setNextAccount(GoogleSignInAccount account) {
        nextAccount = account;
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        GoogleSignInAccount account = nextAccount;
        nextAccount = null;
        return account == null ? Task.forException(new ApiException(12501)) : Task.forResult(account);
    }
}
