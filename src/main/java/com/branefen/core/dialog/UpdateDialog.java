/*
 * Shows an update prompt driven by the session's user config. It may load a background image from
 * that config, reports a view event, and reacts to close and confirm taps. A close tap is honoured
 * only when the update type is "0"; otherwise a toast is shown and the prompt stays. A confirm tap
 * opens the update URL if one is set. Both a honoured close and a confirm ask DialogSequencer for
 * the "package" dialog.
 */
package com.branefen.core.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.prinodor.exemplifiedstakeskbvvx.unopenedtatic.Navigator;
import com.prinodor.exemplifiedstakeskbvvx.unopenedtatic.ResourceUtil;
import com.prinodor.exemplifiedstakeskbvvx.unopenedtatic.ToastUtil;
import com.prinodor.geographersdiwwk.hencedutil.DialogSequencer;
import com.prinodor.geographersdiwwk.hencedutil.ImageLoader;
import com.prinodor.geographersdiwwk.hencedutil.SessionManager;
import com.prinodor.geographersdiwwk.sdkhttp.SdkDataSubmit;

/**
 * 更新对话框
 *
 * @ClassName UpdateDialog
 */
public class UpdateDialog extends BaseDialog implements View.OnClickListener {
    private ImageView backgroundImage, closeImage;
    private Button confirmButton;

    @Override
    public String getLayoutName() {
        return "blockinglog";
    }

    @Override
    public void initViews(View view) {
        backgroundImage = (ImageView) view.findViewById(ResourceUtil.getResId(activity, "id",
                "lzagn_guide_background"));
        closeImage = (ImageView) view.findViewById(ResourceUtil.getResId(activity, "id",
                "lzagn_guide_closeimage"));
        confirmButton = (Button) view.findViewById(ResourceUtil.getResId(activity, "id",
                "lzagn_guide_btn"));
        // The background image loads only when a user config with a non-empty guide image URL
        // exists; otherwise the layout's own image stays.
        if (SessionManager.getInstance().getUserConfig() != null && !TextUtils.isEmpty(SessionManager.getInstance().getUserConfig().getGuideImageUrl()))
            ImageLoader.load(activity, SessionManager.getInstance().getUserConfig().getGuideImageUrl(), backgroundImage);
        closeImage.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        // The page-view event is reported each time the views are set up.
        SdkDataSubmit.reportEventExtended("update_page", "0", "", "", "");
    }

    @Override
    public void onClick(View view) {
        if (view == closeImage) {
            // The skip event is reported before the update type is checked. A missing user config
            // falls to the else branch, so without a config the prompt cannot be skipped and only
            // the toast appears.
            SdkDataSubmit.reportEventExtended("update_skip", "0", "", "", "");
            //close the guide dialog

            //0：可跳过更新；其他：强制更新
            if (SessionManager.getInstance().getUserConfig() != null
                    && "0".equals(SessionManager.getInstance().getUserConfig().getUpdateType())) {
                dismiss();
                DialogSequencer.getInstance().showDialogByName("package");
            } else {
                String info = activity.getString(ResourceUtil.getResId(activity, "string", "twoarpg_download_the_latest_version"));
                ToastUtil.show(activity, info);
            }

        } else if (view == confirmButton) {
            // The update event is reported first. The URL opens only when present, yet the
            // "package" dialog is requested either way, and this dialog is not dismissed on this
            // path.
            SdkDataSubmit.reportEventExtended("update_update", "0", "", "", "");
            //game download link

            if (SessionManager.getInstance().getUserConfig() != null) {
                if (!TextUtils.isEmpty(SessionManager.getInstance().getUserConfig().getUpdateUrl()))
                    Navigator.openUrl(activity, SessionManager.getInstance().getUserConfig().getUpdateUrl());
            }

            DialogSequencer.getInstance().showDialogByName("package");

        }
    }

}
