/*
 * Checks both ways into login. With no stored session, MasterSDKLogin opens only the login dialog.
 * After a guest login, a second call goes through sdk/refreshToken and reports success straight to
 * Unity with code 0 and timestamp "0", without the dialog.
 */
package com.prinodor.geographersdiwwk.anymoretform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.GameHost;

@RunWith(RobolectricTestRunner.class)
public class LoginEntryTest {
    @Test
    public void noSessionOpensTheDialogAndAStoredTokenLogsInAgain() throws Exception {
        GameHost host = new GameHost().start();
        host.step("MasterSDKLogin");
        assertEquals(List.of("clwuyShowSDKLoginDialog"), host.dialogs());
        host.step("tap idsed_login_protocol_cb");
        host.step("tap idsed_visitor_login_rl");
        // Cleared so that the returning login's message lands at index 0.
        UnityPlayer.messages.clear();
        host.step("MasterSDKLogin");
        assertTrue(host.server.log.stream().anyMatch(l -> l.startsWith("sdk/refreshToken")));
        assertTrue(UnityPlayer.messages.get(0).matches("AndroidSDKListener.OnLoginSuccess\\(\\{\"userName\":\"100001\",\"token\":\"tk\\w+\",\"timestamp\":\"0\",\"code\":0}\\)"));
        // Only the login dialog's tag is ruled out, since other dialogs may still be listed.
        assertFalse(host.dialogs().contains("clwuyShowSDKLoginDialog"));
    }
}
