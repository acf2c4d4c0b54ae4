/*
 * Gives a Google-login user a username and password. The Google sign-in result is fed back to the
 * activity, and the menu then shows the platform bind row. Mismatched passwords are refused. A
 * matching pair renames the user on the server, saves the account in the local account list and
 * closes the dialog.
 */
package com.branefen.core.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.branefen.core.floatview.FloatManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.prinodor.geographersdiwwk.hencedutil.UserStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.GameHost;

@RunWith(RobolectricTestRunner.class)
public class PlatformBindTest {
    @Test
    public void aGoogleUserGetsAPlatformAccount() throws Exception {
        GameHost host = new GameHost().start();
        host.step("MasterSDKLogin");
        host.step("tap idsed_login_protocol_cb");
        GoogleSignIn.setNextAccount(new GoogleSignInAccount("g-1", "idtoken-1", "g@mail.test", "Gamer"));
        host.step("tap idsed_google_login_rl");
        // Returns RESULT_OK for the sign-in activity the Google tap started, which completes the
        // login with the account set above.
        shadowOf(host.game).receiveResult(shadowOf(host.game).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        host.settle();
        FloatManager.getInstance().openMenuPage();
        host.settle();
        // The platform bind row shows for this Google-login user.
        assertEquals(View.VISIBLE, host.view("idsed_platform_bind_ll").getVisibility());
        host.step("tap idsed_platform_bind_tv");
        host.step("text idsed_user_name_et gamer01");
        host.step("text idsed_user_psd_et secret01");
        host.step("text idsed_useragain_psd_et secret02");
        host.step("tap idsed_bind_platform_tv");
        assertEquals("The passwords do not match", ShadowToast.getTextOfLatestToast());
        host.step("text idsed_useragain_psd_et secret01");
        host.step("tap idsed_bind_platform_tv");
        assertEquals("gamer01", host.server.users.get("100001").getString("name"));
        // After binding, the new name and password become the first entry of the saved account
        // list.
        assertEquals("gamer01", UserStore.loadAccountList(host.game).get(0).getAccount());
        assertEquals("secret01", UserStore.loadAccountList(host.game).get(0).getPassword());
        // The password must not appear as plain text in any sdk_prefs value, even though UserStore
        // still returns it.
        assertFalse(host.game.getSharedPreferences("sdk_prefs", 0).getAll().toString().contains("secret01"));
        assertTrue(!host.dialogs().contains("clwuyBindPlatformDialog"));
    }
}
