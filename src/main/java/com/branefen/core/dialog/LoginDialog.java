/*
 * Account-and-password login dialog that also offers Google, Facebook and visitor sign-in, each
 * allowed only while the protocol checkbox is ticked. initViews binds the views, loads the saved
 * accounts from UserStore, prefills the first one, builds the dropdown of saved accounts and
 * registers a receiver that reloads and prefills when the LOGIN_ACCOUNT_PW broadcast arrives;
 * onDestroy unregisters it. The login button runs validateAndLogin, which checks the inputs and
 * the fast-click guard before requestLogin sends the form through the presenter, whose result
 * comes back in onResponse or onError. popupShowing mirrors whether the dropdown is open and is
 * updated by the toggle, item-click, delete and dismiss handlers.
 */
package com.branefen.core.dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.prinodor.exemplifiedstakeskbvvx.unopenedtatic.FastClickGuard;
import com.prinodor.exemplifiedstakeskbvvx.unopenedtatic.Logger;
import com.prinodor.exemplifiedstakeskbvvx.unopenedtatic.ResourceUtil;
import com.prinodor.exemplifiedstakeskbvvx.unopenedtatic.ToastUtil;
import com.prinodor.geographersdiwwk.alarmedntity.Credentials;
import com.prinodor.geographersdiwwk.alarmedntity.ResultBean;
import com.prinodor.geographersdiwwk.anymoretform.PlatformLoginManager;
import com.prinodor.geographersdiwwk.goatgrandmothertener.ResultListener;
import com.branefen.core.center.module.impl.ServerApi;
import com.branefen.core.mvp.presenter.RequestPresenter;
import com.branefen.core.mvp.presenter.impl.RequestPresenterImpl;
import com.branefen.core.mvp.view.RequestView;
import com.prinodor.geographersdiwwk.sdkhttp.SdkDataSubmit;
import com.prinodor.geographersdiwwk.barkdisappointedparty.FacebookLoginHelper;
import com.prinodor.geographersdiwwk.barkdisappointedparty.GoogleLoginManager;
import com.prinodor.geographersdiwwk.hencedutil.SessionManager;
import com.prinodor.geographersdiwwk.hencedutil.ToastHelper;
import com.prinodor.geographersdiwwk.hencedutil.UserStore;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import com.prinodor.geographersdiwwk.hencedutil.AppConstants;

/**
 * 账号登录对话框
 */
