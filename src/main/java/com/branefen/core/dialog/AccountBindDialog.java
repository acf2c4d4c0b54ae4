/*
 * Binds an account to the current session. The dialog reads the account, password and confirmation
 * and checks them locally. It then sends the name, the password and, when present, the session
 * token to the bind path through a request presenter. The presenter calls back into onResponse or
 * onError with the path, so replies are matched by path. A reply with code 1 saves the returned
 * identity, the token, the raw reply and the password to local stores, then closes the dialog. Any
 * other outcome leaves the dialog open and shows a toast.
 */
package com.branefen.core.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.prinodor.exemplifiedstakeskbvvx.unopenedtatic.CipherUtil;
import com.prinodor.exemplifiedstakeskbvvx.unopenedtatic.PreferenceStore;
import com.prinodor.exemplifiedstakeskbvvx.unopenedtatic.ResourceUtil;
import com.prinodor.exemplifiedstakeskbvvx.unopenedtatic.ToastUtil;
import com.prinodor.geographersdiwwk.alarmedntity.Credentials;
import com.prinodor.geographersdiwwk.alarmedntity.ResultBean;
import com.branefen.core.mvp.presenter.RequestPresenter;
import com.branefen.core.mvp.presenter.impl.RequestPresenterImpl;
import com.branefen.core.mvp.view.RequestView;
import com.prinodor.geographersdiwwk.hencedutil.SessionManager;
import com.prinodor.geographersdiwwk.hencedutil.ToastHelper;
import com.prinodor.geographersdiwwk.hencedutil.UserStore;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import com.prinodor.geographersdiwwk.hencedutil.AppConstants;

/**
 * 账号绑定
 *
 * @ClassName AccountBindDialog
 */
public class AccountBindDialog extends BaseDialog implements View.OnClickListener,
        RequestView<String> {
    /**
     * closeView and bindPlatformView are the only views wired to onClick, so any other view
     * reaching onClick has no effect.
     */
    private ImageView closeView;
    private TextView bindPlatformView;
    private EditText accountEdit, passwordEdit, confirmPasswordEdit;
    private RequestPresenter<String> presenter;
    /**
     * Set by submitBind and read again in onResponse, so the password saved on success is the one
     * from the most recent submit, not the field's current text.
     */
    private String account, password;
    /**
     * Serves as the request path and as the key onResponse matches, so both uses need the same
     * value for a reply to be handled.
     */
    private final String bindPtPath = "sdk/bindPt";

    @Override
    public String getLayoutName() {
        return "acquaintedorm";
    }

    @Override
    public void onClick(View v) {
        if (v == closeView) {
            dismiss();
            return;
        }
        if (v == bindPlatformView) {
            submitBind();
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a single toast: empty
     * account, empty password, account under 6 characters, password under 6, then a mismatch with
     * the confirmation. Inputs are trimmed first, so "  abcde " becomes "abcde" (5 characters) and
     * fails the length check.
     */
    private void submitBind() {
        account = accountEdit.getText().toString().trim();
        password = passwordEdit.getText().toString().trim();
        String confirmPassword = confirmPasswordEdit.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            String info = activity.getString(ResourceUtil.getResId(activity, "string",
                    "twoarpg_login_account_null"));
            ToastUtil.show(activity, info);
            return;
        }
        if (TextUtils.isEmpty(password)) {
            String info = activity.getString(ResourceUtil.getResId(activity, "string",
                    "twoarpg_login_psd_null"));
            ToastUtil.show(activity, info);
            return;
        }
        if (account.length() < 6) {
            String info = activity.getString(ResourceUtil.getResId(activity, "string",
                    "twoarpg_login_account_less6"));
            ToastUtil.show(activity, info);
            return;
        }
        if (password.length() < 6) {
            String info = activity.getString(ResourceUtil.getResId(activity, "string",
                    "twoarpg_login_psd_less6"));
            ToastUtil.show(activity, info);
            return;
        }
        // The confirmation is trimmed as well, so leading or trailing spaces in either field do
        // not cause a mismatch.
        if (!password.equals(confirmPassword)) {
            String info = activity.getString(ResourceUtil.getResId(activity, "string",
                    "twoarpg_differentpwd_str"));
            ToastUtil.show(activity, info);
            return;
        }
        DialogManager.getInstance().showDialog();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("name", account);
        params.put("password", password);
        // The token is added only when a user config exists and its token is non-empty; otherwise
        // the request carries just name and password.
        if (SessionManager.getInstance().getUserConfig() != null && !TextUtils.isEmpty(SessionManager.getInstance().getUserConfig().getToken()))
            params.put("token", SessionManager.getInstance().getUserConfig()
                    .getToken());
        presenter.request("", bindPtPath, params);

    }

    @Override
    public void initViews(View view) {
        // The presenter is created here with this dialog as its view, so submitBind and the
        // response callbacks depend on initViews having run first.
        presenter = new RequestPresenterImpl(activity, this);
        accountEdit = (EditText) view.findViewById(ResourceUtil.getResId(activity,
                "id", "idsed_user_name_et"));
        passwordEdit = (EditText) view.findViewById(ResourceUtil.getResId(activity,
                "id", "idsed_user_psd_et"));
        confirmPasswordEdit = (EditText) view.findViewById(ResourceUtil.getResId(
                activity, "id", "idsed_useragain_psd_et"));
        closeView = (ImageView) view.findViewById(ResourceUtil.getResId(activity,
                "id", "idsed_close_iv"));
        bindPlatformView = (TextView) view.findViewById(ResourceUtil.getResId(activity,
                "id", "idsed_bind_platform_tv"));

        closeView.setOnClickListener(this);
        bindPlatformView.setOnClickListener(this);
    }

    @Override
    public void onResponse(String path, String s) {
        if (bindPtPath.equals(path)) {
            try {
                JSONObject obj = new JSONObject(s);
                // optInt yields 0 when code is missing or not numeric, so such replies take the
                // failure branch and show msg, which optString returns as empty when absent.
                int code = obj.optInt("code");
                String msg = obj.optString("msg");
                JSONObject data = obj.optJSONObject("data");
                if (code == 1) {
                    // do logining
                    String finalToken = data.optString("token");
                    String finalUid = data.optString("name");
                    String finalUserId = data.optString("user_id");
                    Credentials credentials = new Credentials();
                    credentials.setName(finalUid);
                    credentials.setUserId(finalUserId);
                    credentials.setPassword(password);
                    // On success the returned name and user id, the entered password and the token
                    // are persisted; the full raw reply is kept under LOGIN_RES_KEY and the
                    // password is stored after passing through CipherUtil.seal.
                    UserStore.saveUser(activity, credentials);
                    PreferenceStore.putString(activity, AppConstants.LOGIN_RES_KEY,
                            s);
                    PreferenceStore
                            .putString(activity, AppConstants.PSW_FAST_KEY, CipherUtil.seal(password));
                    PreferenceStore.putString(activity, AppConstants.LOGIN_ACCOUNT_KEY,
                            finalUid);
                    PreferenceStore.putString(activity, AppConstants.LOGIN_TOKEN_KEY,
                            finalToken);
                    // The dialog closes only on success; on a failure code it stays open for
                    // another attempt.
                    dismiss();
                    return;
                } else {
                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                // A body that is not valid JSON is only logged, so the user sees no message and
                // the dialog stays open.
                e.printStackTrace();
            }

        }

    }

    @Override
    public void onError(String path, ResultBean result) {
        // A null result is ignored, so no toast appears for that error.
        if (result != null) {
            ToastHelper.showResultToast(activity, result);
        }

    }
}
