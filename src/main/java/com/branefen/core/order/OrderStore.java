package com.branefen.core.order;

import java.util.ArrayList;
import java.util.List;

/**
 * The orders of this session that are not finished yet, and the store's pay status ("2" is paid).
 */
public class OrderStore {
    private static OrderStore instance;
    private final List<OrderInfo> orders = new ArrayList<>();
    private String status = "";

    public static synchronized OrderStore getInstance() {
        if (instance == null) instance = new OrderStore();
        return instance;
    }

    public synchronized OrderInfo findOrder(String orderId) {
        for (OrderInfo o : orders) {
            if (o.getOrderId().equals(orderId)) return o;
        }
        return null;
    }

    public synchronized OrderInfo findByLocalId(long localId) {
        for (OrderInfo o : orders) {
            if (o.getLocalId() == localId) return o;
        }
        return null;
    }

    public synchronized void addOrder(OrderInfo order) {
        orders.remove(findOrder(order.getOrderId()));
        orders.add(order);
    }

    public void saveOrder(OrderInfo order) {
        addOrder(order);
    }

    public synchronized void updateOrder(OrderInfo order) {
        if (!orders.contains(order)) addOrder(order);
    }

    public synchronized void removeOrder(OrderInfo order) {
        orders.remove(order);
    }

    /** Removes the orders of the product. */
    public synchronized void removeOrder(String productId) {
        orders.removeIf(o -> o.getProductId().equals(productId));
    }

    public synchronized void setStatus(String status) {
        this.status = status;
    }

    /** Starts a new pay round with the given status. */
    public synchronized void refresh(int status) {
        this.status = String.valueOf(status);
    }
}
