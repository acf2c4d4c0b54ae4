/*
 * Walks the account login form. The terms must be agreed first, and an empty password is refused.
 * A wrong password leaves the dialog open with an error toast. The right one sends the user id to
 * the game, closes the dialog and keeps the password out of the sdk_prefs preferences.
 */
package com.prinodor.geographersdiwwk.anymoretform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.GameHost;

@RunWith(RobolectricTestRunner.class)
public class AccountLoginTest {
    @Test
    public void accountLoginChecksTheFormAndThePassword() throws Exception {
        GameHost host = new GameHost().start();
        // addUser returns the id the game later receives as userName, not the login name player01.
        String id = host.server.addUser("player01", "secret01", null);
        host.step("MasterSDKLogin");
        host.step("tap idsed_login_tv");
        assertEquals("Please agree to the terms first", ShadowToast.getTextOfLatestToast());
        host.step("tap idsed_login_protocol_cb");
        host.step("text idsed_user_name_et player01");
        // A text step with no value leaves the password field empty.
        host.step("text idsed_user_psd_et");
        host.step("tap idsed_login_tv");
        assertEquals("Please enter your password", ShadowToast.getTextOfLatestToast());
        host.step("text idsed_user_psd_et wrongpass");
        // Lets 1.6 seconds pass before each login tap that goes to the server.
        Thread.sleep(1600);
        host.step("tap idsed_login_tv");
        assertEquals("wrong account or password", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("clwuyShowSDKLoginDialog"), host.dialogs());
        host.step("text idsed_user_psd_et secret01");
        Thread.sleep(1600);
        host.step("tap idsed_login_tv");
        assertTrue(UnityPlayer.messages.get(UnityPlayer.messages.size() - 1).contains("\"userName\":\"" + id + "\""));
        assertEquals(List.of(), host.dialogs());
        assertFalse(host.game.getSharedPreferences("sdk_prefs", 0).getAll().toString().contains("secret01"));
    }
}
