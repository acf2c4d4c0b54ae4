/*
 * Wraps the app config reply: getAppConfig and getData both wrap its "data" object in an
 * AppConfigData, which exposes the server and support URLs, the event maps, the numeric flags, the
 * level arrays and a nested PopupSortConfig. Each getter reads the wrapped JSON through
 * JsonEntity's helpers on every call, and wrapper objects are made anew each time.
 */
package com.prinodor.geographersdiwwk.alarmedntity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

/**
 * The app config reply (sdk/getSs).
 */
public class AppConfigResponse extends JsonEntity {
    public AppConfigResponse(JSONObject json) {
        super(json);
    }

    public AppConfigData getAppConfig() {
        return new AppConfigData(obj("data"));
    }

    public AppConfigData getData() {
        return getAppConfig();
    }

    public static class AppConfigData extends JsonEntity {
        public AppConfigData() {
        }

        public AppConfigData(JSONObject json) {
            super(json);
        }

        public String getServerUrl() { return str("server_url"); }
        /**
         * The backup URL is a separate key read the same way as server_url.
         */
        public String getBackupServerUrl() { return str("backup_server_url"); }
        public String getCsUrl() { return str("cs_url"); }
        /** Event name to Adjust token. */
        public Map<String, String> getAdjustTokenMap() { return map("adjust_token_map"); }
        /**
         * getEventTokenMap and getConfigMap return the same adjust_token_map as getAdjustTokenMap.
         */
        public Map<String, String> getEventTokenMap() { return getAdjustTokenMap(); }
        public Map<String, String> getConfigMap() { return getAdjustTokenMap(); }
        /** Event name to Firebase event name. */
        public Map<String, String> getFirebaseEventMap() { return map("firebase_event_map"); }
        /**
         * getStatisticsMap returns the same firebase_event_map.
         */
        public Map<String, String> getStatisticsMap() { return getFirebaseEventMap(); }
        public String getRevenueAmount() { return str("revenue_amount"); }
        /**
         * app_key comes back as the raw JSONArray, so callers read its elements themselves.
         */
        public JSONArray getAppKey() { return array("app_key"); }
        public int getLoginMode() { return num("login_mode"); }
        public int getFloatFlag() { return num("float_flag"); }
        public JSONArray getTotalPurchaseLevels() { return array("total_purchase_levels"); }
        public JSONArray getPayLtvLevels() { return array("pay_ltv_levels"); }
        public int getPolicySwitch() { return num("policy_switch"); }
        /**
         * A new PopupSortConfig over popup_sort_config is made on each call.
         */
        public PopupSortConfig getPopupSortConfig() { return new PopupSortConfig(obj("popup_sort_config")); }
    }

    /** The order of the post-login pop-ups. */
    public static class PopupSortConfig extends JsonEntity {
        public PopupSortConfig(JSONObject json) {
            super(json);
        }

        /**
         * Each order is a plain number from the reply; callers decide how the pop-ups rank by
         * them.
         */
        public int getPackageOrder() { return num("package_order"); }
        public int getCommentOrder() { return num("comment_order"); }
        public int getMobileOrder() { return num("mobile_order"); }
        public int getEmailOrder() { return num("email_order"); }
    }
}
