package com.prinodor.geographersdiwwk.alarmedntity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A server reply or part of one, read by key: each getter reads the snake_case of its name.
 */
public class JsonEntity {
    protected final JSONObject json;

    public JsonEntity() {
        this(new JSONObject());
    }

    public JsonEntity(JSONObject json) {
        this.json = json == null ? new JSONObject() : json;
    }

    protected String str(String key) {
        return json.optString(key, "");
    }

    protected int num(String key) {
        return json.optInt(key, 0);
    }

    protected JSONObject obj(String key) {
        return json.optJSONObject(key);
    }

    protected JSONArray array(String key) {
        JSONArray a = json.optJSONArray(key);
        return a == null ? new JSONArray() : a;
    }

    /** The object under the key as a text map, empty when absent. */
    protected Map<String, String> map(String key) {
        Map<String, String> map = new HashMap<>();
        JSONObject o = obj(key);
        if (o != null) {
            for (Iterator<String> it = o.keys(); it.hasNext(); ) {
                String k = it.next();
                map.put(k, o.optString(k));
            }
        }
        return map;
    }

    public int getCode() {
        return num("code");
    }

    public String getMsg() {
        return str("msg");
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
