/*
 * Seeds a Firebase token before launch and expects a guest login to upload it to sdk/upPushData,
 * together with the login token, which starts with "tk".
 */
package com.prinodor.geographersdiwwk.sdkhttp;

import static org.junit.Assert.assertTrue;

import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.GameHost;

@RunWith(RobolectricTestRunner.class)
public class PushTokenTest {
    @Test
    public void thePushTokenIsUploadedWithTheLoginToken() throws Exception {
        FirebaseInstanceId.setToken("fcm-123");
        GameHost host = new GameHost().start();
        host.loginAsGuest();
        assertTrue(host.server.log.stream().anyMatch(l -> l.startsWith("sdk/upPushData") && l.contains("firebase_token=fcm-123") && l.contains("token=tk")));
    }
}
