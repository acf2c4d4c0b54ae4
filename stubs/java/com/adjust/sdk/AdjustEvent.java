// Stand-in for the Adjust attribution SDK (an ad service, not rebuilt here): called members only.
package com.adjust.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps values as given, without the Adjust SDK's checks on the event token and callback
 * parameters.
 */
public class AdjustEvent {
    final String token;
    final Map<String, String> params = new LinkedHashMap<>();
    String revenue = "";
    String orderId = "";

    public AdjustEvent(String eventToken) {
        this.token = eventToken;
    }

    public void setRevenue(double revenue, String currency) {
        this.revenue = revenue + " " + currency;
    }

    public void addCallbackParameter(String key, String value) {
        params.put(key, value);
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    @Override
    public String toString() {
        return token + " " + revenue + " " + orderId + " " + params;
    }
}
