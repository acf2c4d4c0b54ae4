/*
 * Runs MasterSDKLogout with and without a session. Without one it only toasts a request to log in.
 * After a guest login it must send the stored login token to sdk/logout and tell Unity
 * OnCSMaterSwitchSuccess. It must also blank the stored token and leave comments disabled in
 * SessionManager.
 */
package com.prinodor.geographersdiwwk.anymoretform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.prinodor.exemplifiedstakeskbvvx.unopenedtatic.PreferenceStore;
import com.prinodor.geographersdiwwk.hencedutil.SessionManager;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.GameHost;

@RunWith(RobolectricTestRunner.class)
public class LogoutTest {
    @Test
    public void logoutTellsTheGameAndClearsTheSession() throws Exception {
        GameHost host = new GameHost().start();
        host.step("MasterSDKLogout");
        assertEquals("Please log in first", ShadowToast.getTextOfLatestToast());
        host.loginAsGuest();
        // Read before logout because logout is expected to blank this preference; the empty
        // default stands for an absent value.
        String token = (String) PreferenceStore.get(host.game, "yxutlLoginTokenKey", "");
        host.step("MasterSDKLogout");
        assertTrue(host.server.log.stream().anyMatch(l -> l.startsWith("sdk/logout") && l.contains("token=" + token)));
        // The newest message is checked, since the login already added its own messages before
        // this one.
        assertEquals("AndroidSDKListener.OnCSMaterSwitchSuccess()", UnityPlayer.messages.get(UnityPlayer.messages.size() - 1));
        assertEquals("", PreferenceStore.get(host.game, "yxutlLoginTokenKey", ""));
        assertFalse(SessionManager.getInstance().isCommentEnabled());
    }
}
