/*
 * Resets a password with an emailed code. The code button sends username and email; a success
 * reply starts a 60-second cooldown that makes the button unclickable. Confirm sends the username,
 * new password and code to the reset endpoint. A successful reset triggers a login with the same
 * username and password, and a successful login hands the result to SessionManager and closes all
 * dialogs. Every request goes through one RequestPresenter, and onResponse picks its branch by the
 * URL passed back as the type.
 */
package com.branefen.core.dialog;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinodor.exemplifiedstakeskbvvx.unopenedtatic.Logger;
import com.prinodor.exemplifiedstakeskbvvx.unopenedtatic.FastClickGuard;
import com.prinodor.exemplifiedstakeskbvvx.unopenedtatic.ResourceUtil;
import com.prinodor.exemplifiedstakeskbvvx.unopenedtatic.ToastUtil;
import com.prinodor.geographersdiwwk.alarmedntity.Credentials;
import com.prinodor.geographersdiwwk.alarmedntity.ResultBean;
import com.prinodor.geographersdiwwk.hencedutil.RandomUtils;
import com.prinodor.geographersdiwwk.hencedutil.SessionManager;
import com.prinodor.geographersdiwwk.hencedutil.ToastHelper;
import com.prinodor.geographersdiwwk.hencedutil.UserStore;
import com.prinodor.geographersdiwwk.sdkhttp.SdkDataSubmit;
import com.branefen.core.center.module.impl.ServerApi;
import com.branefen.core.mvp.presenter.RequestPresenter;
import com.branefen.core.mvp.presenter.impl.RequestPresenterImpl;
import com.branefen.core.mvp.view.RequestView;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetPasswordDialog extends BaseDialog implements View.OnClickListener, RequestView<String> {
    private EditText usernameEdit, emailEdit, phoneCodeEdit, passwordEdit;
    private ImageView backImage;
    private TextView getCodeText;
    private Button confirmButton;
    /**
     * Saved accounts from UserStore; only the first entry is used, to prefill the username.
     */
    private List<Credentials> accounts = null;
    /**
     * Built once in initViews and started each time a code request succeeds.
     */
    private CountDownTimer countDownTimer;
    private RequestPresenter<String> presenter;
    /**
     * These hold the last values read from the inputs. submitLogin reuses username and password,
     * and the login branch of onResponse passes password to SessionManager.
     */
    private String email = "";
    private String username = "";
    private String password = "";
    private String verifyCode = "";
    private int countdownSeconds = 62;
    private boolean canSendCode = true;

    @Override
    public String getLayoutName() {
        return "telephonelog";
    }

    @Override
    public void initViews(View v) {
        // This dialog is passed as the view, so replies arrive in onResponse and failures in
        // onError.
        presenter = new RequestPresenterImpl(activity, this);
        usernameEdit = v.findViewById(ResourceUtil.getId(activity, "id", "idsed_resetpsw_username_et"));
        emailEdit = v.findViewById(ResourceUtil.getId(activity, "id", "idsed_resetpsw_emailaddress_et"));
        phoneCodeEdit = v.findViewById(ResourceUtil.getId(activity, "id", "idsed_phonecode_et"));
        passwordEdit = v.findViewById(ResourceUtil.getId(activity, "id", "idsed_confirmpsw_et"));
        backImage = v.findViewById(ResourceUtil.getId(activity, "id", "idsed_login_back_iv"));
        confirmButton = v.findViewById(ResourceUtil.getId(activity, "id", "idsed_confirm_change_btn"));
        getCodeText = v.findViewById(ResourceUtil.getId(activity, "id", "idsed_getsmscode_tv"));

        backImage.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        getCodeText.setOnClickListener(this);

        loadSavedAccount();

        // The timer is only built here; it stays idle until startCodeTimer runs.
        createCodeTimer();
    }

    @Override
    public void onClick(View v) {
        if (v == backImage) {
            dismiss();
        } else if (v == confirmButton) {
            submitPasswordReset();
        } else if (v == getCodeText) {
            submitEmailBind();
        }
    }

    @Override
    public void onResponse(String type, String result) {
        // This outer try covers the JSON parsing of the code-request branch; the other two
        // branches catch their own JSONException.
        try {
            Logger.print("emailbind type=" + type + " result=" + result);
            // The type is the URL the request went to. Each branch matches one of the three
            // requests, and a reply of any other type is ignored.
            if (ServerApi.getSendEmailVcodeUrl().equals(type)) {
                JSONObject msgObject = new JSONObject(result);
                int code = msgObject.optInt("code");
                String msg = msgObject.optString("msg");

                // optInt returns 0 when "code" is missing, so only an explicit 1 counts as
                // success; anything else shows the server's msg.
                if (code == 1) {
                    startCodeTimer();
                    SdkDataSubmit.reportEventExtended("bindingemail_verifyclick","0","","","");
                } else {
                    ToastUtil.show(activity, msg);
                }
            } else if (getResetPasswordUrl().equals(type)) {
                try {
                    JSONObject msgObject = new JSONObject(result);
                    int code = msgObject.optInt("code");
                    String msg = msgObject.optString("msg");

                    // On success the login is sent first with the stored username and password,
                    // then the server message is toasted.
                    if (code == 1) {
                        submitLogin();
                        ToastUtil.show(activity, msg);
                    } else {
                        ToastUtil.show(activity, msg);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (getLoginUrl().equals(type)) {
                try {
                    JSONObject msgObject = new JSONObject(result);
                    int code = msgObject.optInt("code");
                    String msg = msgObject.optString("msg");

                    // A successful login dismisses this dialog, passes the whole response and the
                    // password to SessionManager, then removes every dialog through DialogManager.
                    if (code == 1) {

                        dismiss();
                        SessionManager.getInstance().handleLoginResponse(activity, result, password, 2,1);
                        DialogManager.getInstance().removeAllDialogs(activity);
                    } else {
                        ToastUtil.show(activity, msg);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * 回调报错失败
     */
    @Override
    public void onError(String type, ResultBean result) {
        // Failures from all three requests land here; the code and message are logged and shown
        // through ToastHelper.
        Logger.print("findpsw refail=" + result.getCode() + " " + result.getMsg());
        ToastHelper.showResultToast(activity, result);
    }

    /**
     * A null or empty account list leaves the field as is. An empty saved name clears it. Any
     * Throwable is printed so the dialog still opens.
     */
    private void loadSavedAccount() {
        try {
            accounts = UserStore.loadUsers(activity);
            if (accounts != null && accounts.size() > 0) {
                String name = accounts.get(0).getName();
                if (!TextUtils.isEmpty(name)) {
                    usernameEdit.setText(name);
                } else {
                    usernameEdit.setText(null);
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Sends the stored username and password with fixed channel and channel_id values.
     * DialogManager.showDialog() is called first, and the reply comes back under getLoginUrl().
     */
    private void submitLogin() {
        DialogManager.getInstance().showDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("name", username);
        params.put("password", password);
        params.put("channel", "krw");
        params.put("channel_id", "3");
        presenter.request("", getLoginUrl(), params);
    }


    /**
     * Inputs are trimmed and checked in order: empty email, empty username, then email format. The
     * first failure toasts its message and returns without a request.
     */
    private void submitEmailBind() {
        email = emailEdit.getText().toString().trim();
        username = usernameEdit.getText().toString().trim();

        if (TextUtils.isEmpty(email)) {
            String text = activity.getString(ResourceUtil.getId(activity, "string", "twoarpg_email_null"));
            ToastUtil.show(activity, text);
            return;
        }

        if (TextUtils.isEmpty(username)) {
            String text = activity.getString(ResourceUtil.getId(activity, "string", "twoarpg_login_account_null"));
            ToastUtil.show(activity, text);
            return;
        }

        if (!ResourceUtil.isEmail(email)) {
            String text = activity.getString(ResourceUtil.getId(activity, "string", "twoarpg_emailerror_str"));
            ToastUtil.show(activity, text);
            return;
        }

        DialogManager.getInstance().showDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("name", username);
        params.put("email", email);
        presenter.request("", ServerApi.getSendEmailVcodeUrl(), params);
    }

    public void createCodeTimer() {
        // The timer runs 60000 ms with 1000 ms ticks. Integer division drops the fraction, so
        // 59400 ms left shows "59S".
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onFinish() {
                // Ticks or a finish that come after the activity reference is null do nothing.
                if (activity == null) {
                    return;
                }
                try {
                    String text = getActivity().getString(ResourceUtil.getId(activity, "string", "twoarpg_pinputsend_str"));
                    getCodeText.setText(text);
                    getCodeText.setTextColor(activity.getResources().getColor(ResourceUtil.getId(activity, "color", "white")));
                    getCodeText.setClickable(true);
                } catch (Throwable t) {

                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (activity == null) {
                    return;
                }
                // Making the label unclickable blocks new code requests during the cooldown;
                // onFinish makes it clickable again.
                getCodeText.setClickable(false);
                getCodeText.setTextColor(activity.getResources().getColor(ResourceUtil.getId(activity, "color", "c_sdk_button_vcode_click_text")));
                getCodeText.setText(millisUntilFinished / 1000 + "S");
            }
        };
    }

    public void startCodeTimer(){
        if (countDownTimer!=null){
            countDownTimer.start();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The cooldown ends with the dialog, so it holds none of its views after a dismiss.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
    /**
     * Both URL getters join two fragments with RandomUtils.joinUrl. onResponse compares its type
     * with these results, so they must equal the URLs given to presenter.request.
     */
    public String getResetPasswordUrl() {
        return RandomUtils.joinUrl("user/r","esetPwd");
    }


    public static String getLoginUrl() {
        return RandomUtils.joinUrl("sdk/lo", "gin");
    }

    /*重置密码*/
    private void submitPasswordReset() {
        // Values are read untrimmed here, unlike submitEmailBind, so surrounding spaces are sent
        // as typed.
        username = usernameEdit.getText().toString();
        email = emailEdit.getText().toString();
        verifyCode = phoneCodeEdit.getText().toString();
        password = passwordEdit.getText().toString();

        if (TextUtils.isEmpty(username)) {
            String text = activity.getString(ResourceUtil.getId(activity, "string", "twoarpg_login_account_null"));
            ToastUtil.show(activity, text);
            return;
        }

        // The email is only checked for format here; it is not part of the reset request.
        if (!ResourceUtil.isEmail(email)) {
            String text = activity.getString(ResourceUtil.getId(activity, "string", "twoarpg_emailerror_str"));
            ToastUtil.show(activity, text);
            return;
        }

        if (TextUtils.isEmpty(verifyCode)) {
            String text = activity.getString(ResourceUtil.getId(activity, "string", "twoarpg_code_null"));
            ToastUtil.show(activity, text);
            return;
        }

        if (TextUtils.isEmpty(password)) {
            String text = activity.getString(ResourceUtil.getId(activity, "string", "twoarpg_login_psd_null"));
            ToastUtil.show(activity, text);
            return;
        }

        // The fast-click guard is consulted only after every field check has passed.
        if (FastClickGuard.isFastClick()) {
            String text = activity.getString(ResourceUtil.getId(activity, "string", "twoarpg_click_fast_tip"));
            ToastUtil.show(activity, text);
            return;
        }

        DialogManager.getInstance().showDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("name", username);
        params.put("pwd_new", password);
        // There is a single password field, so pwd_new2 repeats pwd_new. verify_type is always
        // "2".
        params.put("pwd_new2", password);
        params.put("verify_type", String.valueOf(2));
        params.put("verify_value", verifyCode);
        presenter.request("", getResetPasswordUrl(), params);
    }
}
