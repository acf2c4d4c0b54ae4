/*
 * Rating dialog that shows five choices in a grid and gives a reward code in return. initViews
 * binds the views, loads settings from the session's comment config and registers a broadcast
 * receiver that onDestroy unregisters. The bottom button runs handleAction, which branches on the
 * picked position and on rewardShown. For positions 0 to 2, the first press swaps in the
 * low-rating image and the second copies the low code. For positions 3 and 4, the first press
 * opens the store URL, and a later COMMON_DIALOG broadcast calls refresh to swap in the
 * high-rating image, so the next press copies the high code. The close button dismisses only when
 * forceFlag is 0.
 */
package com.branefen.core.dialog;

import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.prinodor.exemplifiedstakeskbvvx.unopenedtatic.Logger;
import com.prinodor.exemplifiedstakeskbvvx.unopenedtatic.Navigator;
import com.prinodor.exemplifiedstakeskbvvx.unopenedtatic.ResourceUtil;
import com.prinodor.geographersdiwwk.hencedutil.DialogSequencer;
import com.prinodor.geographersdiwwk.hencedutil.SessionManager;
import com.prinodor.geographersdiwwk.sdkhttp.SdkDataSubmit;
import com.prinodor.geographersdiwwk.weightsprovidedapter.ImageAdapter;

import java.util.ArrayList;
import java.util.List;
import com.prinodor.geographersdiwwk.hencedutil.AppConstants;

public class CommentDialog extends BaseDialog implements View.OnClickListener {

    private List<String> items = new ArrayList<String>();
    private ImageView backgroundImage, closeButton, bottomButton;
    private GridView gridView;
    private ImageAdapter adapter;
    /**
     * Grid position picked by the user, 0 to 4; -1 means nothing is picked yet and makes
     * handleAction ask for a rating.
     */
    private int selectedIndex = -1;

    private String storeUrl;
    /**
     * When nonzero, the close button does nothing.
     */
    private int forceFlag = 0;
    private String starHighUrl = "";
    private String starHighCode = "";
    /**
     * Set to 0 while the reward image is not yet shown and 1 after it is; handleAction and the
     * receiver both branch on it.
     */
    private int rewardShown = 0;
    private String bgImage = "";
    /**
     * When 1, the two highest choices open the copy-content dialog instead of the store.
     */
    private int copySwitch = 0;
    private String starLowUrl = "";
    private String starLowCode = "";
    private String tips = "";

    @Override
    public String getLayoutName() {
        return "cudgelslog";
    }

