/*
 * Opens each SDK dialog in turn through DialogManager. For each one it checks that the dialog is
 * attached under its fragment tag, with a live Dialog and a ViewGroup root. Two pay calls run
 * first to load the coin configs that some dialogs show. The map pairs each tag with the call that
 * opens it, and the loop clears all dialogs before each one.
 */
package com.branefen.core.dialog;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DialogFragment;
import android.view.ViewGroup;

import com.branefen.core.billing.GooglePayTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

import standin.GameHost;

@RunWith(RobolectricTestRunner.class)
public class DialogViewsTest {
    /**
     * One functional type that holds both plain method references and lambdas that add fixed
     * arguments.
     */
    interface Show {
        void on(Activity activity);
    }

    @Test
    public void eachSdkDialogOpensWithAllItsViews() throws Exception {
        GameHost host = GooglePayTest.loggedInAfterEnterServer();
        // The coin pay route loads the configs that the coin dialogs show.
        host.server.payType = 2;
        host.step("MasterSDKDoPayBySDK " + GooglePayTest.PAY);
        host.server.coinType = 2;
        // The pause keeps the second pay call from being refused as a repeat tap.
        Thread.sleep(1600);
        host.step("MasterSDKDoPayBySDK " + GooglePayTest.PAY);
        DialogManager dialogs = DialogManager.getInstance();
        // LinkedHashMap keeps insertion order, so the dialogs open in the listed order and a
        // failure names the first broken one.
        Map<String, Show> shows = new LinkedHashMap<>();
        shows.put("qecrnExitAppDialog", dialogs::showExitAppDialog);
        shows.put("clwuyForgetPswDialog", dialogs::showForgetPasswordDialog);
        shows.put("GuideDialog", dialogs::showGuideDialog);
        shows.put("clwuyRefundDialog", dialogs::showRefundDialog);
        shows.put("RewardPolicyDialog", dialogs::showRewardPolicyDialog);
        shows.put("clwuySDKRegisterDialog", dialogs::showSdkRegisterDialog);
        shows.put("clwuySdkMenuDialog", dialogs::showSdkMenuDialog);
        shows.put("clwuyShowSDKLoginDialog", dialogs::showSdkLoginDialog);
        shows.put("clwuyCommentDialog", dialogs::showCommentDialog);
        shows.put("clwuyBindPlatformDialog", dialogs::showBindPlatformDialog);
        shows.put("clwuyCopyContentDialog", dialogs::showCopyContentDialog);
        shows.put("CheckBindPhoneTipDialog", dialogs::showCheckBindPhoneTipDialog);
        shows.put("clwuyBindPhoneCheckDialog", dialogs::showBindPhoneCheckDialog);
        shows.put("clwuyAppGuideDialog", dialogs::showAppGuideDialog);
        shows.put("clwuyBindPhoneDialog", a -> dialogs.showBindPhoneDialog(a, "5550100", "+1"));
        shows.put("clwuyBindEmailDialog", a -> dialogs.showBindEmailDialog(a, "1"));
        // The test expects the pay dialog to build all its views even with empty strings.
        shows.put("OfhfinePayDialog", a -> dialogs.showPayDialog(a, "", "", "", ""));
        shows.put("FlattaffirmDialog", a -> dialogs.showAffirmDialog(a, "OD1", "pt", "gem_099"));
        for (Map.Entry<String, Show> show : shows.entrySet()) {
            // Clearing and settling first means a dialog left over from the last round cannot
            // satisfy the tag lookup. The key also serves as the assert message.
            dialogs.removeAllDialogs(host.game);
            host.settle();
            show.getValue().on(host.game);
            host.settle();
            DialogFragment shown = (DialogFragment) host.game.getFragmentManager().findFragmentByTag(show.getKey());
            assertTrue(show.getKey(), shown != null && shown.getDialog() != null && shown.getView() instanceof ViewGroup);
        }
    }
}
