/*
 * Wraps the reply JSON and builds a new Data view over its "data" object on each call. getData,
 * getFloatMenuConfig and getServiceInfo all return equal views.
 */
package com.prinodor.geographersdiwwk.alarmedntity;

import org.json.JSONObject;

/**
 * The float ball config (sdk/levitationBall); code 0 is success here.
 */
public class LevitationBallResponse extends JsonEntity {
    public LevitationBallResponse() {
    }

    public LevitationBallResponse(JSONObject json) {
        super(json);
    }

    public Data getData() {
        // When "data" is missing, obj returns null and JsonEntity uses an empty object instead, so
        // every getter then gives "" or 0.
        return new Data(obj("data"));
    }

    public Data getFloatMenuConfig() {
        return getData();
    }

    public Data getServiceInfo() {
        return getData();
    }

    public static class Data extends JsonEntity {
        public Data(JSONObject json) {
            super(json);
        }

        /** 1 shows the float ball. */
        public int getState() { return num("state"); }
        /** The customer-service page. */
        public String getKf() { return str("kf"); }
        /**
         * getCsUrl and getServiceUrl both read "kf".
         */
        public String getCsUrl() { return getKf(); }
        public String getServiceUrl() { return getKf(); }
        public String getUserUrl() { return str("user_url"); }
        /**
         * getPlatformUrl reads "user_url".
         */
        public String getPlatformUrl() { return getUserUrl(); }
        public int getGiftFlag() { return num("gift_flag"); }
    }
}
