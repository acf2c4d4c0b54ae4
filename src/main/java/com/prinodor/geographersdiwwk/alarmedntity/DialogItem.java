/*
 * Pairs a type string with an int order and sorts by order alone. Two items with equal order
 * compare as 0 whatever their types.
 */
package com.prinodor.geographersdiwwk.alarmedntity;

/**
 * A post-login pop-up and its place in the order.
 */
public class DialogItem implements Comparable<DialogItem> {
    private String type;
    private int order;

    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public void setOrder(int order) { this.order = order; }

    @Override
    public int compareTo(DialogItem other) {
        // Integer.compare cannot overflow the way subtracting two orders could.
        return Integer.compare(order, other.order);
    }

    @Override
    public String toString() {
        return type + ":" + order;
    }
}
