/*
 * Checks that RestartApp relaunches UnEnterActivity with FLAG_ACTIVITY_CLEAR_TOP, which removes
 * activities above an existing instance, and finishes the current game activity.
 */
package com.elteto.unitycallasjar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.GameHost;

@RunWith(RobolectricTestRunner.class)
public class RestartTest {
    @Test
    public void restartRelaunchesTheGameActivity() throws Exception {
        GameHost host = new GameHost().start();
        host.step("RestartApp");
        Intent relaunch = shadowOf(host.game).getNextStartedActivity();
        assertEquals(UnEnterActivity.class.getName(), relaunch.getComponent().getClassName());
        assertTrue((relaunch.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(host.game.isFinishing());
    }
}
