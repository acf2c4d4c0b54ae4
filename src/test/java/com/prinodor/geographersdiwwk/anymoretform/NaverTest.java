/*
 * Calls the Naver lounge and login entry points and expects only the log lines "startHome" and
 * "login". The server log must not grow.
 */
package com.prinodor.geographersdiwwk.anymoretform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.prinodor.geographersdiwwk.hairlugin.NaverPlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import standin.GameHost;

@RunWith(RobolectricTestRunner.class)
public class NaverTest {
    @Test
    public void withoutTheNaverPluginLoginAndLoungeOnlyLog() throws Exception {
        GameHost host = new GameHost().start();
        // Counted after start-up has settled, so only requests caused by the two calls below could
        // change it.
        int requests = host.server.log.size();
        UduyccBridge.getInstance().uduyccNaverGame(host.game);
        NaverPlugin.getInstance().login(1);
        host.settle();
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.equals("startHome")));
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.equals("login")));
        assertEquals(requests, host.server.log.size());
    }
}
