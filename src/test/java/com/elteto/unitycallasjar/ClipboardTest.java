/*
 * Checks the clipboard round trip: an empty clipboard reads as an empty string, not null, and text
 * set by the game reads back unchanged.
 */
package com.elteto.unitycallasjar;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.GameHost;

@RunWith(RobolectricTestRunner.class)
public class ClipboardTest {
    @Test
    public void textCopiedByTheGameIsReadBack() throws Exception {
        GameHost host = new GameHost().start();
        assertEquals("", host.step("getClipBoardString"));
        host.step("setClipBoardString GIFT-2026");
        assertEquals("GIFT-2026", host.step("getClipBoardString"));
    }
}
