/*
 * Wraps the reply JSON and exposes its "data" object as RefundConfig. Several getters are second
 * names that read the same key.
 */
package com.prinodor.geographersdiwwk.alarmedntity;

import org.json.JSONObject;

/**
 * The refund notice config (sdk/rPCg).
 */
public class LoginInfo extends JsonEntity {
    public LoginInfo() {
    }

    public LoginInfo(JSONObject json) {
        super(json);
    }

    public RefundConfig getData() {
        // A new view is built on each call. When "data" is absent the view wraps an empty object,
        // so every int getter returns 0 and every String getter returns "".
        return new RefundConfig(obj("data"));
    }

    public RefundConfig getRefundConfig() {
        return getData();
    }

    public static class RefundConfig extends JsonEntity {
        public RefundConfig(JSONObject json) {
            super(json);
        }

        public int getKeepFlag() { return num("keep_flag"); }
        /**
         * getKeepPopFlag, getDelaySeconds and getKeepPopLimit repeat getKeepFlag, getKeepDelay and
         * getKeepMax.
         */
        public int getKeepPopFlag() { return getKeepFlag(); }
        public int getKeepDelay() { return num("keep_delay"); }
        public int getDelaySeconds() { return getKeepDelay(); }
        public int getKeepMax() { return num("keep_max"); }
        public int getKeepPopLimit() { return getKeepMax(); }
        /**
         * enabled and refund_lg_enabled are separate keys, and one can be 0 while the other is
         * not.
         */
        public int getEnabled() { return num("enabled"); }
        public int getRefundLgEnabled() { return num("refund_lg_enabled"); }
        public int getRefundLgMax() { return num("refund_lg_max"); }
        public int getDirectPop() { return num("direct_pop"); }
        public String getTitle() { return str("title"); }
        public String getContent() { return str("content"); }
        /**
         * Reads "customer_url", not the snake_case of its own name.
         */
        public String getServiceUrl() { return str("customer_url"); }
        public int getType() { return num("type"); }
        public int getServiceVisibleFlag() { return num("service_visible_flag"); }
        public int getCloseHiddenFlag() { return num("close_hidden_flag"); }
        public int getCountdownSeconds() { return num("countdown_seconds"); }
        public int getExtraFlag() { return num("extra_flag"); }
    }
}
