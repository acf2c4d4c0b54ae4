/*
 * With two unread messages on the server, a guest login opens the floating menu at once, shows the
 * red dot and hides the ball window. Tapping customer service opens the help page in
 * WebViewActivity, closes the menu and brings the ball back.
 */
package com.branefen.core.floatview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.branefen.platform.activity.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.GameHost;
import standin.GameServer;

@RunWith(RobolectricTestRunner.class)
public class FloatMenuTest {
    @Test
    public void unreadMessagesOpenTheMenuWithARedDotThatCustomerServiceClears() throws Exception {
        GameServer server = GameServer.start();
        server.unread = 2;
        GameHost host = new GameHost().launch(server);
        host.loginAsGuest();
        assertEquals(View.VISIBLE, host.view("red_view").getVisibility());
        assertEquals(View.GONE, host.view("lzagn_floatleft_float_iv").getRootView().getVisibility());
        assertEquals(View.VISIBLE, host.view("lzagn_floatopen_platform_rl").getVisibility());
        // One tap both launches the help page and closes the menu, which restores the ball window
        // and clears menuVisible, as checked below.
        host.step("tap lzagn_floatopen_customer_rl");
        Intent page = shadowOf(host.game).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://127.0.0.1:47811/page/help?game=1", page.getStringExtra("url"));
        assertEquals(View.VISIBLE, host.view("lzagn_floatleft_float_iv").getRootView().getVisibility());
        assertEquals(false, FloatManager.getInstance().menuVisible);
    }
}
