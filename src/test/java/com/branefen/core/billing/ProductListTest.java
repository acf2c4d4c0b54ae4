/*
 * Checks that start-up loads the server's product list and fills ProductCache's price map with
 * each product's formatted price from the store details. Because of this, gem_499 shows the
 * store's own KRW text rather than any converted amount.
 */
package com.branefen.core.billing;

import static org.junit.Assert.assertEquals;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;
import com.prinodor.geographersdiwwk.alarmedntity.ProductCache;
import com.prinodor.geographersdiwwk.hencedutil.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.GameHost;

@RunWith(RobolectricTestRunner.class)
public class ProductListTest {
    @Test
    public void pricesComeFromTheServerListAndTheStoreDetails() throws Exception {
        BillingClient.addProduct(new ProductDetails("gem_499", "330 gems", 4990000, "KRW", "₩6,500"));
        new GameHost().start();
        assertEquals(2, SessionManager.getInstance().getProductItems().size());
        assertEquals("$0.99", ProductCache.getInstance().getPriceMap().get("gem_099"));
        // The stored price is the store's display string exactly as given, with currency symbol
        // and digit grouping.
        assertEquals("₩6,500", ProductCache.getInstance().getPriceMap().get("gem_499"));
        assertEquals(2, SessionManager.getInstance().showCount);
    }
}
