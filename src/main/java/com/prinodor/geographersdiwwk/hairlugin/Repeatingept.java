/*
 * Forwards login and account binding for this provider to ServerApi. Signing in sends the id,
 * token, name and email, and binding sends the id and token.
 */
package com.prinodor.geographersdiwwk.hairlugin;

import android.util.Log;

import com.branefen.core.center.module.impl.ServerApi;

/**
 * krna登陆
 * @package com.prinodor.geographersdiwwk.hairlugin
 */
public class Repeatingept {

    private final String TAG = getClass().toString();

    private static Repeatingept mInstance;

    public static Repeatingept getInstance() {
        if (mInstance == null) {
            mInstance = new Repeatingept();
        }

        return mInstance;
    }

    /**
     * krna 登陆
     */
    public void krnaTokenSign(String naverId,String token, String name, String email) {
        // The log line includes name, email and id but not the token.
        Log.e(TAG, "krnaTokenSign name:" + name + " email:" + email + " userid:" + naverId);
        ServerApi.signInWithNaver(naverId, token, name, email);
    }



    /**
     * krna 绑定
     */
    public void krnaBind(String naverId, String token) {
        Log.e(TAG, "krnaBind id:" + naverId);
        // Binding sends only the id and token, with no name or email.
        ServerApi.bindNaverAccount(naverId, token);
    }


}
