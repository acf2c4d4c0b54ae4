/*
 * Checks that with refund turned on at the server, a guest login opens the refund dialog showing
 * the server's title and body text.
 */
package com.branefen.core.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.GameHost;
import standin.GameServer;

@RunWith(RobolectricTestRunner.class)
public class RefundNoticeTest {
    @Test
    public void theRefundNoticeShowsTheServersTextAfterLogin() throws Exception {
        GameServer server = GameServer.start();
        server.refund = true;
        GameHost host = new GameHost().launch(server);
        host.loginAsGuest();
        assertTrue(host.dialogs().contains("clwuyRefundDialog"));
        // The title and body come from the server, not from fixed resources.
        assertEquals("Refund notice", ((TextView) host.view("lzagn_toptile_tip_tv")).getText().toString());
        assertEquals("Refunded purchases are taken back.", ((TextView) host.view("refund_ll_content")).getText().toString());
    }
}
