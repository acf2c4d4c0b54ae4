/*
 * Wraps a login reply and exposes its "data" object as UserConfigData. Missing keys read as "" or
 * 0, never null.
 */
package com.prinodor.geographersdiwwk.alarmedntity;

import org.json.JSONObject;

/**
 * The login reply (sdk/login, sdk/register, sdk/refreshToken and the platform logins).
 */
public class LoginResponse extends JsonEntity {
    public LoginResponse(JSONObject json) {
        super(json);
    }

    public UserConfigData getData() {
        // Never returns null. When "data" is absent, the view wraps an empty object and getToken
        // and getUserId return "".
        return new UserConfigData(obj("data"));
    }

    public static class UserConfigData extends JsonEntity {
        public UserConfigData() {
        }

        public UserConfigData(JSONObject json) {
            super(json);
        }

        public String getUserId() { return str("user_id"); }
        public String getToken() { return str("token"); }
        /**
         * getAccount and getUserName both read the "name" key.
         */
        public String getAccount() { return str("name"); }
        public String getUserName() { return str("name"); }
        /** When the token expires, in Unix seconds. */
        public long getTokenExpire() { return json.optLong("token_expire"); }
        /**
         * Read with num, so a missing or non-numeric value gives 0.
         */
        public int getBindFlag() { return num("bind_flag"); }
        /** "4" is a guest account. */
        public String getLoginType() { return str("login_type"); }
        public int getRegisterFlag() { return num("register_flag"); }
        /** 1 Google, 2 Facebook, 4 guest. */
        public int getPlatform() { return num("platform"); }
        public String getChannel() { return str("channel"); }
        public String getLoginChannel() { return str("login_channel"); }
        public String getGuideImageUrl() { return str("guide_image_url"); }
        /**
         * update_type is read as text, while app_guide_switch below is read as an int.
         */
        public String getUpdateType() { return str("update_type"); }
        public String getUpdateUrl() { return str("update_url"); }
        public int getAppGuideSwitch() { return num("app_guide_switch"); }
    }
}
