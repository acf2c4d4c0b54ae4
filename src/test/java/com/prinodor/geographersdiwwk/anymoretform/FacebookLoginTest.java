/*
 * Logs in through Facebook. The next token is preset and the login activity's result is fed back
 * as OK. The SDK must send that token to sdk/tokensignin with channel_id 2, after which the game
 * gets the user name 100001.
 */
package com.prinodor.geographersdiwwk.anymoretform;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.GameHost;

@RunWith(RobolectricTestRunner.class)
public class FacebookLoginTest {
    @Test
    public void theFacebookTokenLogsIn() throws Exception {
        GameHost host = new GameHost().start();
        host.step("MasterSDKLogin");
        host.step("tap idsed_login_protocol_cb");
        LoginManager.getInstance().setNextToken(new AccessToken("fbtoken-7", "fb-7", Long.MAX_VALUE));
        host.step("tap idsed_facebook_login_rl");
        Intent login = shadowOf(host.game).getNextStartedActivityForResult().intent;
        // Delivers RESULT_OK to the request captured above; settle then runs the follow-up work
        // before the server log is read.
        shadowOf(host.game).receiveResult(login, Activity.RESULT_OK, new Intent());
        host.settle();
        assertTrue(host.server.log.stream().anyMatch(l -> l.startsWith("sdk/tokensignin") && l.contains("id_token=fbtoken-7") && l.contains("channel_id=2")));
        // The login answer is the first message the game receives in this run.
        assertTrue(UnityPlayer.messages.get(0).contains("\"userName\":\"100001\""));
    }
}
