/*
 * Queries notch information on a window with no display cutout and expects no notch and zero sizes
 * from both the current and the old checks. It then repeats the size query after NotchScreenTool
 * starts before UnityPlayer has a current activity.
 */
package com.elteto.unitycallasjar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.GameHost;

@RunWith(RobolectricTestRunner.class)
public class NotchInfoTest {
    @Test
    public void notchInfoComesFromTheWindowWithoutACutout() throws Exception {
        GameHost host = new GameHost().start();
        assertEquals(false, host.step("IsNotch"));
        assertEquals(0, host.step("GetAndroidPHeight"));
        assertEquals("[0, 0]", host.step("GetNotchSize"));
        assertEquals(false, host.step("IsNotch_Old"));
        assertEquals("[0, 0]", host.step("GetNotchSize_Old"));
        assertEquals(true, host.step("IsNotchSupportVersion_Old"));
        assertEquals("robolectric", host.step("getBrand"));
        // Started with its activity before the player has made it the current one.
        UnityPlayer.currentActivity = null;
        // Clearing the singleton makes init build a new instance from the passed activity instead
        // of reusing the started one.
        NotchScreenTool.instance = null;
        NotchScreenTool.init(host.game);
        host.settle();
        // The passed activity alone is enough for the size query to answer [0, 0] again.
        assertEquals("[0, 0]", host.step("GetNotchSize"));
    }
}
