/*
 * Walks the guards in front of a pay call. Without a login it only shows a toast. An empty
 * ProductId sends nothing to the server. A second call right after the first is refused. A
 * cancelled store purchase drops the local order, while the server keeps it as created.
 */
package com.branefen.core.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;
import com.branefen.core.order.OrderStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.GameHost;

@RunWith(RobolectricTestRunner.class)
public class PayChecksTest {
    @Test
    public void payNeedsALoginAProductAndOneTapAndACancelClearsTheOrder() throws Exception {
        GameHost host = new GameHost().start();
        host.step("MasterSDKDoPayBySDK " + GooglePayTest.PAY);
        assertEquals("Please log in first", ShadowToast.getTextOfLatestToast());
        host.loginAsGuest();
        int before = host.server.log.size();
        // Blanking gem_099 in PAY leaves ProductId empty, and the server request count must not
        // move.
        host.step("MasterSDKDoPayBySDK " + GooglePayTest.PAY.replace("gem_099", ""));
        assertEquals(before, host.server.log.size());
        // The pause keeps the next call clear of the repeat check, so only the call straight after
        // it is refused.
        Thread.sleep(1600);
        host.step("MasterSDKDoPayBySDK " + GooglePayTest.PAY);
        host.step("MasterSDKDoPayBySDK " + GooglePayTest.PAY);
        assertEquals("You are clicking too fast", ShadowToast.getTextOfLatestToast());
        // Only the first of the two quick calls made an order, and it stays in OrderStore until
        // the store answers.
        assertEquals(1, host.server.orders.size());
        assertTrue(OrderStore.getInstance().findOrder("OD1") != null);
        BillingClient.cancelPurchase();
        host.settle();
        assertEquals("Purchase cancelled", ShadowToast.getTextOfLatestToast());
        assertNull(OrderStore.getInstance().findOrder("OD1"));
        assertEquals("created", host.server.orders.get("OD1").getString("status"));
    }
}
