/*
 * Shows a waiting dialog built from the layout named in getLayoutName, and initViews fills its
 * hint TextView, found by resource name through ResourceUtil, from the "msg" argument.
 */
package com.prinodor.geographersdiwwk.shorteningidget;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.branefen.core.dialog.BaseDialog;
import com.prinodor.exemplifiedstakeskbvvx.unopenedtatic.ResourceUtil;

/**
 * The waiting spinner, with the hint given as the "msg" argument.
 */
public class LoadingDialog extends BaseDialog {
    @Override
    public String getLayoutName() {
        return "lineslog";
    }

    @Override
    public void initViews(View view) {
        TextView hint = view.findViewById(ResourceUtil.getId(activity, "id", "lzagn_loading_dialoghint_tv"));
        String msg = getArguments() == null ? "" : getArguments().getString("msg");
        hint.setText(msg);
        // TextUtils.isEmpty treats null and "" alike, so with no arguments or no "msg" key the
        // hint is set to GONE and takes no room in the dialog.
        hint.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
    }
}
