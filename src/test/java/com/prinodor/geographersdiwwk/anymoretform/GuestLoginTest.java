/*
 * Logs in as a guest, logs out, and logs in as a guest again. The first login must report code 1,
 * and the welcome bar must show the server's stored name. The logout must reach Unity as
 * OnCSMaterSwitchSuccess, and the second login must report the same user with code 0.
 */
package com.prinodor.geographersdiwwk.anymoretform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.GameHost;

@RunWith(RobolectricTestRunner.class)
public class GuestLoginTest {
    @Test
    public void aGuestIsNewOnceAndReturnsOnTheSameDevice() throws Exception {
        GameHost host = new GameHost().start();
        host.loginAsGuest();
        assertTrue(UnityPlayer.messages.get(0).endsWith("\"code\":1})"));
        String name = host.server.users.get("100001").getString("name");
        assertEquals(name, ((TextView) host.view("lzagn_successlogin_uname_tv")).getText().toString());
        host.step("MasterSDKLogout");
        assertEquals("AndroidSDKListener.OnCSMaterSwitchSuccess()", UnityPlayer.messages.get(1));
        // After a logout the dialog opens again; the device's guest comes back as the same user.
        host.step("MasterSDKLogin");
        host.step("tap idsed_login_protocol_cb");
        // A 1.6 s real-time pause before the button tap, as the other tests take before a repeated
        // tap.
        Thread.sleep(1600);
        host.step("tap idsed_visitor_login_rl");
        assertTrue(UnityPlayer.messages.get(2).matches(".*\"userName\":\"100001\".*\"code\":0}\\)"));
        // One stored user shows that the device's guest account was reused rather than registered
        // again.
        assertEquals(1, host.server.users.size());
    }
}
