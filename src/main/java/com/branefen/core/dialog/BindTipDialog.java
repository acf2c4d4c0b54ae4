/*
 * Shows a two-button prompt. Cancel dismisses it and asks DialogSequencer to show the dialog
 * registered under "mobile". Bind opens the phone-binding check dialog through DialogManager and
 * then dismisses.
 */
package com.branefen.core.dialog;

import android.view.View;
import android.widget.TextView;

import com.prinodor.exemplifiedstakeskbvvx.unopenedtatic.ResourceUtil;
import com.prinodor.geographersdiwwk.hencedutil.DialogSequencer;

public class BindTipDialog extends BaseDialog implements View.OnClickListener {

    private TextView cancelText, bindText;

    @Override
    public void initViews(View v) {
        cancelText = v.findViewById(ResourceUtil.getId(activity, "id", "idsed_cancel_tv"));
        bindText = v.findViewById(ResourceUtil.getId(activity, "id", "idsed_account_bind_tv"));

        cancelText.setOnClickListener(this);
        bindText.setOnClickListener(this);
    }

    @Override
    public String getLayoutName() {
        return "frivoloustip";
    }

    @Override
    public void onClick(View v) {
        // Clicks are matched by identity against the views found in initViews, so a click on any
        // other view does nothing. Cancel dismisses before showing the next dialog, while bind
        // shows the next dialog before dismissing.
        if (v == cancelText) {
            dismiss();
            DialogSequencer.getInstance().showDialogByName("mobile");
        } else if (v == bindText) {
            DialogManager.getInstance().showBindPhoneCheckDialog(activity);
            dismiss();
        }
    }
}
