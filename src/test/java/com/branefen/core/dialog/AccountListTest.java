/*
 * Checks the saved-accounts dropdown on the login form. After one password login and a logout, the
 * form comes back prefilled. Picking a dropdown row fills the name, and the row's delete control
 * empties both the saved list and the name field. The dropdown is found by scanning the window
 * manager's views for a shown window that holds a ListView.
 */
package com.branefen.core.dialog;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.prinodor.geographersdiwwk.hencedutil.UserStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import standin.GameHost;

@RunWith(RobolectricTestRunner.class)
public class AccountListTest {
    /**
     * Depth-first search that returns the first ListView in the tree, or null. The loop condition
     * also checks for ViewGroup, so a plain leaf view ends the loop at once with null.
     */
    private static ListView find(View view) {
        if (view instanceof ListView) return (ListView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView list = find(((ViewGroup) view).getChildAt(i));
            if (list != null) return list;
        }
        return null;
    }

    /**
     * Searches every window that Robolectric's window manager holds, not just the activity's
     * content, and the first shown one containing a list wins. Finding none fails the test.
     */
    private static ListView popupList(GameHost host) {
        for (View window : ((ShadowWindowManagerImpl) Shadow.extract(host.game.getWindowManager())).getViews()) {
            if (window.isShown() && find(window) != null) return find(window);
        }
        throw new AssertionError("no account list on screen");
    }

    @Test
    public void theSavedAccountsDropDownFillsTheFormAndDeletes() throws Exception {
        GameHost host = new GameHost().start();
        host.server.addUser("player01", "secret01", null);
        host.step("MasterSDKLogin");
        host.step("tap idsed_login_protocol_cb");
        host.step("text idsed_user_name_et player01");
        host.step("text idsed_user_psd_et secret01");
        host.step("tap idsed_login_tv");
        host.step("MasterSDKLogout");
        host.step("MasterSDKLogin");
        assertEquals("player01", ((TextView) host.view("idsed_user_name_et")).getText().toString());
        assertEquals("secret01", ((TextView) host.view("idsed_user_psd_et")).getText().toString());
        // A text step with no value clears the name field, so the dropdown choice below is what
        // refills it.
        host.step("text idsed_user_name_et");
        host.step("tap idsed_login_name_list_iv");
        ListView list = popupList(host);
        View row = list.getAdapter().getView(0, null, list);
        list.performItemClick(row, 0, 0);
        host.settle();
        assertEquals("player01", ((TextView) host.view("idsed_user_name_et")).getText().toString());
        host.step("tap idsed_login_name_list_iv");
        list = popupList(host);
        ((ViewGroup) list.getAdapter().getView(0, null, list)).getChildAt(1).performClick();
        host.settle();
        assertEquals(0, UserStore.loadAccountList(host.game).size());
        assertEquals("", ((TextView) host.view("idsed_user_name_et")).getText().toString());
    }
}
