package com.prinodor.geographersdiwwk.anymoretform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.GameHost;

@RunWith(RobolectricTestRunner.class)
public class ResetPasswordTest {
    @Test
    public void anEmailedCodeResetsThePasswordAndLogsIn() throws Exception {
        GameHost host = new GameHost().start();
        // addUser returns the new user's id, used below for the password and login checks.
        String id = host.server.addUser("player01", "oldpass01", "p1@mail.test");
        host.step("MasterSDKLogin");
        host.step("tap idsed_forgot_psd_tv");
        host.step("text idsed_resetpsw_username_et player01");
        host.step("text idsed_resetpsw_emailaddress_et p1@mail.test");
        host.step("tap idsed_getsmscode_tv");
        // The code the server issued for this address, kept for the second attempt.
        String code = host.server.codeFor("p1@mail.test");
        host.step("text idsed_phonecode_et 000000");
        host.step("text idsed_confirmpsw_et newpass01");
        Thread.sleep(1600);
        host.step("tap idsed_confirm_change_btn");
        // The first confirm used a made-up code, so the server's refusal shows up as this toast.
        assertEquals("wrong code", ShadowToast.getTextOfLatestToast());
        // Only the code field is refilled; the new password typed earlier stays in its field.
        host.step("text idsed_phonecode_et " + code);
        Thread.sleep(1600);
        host.step("tap idsed_confirm_change_btn");
        assertEquals("newpass01", host.server.users.get(id).getString("password"));
        assertTrue(UnityPlayer.messages.get(UnityPlayer.messages.size() - 1).contains("\"userName\":\"" + id + "\""));
    }
}
