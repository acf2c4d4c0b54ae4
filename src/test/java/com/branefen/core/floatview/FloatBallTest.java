/*
 * Drives the floating ball through a drag made of synthetic touch events and checks where its
 * window lands. The window starts at x 0 and docks to the right edge when released near it. After
 * an idle delay it slides half off screen.
 */
package com.branefen.core.floatview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.GameHost;

@RunWith(RobolectricTestRunner.class)
public class FloatBallTest {
    @Test
    public void theBallShowsAfterLoginDocksWhereDroppedAndHalfHides() throws Exception {
        GameHost host = new GameHost().start();
        host.loginAsGuest();
        View ball = host.view("lzagn_floatleft_float_iv");
        View window = ball.getRootView();
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
        assertEquals(0, params.x);
        int screen = host.game.getResources().getDisplayMetrics().widthPixels;
        long now = SystemClock.uptimeMillis();
        // All three events share one down time, so the view handles them as one gesture; the move
        // and up land 20 pixels short of the right edge.
        ball.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        ball.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, screen - 20, 5, 0));
        ball.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, screen - 20, 5, 0));
        params = (WindowManager.LayoutParams) window.getLayoutParams();
        // Released near the right edge, the window snaps flush to it: x is the screen width minus
        // the ball width, for example 1080 - 120 = 960.
        assertEquals(screen - ball.getWidth(), params.x);
        // The 3.5 second sleep must outlast the idle delay before the ball half-hides; settle then
        // runs the queued work.
        Thread.sleep(3500);
        host.settle();
        params = (WindowManager.LayoutParams) window.getLayoutParams();
        // Half hidden means half the ball lies past the edge: with the same numbers x becomes 1080
        // - 60 = 1020.
        assertEquals(screen - ball.getWidth() / 2, params.x);
        // The drag must not count as a tap, so the menu dialog is not open.
        assertTrue(host.dialogs().isEmpty() || !host.dialogs().contains("clwuySdkMenuDialog"));
    }
}
