/*
 * Checks the channel name, then a set of channel hooks that must run without sending any message
 * to the game. It also checks bridge utilities: event lookups, resource id lookup by name (0 when
 * missing) and the log switch.
 */
package com.elteto.unitycallasjar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.prinodor.exemplifiedstakeskbvvx.unopenedtatic.Logger;
import com.prinodor.geographersdiwwk.anymoretform.UduyccBridge;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.GameHost;

@RunWith(RobolectricTestRunner.class)
public class ChannelHooksTest {
    @Test
    public void channelInfoHooksAndBridgeUtilitiesAnswer() throws Exception {
        GameHost host = new GameHost().start();
        assertEquals("elteto", host.step("MasterSDKGetChannelName"));
        // Counts the messages first so the equality check below catches any hook that answers the
        // game.
        int messages = UnityPlayer.messages.size();
        for (String hook : new String[]{"MasterSDKSubmitGiftCode CODE1", "MasterSDKSetAntiAddictTimeLimited 1 0",
                "MasterSDKSubmitUserOnlineTime 60 1", "MasterSDKGetUserAge", "MasterSDKSetScreenCapturer", "MasterSDKOnCheckUpdate"}) {
            host.step(hook);
        }
        assertEquals(messages, UnityPlayer.messages.size());
        UduyccBridge bridge = UduyccBridge.getInstance();
        // A known event maps to its configured token, and the second lookup returns the event name
        // unchanged.
        assertEquals("adj001", bridge.getAdjustToken("level_up"));
        assertEquals("level_up", bridge.getFirebaseEventValue("level_up"));
        assertTrue(bridge.uduyccGetIdByName(host.game, "layout", "degeneratedlog") != 0);
        // An unknown name gives 0, which is what Android's getIdentifier returns when nothing
        // matches.
        assertEquals(0, bridge.uduyccGetIdByName(host.game, "layout", "no_such_layout"));
        // With logging switched on, Logger.d must run without throwing.
        bridge.uduyccIsOpenLog(true);
        Logger.d("log switch on");
    }
}
