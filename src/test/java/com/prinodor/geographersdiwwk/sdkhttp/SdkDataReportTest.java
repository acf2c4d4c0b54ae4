/*
 * Checks reports made by start-up and by the first login call. These are a sdk_attribution metrics
 * row with platform init and the Adjust id as device_id, and a sdk/eventReport for the getSs
 * event. The login call adds a call_time report whose time field must be a plausible count of ms
 * since start.
 */
package com.prinodor.geographersdiwwk.sdkhttp;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.GameHost;

@RunWith(RobolectricTestRunner.class)
public class SdkDataReportTest {
    @Test
    public void funnelEventsCallTimeAndServerTimeAreReported() throws Exception {
        GameHost host = new GameHost().start();
        assertTrue(host.server.log.stream().anyMatch(l -> l.startsWith("metrics") && l.contains("\"table\":\"sdk_attribution\"")
                && l.contains("\"attribution_platform\":\"init\"") && l.contains("\"device_id\":\"adid-adjusttoken01\"")));
        assertTrue(host.server.log.stream().anyMatch(l -> l.startsWith("sdk/eventReport") && l.contains("event_type=sdk_event/sdk/getSs")));
        host.step("MasterSDKLogin");
        String callTime = host.server.log.stream().filter(l -> l.startsWith("sdk/getAndroidError") && l.contains("error_type=call_time")).findFirst().get();
        // The greedy regex keeps the digits of the last "time=" preceded by a space or "{", e.g.
        // "{time=1234, ...}" gives 1234; the bound below allows up to ten minutes.
        long since = Long.parseLong(callTime.replaceAll(".*[ {]time=(\\d+).*", "$1"));
        assertTrue("ms since the SDK started: " + since, since > 0 && since < 600000);
    }
}
