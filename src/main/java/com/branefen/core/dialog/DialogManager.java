/*
 * Singleton that opens and closes the SDK's DialogFragment windows on an Activity through the
 * platform FragmentManager, each kept under a fixed string tag. Every show method looks up its
 * tag, records it in shownTags and, when no fragment holds that tag yet, adds a new instance under
 * it and commits allowing state loss; some first pass their string arguments through a Bundle.
 * shownTags is the shared state: removeAllDialogs walks it to remove every recorded fragment and
 * then empties it, while removeDialogFragment drops one tag. The loading-dialog helpers post their
 * work to the UI thread of the Activity held by SessionManager, and failures are caught and
 * printed or logged, never rethrown to the caller.
 */
package com.branefen.core.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;

import com.prinodor.exemplifiedstakeskbvvx.unopenedtatic.Logger;
import com.prinodor.geographersdiwwk.hencedutil.SessionManager;
import com.prinodor.geographersdiwwk.shorteningidget.LoadingDialog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 管理所有的Fragment弹框
 */
public class DialogManager {


    /**
     * Must stay volatile for the double-checked locking in getInstance: without it the Java memory
     * model lets another thread see a non-null reference to an object whose fields are not yet
     * written.
     */
    private static volatile DialogManager instance;

    private final String className = this.getClass().toString();

    /**
     * 去掉已经删除的中间数组多余添加的key
     */

    private void removeTag(String tag) {
        // A tag that was never recorded leaves the map unchanged, so calling this for an unknown
        // tag is harmless. It runs on the UI thread when called from removeDialogFragment.
        if (shownTags.containsKey(tag)) {
            shownTags.remove(tag);
        }
    }

    /* 记录添加的tag集合 */
    public Map<String, String> shownTags = new HashMap<>();
    /* 控制加载状态 */
    public SuccessLoginTip progressController = null;

    /**
     * The first null check skips locking once the instance exists. The second check, made under
     * the class lock, stops two threads that both saw null from each building their own manager.
     */
    public static DialogManager getInstance() {
        if (instance == null) {
            synchronized (DialogManager.class) {
                if (instance == null) {
                    instance = new DialogManager();
                }
            }
        }
        return instance;
    }

