/*
 * Wraps the product-list reply and turns its "data" array into item views, one per element. A
 * missing or non-array "data" gives an empty list.
 */
package com.prinodor.geographersdiwwk.alarmedntity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The product list (purchase/getProductList): data is the list.
 */
public class ProductInfo extends JsonEntity {
    public ProductInfo(JSONObject json) {
        super(json);
    }

    public List<ProductInfoItem> getProducts() {
        List<ProductInfoItem> list = new ArrayList<>();
        JSONArray data = array("data");
        // A non-object element gives null from optJSONObject, and JsonEntity then uses an empty
        // object, so that item returns "" from all three getters. The list is rebuilt on each
        // call.
        for (int i = 0; i < data.length(); i++) list.add(new ProductInfoItem(data.optJSONObject(i)));
        return list;
    }

    public static class ProductInfoItem extends JsonEntity {
        public ProductInfoItem(JSONObject json) {
            super(json);
        }

        public String getProductId() { return str("product_id"); }
        public String getPrice() { return str("price"); }
        public String getAmount() { return str("amount"); }
    }
}
