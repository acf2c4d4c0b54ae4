/*
 * Privacy notice with two buttons: one opens a policy page through SessionManager and leaves the
 * dialog up, the other records that the user accepted, notifies the ad plugin and closes the
 * dialog. Both buttons are bound in initViews and handled in onClick.
 */
package com.branefen.core.dialog;

import android.view.View;
import android.widget.Button;

import com.prinodor.exemplifiedstakeskbvvx.unopenedtatic.PreferenceStore;
import com.prinodor.exemplifiedstakeskbvvx.unopenedtatic.ResourceUtil;
import com.prinodor.geographersdiwwk.hairlugin.AppLAdPlugin;
import com.prinodor.geographersdiwwk.hencedutil.SessionManager;
import com.prinodor.geographersdiwwk.hencedutil.AppConstants;

/**
 * 隐私弹框
 */
public class PrivacyDialog extends BaseDialog implements View.OnClickListener {

    private Button privacyPolicyButton;
    private Button affirmButton;

    @Override
    public String getLayoutName() {
        return "decipheredlog";
    }

    @Override
    public void initViews(View root) {
        privacyPolicyButton = root.findViewById(ResourceUtil.getResourceId(activity, "id", "lzagn_ad_privacy_policy"));
        affirmButton = root.findViewById(ResourceUtil.getResourceId(activity, "id", "lzagn_ad_affirm_btn"));
        privacyPolicyButton.setOnClickListener(this);
        affirmButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        if (v == privacyPolicyButton) {
            // The dialog stays open here, so the user can read the page and still accept
            // afterwards.
            SessionManager.getInstance().openServerUrl();
        } else if (v == affirmButton) {
            // Acceptance is stored as "1" under REWARD_POLICY_SHOW before the plugin receives
            // cTUserInfo(true), and only then does the dialog close.
            PreferenceStore.saveString(activity, AppConstants.REWARD_POLICY_SHOW, "1");
            AppLAdPlugin.getInstance().cTUserInfo(true);
            dismiss();
        }
    }
}
