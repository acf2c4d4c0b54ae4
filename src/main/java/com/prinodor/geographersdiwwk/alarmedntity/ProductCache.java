/*
 * Keeps one shared instance, created on first use, that holds three maps. Each map is returned
 * directly, so callers fill and read it in place. The maps are plain HashMaps with no locking of
 * their own.
 */
package com.prinodor.geographersdiwwk.alarmedntity;

import java.util.HashMap;
import java.util.Map;

/**
 * Product prices, from the server's list and then the store's.
 */
public class ProductCache {
    /**
     * Created lazily in getInstance and never replaced afterwards.
     */
    private static ProductCache instance;
    private final Map<String, String> priceMap = new HashMap<>();
    private final Map<String, ProductCacheEntry> entryMap = new HashMap<>();
    private final Map<String, String> productIdByRegionMap = new HashMap<>();

    /**
     * Synchronized, so two threads calling it for the first time get the same instance.
     */
    public static synchronized ProductCache getInstance() {
        if (instance == null) instance = new ProductCache();
        return instance;
    }

    /** Product id to the price shown. */
    public Map<String, String> getPriceMap() { return priceMap; }
    /**
     * Keyed by product id, like the price map.
     */
    public Map<String, ProductCacheEntry> getEntryMap() { return entryMap; }
    public Map<String, String> getProductIdByRegionMap() { return productIdByRegionMap; }

    /**
     * Only price has a getter. The other seven fields are written here and read nowhere in this
     * class.
     */
    public static class ProductCacheEntry {
        private String productId;
        private String price;
        private String amount;
        private String formattedPrice;
        private String currencyCode;
        private String title;
        private String description;
        /**
         * A long that stays 0 when never set, unlike the String fields, which start as null.
         */
        private long priceAmountMicros;

        public void setProductId(String productId) { this.productId = productId; }
        public void setPrice(String price) { this.price = price; }
        public String getPrice() { return price; }
        public void setAmount(String amount) { this.amount = amount; }
        public void setFormattedPrice(String formattedPrice) { this.formattedPrice = formattedPrice; }
        public void setCurrencyCode(String currencyCode) { this.currencyCode = currencyCode; }
        public void setTitle(String title) { this.title = title; }
        public void setDescription(String description) { this.description = description; }
        public void setPriceAmountMicros(long priceAmountMicros) { this.priceAmountMicros = priceAmountMicros; }
    }
}
