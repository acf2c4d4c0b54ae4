/*
 * Reads a manifest number two ways: GetIntegerXML returns 1001 as an integer, and GetXmlClientId
 * with key GID returns the same value as a string.
 */
package com.elteto.unitycallasjar;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.GameHost;

@RunWith(RobolectricTestRunner.class)
public class MetaDataTest {
    @Test
    public void manifestNumbersReachTheGame() throws Exception {
        GameHost host = new GameHost().start();
        assertEquals(1001, host.step("GetIntegerXML"));
        assertEquals("1001", host.step("GetXmlClientId GID"));
    }
}
