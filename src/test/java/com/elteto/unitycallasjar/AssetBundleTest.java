/*
 * Reads a bundle from the app assets through LoadBytes and through LoadFile and expects the same
 * bytes from both; a missing asset gives null rather than an exception.
 */
package com.elteto.unitycallasjar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.GameHost;

@RunWith(RobolectricTestRunner.class)
public class AssetBundleTest {
    @Test
    public void bundlesAreReadFromTheAssetsAndAMissingOneIsNull() throws Exception {
        GameHost host = new GameHost().start();
        assertArrayEquals("bundle".getBytes(), host.game.LoadBytes("sample.bundle"));
        assertArrayEquals("bundle".getBytes(), host.game.LoadFile("sample.bundle"));
        assertEquals(null, host.game.LoadBytes("missing.bundle"));
    }
}
