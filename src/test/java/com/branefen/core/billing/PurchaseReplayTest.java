/*
 * A purchase that ownPurchase leaves owned in the store does not settle the order by itself. The
 * order stays created until the next ENTER_SERVER submit, and after that submit the server has it
 * as paid.
 */
package com.branefen.core.billing;

import static org.junit.Assert.assertEquals;

import com.android.billingclient.api.BillingClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.GameHost;

@RunWith(RobolectricTestRunner.class)
public class PurchaseReplayTest {
    @Test
    public void aPurchaseFinishedWhileTheGameWasClosedIsVerifiedAtEnterServer() throws Exception {
        GameHost host = GooglePayTest.loggedInAfterEnterServer();
        host.step("MasterSDKDoPayBySDK " + GooglePayTest.PAY);
        BillingClient.ownPurchase();
        host.settle();
        assertEquals("created", host.server.orders.get("OD1").getString("status"));
        host.step("MasterSDKSubmitUserInfo ENTER_SERVER " + GooglePayTest.ROLE);
        assertEquals("paid", host.server.orders.get("OD1").getString("status"));
    }
}
