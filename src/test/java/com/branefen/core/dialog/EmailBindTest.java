/*
 * Binds an email from the floating menu page. An empty email is refused. The code the server
 * issued for the address is read back, and a wrong code is refused. The right code stores the
 * email on the guest, user 100001, and closes the bind dialog.
 */
package com.branefen.core.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.branefen.core.floatview.FloatManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.GameHost;

@RunWith(RobolectricTestRunner.class)
public class EmailBindTest {
    @Test
    public void anEmailIsBoundWithTheCodeSentToIt() throws Exception {
        GameHost host = new GameHost().start();
        host.loginAsGuest();
        FloatManager.getInstance().openMenuPage();
        host.settle();
        host.step("tap idsed_mail_bind_tv");
        host.step("tap idsed_confirm_tv");
        assertEquals("Please enter your email", ShadowToast.getTextOfLatestToast());
        host.step("text idsed_user_name_et p1@mail.test");
        host.step("tap idsed_smscode_tv");
        // codeFor returns the code the server issued for this address, which the form must echo
        // back.
        String code = host.server.codeFor("p1@mail.test");
        host.step("text idsed_user_psd_et 999999");
        host.step("tap idsed_confirm_tv");
        // The server rejects any code other than the one it issued for this address.
        assertEquals("wrong code", ShadowToast.getTextOfLatestToast());
        host.step("text idsed_user_psd_et " + code);
        host.step("tap idsed_confirm_tv");
        assertEquals("p1@mail.test", host.server.users.get("100001").getString("email"));
        assertFalse(host.dialogs().contains("clwuyBindEmailDialog"));
    }
}
