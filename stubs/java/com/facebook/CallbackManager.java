// Stand-in for the Facebook SDK (a sign-in service, not rebuilt here): called members only.
package com.facebook;

import android.content.Intent;

import com.facebook.login.LoginManager;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        /** Hands the login screen's result to the login callback. */
        public static CallbackManager create() {
            return (requestCode, resultCode, data) -> LoginManager.getInstance().deliver();
        }
    }
}
