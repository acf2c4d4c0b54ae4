/*
 * Holds one order as mutable strings and ints that start as "" and 0, plus a local id fixed at
 * construction. Getters and setters copy values in and out, and getSummary joins four of them into
 * one line.
 */
package com.branefen.core.order;

/**
 * A game order on its way through the store and the server's check.
 */
public class OrderInfo {
    /**
     * Counter shared by all orders in the process; it starts at 1 and only grows.
     */
    private static long nextLocalId = 1;

    private final long localId;
    private String orderId = "";
    private String productId = "";
    private String consumerData = "";
    private String productDetail = "";
    private String productPrice = "";
    private String payToken = "";
    private int firstPay;
    private String originalJson = "";
    private String signature = "";
    private String purchaseToken = "";
    private int payCount;

    public OrderInfo() {
        // Locking on the class gives every construction its own id, even across threads; the first
        // three orders get 1, 2 and 3.
        synchronized (OrderInfo.class) {
            localId = nextLocalId++;
        }
    }

    public long getLocalId() { return localId; }
    public String getOrderId() { return orderId; }
    public void setOrderId(String orderId) { this.orderId = orderId; }
    public String getProductId() { return productId; }
    public void setProductId(String productId) { this.productId = productId; }
    public String getConsumerData() { return consumerData; }
    public void setConsumerData(String consumerData) { this.consumerData = consumerData; }
    /**
     * Getter names differ from the fields: getProductData reads productDetail, getPriceAmount
     * reads productPrice and getDeveloperPayload reads payToken. They pair with setProductDetail,
     * setProductPrice and setPayToken.
     */
    public String getProductData() { return productDetail; }
    public void setProductDetail(String productDetail) { this.productDetail = productDetail; }
    public String getPriceAmount() { return productPrice; }
    public void setProductPrice(String productPrice) { this.productPrice = productPrice; }
    public String getDeveloperPayload() { return payToken; }
    public void setPayToken(String payToken) { this.payToken = payToken; }
    public int getFirstPay() { return firstPay; }
    public void setFirstPay(int firstPay) { this.firstPay = firstPay; }
    public String getOriginalJson() { return originalJson; }
    public void setOriginalJson(String originalJson) { this.originalJson = originalJson; }
    public String getSignature() { return signature; }
    public void setSignature(String signature) { this.signature = signature; }
    public String getPurchaseToken() { return purchaseToken; }
    public void setPurchaseToken(String purchaseToken) { this.purchaseToken = purchaseToken; }
    public int getPayCount() { return payCount; }
    public void setPayCount(int payCount) { this.payCount = payCount; }

    /**
     * Example: order A1, product p1, price 0.99 and payCount 2 give "order=A1 product=p1
     * price=0.99 payCount=2"; the other fields are left out.
     */
    public String getSummary() {
        return "order=" + orderId + " product=" + productId + " price=" + productPrice + " payCount=" + payCount;
    }
}
