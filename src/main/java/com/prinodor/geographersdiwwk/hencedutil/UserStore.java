/*
 * Keeps the saved accounts as one JSON array string in PreferenceStore. Each entry is an object
 * whose field1 to field4 hold the user id, the account, the sealed password and field4. Every read
 * parses the whole array and every write replaces it. saveUser loads, removes the duplicate,
 * inserts at the front and saves, and each lookup scans a freshly loaded list.
 */
package com.prinodor.geographersdiwwk.hencedutil;

import android.content.Context;
import android.content.Intent;

import com.prinodor.exemplifiedstakeskbvvx.unopenedtatic.CipherUtil;
import com.prinodor.exemplifiedstakeskbvvx.unopenedtatic.PreferenceStore;
import com.prinodor.geographersdiwwk.alarmedntity.Credentials;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The saved login accounts, newest first. Their passwords are stored sealed (CipherUtil.seal).
 */
public class UserStore {

    public static List<Credentials> loadAccountList(Context ctx) {
        List<Credentials> list = new ArrayList<>();
        try {
            // The default "[]" makes a missing key an empty list, and a stored value that is not a
            // String throws ClassCastException here, outside the catch.
            JSONArray array = new JSONArray((String) PreferenceStore.get(ctx, AppConstants.USER_ACCOUNT_LIST_KEY, "[]"));
            // If an entry is not an object, JSONException ends the loop and the entries parsed
            // before it are still returned.
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                Credentials c = new Credentials();
                // optString gives "" for a missing key, so absent fields become empty strings
                // rather than null.
                c.setUserId(o.optString("field1"));
                c.setAccount(o.optString("field2"));
                c.setPassword(CipherUtil.open(o.optString("field3")));
                c.setField4(o.optString("field4"));
                list.add(c);
            }
        } catch (JSONException ignored) {
        }
        return list;
    }

    public static List<Credentials> loadUsers(Context ctx) {
        return loadAccountList(ctx);
    }

    public static List<Credentials> getCredentials(Context ctx) {
        return loadAccountList(ctx);
    }

    public static void saveAccountList(Context ctx, List<Credentials> list) {
        JSONArray array = new JSONArray();
        try {
            for (Credentials c : list) {
                // These field names must match the ones loadAccountList reads, and the password
                // sealed here is the one opened there.
                array.put(new JSONObject().put("field1", c.getUserId()).put("field2", c.getAccount())
                        .put("field3", CipherUtil.seal(c.getPassword())).put("field4", c.getField4()));
            }
        } catch (JSONException ignored) {
        }
        // The whole list overwrites the stored value, so callers must pass the complete list and
        // not only the changes.
        PreferenceStore.put(ctx, AppConstants.USER_ACCOUNT_LIST_KEY, array.toString());
    }

    /** Saves the account as the newest, replacing its older entry, and tells the login form. */
    public static void saveUser(Context ctx, Credentials user) {
        List<Credentials> list = loadAccountList(ctx);
        // Walking backwards lets remove(i) run without skipping the entry that slides into index
        // i.
        for (int i = list.size() - 1; i >= 0; i--) {
            Credentials c = list.get(i);
            // A non-empty user id matches by id, otherwise the account is compared. The id must be
            // non-null, and the account too when the id is empty.
            boolean same = !user.getUserId().isEmpty() ? user.getUserId().equals(c.getUserId()) : user.getAccount().equals(c.getAccount());
            if (same) list.remove(i);
        }
        // Index 0 holds the newest account, so the lookups below meet the most recent match first.
        list.add(0, user);
        saveAccountList(ctx, list);
        if (ctx != null) {
            ctx.sendBroadcast(new Intent(AppConstants.LOGIN_ACCOUNT_PW).putExtra("msg", AppConstants.LOGIN_ACCOUNT_PW));
        }
    }

    public static Credentials getUser(Context ctx, String userId) {
        if (userId == null || userId.isEmpty()) return null;
        for (Credentials c : loadAccountList(ctx)) {
            // Returns the first entry with this id, which is the newest one.
            if (userId.equals(c.getUserId())) return c;
        }
        return null;
    }

    /** The saved entry whose account, or else user id, is the key; null if none. */
    public static Credentials findByName(Context ctx, String key) {
        if (key == null || key.isEmpty()) return null;
        // Accounts are checked across all entries before any user id, so key "alice" finds an
        // entry with account "alice" even if an earlier entry has id "alice".
        for (Credentials c : loadAccountList(ctx)) {
            if (key.equals(c.getAccount())) return c;
        }
        return getUser(ctx, key);
    }

    public static Credentials findByToken(Context ctx, String name) {
        return findByName(ctx, name);
    }

    public static Credentials findAccount(Context ctx, String key) {
        return findByName(ctx, key);
    }

    public static Credentials findCredentials(Context ctx, String key) {
        return findByName(ctx, key);
    }
}
