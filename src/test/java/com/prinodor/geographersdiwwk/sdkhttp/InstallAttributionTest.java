/*
 * Sets an install referrer before launch and checks that start-up alone forwards its URL to Adjust
 * as an "installtoken" event. The activation must also be counted both as a metrics row with
 * event_type active and as sdk/active.
 */
package com.prinodor.geographersdiwwk.sdkhttp;

import static org.junit.Assert.assertTrue;

import com.adjust.sdk.Adjust;
import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.ReferrerDetails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.GameHost;

@RunWith(RobolectricTestRunner.class)
public class InstallAttributionTest {
    @Test
    public void theInstallReferrerIsSentToAdjustAndTheActivationIsCounted() throws Exception {
        // Set before start() because the assertions run right after launch, with no other step in
        // between.
        InstallReferrerClient.setDetails(new ReferrerDetails("utm_source=ads", 1700000000L, 1700000100L));
        GameHost host = new GameHost().start();
        assertTrue(Adjust.events.stream().anyMatch(e -> e.startsWith("installtoken ") && e.contains("referrerUrl=utm_source=ads")));
        assertTrue(host.server.log.stream().anyMatch(l -> l.startsWith("metrics") && l.contains("\"event_type\":\"active\"")));
        assertTrue(host.server.log.stream().anyMatch(l -> l.startsWith("sdk/active")));
    }
}
