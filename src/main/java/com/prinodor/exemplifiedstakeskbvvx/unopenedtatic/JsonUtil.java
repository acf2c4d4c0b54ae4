/*
 * Turns an object into a JSONObject by reflecting over the fields its own class declares, skipping
 * static and synthetic ones. Inherited fields are not read, and a null bean gives an empty object.
 */
package com.prinodor.exemplifiedstakeskbvvx.unopenedtatic;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * A bean as JSON: its own fields by name.
 */
public class JsonUtil {
    public static JSONObject toJson(Object bean) {
        JSONObject json = new JSONObject();
        if (bean == null) return json;
        for (Field f : bean.getClass().getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic()) continue;
            try {
                f.setAccessible(true);
                // A field whose read or put throws is left out; org.json's put with a null value
                // removes the key, so null fields are absent.
                json.put(f.getName(), f.get(bean));
            } catch (Exception ignored) {
            }
        }
        return json;
    }
}
