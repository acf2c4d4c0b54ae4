/*
 * Checks that TestChannelInit answers the game with InitCallback, carrying the test channel's
 * fixed text as the last message sent.
 */
package com.elteto.unitycallasjar;

import static org.junit.Assert.assertEquals;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.GameHost;

@RunWith(RobolectricTestRunner.class)
public class TestInitCallbackTest {
    @Test
    public void testChannelInitAnswersTheGame() throws Exception {
        GameHost host = new GameHost().start();
        host.step("TestChannelInit");
        assertEquals("AndroidSDKListener.InitCallback(This is a message from TestChannelSDK!!!)",
                UnityPlayer.messages.get(UnityPlayer.messages.size() - 1));
    }
}
