package com.prinodor.geographersdiwwk.alarmedntity;

/**
 * A product as the store shows it; sent to the server as JSON of these fields.
 */
public class ProductDetail {
    private String id;
    private String price;
    private String title;
    private String price_amount;
    private String price_currency_code;

    public void setId(String id) { this.id = id; }
    public void setPrice(String price) { this.price = price; }
    public void setTitle(String title) { this.title = title; }
    public void setPrice_amount(String price_amount) { this.price_amount = price_amount; }
    public void setPrice_currency_code(String price_currency_code) { this.price_currency_code = price_currency_code; }
}
