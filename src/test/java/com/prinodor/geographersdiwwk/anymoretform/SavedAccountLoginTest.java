/*
 * Runs against a server in loginMode 1 with a negative token lifetime, for the expired-token case.
 * The first MasterSDKLogin must make a guest account through sdk/register with channel_id=4. The
 * second must skip sdk/refreshToken and log in by the saved guest name, sending Unity exactly one
 * message.
 */
package com.prinodor.geographersdiwwk.anymoretform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.GameHost;
import standin.GameServer;

@RunWith(RobolectricTestRunner.class)
public class SavedAccountLoginTest {
    @Test
    public void anExpiredTokenFallsBackToTheSavedAccount() throws Exception {
        GameServer server = GameServer.start();
        server.loginMode = 1;
        server.tokenSeconds = -60;
        GameHost host = new GameHost().launch(server);
        // Auto mode with nothing saved: a guest account is made for this device.
        host.step("MasterSDKLogin");
        assertTrue(server.log.stream().anyMatch(l -> l.startsWith("sdk/register") && l.contains("channel_id=4")));
        // Cleared so the count below covers only the second login.
        UnityPlayer.messages.clear();
        host.step("MasterSDKLogin");
        // No refresh is tried for the expired token; the saved name goes to sdk/login instead.
        assertTrue(server.log.stream().noneMatch(l -> l.startsWith("sdk/refreshToken")));
        assertTrue(server.log.stream().anyMatch(l -> l.startsWith("sdk/login") && l.contains("name=guest")));
        assertEquals(1, UnityPlayer.messages.size());
        assertTrue(UnityPlayer.messages.get(0).contains("\"userName\":\"100001\""));
    }
}
