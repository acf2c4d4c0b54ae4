/*
 * Binds a guest's Google and Facebook accounts from the floating menu. Each bind needs the terms
 * box ticked, and the sign-in result is fed back to the activity. The server keeps each bind as
 * "type:token". A Facebook token already held by another user is refused. Afterwards the menu
 * shows Google as bound and Facebook as unbound, and the bridge's bind check logs the bound state.
 */
package com.branefen.core.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.branefen.core.floatview.FloatManager;
import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.prinodor.geographersdiwwk.anymoretform.UduyccBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import standin.GameHost;

@RunWith(RobolectricTestRunner.class)
public class ThirdPartyBindTest {
    /**
     * Returns RESULT_OK for the last activity started for a result, which is the sign-in screen,
     * and then lets the reply run.
     */
    private static void signInResult(GameHost host) throws Exception {
        shadowOf(host.game).receiveResult(shadowOf(host.game).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        host.settle();
    }

    @Test
    public void aGuestBindsGoogleAndFacebookAndTheRowsShowBound() throws Exception {
        GameHost host = new GameHost().start();
        // The server numbers users from 100001 in order of creation, so "other" is 100001 and the
        // guest below becomes 100002. Setting bind2 here puts the Facebook token on "other"
        // beforehand.
        host.server.addUser("other", "secret01", null);
        host.server.users.get("100001").put("bind2", "2:fbtoken-taken");
        host.loginAsGuest();
        FloatManager.getInstance().openMenuPage();
        host.settle();
        host.step("tap idsed_google_bind_tv");
        // Without the terms box ticked, the bind stops at a toast and no sign-in starts.
        assertEquals("Please agree to the terms first", ShadowToast.getTextOfLatestToast());
        host.step("tap idsed_login_protocol_cb");
        GoogleSignIn.setNextAccount(new GoogleSignInAccount("g-9", "idtoken-9", "g@mail.test", "Gamer"));
        host.step("tap idsed_google_bind_tv");
        signInResult(host);
        assertEquals("bound", ShadowToast.getTextOfLatestToast());
        // Type 1 is Google, followed by the account's id token.
        assertEquals("1:idtoken-9", host.server.users.get("100002").getString("bind1"));
        // A Facebook account already bound to someone else is refused.
        FloatManager.getInstance().openMenuPage();
        host.settle();
        host.step("tap idsed_login_protocol_cb");
        LoginManager.getInstance().setNextToken(new AccessToken("fbtoken-taken", "fb-1", Long.MAX_VALUE));
        host.step("tap idsed_facebook_bind_tv");
        signInResult(host);
        // The token matches the one in other's bind2, so the server refuses it.
        assertEquals("already bound", ShadowToast.getTextOfLatestToast());
        FloatManager.getInstance().openMenuPage();
        host.settle();
        assertEquals("[Bound]", ((TextView) host.view("idsed_google_bind_tv")).getText().toString());
        // The refused Facebook bind leaves its row with its unbound label.
        assertEquals("Bind Facebook", ((TextView) host.view("idsed_facebook_bind_tv")).getText().toString());
        UduyccBridge.getInstance().uduyccCheckBindAccount(host.game);
        host.settle();
        // The bind check writes its result under the kk_GameSDK tag, and this message is what a
        // bound account gives.
        assertTrue(ShadowLog.getLogsForTag("kk_GameSDK").stream().anyMatch(l -> l.msg.equals("已绑定")));
    }
}
