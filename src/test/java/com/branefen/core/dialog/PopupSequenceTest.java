/*
 * Checks that after login the app guide comes first and the server's popupOrder then drives the
 * other popups one after another. While the guide is open, no bind-mobile config is requested.
 * After the guide closes, the config requests appear in the order mobile, comment, email.
 */
package com.branefen.core.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.stream.Collectors;

import standin.GameHost;
import standin.GameServer;

@RunWith(RobolectricTestRunner.class)
public class PopupSequenceTest {
    @Test
    public void thePopupsFollowTheServersOrderOneAfterAnother() throws Exception {
        GameServer server = GameServer.start();
        server.appGuide = 1;
        server.popupOrder = List.of("package", "mobile", "comment", "email");
        GameHost host = new GameHost().launch(server);
        host.loginAsGuest();
        assertTrue(host.dialogs().contains("clwuyAppGuideDialog"));
        // Nothing from popupOrder may be requested while the guide is still on screen.
        assertTrue(server.log.stream().noneMatch(l -> l.startsWith("sdk/getBindMobilePopupConf")));
        host.step("tap lzagn_guide_closeimage");
        // Each log line starts with its endpoint path. Keeping only the three popup endpoints
        // drops unrelated traffic and leaves their order.
        List<String> popups = server.log.stream().map(l -> l.split(" ")[0])
                .filter(n -> n.equals("sdk/getBindMobilePopupConf") || n.equals("sdk/androidComment") || n.equals("sdk/getBindEmailPopupConf"))
                .collect(Collectors.toList());
        assertEquals(List.of("sdk/getBindMobilePopupConf", "sdk/androidComment", "sdk/getBindEmailPopupConf"), popups);
    }
}
