/*
 * Starts the game against a server that has already stopped. The activity must keep running,
 * NetworkManager must log a failure, and the game's login must show no dialog.
 */
package com.elteto.unitycallasjar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import standin.GameHost;
import standin.GameServer;

@RunWith(RobolectricTestRunner.class)
public class StartWithoutServerTest {
    @Test
    public void aServerThatIsDownLeavesTheGameRunningAndLogsTheFailure() throws Exception {
        GameServer down = GameServer.start();
        // Stopping right after start leaves an address where nothing listens, so the start-up
        // requests fail.
        down.stop();
        GameHost host = new GameHost().launch(down);
        assertFalse(host.game.isFinishing());
        assertTrue(ShadowLog.getLogsForTag("NetworkManager").stream().anyMatch(l -> l.msg.contains("failed")));
        // Without the config the SDK is not initialised, so the game's login is ignored.
        host.step("MasterSDKLogin");
        assertEquals(0, host.dialogs().size());
    }
}
