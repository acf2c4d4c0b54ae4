/*
 * Reports role data before and after login. Before login, ENTER_SERVER only toasts and sends no
 * sdk/serverLogin. After a guest login it sends sid, role id, name and a sign to serverLogin, and
 * LEVEL_UP with level 13 must update the role level stored for user 100001.
 */
package com.prinodor.geographersdiwwk.sdkhttp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.GameHost;

@RunWith(RobolectricTestRunner.class)
public class RoleReportTest {
    /**
     * The role JSON shared by every step; replace("12", "13") works because "12" appears only in
     * GameLevel.
     */
    static final String ROLE = "{\"ZoneId\":\"s1\",\"RoleId\":\"r9\",\"RoleName\":\"Hero\",\"GameLevel\":\"12\"}";

    @Test
    public void enterServerAndLevelUpReachTheServerAfterLogin() throws Exception {
        GameHost host = new GameHost().start();
        host.step("MasterSDKSubmitUserInfo ENTER_SERVER " + ROLE);
        assertEquals("Please log in first", ShadowToast.getTextOfLatestToast());
        assertTrue(host.server.log.stream().noneMatch(l -> l.startsWith("sdk/serverLogin")));
        host.loginAsGuest();
        host.step("MasterSDKSubmitUserInfo ENTER_SERVER " + ROLE);
        assertTrue(host.server.log.stream().anyMatch(l -> l.startsWith("sdk/serverLogin") && l.contains("sid=s1")
                && l.contains("role_id=r9") && l.contains("role_name=Hero") && l.contains("sign=")));
        // Same role at level 13, so the server's stored role_level shows the update arrived.
        host.step("MasterSDKSubmitUserInfo LEVEL_UP " + ROLE.replace("12", "13"));
        assertEquals("13", host.server.users.get("100001").getJSONObject("role").getString("role_level"));
    }
}
