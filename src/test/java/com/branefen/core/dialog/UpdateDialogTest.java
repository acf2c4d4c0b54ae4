/*
 * Checks that a forced update cannot be dismissed. With the server reporting an app guide and
 * update type "1", closing the guide after a guest login only shows a toast and leaves the dialog
 * open. The guide's button opens the update page through a VIEW intent.
 */
package com.branefen.core.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.GameHost;
import standin.GameServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateDialogTest {
    @Test
    public void aForcedUpdateStaysUntilTheUpdateButtonOpensTheDownloadPage() throws Exception {
        GameServer server = GameServer.start();
        // appGuide makes the guide dialog appear after login, and updateType "1" is the value this
        // test treats as a forced update.
        server.appGuide = 1;
        server.updateType = "1";
        GameHost host = new GameHost().launch(server);
        host.loginAsGuest();
        host.step("tap lzagn_guide_closeimage");
        assertEquals("Please download the latest version", ShadowToast.getTextOfLatestToast());
        assertTrue(host.dialogs().contains("clwuyAppGuideDialog"));
        // While the guide stays open, no request with the sdk/androidComment prefix reaches the
        // server log.
        assertFalse(server.log.stream().anyMatch(l -> l.startsWith("sdk/androidComment")));
        host.step("tap lzagn_guide_btn");
        Intent open = shadowOf(host.game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("http://127.0.0.1:47811/page/update", open.getDataString());
    }
}
