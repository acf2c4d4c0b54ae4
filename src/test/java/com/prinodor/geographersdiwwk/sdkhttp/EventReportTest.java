/*
 * Submits game events as JSON naming their Adjust and Firebase events. "level_up" must be tracked
 * in Adjust under token adj001 and in Firebase under its own name. The server also gets a
 * getAndroidError report containing adj001. "boss_killed" adds no Adjust event and is reported to
 * the server by name instead.
 */
package com.prinodor.geographersdiwwk.sdkhttp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.adjust.sdk.Adjust;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.GameHost;

@RunWith(RobolectricTestRunner.class)
public class EventReportTest {
    @Test
    public void gameEventsGoToAdjustAndFirebaseByTheConfiguredNames() throws Exception {
        GameHost host = new GameHost().start();
        host.step("MasterSDKSubmitEvent {\"adjust\":\"level_up\",\"fireBase\":\"level_up\"}");
        assertTrue(Adjust.events.stream().anyMatch(e -> e.startsWith("adj001 ")));
        assertTrue(FirebaseAnalytics.events.stream().anyMatch(e -> e.startsWith("level_up ")));
        assertTrue(host.server.log.stream().anyMatch(l -> l.startsWith("sdk/getAndroidError") && l.contains("error=adj001")));
        // The count before the second event must not grow, showing that an unmapped name tracks
        // nothing in Adjust.
        int tracked = Adjust.events.size();
        host.step("MasterSDKSubmitEvent {\"adjust\":\"boss_killed\"}");
        assertEquals(tracked, Adjust.events.size());
        assertTrue(host.server.log.stream().anyMatch(l -> l.startsWith("sdk/getAndroidError") && l.contains("boss_killed")));
    }
}
