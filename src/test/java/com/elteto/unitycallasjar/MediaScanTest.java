package com.elteto.unitycallasjar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.GameHost;

@RunWith(RobolectricTestRunner.class)
public class MediaScanTest {
    @Test
    public void savedTextureIsHandedToTheMediaScanner() throws Exception {
        GameHost host = new GameHost().start();
        host.step("SaveTextureToLocal /sdcard/Pictures/shot.png");
        List<Intent> sent = shadowOf(host.game.getApplication()).getBroadcastIntents();
        // Takes the last broadcast, because others may have been sent during start-up.
        Intent scan = sent.get(sent.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals("file:///sdcard/Pictures/shot.png", scan.getDataString());
    }
}
