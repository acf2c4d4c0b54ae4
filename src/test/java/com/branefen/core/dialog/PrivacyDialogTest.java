/*
 * Checks that with policySwitch 1 the reward policy dialog shows at launch. The ad plugin's
 * consent stays false until the dialog is accepted. The stored "1" flag then keeps a second launch
 * from asking again, while consent stays true.
 */
package com.branefen.core.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.prinodor.exemplifiedstakeskbvvx.unopenedtatic.PreferenceStore;
import com.prinodor.happwlovin.NbAdMCenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.GameHost;
import standin.GameServer;

@RunWith(RobolectricTestRunner.class)
public class PrivacyDialogTest {
    @Test
    public void withThePolicySwitchOnStartUpAsksOnceAndTheConsentReachesThePlugin() throws Exception {
        GameServer server = GameServer.start();
        server.policySwitch = 1;
        GameHost host = new GameHost().launch(server);
        assertTrue(host.dialogs().contains("RewardPolicyDialog"));
        assertFalse(NbAdMCenter.getInstance().consent);
        host.step("tap lzagn_ad_affirm_btn");
        assertEquals("1", PreferenceStore.get(host.game, "yxutlrewardpolicyshow", ""));
        assertTrue(NbAdMCenter.getInstance().consent);
        // The second launch talks to the same server with the flag already saved, so the dialog
        // must not return.
        GameHost next = new GameHost().launch(server);
        assertFalse(next.dialogs().contains("RewardPolicyDialog"));
        assertTrue(NbAdMCenter.getInstance().consent);
    }
}
