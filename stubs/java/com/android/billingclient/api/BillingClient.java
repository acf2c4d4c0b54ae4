// Stand-in for Google Play Billing (the store service is not rebuilt here): called members only.
// It answers unpaid: no product is sold and nothing is owned until a test registers it, and a
// launched purchase stays open until a test's own call completes, cancels or fails it.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BillingClient {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Map<String, ProductDetails> PRODUCTS = new LinkedHashMap<>();
    private static final List<Purchase> OWNED = new ArrayList<>();
    private static BillingFlowParams launched;
    private static PurchasesUpdatedListener purchaseListener;

    private boolean ready;

    public interface ProductType {
        String INAPP = "inapp";
    }

    public interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_UNAVAILABLE = 4;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    private static BillingResult result(int code) {
        return new BillingResult(code, "");
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(BillingClientStateListener listener) {
        ready = true;
        MAIN.post(() -> listener.onBillingSetupFinished(result(BillingResponseCode.OK)));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        List<ProductDetails> found = new ArrayList<>();
        for (QueryProductDetailsParams.Product p : params.products) {
            ProductDetails details = PRODUCTS.get(p.productId);
            if (details != null) found.add(details);
        }
        MAIN.post(() -> listener.onProductDetailsResponse(result(BillingResponseCode.OK), found));
    }

    /** Opens the store's purchase screen: nothing is paid until the player (a test) finishes it. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        launched = params;
        return result(BillingResponseCode.OK);
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        List<Purchase> owned = new ArrayList<>(OWNED);
        MAIN.post(() -> listener.onQueryPurchasesResponse(result(BillingResponseCode.OK), owned));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        boolean removed = OWNED.removeIf(p -> p.getPurchaseToken().equals(params.purchaseToken));
        int code = removed ? BillingResponseCode.OK : BillingResponseCode.ITEM_UNAVAILABLE;
        MAIN.post(() -> listener.onConsumeResponse(result(code), params.purchaseToken));
    }

    /** For tests: the store sells this product. */
    public static void addProduct(ProductDetails details) {
        PRODUCTS.put(details.getProductId(), details);
    }

    /** For tests: the product id of the purchase screen that is open, or null. */
    public static String launchedProductId() {
        return launched == null ? null : launched.products.get(0).productDetails.getProductId();
    }

    /** For tests: the player pays for the open purchase; it is owned until consumed. */
    public static void completePurchase() throws JSONException {
        Purchase purchase = new Purchase(purchaseJson().toString(), "signature");
        OWNED.add(purchase);
        finish(BillingResponseCode.OK, List.of(purchase));
    }

    /** For tests: the player pays for the open purchase while the game is closed; nothing is told. */
    public static void ownPurchase() throws JSONException {
        OWNED.add(new Purchase(purchaseJson().toString(), "signature"));
        launched = null;
    }

    private static JSONObject purchaseJson() throws JSONException {
        return new JSONObject().put("orderId", "GPA." + UUID.randomUUID())
                .put("productId", launchedProductId()).put("purchaseToken", UUID.randomUUID().toString())
                .put("obfuscatedAccountId", launched.accountId).put("obfuscatedProfileId", launched.profileId);
    }

    /** For tests: the player closes the purchase screen. */
    public static void cancelPurchase() {
        finish(BillingResponseCode.USER_CANCELED, null);
    }

    private static void finish(int code, List<Purchase> purchases) {
        launched = null;
        PurchasesUpdatedListener listener = purchaseListener;
        MAIN.post(() -> listener.onPurchasesUpdated(result(code), purchases));
    }

    public static final class Builder {
        public Builder setListener(PurchasesUpdatedListener listener) {
            purchaseListener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient();
        }
    }
}
