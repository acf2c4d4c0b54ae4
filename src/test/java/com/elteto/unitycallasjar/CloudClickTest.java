package com.elteto.unitycallasjar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CloudClickTest {
    @Test
    public void cloudClickRunsThroughTheNativeLibrary() {
        int emulator = LanleRexHelper.isEmulator();
        assertTrue(emulator == 0 || emulator == 1);
        String ip = LanleRexHelper.getLocalIp();
        assertFalse(ip.startsWith("127."));
        assertEquals(0, LanleRexHelper.userStart("player1"));
        assertEquals(-1, LanleRexHelper.userStart(""));
        LanleRexHelper.stop();
    }
}