    /**
     * 注册广播
     */
    private void registerDialogReceiver() {
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction(AppConstants.COMMON_DIALOG);
            activity.registerReceiver(receiver, filter);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理逻辑
     */
    private void handleAction() {
        // Positions 3 and 4, the two highest of the five choices.
        if (selectedIndex > 2) {
            if (1 == copySwitch) {
                DialogManager.getInstance().showCopyContentDialog(activity);
                CommentDialog.this.dismiss();
            } else {
                if (0 == rewardShown) {
                    // The dialog stays open after the store opens; the high-rating reward appears
                    // later through the receiver and refresh.
                    storeUrl = SessionManager.getInstance().getCommentInfo().getConfig().getStoreUrl();
                    if (!TextUtils.isEmpty(storeUrl)) {
                        Navigator.open(activity, storeUrl);
                    }
                    SdkDataSubmit.reportEventExtended("guide_reward_comment", "0", "", "", "");
                    SdkDataSubmit.reportEventExtended("guide_comment_close", "0", "", "", "");
                } else {
                    // Reached once refresh has set rewardShown to 1, so the high-rating code is
                    // copied.
                    copyToClipboard(starHighCode);
                    Toast.makeText(activity, ResourceUtil.getResourceId(activity, "string", "twoarpg_copy_success"), Toast.LENGTH_SHORT).show();
                    CommentDialog.this.dismiss();
                    SdkDataSubmit.reportEventExtended("guide_gift_copy", "0", "", "", "");
                    SdkDataSubmit.reportEventExtended("guide_comment_close", "0", "", "", "");
                    DialogSequencer.getInstance().showDialogByName("comment");
                }
            }
        } else if (selectedIndex >= 0 && selectedIndex <= 2) {
            if (0 == rewardShown) {
                // First press: shows the low-rating reward image in place of the grid, and the
                // next press copies the code.
                com.prinodor.geographersdiwwk.hencedutil.ImageLoader.load(activity, starLowUrl, backgroundImage);
                gridView.setVisibility(View.GONE);
                rewardShown = 1;
                SdkDataSubmit.reportEventExtended("guide_reward_comment", "0", "", "", "");
                SdkDataSubmit.reportEventExtended("guide_gift", "0", "", "", "");
            } else {
                copyToClipboard(starLowCode);
                Toast.makeText(activity, ResourceUtil.getResourceId(activity, "string", "twoarpg_copy_success"), Toast.LENGTH_SHORT).show();
                CommentDialog.this.dismiss();
                SdkDataSubmit.reportEventExtended("guide_gift_copy", "0", "", "", "");
                DialogSequencer.getInstance().showDialogByName("comment");
            }
        } else {
            // selectedIndex is still -1 because no grid item was tapped.
            Toast.makeText(activity, ResourceUtil.getResourceId(activity, "string", "twoarpg_please_rate_us"), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 加载配置
     */
    private void loadConfig() {
        // Any throw is caught, so fields assigned before the failure keep their values and the
        // rest keep their defaults; if getCommentInfo returns null, forceFlag stays 0 and the
        // close button still works.
        try {
            forceFlag = SessionManager.getInstance().getCommentInfo().getConfig().getForce();
            starHighUrl = SessionManager.getInstance().getCommentInfo().getConfig().getStarHighUrl();
            starHighCode = SessionManager.getInstance().getCommentInfo().getConfig().getStarHighCode();
            // Reset on each load, so a freshly bound dialog starts on the grid.
            rewardShown = 0;
            bgImage = SessionManager.getInstance().getCommentInfo().getConfig().getBgImg();
            copySwitch = SessionManager.getInstance().getCommentInfo().getConfig().getCopySwitch();
            starLowUrl = SessionManager.getInstance().getCommentInfo().getConfig().getStarLowUrl();
            starLowCode = SessionManager.getInstance().getCommentInfo().getConfig().getStarLowCode();
            tips = SessionManager.getInstance().getCommentInfo().getConfig().getTips();
            Logger.debug("force=" + forceFlag);
            Logger.debug("star_heigh_url=" + starHighUrl);
            Logger.debug("star_heigh_code=" + starHighCode);
            Logger.debug("bg_img=" + bgImage);
            Logger.debug("copy_switch=" + copySwitch);
            Logger.debug("star_low_url=" + starLowUrl);
            Logger.debug("star_low_code=" + starLowCode);
            Logger.debug("tips=" + tips);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Swaps the grid for the high-rating reward image and sets rewardShown to 1. A null
     * backgroundImage means initViews has not bound the views yet, so nothing happens.
     */
    public void refresh() {
        Logger.info("com onRestart called.0");
        try {
            if (backgroundImage != null) {
                Logger.info("com onRestart called.1");
                gridView.setVisibility(View.GONE);
                com.prinodor.geographersdiwwk.hencedutil.ImageLoader.load(activity, starHighUrl, backgroundImage);
                rewardShown = 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == closeButton) {

            // With forceFlag nonzero, only the bottom button paths or Back (handled in BaseDialog)
            // close the dialog.
            if (0 == forceFlag) {
                CommentDialog.this.dismiss();
                SdkDataSubmit.reportEventExtended("guide_reward_close", "0", "", "", "");
                DialogSequencer.getInstance().showDialogByName("comment");
            }
        } else if (v == bottomButton) {
            handleAction();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // activity is null only if the fragment was never attached.
        if (activity != null && receiver != null) {
            Logger.info("comm dialog onDestroy");
            activity.unregisterReceiver(receiver);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initViews(View view) {
        // View ids are resolved by name at runtime through ResourceUtil.
        backgroundImage = (ImageView) view.findViewById(ResourceUtil.getResourceId(activity, "id", "lzagn_comment_background"));
        closeButton = (ImageView) view.findViewById(ResourceUtil.getResourceId(activity, "id", "lzagn_common_close_imageview"));
        bottomButton = (ImageView) view.findViewById(ResourceUtil.getResourceId(activity, "id", "lzagn_comment_bottom_imageview"));
        gridView = (GridView) view.findViewById(ResourceUtil.getResourceId(activity, "id", "lzagn_comment_gridview"));

        closeButton.setOnClickListener(this);
        bottomButton.setOnClickListener(this);

        // Must run before the background load below, which uses bgImage.
        loadConfig();

        // Five items whose indexes 0 to 4 become selectedIndex.
        for (int i = 0; i < 5; i++) {
            items.add(i + "");
        }
        adapter = new ImageAdapter(activity, items);
        gridView.setAdapter(adapter);
        com.prinodor.geographersdiwwk.hencedutil.ImageLoader.load(activity, bgImage, backgroundImage);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter's position drives the highlight, while selectedIndex is what
                // handleAction and the receiver read.
                adapter.selectedPosition = position;
                adapter.notifyDataSetChanged();
                selectedIndex = position;
            }
        });

        registerDialogReceiver();
        SdkDataSubmit.reportEventExtended("guide_reward", "0", "", "", "");
    }

    private void copyToClipboard(String text) {
        ClipboardManager clipboard = (ClipboardManager) activity
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies plain text under the clip label "Label".
        ClipData clip = ClipData.newPlainText("Label", text);
        clipboard.setPrimaryClip(clip);
    }

    /**
     * Opens url in whatever activity handles ACTION_VIEW for it.
     */
    public void openUrl(Context context, String url) {
        Uri uri = Uri.parse(url);
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                Logger.info("myBroadcastReceive " + intent.getStringExtra("msg") + " number=" + selectedIndex + " code=" + rewardShown);
                // Acts only when the message matches, a high choice (3 or 4) is picked and no
                // reward is shown yet. For example, with selectedIndex 4 and rewardShown 0 it
                // calls refresh, and with selectedIndex 1 it only logs. A missing msg extra throws
                // and is caught below.
                if (intent.getStringExtra("msg").equals(AppConstants.COMMON_DIALOG) && selectedIndex > 2 && rewardShown == 0) {
                    refresh();
                } else {
                    Logger.info("myBroadcastReceive un onRestart ");
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    };
}