    /**
     * Does nothing when SessionManager has no current Activity. Otherwise the removal is posted to
     * that Activity's UI thread. The try block covers only the lookup and the posting, because the
     * body of run executes later, outside it.
     */
    public void removeDialogFragment(final Context context, final String tag) {
        try {
            if (SessionManager.getInstance().getActivity() == null) {
                return;
            }
            SessionManager.getInstance().getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The tag is dropped from shownTags before the lookup, so the record is gone
                    // even when no fragment with that tag is attached.
                    removeTag(tag);
                    // The context passed in, not the session Activity, supplies the
                    // FragmentManager, so it must be an Activity for this cast to work.
                    FragmentManager fm = ((Activity) context).getFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    Fragment f = fm.findFragmentByTag(tag);
                    if (f != null) {
                        ft.remove(f);
                        // Uses a plain commit, unlike the show methods, which all use
                        // commitAllowingStateLoss.
                        ft.commit();
                    }
                }
            });
        } catch (Throwable e) {
            /* ignore */
        }
    }


    /**
     * Posts showLoadingWithMessage to the UI thread. The session Activity is fetched again inside
     * run, so the dialog goes to whichever Activity is current when the task executes.
     */
    public void showDialog() {
        try {
            if (SessionManager.getInstance().getActivity() == null) {
                return;
            }
            SessionManager.getInstance().getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showLoadingWithMessage(SessionManager.getInstance().getActivity(), "");
                }
            });
        } catch (Throwable e) {
            // Only failures in fetching the Activity or posting the task reach this log. Errors
            // inside showLoadingWithMessage are caught there.
            Logger.d("showDialog :Throwable" + e.toString());
        }
    }

    /**
     * 初始化进度弹窗
     */
    public void initDialogController() {
        // Must run before dismissProgress can have any effect. Until then progressController stays
        // null and dismissProgress returns without doing anything.
        progressController = new SuccessLoginTip(SessionManager.getInstance().getActivity());
    }

    /* 显示游戏退出sdk */
    public void showExitAppDialog(Activity context) {
        // Same pattern as the other show methods. For example, the first call finds no fragment,
        // records the tag, adds a new ExitDialog and commits. A second call finds that fragment,
        // so no new instance is added, and addTag overwrites the same key, so shownTags still
        // holds one entry for it.
        try {
            FragmentManager fm = context.getFragmentManager();
            Fragment existing =
                    fm.findFragmentByTag("qecrnExitAppDialog");
            // The tag is recorded before the transaction runs, so it stays in shownTags even if
            // adding or committing throws.
            addTag("qecrnExitAppDialog");
            FragmentTransaction ft = fm.beginTransaction();
            if (existing != null) {
                ft.show(existing);
            } else {
                ExitDialog dialog = new ExitDialog();
                ft.add(dialog, "qecrnExitAppDialog");
                // commitAllowingStateLoss lets the add go through even after the Activity has
                // saved its state, where a plain commit would throw IllegalStateException.
                ft.commitAllowingStateLoss();
            }
        } catch (Throwable e1) {
            e1.printStackTrace();
        }
    }

    /* 显示sdk忘记密码界面 */
    public void showForgetPasswordDialog(Activity context) {
        try {
            FragmentManager fm = context.getFragmentManager();
            Fragment existing =
                    fm.findFragmentByTag("clwuyForgetPswDialog");
            addTag("clwuyForgetPswDialog");
            FragmentTransaction ft = fm.beginTransaction();
            if (existing != null) {
                ft.show(existing);
            } else {
                // A new ResetPasswordDialog instance is created only when none is attached under
                // this tag.
                ResetPasswordDialog dialog = new ResetPasswordDialog();
                ft.add(dialog, "clwuyForgetPswDialog");
                ft.commitAllowingStateLoss();
            }
        } catch (Throwable e1) {
            e1.printStackTrace();
        }
    }

    /* 显示展示玩法 */
    public void showGuideDialog(Activity context) {
        try {
            FragmentManager fm = context.getFragmentManager();
            Fragment existing =
                    fm.findFragmentByTag("GuideDialog");
            addTag("GuideDialog");
            FragmentTransaction ft = fm.beginTransaction();
            if (existing != null) {
                ft.show(existing);
            } else {
                // The tag string is used both for the lookup and for the add, so repeated calls
                // find the instance added by an earlier one.
                GuideDialog dialog = new GuideDialog();
                ft.add(dialog, "GuideDialog");
                ft.commitAllowingStateLoss();
            }
        } catch (Throwable e1) {
            e1.printStackTrace();
        }
    }

    /* 显示退款Dialog */
    public void showRefundDialog(Activity context) {
        try {
            FragmentManager fm = context.getFragmentManager();
            Fragment existing =
                    fm.findFragmentByTag("clwuyRefundDialog");
            addTag("clwuyRefundDialog");
            FragmentTransaction ft = fm.beginTransaction();
            if (existing != null) {
                ft.show(existing);
            } else {
                // Creates a RefundDialog with no arguments.
                RefundDialog dialog = new RefundDialog();
                ft.add(dialog, "clwuyRefundDialog");
                ft.commitAllowingStateLoss();
            }
        } catch (Throwable e1) {
            e1.printStackTrace();
        }
    }

    /* 显示奖励政策Dialog */
    public void showRewardPolicyDialog(Activity context) {
        try {
            FragmentManager fm = context.getFragmentManager();
            Fragment existing =
                    fm.findFragmentByTag("RewardPolicyDialog");
            addTag("RewardPolicyDialog");
            FragmentTransaction ft = fm.beginTransaction();
            if (existing != null) {
                ft.show(existing);
            } else {
                // A PrivacyDialog is what gets attached under this tag, so isDialogShowing and
                // removeDialogFragment must use this tag to reach it.
                PrivacyDialog dialog = new PrivacyDialog();
                ft.add(dialog, "RewardPolicyDialog");
                ft.commitAllowingStateLoss();
            }
        } catch (Throwable e1) {
            e1.printStackTrace();
        }
    }

    /* 显示sdk注册用户 */
    public void showSdkRegisterDialog(Activity context) {
        try {
            FragmentManager fm = context.getFragmentManager();
            Fragment existing =
                    fm.findFragmentByTag("clwuySDKRegisterDialog");
            addTag("clwuySDKRegisterDialog");
            FragmentTransaction ft = fm.beginTransaction();
            if (existing != null) {
                ft.show(existing);
            } else {
                // Creates a RegisterDialog with no arguments.
                RegisterDialog dialog = new RegisterDialog();
                ft.add(dialog, "clwuySDKRegisterDialog");
                ft.commitAllowingStateLoss();
            }
        } catch (Throwable e1) {
            e1.printStackTrace();
        }
    }

    /**
     * 显示sdk菜单
     */
    public void showSdkMenuDialog(Activity context) {
        try {
            FragmentManager fm = context.getFragmentManager();
            Fragment existing =
                    fm.findFragmentByTag("clwuySdkMenuDialog");
            addTag("clwuySdkMenuDialog");
            FragmentTransaction ft = fm.beginTransaction();
            if (existing != null) {
                ft.show(existing);
            } else {
                // A BindAccountDialog is what gets attached under this menu tag.
                BindAccountDialog dialog = new BindAccountDialog();
                ft.add(dialog, "clwuySdkMenuDialog");
                ft.commitAllowingStateLoss();
            }
        } catch (Throwable e1) {
            e1.printStackTrace();
        }
    }

    /**
     * 显示sdk登录界面
     */
    public void showSdkLoginDialog(Activity context) {
        try {
            FragmentManager fm = context.getFragmentManager();
            Fragment existing =
                    fm.findFragmentByTag("clwuyShowSDKLoginDialog");
            addTag("clwuyShowSDKLoginDialog");
            FragmentTransaction ft = fm.beginTransaction();
            if (existing != null) {
                ft.show(existing);
            } else {
                // Creates a LoginDialog with no arguments.
                LoginDialog dialog = new LoginDialog();
                ft.add(dialog, "clwuyShowSDKLoginDialog");
                ft.commitAllowingStateLoss();
            }
        } catch (Throwable e1) {
            e1.printStackTrace();
        }
    }

    /**
     * 在UI线程移除加载弹窗
     */
    public synchronized void removeLoadingDialog() {
        // removeDialogFragment posts its own Runnable, so the removal runs in a second UI-thread
        // task. synchronized only covers posting, not the removal itself.
        try {
            // Returns without error when there is no session Activity, so nothing is posted.
            if (SessionManager.getInstance().getActivity() == null) {
                return;
            }
            SessionManager.getInstance().getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Hands the session Activity to removeDialogFragment, which checks for an
                    // Activity again and posts its own removal task.
                    removeDialogFragment(SessionManager.getInstance().getActivity(), "qecrnLoadingDialog");
                }
            });
        } catch (Throwable e) {
            /* ignore */
        }
    }

    /**
     * 评论
     */
    public void showCommentDialog(Activity context) {
        try {
            FragmentManager fm = context.getFragmentManager();
            Fragment existing =
                    fm.findFragmentByTag("clwuyCommentDialog");
            addTag("clwuyCommentDialog");
            FragmentTransaction ft = fm.beginTransaction();
            if (existing != null) {
                ft.show(existing);
            } else {
                // Creates a CommentDialog with no arguments.
                CommentDialog dialog = new CommentDialog();
                ft.add(dialog, "clwuyCommentDialog");
                ft.commitAllowingStateLoss();
            }
        } catch (Throwable e1) {
            e1.printStackTrace();
        }
    }

    /**
     * 清空数组中tag
     */
    private void clearTags() {
        // The null check guards the map reference. An empty map is left as it is.
        if (null != shownTags && shownTags.size() > 0) {
            shownTags.clear();
        }
    }

    /**
     * Delegates to the SuccessLoginTip built in initDialogController. This controller is separate
     * from the tag-based fragments, so removeAllDialogs does not close it.
     */
    public void dismissProgress() {
        if (progressController != null) {
            progressController.dismiss();
        }
    }

    /**
     * The answer comes only from the FragmentManager: it is true when any fragment is attached
     * under TAG, whatever shownTags holds. A context that is not an Activity makes the cast throw,
     * and the catch turns that into false.
     */
    public boolean isDialogShowing(Context context, String TAG) {
        Fragment fra = null;
        try {
            FragmentManager fm = ((Activity) context).getFragmentManager();
            fra = fm.findFragmentByTag(TAG);
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
        return fra != null;
    }

    /**
     * Uses the same tag that removeLoadingDialog removes.
     */
    public void showLoadingWithMessage(Context context, String message) {
        try {
            FragmentManager fm = ((Activity) context).getFragmentManager();
            Fragment existing =
                    fm.findFragmentByTag("qecrnLoadingDialog");
            addTag("qecrnLoadingDialog");
            FragmentTransaction ft = fm.beginTransaction();
            if (existing != null) {
                // When a loading fragment already exists, the new message is not applied, because
                // arguments are set only on a freshly created instance.
                ft.show(existing);
            } else {
                DialogFragment dialog = new LoadingDialog();
                Bundle bundle = new Bundle();
                // The text travels to LoadingDialog under the argument key "msg".
                bundle.putString(("msg"), message);
                dialog.setArguments(bundle);
                ft.add(dialog, "qecrnLoadingDialog");
                ft.commitAllowingStateLoss();
            }
        } catch (Throwable e1) {
            e1.printStackTrace();
        }

    }

    /**
     * 显示绑定账号对话框
     */
    public void showBindPlatformDialog(Activity context) {
        try {
            FragmentManager fm = context.getFragmentManager();
            Fragment existing =
                    fm.findFragmentByTag("clwuyBindPlatformDialog");
            addTag("clwuyBindPlatformDialog");
            FragmentTransaction ft = fm.beginTransaction();
            if (existing != null) {
                ft.show(existing);
            } else {
                // Creates an AccountBindDialog with no arguments.
                AccountBindDialog dialog = new AccountBindDialog();
                ft.add(dialog, "clwuyBindPlatformDialog");
                ft.commitAllowingStateLoss();
            }
        } catch (Throwable e1) {
            e1.printStackTrace();
        }
    }

    /* 显示复制内容Dialog */
    public void showCopyContentDialog(Activity context) {
        try {
            FragmentManager fm = context.getFragmentManager();
            Fragment existing =
                    fm.findFragmentByTag("clwuyCopyContentDialog");
            addTag("clwuyCopyContentDialog");
            FragmentTransaction ft = fm.beginTransaction();
            if (existing != null) {
                ft.show(existing);
            } else {
                // A CopyCommentDialog is what gets attached under this tag.
                CopyCommentDialog dialog = new CopyCommentDialog();
                ft.add(dialog, "clwuyCopyContentDialog");
                ft.commitAllowingStateLoss();
            }
        } catch (Throwable e1) {
            e1.printStackTrace();
        }
    }

    /* 显示检测用户未绑定phone提示绑定Dialog */
    public void showCheckBindPhoneTipDialog(Activity context) {
        try {
            FragmentManager fm = context.getFragmentManager();
            Fragment existing =
                    fm.findFragmentByTag("CheckBindPhoneTipDialog");
            addTag("CheckBindPhoneTipDialog");
            FragmentTransaction ft = fm.beginTransaction();
            if (existing != null) {
                ft.show(existing);
            } else {
                // Creates a BindTipDialog with no arguments.
                BindTipDialog dialog = new BindTipDialog();
                ft.add(dialog, "CheckBindPhoneTipDialog");
                ft.commitAllowingStateLoss();
            }
        } catch (Throwable e1) {
            e1.printStackTrace();
        }
    }

    /* 清理fragment */
    public void removeAllDialogs(Context context) {
        try {
            Logger.d("removeAllFragment");
            // Removes only fragments whose tags were recorded by addTag. A fragment attached by
            // other code under another tag is left in place.
            FragmentManager fm = ((Activity) context).getFragmentManager();
            Iterator<Map.Entry<String, String>> it = shownTags
                    .entrySet().iterator();
            //取出 collection view  并循环
            Map.Entry<String, String> value = null;
            while (it.hasNext()) {
                value = it.next();
                // 获取tag
                String tag = value.getKey();
                // A recorded tag with no attached fragment is skipped. For example, if shownTags
                // holds A and B but only A is attached, one transaction removes A, and then both
                // tags are cleared.
                Fragment dialog = fm.findFragmentByTag(tag);
                if (dialog != null) {
                    // Each fragment is removed in its own transaction, each with a plain commit.
                    FragmentTransaction transaction = fm.beginTransaction();
                    transaction.remove(dialog);
                    transaction.commit();
                }
            }
            // Runs only if the loop finishes. If anything throws earlier, the catch logs it and
            // every tag stays recorded.
            clearTags();
        } catch (Throwable e) {
            Logger.error("qecrnRemoveAllFragment" + e.toString());
        }
    }

    /* 显示绑定手机界面 */
    public void showBindPhoneCheckDialog(Activity context) {
        try {
            FragmentManager fm = context.getFragmentManager();
            Fragment existing =
                    fm.findFragmentByTag("clwuyBindPhoneCheckDialog");
            addTag("clwuyBindPhoneCheckDialog");
            FragmentTransaction ft = fm.beginTransaction();
            if (existing != null) {
                ft.show(existing);
            } else {
                // Creates a BindMobileDialog with no arguments.
                BindMobileDialog dialog = new BindMobileDialog();
                ft.add(dialog, "clwuyBindPhoneCheckDialog");
                ft.commitAllowingStateLoss();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加tag标签
     *
     * @param tag 窗口tag
     */
    private void addTag(String tag) {
        // The tag is both key and value, and put on an existing key replaces the entry, so showing
        // the same dialog again never adds a duplicate. This runs on the caller's thread, unlike
        // removeTag.
        shownTags.put(tag, tag);
    }

    /* 显示app引导dialog */
    public void showAppGuideDialog(Activity context) {
        try {
            FragmentManager fm = context.getFragmentManager();
            Fragment existing =
                    fm.findFragmentByTag("clwuyAppGuideDialog");
            addTag("clwuyAppGuideDialog");
            FragmentTransaction ft = fm.beginTransaction();
            if (existing != null) {
                ft.show(existing);
            } else {
                // An UpdateDialog is what gets attached under this guide tag.
                UpdateDialog dialog = new UpdateDialog();
                ft.add(dialog, "clwuyAppGuideDialog");
                ft.commitAllowingStateLoss();
            }
        } catch (Throwable e1) {
            e1.printStackTrace();
        }
    }

    /**
     * 显示绑定手机
     */
    public void showBindPhoneDialog(Activity context, String phone, String areaCode) {
        try {
            FragmentManager fm = context.getFragmentManager();
            Fragment existing =
                    fm.findFragmentByTag("clwuyBindPhoneDialog");
            addTag("clwuyBindPhoneDialog");
            FragmentTransaction ft = fm.beginTransaction();
            if (existing != null) {
                ft.show(existing);
            } else {
                // Phone number and area code go into the arguments only when a new PhoneBindDialog
                // is created. A fragment already attached keeps the values it was first given.
                DialogFragment dialog = new PhoneBindDialog();
                Bundle bundle = new Bundle();
                // The argument keys "getphone" and "getAreaCode" are what the dialog must read
                // back.
                bundle.putString("getphone", phone);
                bundle.putString("getAreaCode", areaCode);
                dialog.setArguments(bundle);
                ft.add(dialog, "clwuyBindPhoneDialog");
                ft.commitAllowingStateLoss();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示邮箱地址绑定
     */
    public void showBindEmailDialog(Activity context, String close) {
        try {
            FragmentManager fm = context.getFragmentManager();
            Fragment existing =
                    fm.findFragmentByTag("clwuyBindEmailDialog");
            addTag("clwuyBindEmailDialog");
            FragmentTransaction ft = fm.beginTransaction();
            if (existing != null) {
                ft.show(existing);
            } else {
                // The close string is stored under the key "close" and reaches only a newly
                // created EmailBindDialog.
                DialogFragment dialog = new EmailBindDialog();
                Bundle bundle = new Bundle();
                bundle.putString("close", close);
                dialog.setArguments(bundle);
                ft.add(dialog, "clwuyBindEmailDialog");
                ft.commitAllowingStateLoss();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示支付弹窗
     */
    public void showPayDialog(Activity context, String bgurl, String lIconUrl, String closeIconUrl, String go_away_url) {
        // The four URL strings are copied into an AdDialog under keys matching the parameter
        // names. As with the other argument-passing methods, a dialog already attached keeps its
        // earlier URLs.
        try {
            FragmentManager fm = context.getFragmentManager();
            Fragment existing =
                    fm.findFragmentByTag("OfhfinePayDialog");
            addTag("OfhfinePayDialog");
            FragmentTransaction ft = fm.beginTransaction();
            if (existing != null) {
                ft.show(existing);
            } else {
                DialogFragment dialog = new AdDialog();
                Bundle bundle = new Bundle();
                bundle.putString("bgurl", bgurl);
                bundle.putString("lIconUrl", lIconUrl);
                bundle.putString("closeIconUrl", closeIconUrl);
                bundle.putString("go_away_url", go_away_url);
                dialog.setArguments(bundle);
                ft.add(dialog, "OfhfinePayDialog");
                ft.commitAllowingStateLoss();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the order id, order token and product id to a new CoinConfirmDialog under keys
     * matching the parameter names. Calling this again while one is attached does not replace the
     * order data it holds.
     */
    public void showAffirmDialog(Activity context, String order_id, String order_token, String product_id) {
        try {
            FragmentManager fm = context.getFragmentManager();
            Fragment existing =
                    fm.findFragmentByTag("FlattaffirmDialog");
            addTag("FlattaffirmDialog");
            FragmentTransaction ft = fm.beginTransaction();
            if (existing != null) {
                ft.show(existing);
            } else {
                // Declared as DialogFragment so setArguments can be called before the add.
                DialogFragment dialog = new CoinConfirmDialog();
                Bundle bundle = new Bundle();
                bundle.putString("order_id", order_id);
                bundle.putString("order_token", order_token);
                bundle.putString("product_id", product_id);
                dialog.setArguments(bundle);
                ft.add(dialog, "FlattaffirmDialog");
                ft.commitAllowingStateLoss();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
