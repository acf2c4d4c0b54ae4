/*
 * Wraps the bind-state reply: getConfig and getBindState both wrap "data" in a new BindState,
 * whose getters give each provider's flag as an int.
 */
package com.prinodor.geographersdiwwk.alarmedntity;

import org.json.JSONObject;

/**
 * The bind state of the account (sdk/getBindState); 1 is bound.
 */
public class BindAccountResponse extends JsonEntity {
    public BindAccountResponse(JSONObject json) {
        super(json);
    }

    public BindState getConfig() {
        return new BindState(obj("data"));
    }

    public BindState getBindState() {
        return getConfig();
    }

    public static class BindState extends JsonEntity {
        public BindState(JSONObject json) {
            super(json);
        }

        public int getEmailBind() { return num("email_bind"); }
        /**
         * The is... methods return the same int as their get... pair rather than a boolean, so
         * callers compare with 1.
         */
        public int isEmailBound() { return getEmailBind(); }
        public int getFacebookBind() { return num("facebook_bind"); }
        public int isFbBound() { return getFacebookBind(); }
        public int getGoogleBind() { return num("google_bind"); }
        public int isGgBound() { return getGoogleBind(); }
        public int getPhoneBind() { return num("phone_bind"); }
        public int getPlatformBind() { return num("platform_bind"); }
    }
}
