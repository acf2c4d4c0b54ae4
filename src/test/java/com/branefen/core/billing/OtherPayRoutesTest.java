/*
 * Checks the two routes the server can choose instead of the store. With payType 2, a pay call
 * opens the coin confirmation dialog, and tapping its icon pays the order. With webPay set, the
 * call opens a web page whose url carries the product.
 */
package com.branefen.core.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.GameHost;

@RunWith(RobolectricTestRunner.class)
public class OtherPayRoutesTest {
    @Test
    public void theServerCanSendPaymentToCoinsOrToItsWebPage() throws Exception {
        GameHost host = GooglePayTest.loggedInAfterEnterServer();
        host.server.payType = 2;
        host.step("MasterSDKDoPayBySDK " + GooglePayTest.PAY);
        assertTrue(host.dialogs().contains("FlattaffirmDialog"));
        host.step("tap lseaid_l_icon_image_iv");
        assertEquals("paid", host.server.orders.get("OD1").getString("status"));
        host.server.webPay = true;
        // The pause keeps this call clear of the too-fast repeat check.
        Thread.sleep(1600);
        host.step("MasterSDKDoPayBySDK " + GooglePayTest.PAY);
        Intent page = shadowOf(host.game).getNextStartedActivity();
        assertTrue(page.getStringExtra("url").startsWith("http://127.0.0.1:47811/page/pay?"));
        assertTrue(page.getStringExtra("url").contains("product_id=gem_099"));
        // The web route adds no server order, so OD1 from the coin route is still the only one.
        assertEquals(1, host.server.orders.size());
    }
}
