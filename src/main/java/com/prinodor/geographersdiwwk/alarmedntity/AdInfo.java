/*
 * Wraps the bind-mobile pop-up config: getConfig wraps the reply's "data" object in a new Config,
 * whose getters read show_flag, build, clear_flag and max_num through JsonEntity's helpers. The
 * no-argument constructor builds an entity with no JSON.
 */
package com.prinodor.geographersdiwwk.alarmedntity;

import org.json.JSONObject;

/**
 * The bind-mobile pop-up config (sdk/getBindMobilePopupConf).
 */
public class AdInfo extends JsonEntity {
    public AdInfo() {
    }

    public AdInfo(JSONObject json) {
        super(json);
    }

    public Config getConfig() {
        return new Config(obj("data"));
    }

    public static class Config extends JsonEntity {
        public Config(JSONObject json) {
            super(json);
        }

        public int getShowFlag() { return num("show_flag"); }
        public String getBuild() { return str("build"); }
        public int getClearFlag() { return num("clear_flag"); }
        public int getMaxNum() { return num("max_num"); }
    }
}
