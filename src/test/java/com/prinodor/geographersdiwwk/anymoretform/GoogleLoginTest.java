/*
 * Drives a Google sign-in through the login dialog under Robolectric. The test ticks the terms box
 * and queues a canned account, then answers the sign-in activity that the Google button starts
 * with RESULT_OK. It expects the account's ID token on sdk/tokensignin with channel_id=1, and a
 * success message to Unity.
 */
package com.prinodor.geographersdiwwk.anymoretform;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.GameHost;

@RunWith(RobolectricTestRunner.class)
public class GoogleLoginTest {
    @Test
    public void theGoogleAccountPickedLogsIn() throws Exception {
        GameHost host = new GameHost().start();
        host.step("MasterSDKLogin");
        host.step("tap idsed_login_protocol_cb");
        // Queued before the tap, so the sign-in that the tap starts yields this account, whose ID
        // token the server-log check looks for.
        GoogleSignIn.setNextAccount(new GoogleSignInAccount("g-42", "idtoken-42", "p@mail.test", "Player"));
        host.step("tap idsed_google_login_rl");
        Intent signIn = shadowOf(host.game).getNextStartedActivityForResult().intent;
        // Answers the activity the Google button started; settle then lets the resulting requests
        // finish before the checks.
        shadowOf(host.game).receiveResult(signIn, Activity.RESULT_OK, new Intent());
        host.settle();
        assertTrue(host.server.log.stream().anyMatch(l -> l.startsWith("sdk/tokensignin") && l.contains("id_token=idtoken-42") && l.contains("channel_id=1")));
        // User 100001 is the id the tests expect for the first account made; code 1 marks a first
        // login, while a returning login in the guest test ends in code 0.
        assertTrue(UnityPlayer.messages.get(0).matches(".*\"userName\":\"100001\".*\"code\":1}\\)"));
    }
}
