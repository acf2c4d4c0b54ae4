/*
 * Wraps the area-code reply as nested views over its JSON: AccountList reads "data", Data reads
 * its "list" array, and each element becomes an AccountItem holding its "code". getData and
 * getList build new objects on each call.
 */
package com.prinodor.geographersdiwwk.alarmedntity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone area-code list (sdk/getCodeNumber): data.list of codes.
 */
public class AccountEntity {
    public static class AccountList extends JsonEntity {
        public AccountList(JSONObject json) {
            super(json);
        }

        public Data getData() {
            return new Data(obj("data"));
        }

        public static class Data extends JsonEntity {
            public Data(JSONObject json) {
                super(json);
            }

            public List<AccountItem> getList() {
                List<AccountItem> list = new ArrayList<>();
                JSONArray items = array("list");
                // optJSONObject gives null for an element that is not an object, and AccountItem
                // turns that into an empty code, so the list has one entry per array element.
                for (int i = 0; i < items.length(); i++) list.add(new AccountItem(items.optJSONObject(i)));
                return list;
            }
        }

        public static class AccountItem {
            private final String code;

            public AccountItem(JSONObject json) {
                // optString gives "" when the key is missing.
                code = json == null ? "" : json.optString("code");
            }

            /** The area code, e.g. "+82". */
            public String getCode() { return code; }
            /**
             * getAreaCode and getAccountName return the same code as getCode.
             */
            public String getAreaCode() { return getCode(); }
            public String getAccountName() { return getCode(); }
        }
    }
}
