/*
 * Drives the ad bridge against a server whose open ad is "reward_pay". An ad shown before any
 * callback is set is only logged. With a callback set, "reward_1" must report sdk/startAd with
 * advertiser AppL and is_finish=0, and closing it with false must call back with type 0. A pay
 * order then stays "created" until an ad is closed with true. It then becomes "paid", with a type
 * 1 callback for reward_pay.
 */
package com.prinodor.geographersdiwwk.hairlugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.branefen.core.billing.GooglePayTest;
import com.prinodor.geographersdiwwk.anymoretform.UduyccBridge;
import com.prinodor.happwlovin.NbAdMCenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.GameHost;
import standin.GameServer;

@RunWith(RobolectricTestRunner.class)
public class AdTest {
    @Test
    public void adsAreReportedOnlyAWatchedAdRewardsAndAnAdOrderIsPaidByWatching() throws Exception {
        GameServer server = GameServer.start();
        server.openAd = "reward_pay";
        GameHost host = new GameHost().launch(server);
        // Shown before any callback is set: the result is only logged.
        UduyccBridge.getInstance().uduyccShowAd(host.game, "reward_1");
        // Closes the ad shown with no callback; nothing is recorded in results, which is created
        // only after this.
        NbAdMCenter.closeAd(true);
        List<String> results = new ArrayList<>();
        // Each callback is recorded as "type:position" in order, so the final list shows both
        // outcomes.
        UduyccBridge.getInstance().uduyccSetAdCallback((type, position) -> results.add(type + ":" + position));
        UduyccBridge.getInstance().uduyccShowAd(host.game, "reward_1");
        host.settle();
        assertTrue(server.log.stream().anyMatch(l -> l.startsWith("sdk/startAd") && l.contains("advertiser_name=AppL") && l.contains("is_finish=0")));
        NbAdMCenter.closeAd(false);
        assertEquals(List.of("0:reward_1"), results);
        host.loginAsGuest();
        // A 1.6 s real-time pause before the pay call, as the other tests take before a repeated
        // action.
        Thread.sleep(1600);
        host.step("MasterSDKDoPayBySDK " + GooglePayTest.PAY);
        // OD1 is the order id the test expects for the first order; it is still "created" because
        // no ad has been closed since.
        assertEquals("created", server.orders.get("OD1").getString("status"));
        NbAdMCenter.closeAd(true);
        host.settle();
        assertEquals("paid", server.orders.get("OD1").getString("status"));
        assertEquals(List.of("0:reward_1", "1:reward_pay"), results);
    }
}
