package com.elteto.unitycallasjar;

import android.util.Log;

import com.carrier.quickverify.QuickVerifyService;
import com.unity3d.player.UnityPlayer;

/**
 * The game's bridge to the carrier's one-tap number verification. Each outcome goes to the game:
 * a token, or "" when the number can't be verified.
 */
public class QuickVerifySdk {
    static String TAG = "kk_QuickVerify";
    public static QuickVerifySdk instance = new QuickVerifySdk();
    private final QuickVerifyService service = new QuickVerifyService();

    public void initVerifySdk() {
        boolean ok = service.init(AndroidTools.getCurrentActivity());
        Log.d(TAG, "init: " + ok);
        UnityPlayer.UnitySendMessage("AndroidSDKListener", "OnQuickVerifyInit", ok ? "0" : "-1");
    }

    public void requestVerifyToken() {
        send("OnQuickVerifyToken", service.getToken("verify"));
    }

    public void requestLoginToken() {
        send("OnQuickLoginToken", service.getToken("login"));
    }

    private void send(String method, String token) {
        UnityPlayer.UnitySendMessage("AndroidSDKListener", method, token == null ? "" : token);
    }
}
