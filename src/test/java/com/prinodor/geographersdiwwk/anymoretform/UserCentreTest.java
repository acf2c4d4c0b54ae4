/*
 * After a guest login, taps the floating ball with a raw down and up touch and expects the user
 * centre dialog to open. The tap must send a fresh sdk/getBindState request, show the Google bind
 * row, and show a user id text that mentions the guest.
 */
package com.prinodor.geographersdiwwk.anymoretform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.GameHost;

@RunWith(RobolectricTestRunner.class)
public class UserCentreTest {
    @Test
    public void tappingTheFloatBallOpensTheUserCentreWithTheBindState() throws Exception {
        GameHost host = new GameHost().start();
        host.loginAsGuest();
        // Requests logged from here on are the ones the tap caused; the subList check reads only
        // those.
        int before = host.server.log.size();
        View ball = host.view("lzagn_floatleft_float_iv");
        long now = SystemClock.uptimeMillis();
        // Raw touch events rather than performClick: down and up at the same point 50 ms apart go
        // through the ball's own touch handling.
        ball.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        ball.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        host.settle();
        assertTrue(host.dialogs().contains("clwuySdkMenuDialog"));
        assertTrue(host.server.log.subList(before, host.server.log.size()).stream().anyMatch(l -> l.startsWith("sdk/getBindState")));
        assertEquals(View.VISIBLE, host.view("idsed_google_bind_ll").getVisibility());
        assertTrue(((TextView) host.view("idsed_user_id_tv")).getText().toString().contains("guest"));
    }
}
