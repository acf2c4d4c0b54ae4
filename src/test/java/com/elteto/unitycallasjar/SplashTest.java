/*
 * Shows the splash from a thread other than the main one and checks that it adds one view over the
 * player frame until HideSplash removes it.
 */
package com.elteto.unitycallasjar;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.GameHost;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    @Test
    public void splashCoversThePlayerUntilHidden() throws Exception {
        GameHost host = new GameHost().start();
        FrameLayout player = (FrameLayout) ((FrameLayout) host.game.findViewById(android.R.id.content)).getChildAt(0);
        // The game calls from its own thread.
        Thread game = new Thread(host.game::ShowSplash);
        game.start();
        // join waits for the call to return, and settle runs any main-thread work it left queued
        // before the children are counted.
        game.join();
        host.settle();
        assertEquals(1, player.getChildCount());
        host.step("HideSplash");
        assertEquals(0, player.getChildCount());
    }
}
