/*
 * Shows a comment prompt whose images and texts come from SessionManager's comment info, loaded in
 * initViews. In the default step, tapping the bottom image opens the configured link and copies
 * copyValue to the clipboard. A broadcast carrying COMMON_COPY_DIALOG while still in that step
 * calls onRestart, which hides the text, swaps the background, and moves to step 1. In step 1 the
 * same tap copies content, shows a toast, and hands over to the "comment" dialog. The receiver is
 * registered in initViews and unregistered in onDestroy.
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.prinodor.exemplifiedstakeskbvvx.unopenedtatic.Logger;
import com.prinodor.exemplifiedstakeskbvvx.unopenedtatic.ResourceUtil;
import com.prinodor.geographersdiwwk.hencedutil.DialogSequencer;
import com.prinodor.geographersdiwwk.hencedutil.ImageLoader;
import com.prinodor.geographersdiwwk.hencedutil.SessionManager;
import com.prinodor.geographersdiwwk.hencedutil.AppConstants;

/**
 * 点评公共弹窗
 * 说明:
 * 1.点击图片时打开链接并复制文案;
 * 2.收到广播时补弹;
 * 3.补弹后点击图标直接复制指定的文本;
 */

public class CopyCommentDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Holds the restart image URL from the comment info, loaded into the background by onRestart.
     */
    private String title = "";
    //文案内容
    private String content = "";
    private int contentType = 0;
    /**
     * Shown in copyTextView at start and copied to the clipboard on the first-step tap.
     */
    private String copyValue = "";
    //0默认 1已补弹
    private int copyStep = 0;
    /**
     * Holds the link URL read in handleCopy, which is opened in the browser.
     */
    private String clipboardText = "";
    /**
     * Holds the background image URL loaded in initViews.
     */
    private String copyLink = "";
    //添加广播接收器;
    public BroadcastReceiver restartReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                Logger.debug("myBroadcastReceive "+intent.getStringExtra("msg")+" code="+copyStep);
                // Acts only when the "msg" extra equals COMMON_COPY_DIALOG and the step is still
                // 0, so later broadcasts are ignored. A missing extra throws, and the catch below
                // absorbs it.
                if (intent.getStringExtra("msg").equals(AppConstants.COMMON_COPY_DIALOG) && (copyStep == 0)) {
                    onRestart();
                } else {
                    Logger.debug("myBroadcastReceive un onRestart ");
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    };
    @Override
    public String getLayoutName() {
        return "diminutionlog";
    }



    /**
     * 注册广播接收器
     */

    private void registerReceiver() {
        try {
            IntentFilter filter = new IntentFilter();
            // The filter matches the action, while onReceive separately checks the "msg" extra
            // against the same constant.
            filter.addAction(AppConstants.COMMON_COPY_DIALOG);
            activity.registerReceiver(restartReceiver, filter);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void handleCopy() {
        try {
            if (copyStep == 0) {
                // The link is read on each tap. If it is empty, nothing is opened or copied, and a
                // missing comment info throws into the catch.
                clipboardText = SessionManager.getInstance().getCommentInfo().getData().getLinkUrl();
                if (!TextUtils.isEmpty(clipboardText)) {
                    // The link is opened before copying. If startActivity throws, control jumps to
                    // the catch and copyValue is not copied.
                    openUrl(activity, clipboardText);
                    copyToClipboard(copyValue);
                }
            } else {
                //直接复制指定文案
                copyToClipboard(content);
                // The toast text comes from the string resource looked up by name.
                Toast.makeText(activity,
                        ResourceUtil.getResourceId(activity, "string", "twoarpg_copy_success"),
                        Toast.LENGTH_SHORT).show();
                dismiss();
                // After dismissing, the same "comment" dialog is requested as when closing.
                DialogSequencer.getInstance().showDialogByName("comment");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void loadConfig() {
        try {
            // If comment info or its data is null, this first read throws and every field keeps
            // its "" or 0 default.
            title = SessionManager.getInstance().getCommentInfo().getData().getRestartImageUrl();
            content = SessionManager.getInstance().getCommentInfo().getData().getCopyContent();
            copyValue = SessionManager.getInstance().getCommentInfo().getData().getCopyText();
            copyLink = SessionManager.getInstance().getCommentInfo().getData().getBackgroundImage();
            // Integer.valueOf throws on null or non-numeric text. It comes last, so copyValue and
            // copyLink are loaded even then.
            contentType = Integer.valueOf(SessionManager.getInstance().getCommentInfo().getData().getContentType());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 收到广播后补弹：隐藏文案，换图并切换为补弹状态
     */
    public void onRestart() {
        Logger.debug("com onRestart called.");
        // backgroundImage is only set in initViews, so a call before that changes nothing and the
        // step stays 0.
        if (backgroundImage != null) {
            copyTextView.setVisibility(View.GONE);
            ImageLoader.load(activity, title, backgroundImage);
            // Step 1 switches handleCopy to its direct-copy branch and makes the receiver skip
            // further broadcasts.
            copyStep = 1;
        }
    }

    private ImageView backgroundImage;
    private ImageView closeImage;
    private ImageView bottomImage;
    private TextView copyTextView;


    @Override public void onClick(View v) {
        if (v == closeImage) {
            dismiss();
            // Closing also hands over to the "comment" dialog.
            DialogSequencer.getInstance().showDialogByName("comment");
        } else if (v == bottomImage) {
            handleCopy();
        }
    }

    @Override public void onDestroy() {
        super.onDestroy();
        Logger.debug("copy comm dialog onDestroy");
        // Unregisters the receiver that initViews registered on the same activity.
        if (activity != null && restartReceiver != null) {
            activity.unregisterReceiver(restartReceiver);
        }
    }

    /**
     * Only delegates to the superclass.
     */
    @Override public void onResume() {
        super.onResume();
    }

    @Override public void initViews(View fragmentView) {
        backgroundImage =
                (ImageView) fragmentView.findViewById(ResourceUtil.getResourceId(activity, "id",
                        "lzagn_comment_background"));
        closeImage =
                (ImageView) fragmentView.findViewById(ResourceUtil.getResourceId(activity, "id",
                        "lzagn_common_close_imageview"));
        bottomImage =
                (ImageView) fragmentView.findViewById(ResourceUtil.getResourceId(activity, "id",
                        "lzagn_comment_bottom_imageview"));
        copyTextView = (TextView) fragmentView.findViewById(ResourceUtil.getResourceId(activity, "id",
                "lzagn_copy_text"));
        closeImage.setOnClickListener(this);
        bottomImage.setOnClickListener(this);
        // Must run before the two lines below, which show copyLink and copyValue.
        loadConfig();
        ImageLoader.load(activity, copyLink, backgroundImage);
        copyTextView.setText(copyValue);
        // Registered last, so a broadcast that calls onRestart finds backgroundImage and
        // copyTextView already set.
        registerReceiver();
    }

    //剪贴板操作
    private void copyToClipboard(String content) {
        ClipboardManager clipboard =
                (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Wraps the text as a plain-text clip labelled "Label", which replaces the current primary
        // clip.
        ClipData clip = ClipData.newPlainText("Label", content);
        clipboard.setPrimaryClip(clip);
    }

    /**
     * Sends an ACTION_VIEW intent for the parsed URL, so the system picks the app that opens it.
     */
    public void openUrl(Context context, String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        context.startActivity(intent);
    }
}
