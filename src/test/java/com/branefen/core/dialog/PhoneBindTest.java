/*
 * Binds a phone number across two dialogs opened from the floating menu. The first dialog picks an
 * area code and takes the number. Its confirm opens clwuyBindPhoneDialog, where the code request
 * and confirm bind the number to the guest.
 */
package com.branefen.core.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.branefen.core.floatview.FloatManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.GameHost;

@RunWith(RobolectricTestRunner.class)
public class PhoneBindTest {
    @Test
    public void aPhoneIsBoundInTwoStepsWithItsAreaCode() throws Exception {
        GameHost host = new GameHost().start();
        host.loginAsGuest();
        FloatManager.getInstance().openMenuPage();
        host.settle();
        host.step("tap idsed_phone_bind_tv");
        host.step("tap idsed_select_ll");
        ListView codes = (ListView) host.view("select_listview");
        // Row 1 of the area-code list is +1, as the select text then shows.
        codes.performItemClick(codes.getAdapter().getView(1, null, codes), 1, 1);
        host.settle();
        assertEquals("+1", ((TextView) host.view("select_text")).getText().toString());
        host.step("text idsed_user_name_et 5550100");
        host.step("tap idsed_confirm_tv");
        assertTrue(host.dialogs().contains("clwuyBindPhoneDialog"));
        host.step("tap idsed_getsmscode_tv");
        // The server keys the code by area code and number joined, +1 followed by 5550100. The
        // same joined value is what ends up stored as the user's mobile.
        String code = host.server.codeFor("+15550100");
        host.step("text idsed_user_psd_et " + code);
        host.step("tap idsed_confirm_tv");
        assertEquals("Phone bound", ShadowToast.getTextOfLatestToast());
        assertEquals("+15550100", host.server.users.get("100001").getString("mobile"));
    }
}
