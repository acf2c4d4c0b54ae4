package com.prinodor.geographersdiwwk.hairlugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.prinodor.geographersdiwwk.anymoretform.UduyccBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.GameHost;

@RunWith(RobolectricTestRunner.class)
public class AdTest {
    @Test
    public void withoutAdPluginsShowAdLogsAndAPluginResultReachesTheCallback() throws Exception {
        GameHost host = new GameHost().start();
        List<String> results = new ArrayList<>();
        UduyccBridge.getInstance().uduyccSetAdCallback((type, position) -> results.add(type + ":" + position));
        int requests = host.server.log.size();
        UduyccBridge.getInstance().uduyccShowAd(host.game, "reward_1");
        host.settle();
        assertEquals(0, results.size());
        // What the ad plugin hands back through its reflective callback class.
        new Joltept().playersactiveShow(1, "reward_1");
        assertEquals(List.of("1:reward_1"), results);
        new Joltept().startAD("adv", "1", "OD9", "gaid");
        host.settle();
        assertTrue(host.server.log.subList(requests, host.server.log.size()).stream().anyMatch(l -> l.startsWith("sdk/startAd") && l.contains("order_sn=OD9")));
    }
}
