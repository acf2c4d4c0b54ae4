/*
 * Runs a Google Play purchase end to end through GameHost. The game's pay call creates a server
 * order and opens the store sheet. Only after the store reports the purchase complete is it
 * verified, marked paid, consumed and sent to analytics. A second purchase then checks that the
 * user's paid total adds up. The helper and the two JSON strings are shared with the other billing
 * and dialog tests.
 */
package com.branefen.core.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.adjust.sdk.Adjust;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;
import com.branefen.core.order.OrderStore;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.GameHost;

@RunWith(RobolectricTestRunner.class)
public class GooglePayTest {
    public static final String ROLE = "{\"ZoneId\":\"s1\",\"RoleId\":\"r9\",\"RoleName\":\"Hero\",\"GameLevel\":\"12\"}";
    public static final String PAY = "{\"ProductId\":\"gem_099\",\"tUser\":{\"RoleId\":\"r9\",\"RoleName\":\"Hero\",\"ZoneId\":\"s1\",\"ZoneName\":\"One\"},\"ExtraData\":\"x1\"}";

    /**
     * Sets up the state every pay test needs: gem_099 is registered with the store before start,
     * then a guest logs in and enters a server with ROLE. The price 990000 is in micro-units,
     * which the Adjust event reports as 0.99 USD.
     */
    public static GameHost loggedInAfterEnterServer() throws Exception {
        BillingClient.addProduct(new ProductDetails("gem_099", "60 gems", 990000, "USD", "$0.99"));
        GameHost host = new GameHost().start();
        host.loginAsGuest();
        host.step("MasterSDKSubmitUserInfo ENTER_SERVER " + ROLE);
        return host;
    }

    @Test
    public void aPaidPurchaseIsVerifiedConsumedAndCounted() throws Exception {
        GameHost host = loggedInAfterEnterServer();
        host.step("MasterSDKDoPayBySDK " + PAY);
        // The ProductId and the RoleId from PAY must both reach the server's order check.
        assertTrue(host.server.log.stream().anyMatch(l -> l.startsWith("purchase/orderCheckPay") && l.contains("product_id=gem_099") && l.contains("role_id=r9")));
        assertEquals("gem_099", BillingClient.launchedProductId());
        // Verification has to wait for the store result, so no verify request may have gone out
        // yet.
        assertTrue(host.server.log.stream().noneMatch(l -> l.startsWith("purchase/googlePayVerify")));
        BillingClient.completePurchase();
        host.settle();
        assertEquals("paid", host.server.orders.get("OD1").getString("status"));
        assertEquals("Purchase complete", ShadowToast.getTextOfLatestToast());
        // A paid and consumed order no longer stays in the local OrderStore.
        assertNull(OrderStore.getInstance().findOrder("OD1"));
        assertTrue(FirebaseAnalytics.events.stream().anyMatch(e -> e.startsWith("purchase ")));
        assertTrue(Adjust.events.stream().anyMatch(e -> e.startsWith("revenue01 0.99 USD OD1")));
        BillingClient.addProduct(new ProductDetails("gem_499", "330 gems", 4990000, "USD", "$4.99"));
        // Without this pause the second pay call would be refused as a repeat tap, as
        // PayChecksTest shows for two calls in a row.
        Thread.sleep(1600);
        host.step("MasterSDKDoPayBySDK " + PAY.replace("gem_099", "gem_499"));
        BillingClient.completePurchase();
        host.settle();
        // The server numbers orders in turn, so the second order is OD2. Its user's paid_total
        // covers both purchases: 0.99 + 4.99 = 5.98.
        assertEquals(5.98, host.server.users.get(host.server.orders.get("OD2").getString("user_id")).getDouble("paid_total"), 1e-9);
        // The latest purchase event must carry the second product's price, not the first.
        assertTrue(FirebaseAnalytics.events.stream().filter(e -> e.startsWith("purchase ")).reduce((a, b) -> b).get().contains("value=4.99"));
    }
}
