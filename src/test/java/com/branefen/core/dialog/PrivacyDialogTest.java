package com.branefen.core.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.prinodor.exemplifiedstakeskbvvx.unopenedtatic.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.GameHost;

@RunWith(RobolectricTestRunner.class)
public class PrivacyDialogTest {
    @Test
    public void withoutTheAdPluginNoConsentIsAskedAndAgreeingIsKept() throws Exception {
        GameHost host = new GameHost().start();
        assertFalse(host.dialogs().contains("RewardPolicyDialog"));
        DialogManager.getInstance().showRewardPolicyDialog(host.game);
        host.settle();
        host.step("tap lzagn_ad_affirm_btn");
        assertEquals("1", PreferenceStore.get(host.game, "yxutlrewardpolicyshow", ""));
        assertFalse(host.dialogs().contains("RewardPolicyDialog"));
    }
}