public class LoginDialog extends BaseDialog implements View.OnClickListener, RequestView<String> {
    /**
     * Sent to the presenter with the form, and compared against the request code in onResponse so
     * that responses to other requests are ignored.
     */
    private final String loginUrl = "sdk/login";
    //账号登录界面
    private LinearLayout accountLayout;
    private EditText userNameEdit;
    private EditText passwordEdit;
    private ImageView accountListIcon;
    private ImageView passwordToggleIcon;
    private AppCompatCheckBox protocolCheckBox;
    private TextView serviceProtocolText;
    private TextView forgotPasswordText;
    private TextView registerText;
    private TextView loginText;
    private RequestPresenter<String> loginPresenter;
    // Google登录布局
    private RelativeLayout googleLoginLayout;
    // Facebook登录布局
    private RelativeLayout facebookLoginLayout;
    // 游客登录布局
    private RelativeLayout visitorLoginLayout;
    /**
     * Trimmed input captured by validateAndLogin before its checks, so these hold the last attempt
     * even when it was rejected; requestLogin sends them and onResponse passes password on to
     * handleLoginResponse.
     */
    private String account = "";
    private String password = "";
    /**
     * Copy of the first saved entry, set by fillRememberedAccount and only used to fill the two
     * input fields.
     */
    private String cachedAccount;
    private String cachedPassword;
    /**
     * Built once in initViews from accountList as it was at that moment.
     */
    private AccountListPopup<Credentials> accountPopup;
    /**
     * toggleAccountList decides open or close from this flag alone, so every path that closes the
     * popup must reset it.
     */
    private boolean popupShowing = false;
    // 缓存的账号列表
    private List<Credentials> accountList = null;
    // 删除账号的监听
    private ResultListener deleteAccountListener = new ResultListener() {
        @Override
        public void onResult(int resultCode, List<Credentials> obj) {
            // resultCode is the index of the entry to delete, since List.remove(int) removes by
            // position. The shortened list is saved, reloaded from UserStore, and the fields take
            // its new first entry, or are cleared when none remain. A null or empty list does
            // nothing.
            if (obj != null && obj.size() > 0) {
                obj.remove(resultCode);
                UserStore.saveAccountList(activity, obj);
                popupShowing = false;
                List<Credentials> accounts = UserStore.loadAccountList(activity);
                if (accounts != null && accounts.size() > 0) {
                    Credentials credentials = accounts.get(0);
                    userNameEdit.setText(credentials.getAccount());
                    passwordEdit.setText(credentials.getPassword());
                } else {
                    userNameEdit.setText("");
                    passwordEdit.setText("");
                }
                SdkDataSubmit.reportEventExtended("account_list_delete", "0", "", "", "");
            }
        }
    };
    //popup 退出监听
    private PopupWindow.OnDismissListener popupDismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            // Resets the flag when the popup closes by any route, such as a tap outside it, so the
            // next icon tap opens it again instead of trying to close it.
            popupShowing = false;
        }
    };
    //popup 点击监听
    private AdapterView.OnItemClickListener accountItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // Choosing an entry only closes the popup and copies its account and password into the
            // fields; no login request is started.
            accountPopup.dismiss();
            popupShowing = false;
            // position indexes the list that the popup shows, which a later reload of
            // accountList by the broadcast receiver does not change.
            Credentials data = (Credentials) parent.getItemAtPosition(position);
            String account = data.getAccount();
            String password = data.getPassword();
            userNameEdit.setText(account);
            passwordEdit.setText(password);
            SdkDataSubmit.reportEventExtended("account_list_account", "0", "", "", "");
            SdkDataSubmit.reportEventExtended("account_list_close", "0", "", "", "");
        }
    };

    @Override
    public String getLayoutName() {
        return "degeneratedlog";
    }

    @Override
    public void initViews(View root) {
        // Created first because this dialog is the RequestView that receives its onResponse and
        // onError callbacks.
        loginPresenter = new RequestPresenterImpl(activity, this);
        accountLayout = root.findViewById(ResourceUtil.getResourceId(activity, "id", "idsed_platformlogin_account_ll"));
        googleLoginLayout = root.findViewById(ResourceUtil.getResourceId(activity, "id", "idsed_google_login_rl"));
        facebookLoginLayout = root.findViewById(ResourceUtil.getResourceId(activity, "id", "idsed_facebook_login_rl"));
        visitorLoginLayout = root.findViewById(ResourceUtil.getResourceId(activity, "id", "idsed_visitor_login_rl"));
        userNameEdit = root.findViewById(ResourceUtil.getResourceId(activity, "id", "idsed_user_name_et"));
        passwordEdit = root.findViewById(ResourceUtil.getResourceId(activity, "id", "idsed_user_psd_et"));
        accountListIcon = root.findViewById(ResourceUtil.getResourceId(activity, "id", "idsed_login_name_list_iv"));
        passwordToggleIcon = root.findViewById(ResourceUtil.getResourceId(activity, "id", "idsed_vpsd_iv"));
        protocolCheckBox = root.findViewById(ResourceUtil.getResourceId(activity, "id", "idsed_login_protocol_cb"));
        serviceProtocolText = root.findViewById(ResourceUtil.getResourceId(activity, "id", "idsed_service_protocol_tv"));
        forgotPasswordText = root.findViewById(ResourceUtil.getResourceId(activity, "id", "idsed_forgot_psd_tv"));
        registerText = root.findViewById(ResourceUtil.getResourceId(activity, "id", "idsed_register_tv"));
        loginText = root.findViewById(ResourceUtil.getResourceId(activity, "id", "idsed_login_tv"));
        googleLoginLayout.setOnClickListener(this);
        facebookLoginLayout.setOnClickListener(this);
        visitorLoginLayout.setOnClickListener(this);
        accountListIcon.setOnClickListener(this);
        passwordToggleIcon.setOnClickListener(this);
        protocolCheckBox.setOnClickListener(this);
        serviceProtocolText.setOnClickListener(this);
        forgotPasswordText.setOnClickListener(this);
        registerText.setOnClickListener(this);
        loginText.setOnClickListener(this);
        // Order matters: accountList must be loaded before fillRememberedAccount reads it and
        // before the popup is built from it.
        accountList = UserStore.loadAccountList(activity);
        fillRememberedAccount();
        accountPopup = new AccountListPopup<>(activity, accountList, accountItemClickListener, deleteAccountListener);
        accountPopup.setOnDismissListener(popupDismissListener);
        // The receiver stays registered on the activity until onDestroy unregisters it.
        registerAccountReceiver();
    }

    public void onClick(View v) {
        if (v == accountListIcon) {
            toggleAccountList();
        } else if (v == passwordToggleIcon) {
            // The icon's selected state means "show the password": selected switches to
            // HideReturnsTransformationMethod so characters are readable, unselected masks them
            // again.
            passwordToggleIcon.setSelected(!passwordToggleIcon.isSelected());
            if (passwordToggleIcon.isSelected()) {
                passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        } else if (v == serviceProtocolText) {
            // The fast-click guard here only protects the link to the backup server page; tapping
            // too quickly shows a toast and opens nothing.
            if (FastClickGuard.isFastClick()) {
                ToastUtil.showToast(activity, activity.getString(ResourceUtil.getResourceId(activity, "string", "twoarpg_click_fast_tip")));
                return;
            }
            SessionManager.getInstance().openBackupServerUrl();
        } else if (v == this.forgotPasswordText) {
            //忘记密码
            DialogManager.getInstance().showForgetPasswordDialog(activity);

        } else if (v == registerText) {
            //注册
            DialogManager.getInstance().showSdkRegisterDialog(activity);

        } else if (v == loginText) {
            //登录
            if (protocolCheckBox.isChecked()) {
                // Account login, like the three third-party logins below, needs the protocol box
                // ticked; otherwise only the "please agree" toast appears.
                validateAndLogin();
            } else {
                ToastUtil.showToast(activity, activity.getString(ResourceUtil.getResourceId(activity, "string", "twoarpg_please_aggre")));
            }
        } else if (v == googleLoginLayout) {
            // Google登录
            if (protocolCheckBox.isChecked()) {
                // For third-party logins the protocol box is checked before the fast-click guard,
                // so an unticked box always gets the agreement toast.
                if (FastClickGuard.isFastClick()) {
                    ToastUtil.showToast(activity, activity.getString(ResourceUtil.getResourceId(activity, "string", "twoarpg_click_fast_tip")));
                    return;
                }
                GoogleLoginManager.getInstance().startSignIn(activity, 1);
            } else {
                ToastUtil.showToast(activity, activity.getString(ResourceUtil.getResourceId(activity, "string", "twoarpg_please_aggre")));
            }
        } else if (v == this.facebookLoginLayout) {
            // Facebook登录
            if (protocolCheckBox.isChecked()) {
                if (FastClickGuard.isFastClick()) {
                    ToastUtil.showToast(activity, activity.getString(ResourceUtil.getResourceId(activity, "string", "twoarpg_click_fast_tip")));
                    return;
                }
                FacebookLoginHelper.getInstance().login(activity, 1);

            } else {
                ToastUtil.showToast(activity, activity.getString(ResourceUtil.getResourceId(activity, "string", "twoarpg_please_aggre")));
            }
        } else if (v == visitorLoginLayout) {
            // 游客登录
            if (protocolCheckBox.isChecked()) {
                if (FastClickGuard.isFastClick()) {
                    ToastUtil.showToast(activity, activity.getString(ResourceUtil.getResourceId(activity, "string", "twoarpg_click_fast_tip")));
                    return;
                }

                PlatformLoginManager.getInstance().navigateToLogin(activity);
            } else {
                ToastUtil.showToast(activity, activity.getString(ResourceUtil.getResourceId(activity, "string", "twoarpg_please_aggre")));
            }
        }
    }

    /**
     * Checks run in this order and the first failure shows its toast and stops: empty account,
     * empty password, account under 6 characters, password under 6. Input is trimmed first, so "
     * abcdef  " becomes "abcdef" and passes with exactly 6, while "abc" fails the account length
     * check.
     */
    private void validateAndLogin() {
        account = userNameEdit.getText().toString().trim();
        password = passwordEdit.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            ToastUtil.showToast(activity, activity.getString(ResourceUtil.getResourceId(activity, "string", "twoarpg_login_account_null")));
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showToast(activity, activity.getString(ResourceUtil.getResourceId(activity, "string", "twoarpg_login_psd_null")));
            return;
        }
        if (account.length() < 6) {
            ToastUtil.showToast(activity, activity.getString(ResourceUtil.getResourceId(activity, "string", "twoarpg_login_account_less6")));
            return;
        }
        if (password.length() < 6) {
            ToastUtil.showToast(activity, activity.getString(ResourceUtil.getResourceId(activity, "string", "twoarpg_login_psd_less6")));
            return;
        }
        // The fast-click guard runs last, so invalid input always gets its own message even after
        // rapid taps.
        if (FastClickGuard.isFastClick()) {
            ToastUtil.showToast(activity, activity.getString(ResourceUtil.getResourceId(activity, "string", "twoarpg_click_fast_tip")));
            return;
        }
        requestLogin();
    }

    private void toggleAccountList() {
        // Closing clears the flag before dismiss, and opening anchors the dropdown below the
        // account row; the null checks skip the popup call but still flip the flag.
        if (popupShowing) {
            popupShowing = false;
            if (accountPopup != null) {
                accountPopup.dismiss();
            }
        } else {
            popupShowing = true;
            if (accountPopup != null) {
                accountPopup.showAsDropDown(accountLayout);
            }
        }
    }

    private void fillRememberedAccount() {
        try {
            // Only the first saved entry is used. A null or empty list leaves the fields as they
            // are, while an entry with an empty account clears both fields. Any exception is
            // printed and swallowed so initViews and the receiver continue.
            if (accountList != null && accountList.size() > 0) {
                Credentials account = accountList.get(0);
                cachedAccount = account.getAccount();
                cachedPassword = account.getPassword();
                Logger.debug("setRememberAccount:  cacheaccount--- >  " + cachedAccount);
                if (!TextUtils.isEmpty(cachedAccount)) {
                    userNameEdit.setText(cachedAccount);
                    passwordEdit.setText(cachedPassword);

                } else {
                    userNameEdit.setText(null);
                    passwordEdit.setText(null);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public BroadcastReceiver accountReceiver = new BroadcastReceiver() {
        // Reloads only when the "msg" extra equals LOGIN_ACCOUNT_PW, the same value the filter
        // registers as its action. If the extra is absent, equals is called on null, throws, and
        // the catch prints it, so nothing is reloaded.
        public void onReceive(Context context, Intent intent) {
            try {
                Logger.info( "myBroadcastReceive " + intent.getStringExtra("msg"));
                if (intent.getStringExtra("msg").equals(AppConstants.LOGIN_ACCOUNT_PW)) {
                    // The popup keeps the list it was built with, so only the prefilled fields
                    // reflect the reloaded accounts.
                    accountList = UserStore.loadAccountList(activity);
                    fillRememberedAccount();
                } else {
                    Logger.info( "myBroadcastReceive un onRestart ");
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

        }
    };

    private void registerAccountReceiver() {
        try {
            // The filter holds only the LOGIN_ACCOUNT_PW action; a registration failure is printed
            // and leaves the dialog working without live reloads.
            IntentFilter filter = new IntentFilter();
            filter.addAction(AppConstants.LOGIN_ACCOUNT_PW);
            activity.registerReceiver(accountReceiver, filter);
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    private void requestLogin() {
        // DialogManager's showDialog is called before the form is sent. Name and password come
        // from the fields set in validateAndLogin, and channel and channel_id are fixed values.
        DialogManager.getInstance().showDialog();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("name", account);
        params.put("password", password);
        params.put("channel", "krw");
        params.put("channel_id", "3");
        loginPresenter.request("", loginUrl, params);
    }

    @Override
    public void onResponse(String requestCode, String response) {
        // Code 1 means success: this dialog closes, the raw response and password go to
        // SessionManager.handleLoginResponse, every dialog is removed and a "0" event is reported.
        // Any other code shows the server's msg and reports "1" with that msg. Unparseable JSON is
        // only printed.
        if (loginUrl.equals(requestCode)) {
            try {
                JSONObject json = new JSONObject(response);
                int code = json.optInt("code");
                String msg = json.optString("msg");
                if (code == 1) {
                    dismiss();
                    SessionManager.getInstance().handleLoginResponse(activity, response, password, 2, 1);
                    DialogManager.getInstance().removeAllDialogs(activity);
                    SdkDataSubmit.reportEventExtended("account_login", "0", "", "", "");

                } else {
                    ToastUtil.showToast(activity, msg);
                    SdkDataSubmit.reportEventExtended("account_login", "1", msg, "", "");

                }


            } catch (JSONException e) {
                e.printStackTrace();
            }


        }
    }

    @Override
    public void onError(String requestCode, ResultBean data) {
        // A null result is ignored; otherwise the user sees a toast and the code and message are
        // submitted with the "login" tag.
        if (data != null) {
            ToastHelper.showResultToast(activity, data);
            ServerApi.submitClientError(data.getCode() + " " + data.getMsg(), "login");
        }
    }

    @Override
    public void onDestroy() {
        // The receiver is unregistered only when both the activity and the receiver are still set.
        super.onDestroy();
        Logger.info("copy comm dialog onDestroy");
        if (activity != null && accountReceiver != null) {
            activity.unregisterReceiver(accountReceiver);
        }
    }
}
