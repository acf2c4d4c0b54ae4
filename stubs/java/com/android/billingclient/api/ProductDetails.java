// Stand-in for Google Play Billing (the store service is not rebuilt here): called members only.
package com.android.billingclient.api;

public final class ProductDetails {
    private final String productId;
    private final String title;
    private final OneTimePurchaseOfferDetails offer;

    /** A product the store sells (a test registers it with BillingClient.addProduct). */
    public ProductDetails(String productId, String title, long priceAmountMicros, String currencyCode, String formattedPrice) {
        this.productId = productId;
        this.title = title;
        this.offer = new OneTimePurchaseOfferDetails(priceAmountMicros, currencyCode, formattedPrice);
    }

    public String getProductId() {
        return productId;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Gives the title; Play Billing's description is its own field.
     */
    public String getDescription() {
        return title;
    }

    /**
     * Never null here; Play Billing gives null for products with no one-time offer.
     */
    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return offer;
    }

    public static final class OneTimePurchaseOfferDetails {
        private final long micros;
        private final String currency;
        private final String formatted;

        OneTimePurchaseOfferDetails(long micros, String currency, String formatted) {
            this.micros = micros;
            this.currency = currency;
            this.formatted = formatted;
        }

        public long getPriceAmountMicros() {
            return micros;
        }

        public String getPriceCurrencyCode() {
            return currency;
        }

        public String getFormattedPrice() {
            return formatted;
        }
    }
}
