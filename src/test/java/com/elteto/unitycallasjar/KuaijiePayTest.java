/*
 * Builds the pay return activity on its own and checks that it forwards to UnEnterActivity and
 * finishes itself, so coming back from an outside pay page lands in the game.
 */
package com.elteto.unitycallasjar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KuaijiePayTest {
    @Test
    public void returningFromAnOutsidePayPageOpensTheGame() {
        KuaijiePayActivity entry = Robolectric.buildActivity(KuaijiePayActivity.class).setup().get();
        assertEquals(UnEnterActivity.class.getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
        assertTrue(entry.isFinishing());
    }
}
