/*
 * Reads and writes one private SharedPreferences file. get converts the stored value to the type
 * of the default when the two differ, and put picks the typed setter from the value's runtime
 * type, storing anything else as its text. The remaining methods are other names for get and put.
 * A null context makes get return the default and makes put do nothing.
 */
package com.prinodor.exemplifiedstakeskbvvx.unopenedtatic;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's one preferences file. Values come back typed like the default.
 */
public class PreferenceStore {
    private static final String FILE = "sdk_prefs";

    private static SharedPreferences prefs(Context ctx) {
        return ctx.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static Object get(Context ctx, String key, Object def) {
        if (ctx == null) return def;
        // getAll gives the raw value whatever its type, so a value stored as one type can be read
        // as another without the ClassCastException a typed getter would throw.
        Object v = prefs(ctx).getAll().get(key);
        // A missing key gives def; a null default or a matching type returns the stored value
        // unchanged.
        if (v == null || def == null || def.getClass() == v.getClass()) return v == null ? def : v;
        try {
            String s = String.valueOf(v);
            // Example: a stored Long 5 read with default 0 gives Integer 5, a stored "12" gives
            // 12, and "abc" fails to parse and falls back to def.
            if (def instanceof Integer) return v instanceof Number ? ((Number) v).intValue() : Integer.parseInt(s);
            if (def instanceof Long) return v instanceof Number ? ((Number) v).longValue() : Long.parseLong(s);
            // parseBoolean is true only for "true" in any case, so other text gives false rather
            // than def.
            if (def instanceof Boolean) return Boolean.parseBoolean(s);
            if (def instanceof Float) return Float.parseFloat(s);
            // A default of any type not listed here, e.g. a Double, falls through to def.
            if (def instanceof String) return s;
        } catch (RuntimeException ignored) {
        }
        return def;
    }

    public static Object getValue(Context ctx, String key, Object def) {
        return get(ctx, key, def);
    }

    public static void put(Context ctx, String key, Object value) {
        if (ctx == null) return;
        SharedPreferences.Editor editor = prefs(ctx).edit();
        if (value instanceof Integer) editor.putInt(key, (Integer) value);
        else if (value instanceof Long) editor.putLong(key, (Long) value);
        else if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
        else if (value instanceof Float) editor.putFloat(key, (Float) value);
        else editor.putString(key, value == null ? null : String.valueOf(value));
        // apply commits to memory at once, so get sees the value straight away, while the disk
        // write finishes in the background.
        editor.apply();
    }

    public static void putValue(Context ctx, String key, Object value) {
        put(ctx, key, value);
    }

    public static void putString(Context ctx, String key, String value) {
        put(ctx, key, value);
    }

    public static void putLong(Context ctx, String key, long value) {
        put(ctx, key, value);
    }

    public static void saveString(Context ctx, String key, String value) {
        put(ctx, key, value);
    }
}
