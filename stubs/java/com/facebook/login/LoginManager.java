// Stand-in for the Facebook SDK (a sign-in service, not rebuilt here): called members only.
// The player is not signed in; the login screen answers "cancelled" unless a test hands in a token.
package com.facebook.login;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.Profile;

import java.util.Collection;

public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();
    private FacebookCallback<LoginResult> callback;
    private AccessToken nextToken;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager manager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    /** Opens the login screen; its result comes back through the activity result. */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        activity.startActivityForResult(new android.content.Intent("com.facebook.LOGIN"), 64206);
    }

    /** For tests: the player signs in on the next login screen with this token. */
    public void setNextToken(AccessToken token) {
        nextToken = token;
    }

    public boolean deliver() {
        if (callback == null) return false;
        if (nextToken == null) {
            callback.onCancel();
        } else {
            AccessToken.setCurrentAccessToken(nextToken);
            nextToken = null;
            callback.onSuccess(new LoginResult(AccessToken.getCurrentAccessToken()));
        }
        return true;
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
    }
}
