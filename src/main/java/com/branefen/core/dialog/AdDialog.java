/*
 * Shows a promotional popup whose background, main picture and close button are loaded from URLs
 * passed in the dialog arguments. initViews binds the three image views by resource name, loads
 * each image whose key is present, and stores the click-through URL. onClick then either closes
 * the dialog or, for the main picture, opens the stored link, falling back to SessionManager's
 * openCsUrl when no link was given.
 */
package com.branefen.core.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.prinodor.exemplifiedstakeskbvvx.unopenedtatic.Navigator;
import com.prinodor.exemplifiedstakeskbvvx.unopenedtatic.ResourceUtil;
import com.prinodor.geographersdiwwk.hencedutil.ImageLoader;
import com.prinodor.geographersdiwwk.hencedutil.SessionManager;

/**
 * 推送弹窗
 */
public class AdDialog extends BaseDialog implements View.OnClickListener {
    private ImageView backgroundImage;
    private ImageView closeButton;
    private ImageView adImage;

    /**
     * Filled from the arguments in initViews; of these four, only goAwayUrl is read again later,
     * by onClick.
     */
    private String backgroundUrl;
    private String iconUrl;
    private String closeIconUrl;
    private String goAwayUrl;

    @Override
    public String getLayoutName() {
        return "suspendcrieslog";
    }

    @Override
    public void initViews(View root) {
        backgroundImage = root.findViewById(ResourceUtil.getResourceId(activity, "id", "lzagn_ofhfinepay_background"));
        closeButton = root.findViewById(ResourceUtil.getResourceId(activity, "id", "lzagn_ofhfinepay_close_iv"));
        adImage = root.findViewById(ResourceUtil.getResourceId(activity, "id", "lzagn_ofhfinepay_iv"));
        closeButton.setOnClickListener(this);
        adImage.setOnClickListener(this);

        // Every key is optional, so a missing key leaves that view with whatever the layout gives
        // it and its field null.
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey("bgurl")) {
                backgroundUrl = args.getString("bgurl");
                ImageLoader.loadImage(activity, backgroundUrl, backgroundImage);
            }
            if (args.containsKey("lIconUrl")) {
                iconUrl = args.getString("lIconUrl");
                ImageLoader.loadImage(activity, iconUrl, adImage);
            }
            if (args.containsKey("closeIconUrl")) {
                closeIconUrl = args.getString("closeIconUrl");
                ImageLoader.loadImage(activity, closeIconUrl, closeButton);
            }
            if (args.containsKey("go_away_url")) {
                goAwayUrl = args.getString("go_away_url");
            }

        }
    }

    @Override
    public void onClick(View v) {
        if (v == closeButton) {
            dismiss();
        } else if (v == adImage) {
            // TextUtils.isEmpty treats null and "" alike, so a missing go_away_url key and an
            // empty value both take the fallback branch.
            if (!TextUtils.isEmpty(goAwayUrl)) {
                // The dialog is dismissed only on this branch; the fallback branch opens the page
                // but leaves the dialog showing.
                dismiss();
                Navigator.openUrl(activity, goAwayUrl);
            } else {
                // The fallback passes lastError when it holds text and an empty string otherwise,
                // so openCsUrl always receives a non-null argument.
                if (!TextUtils.isEmpty(SessionManager.getInstance().lastError)) {
                    SessionManager.getInstance().openCsUrl(SessionManager.getInstance().lastError);
                } else {
                    SessionManager.getInstance().openCsUrl("");
                }
            }
        }
    }
}
