package com.branefen.core.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.GameHost;
import standin.GameServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateDialogTest {
    @Test
    public void theUpdateButtonOpensTheDownloadPage() throws Exception {
        GameServer server = GameServer.start();
        server.appGuide = 1;
        GameHost host = new GameHost().launch(server);
        host.loginAsGuest();
        host.step("tap lzagn_guide_btn");
        Intent open = shadowOf(host.game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("http://127.0.0.1:47811/page/update", open.getDataString());
    }
}
