/*
 * Registers through the dialog by filling a name and two passwords. A mismatched repeat must be
 * refused with a toast. After the correction it expects sdk/register with the name and
 * channel_id=3, a login message for user 100001, and the name stored on the server.
 */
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
public class RegisterTest {
    @Test
    public void registerMakesTheAccountAndLogsIn() throws Exception {
        GameHost host = new GameHost().start();
        host.step("MasterSDKLogin");
        // The same id is tapped twice: first to open the register page from the login dialog,
        // later as its submit button; view() searches the newest dialog first.
        host.step("tap idsed_register_tv");
        host.step("tap idsed_protocol_cb");
        host.step("text idsed_user_name_et newplayer");
        host.step("text idsed_user_psd_et secret01");
        host.step("text idsed_user_psd2_et secret02");
        host.step("tap idsed_register_tv");
        assertEquals("The passwords do not match", ShadowToast.getTextOfLatestToast());
        // Only the repeat field is retyped; the name and first password stay as typed.
        host.step("text idsed_user_psd2_et secret01");
        // A 1.6 s real-time pause before tapping the submit button a second time.
        Thread.sleep(1600);
        host.step("tap idsed_register_tv");
        assertTrue(host.server.log.stream().anyMatch(l -> l.startsWith("sdk/register") && l.contains("name=newplayer") && l.contains("channel_id=3")));
        assertTrue(UnityPlayer.messages.get(0).contains("\"userName\":\"100001\""));
        assertEquals("newplayer", host.server.users.get("100001").getString("name"));
    }
}
