/*
 * Checks start-up. Manifest values reach AppConfig, the default host is the local server, and the
 * session holds the game activity. The config, product list and activation requests must reach the
 * server. The SDK must also be initialised, so the game's login opens the login dialog and a
 * callback is set.
 */
package com.elteto.unitycallasjar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.prinodor.geographersdiwwk.alarmedntity.AppConfig;
import com.prinodor.geographersdiwwk.alarmedntity.ChannelConfig;
import com.prinodor.geographersdiwwk.anymoretform.UduyccBridge;
import com.prinodor.geographersdiwwk.hencedutil.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.GameHost;

@RunWith(RobolectricTestRunner.class)
public class StartUpTest {
    @Test
    public void startUpReadsTheManifestLoadsTheConfigAndInitialisesTheSdk() throws Exception {
        GameHost host = new GameHost().start();
        assertEquals("1001", AppConfig.getGameId());
        assertEquals("1", AppConfig.getAdjustConfigCode());
        assertEquals("http://127.0.0.1:47811/", ChannelConfig.getDefaultHost());
        assertSame(host.game, SessionManager.getInstance().getActivity());
        assertTrue(host.server.log.stream().anyMatch(l -> l.startsWith("sdk/getSs")));
        assertTrue(host.server.log.stream().anyMatch(l -> l.startsWith("purchase/getProductList")));
        assertTrue(host.server.log.stream().anyMatch(l -> l.startsWith("sdk/active")));
        // The session's app config is loaded, and its login mode is 0 here.
        assertEquals(0, SessionManager.getInstance().getAppConfig().getLoginMode());
        // onInitResult(true) opened the gate: the game's login is no longer ignored.
        host.step("MasterSDKLogin");
        assertEquals(List.of("clwuyShowSDKLoginDialog"), host.dialogs());
        assertTrue(UduyccBridge.getInstance().getCallback() != null);
    }
}
