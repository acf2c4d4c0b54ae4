/*
 * Runs a chain of popups in an order taken from the app config. initSortList must run first: it
 * builds one DialogItem per type, takes each order from the popup sort config and sorts the array.
 * showFirstDialog starts the chain with the first item. showDialogByName, given the type just
 * finished, moves to the item after it; chooseDialog itself does this for the package type when
 * the guide switch is off. The mobile and email handled flags, cleared by showFirstDialog, end the
 * walk once it reaches a handled item.
 */
package com.prinodor.geographersdiwwk.hencedutil;

import android.text.TextUtils;

import com.prinodor.exemplifiedstakeskbvvx.unopenedtatic.Logger;
import com.prinodor.geographersdiwwk.alarmedntity.DialogItem;
import com.branefen.core.dialog.DialogManager;
import com.branefen.core.center.module.impl.ServerApi;

import java.util.Arrays;

public class DialogSequencer {
    private static DialogSequencer instance;
    public final String packageType = "package";
    public final String commentType = "comment";
    public final String mobileType = "mobile";
    public final String emailType = "email";
    private boolean mobileHandled = false;
    private boolean emailHandled = false;
    /**
     * One slot per type; all four stay null until initSortList runs with a popup sort config
     * present, and the chain shows nothing until then.
     */
    private DialogItem[] dialogItems = new DialogItem[4];

    public DialogSequencer(){
    }

    public static DialogSequencer getInstance() {
        if (instance == null){
            synchronized (DialogSequencer.class){
                if(instance == null){
                    instance = new DialogSequencer();
                }
            }
        }
        return instance;
    }

    public void setMobileHandled(boolean is){
        this.mobileHandled = is;
    }
    public boolean isEmailHandled() {
        Logger.log("iHandEmail =" + emailHandled);
        return emailHandled;
    }
    public boolean isMobileHandled() {
        Logger.log("iHandMobile =" + mobileHandled);
        return mobileHandled;
    }
    /**
     * Builds the items from SessionManager's app config. Without a config or a popup sort config
     * the array is left as it was. Any exception is swallowed, which can leave the array
     * unchanged, or filled but unsorted.
     */
    public void initSortList() {
        try {
            if (SessionManager.getInstance().getAppConfig() != null && SessionManager.getInstance().getAppConfig().getPopupSortConfig() != null) {
                DialogItem item0 = new DialogItem();
                item0.setType(packageType);
                item0.setOrder(SessionManager.getInstance().getAppConfig().getPopupSortConfig().getPackageOrder());
                DialogItem item1 = new DialogItem();
                item1.setType(commentType);
                item1.setOrder(SessionManager.getInstance().getAppConfig().getPopupSortConfig().getCommentOrder());
                DialogItem item2 = new DialogItem();
                item2.setType(mobileType);
                item2.setOrder(SessionManager.getInstance().getAppConfig().getPopupSortConfig().getMobileOrder());
                DialogItem item3 = new DialogItem();
                item3.setType(emailType);
                item3.setOrder(SessionManager.getInstance().getAppConfig().getPopupSortConfig().getEmailOrder());
                dialogItems[0] = item0;
                dialogItems[1] = item1;
                dialogItems[2] = item2;
                dialogItems[3] = item3;
                // Arrays.sort on objects uses DialogItem's natural ordering, so DialogItem must be
                // Comparable; the resulting order decides which popup comes first.
                Arrays.sort(dialogItems);
                for (DialogItem _item : dialogItems) {
                    Logger.log("showSort bean =" + _item.toString());
                }
            }
        } catch (Throwable t) {
        }

    }

    public void showFirstDialog() {
        // Clearing both flags lets a chain that was stopped earlier by a handled mobile or email
        // item run in full again.
        setEmailHandled(false);
        setMobileHandled(false);
        if (null != dialogItems && dialogItems.length > 0 && null != dialogItems[0]) {
            chooseDialog(dialogItems[0].getType());
        } else {
            Logger.log("showFirstDialog list = 0  name");
        }

    }

    public DialogItem[] getDialogItems(){
        return dialogItems;
    }
    /**
     * Finds name in the sorted array and shows the item right after it. For example, with the
     * order package, comment, mobile, email, passing comment matches at index 1 and calls
     * chooseDialog(mobile); passing email matches the last item and shows nothing.
     */
    public void showDialogByName(String name) {
        Logger.log("showDialogName name" + name);
        if (null != dialogItems && dialogItems.length > 0 && null != dialogItems[0] && !TextUtils.isEmpty(name)) {
            int index = 0;
            for (DialogItem _item : dialogItems) {
                // A handled mobile or email item ends the walk before its own match check. With
                // mobileHandled set, passing mobile or any type after it shows nothing.
                if (mobileType.equals(_item.getType()) && isMobileHandled()) {
                    break;
                }
                if (emailType.equals(_item.getType()) && isEmailHandled()) {
                    break;
                }
                if (name.equals(_item.getType())) {
                    // The loop keeps going after a match. initSortList gives each type exactly one
                    // item, so at most one chooseDialog call happens per walk.
                    if (index + 1 < dialogItems.length) {
                        chooseDialog(dialogItems[index + 1].getType());
                    }
                }
                index++;
            }
        } else {
            Logger.log("showSort list = 0  name" + name);
        }
    }
    public void setEmailHandled(boolean is) {
        this.emailHandled = is;
    }

    /**
     * Maps a type to its action. An unknown type does nothing, and a null name throws
     * NullPointerException because equals is called on it.
     */
    public void chooseDialog(String name) {
        Logger.log("chooseDialogName name" + name);
        if (name.equals(packageType)) {
            // With no user config, or a guide switch other than 1, the package step is skipped:
            // showDialogByName moves straight to the item after it.
            if (null != SessionManager.getInstance().getUserConfig() && SessionManager.getInstance().getUserConfig().getAppGuideSwitch() == 1) {
                DialogManager.getInstance().showAppGuideDialog(SessionManager.getInstance().getActivity());
            } else {
                showDialogByName(packageType);
            }

        } else if (name.equals(commentType)) {
            ServerApi.fetchAndroidComment(SessionManager.getInstance().getActivity());
        } else if (name.equals(mobileType)) {
            ServerApi.fetchBindMobilePopupConf();
        } else if (name.equals(emailType)) {
            ServerApi.fetchBindEmailPopupConf();
        }
    }
}
