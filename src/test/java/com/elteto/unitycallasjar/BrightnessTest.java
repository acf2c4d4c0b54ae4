/*
 * Sets the app brightness on a 0 to 255 scale and reads it back. 128 is stored on the window as
 * 128 / 255, about 0.502, and GetAppBrightness, passed 255, returns 128 again.
 */
package com.elteto.unitycallasjar;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.GameHost;

@RunWith(RobolectricTestRunner.class)
public class BrightnessTest {
    @Test
    public void brightnessIsSetOnTheWindowAndReadBack() throws Exception {
        GameHost host = new GameHost().start();
        host.step("ChangeAppBrightness 128");
        assertEquals(128, host.step("GetAppBrightness 255"));
        assertEquals(128 / 255f, host.game.getWindow().getAttributes().screenBrightness, 0.001);
    }
}
