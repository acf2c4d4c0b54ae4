/*
 * Calls the cloud click hooks. The emulator check may answer 0 or 1, the local IP must not be a
 * 127. loopback address, and starting a user session returns 0. The stop hook runs last.
 */
package com.elteto.unitycallasjar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.GameHost;

@RunWith(RobolectricTestRunner.class)
public class CloudClickTest {
    @Test
    public void cloudClickAnswersThroughTheNativeLibrary() throws Exception {
        GameHost host = new GameHost().start();
        int emulator = (int) host.step("CloudClickSDKIsEmulator");
        assertTrue(emulator == 0 || emulator == 1);
        assertFalse(((String) host.step("CloudClickSDKGetLocalIp")).startsWith("127."));
        assertEquals(0, host.step("CloudClickSDKUserStart player1"));
        host.step("LanleRexSDKStop");
    }
}
