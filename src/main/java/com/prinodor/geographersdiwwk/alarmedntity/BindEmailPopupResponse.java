/*
 * Wraps the bind-email pop-up config: getConfig and getEmailBindConfig both wrap the reply's
 * "data" in a new Config, whose getters read the show, count, clear, lg_num and force-bind numbers
 * through JsonEntity's helpers.
 */
package com.prinodor.geographersdiwwk.alarmedntity;

import org.json.JSONObject;

/**
 * The bind-email pop-up config (sdk/getBindEmailPopupConf).
 */
public class BindEmailPopupResponse extends JsonEntity {
    public BindEmailPopupResponse() {
    }

    public BindEmailPopupResponse(JSONObject json) {
        super(json);
    }

    public Config getConfig() {
        return new Config(obj("data"));
    }

    public Config getEmailBindConfig() {
        return getConfig();
    }

    public static class Config extends JsonEntity {
        public Config(JSONObject json) {
            super(json);
        }

        public int getShowFlag() { return num("show_flag"); }
        public int getNumFlag() { return num("num_flag"); }
        public int getMaxComment() { return num("max_comment"); }
        public int getClearFlag() { return num("clear_flag"); }
        public int getLgNum() { return num("lg_num"); }
        /**
         * force_bind is read as a number like the others, not as a boolean.
         */
        public int getForceBind() { return num("force_bind"); }
    }
}
