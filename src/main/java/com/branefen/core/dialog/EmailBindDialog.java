/*
 * Binds an email address to the current account in two steps: ask the server to send a
 * verification code to the address, then send the address with that code. The send-code and
 * confirm clicks read and check the input and post to two fixed paths through one presenter, and
 * onResponse tells the replies apart by path. A successful send-code reply starts a 60-second
 * timer that locks the send button, and a successful bind, like the back and cancel buttons,
 * closes this dialog and asks the sequencer to continue with "email". The "close" argument and the
 * forced-bind setting decide whether back and cancel can be seen.
 */
package com.branefen.core.dialog;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import com.prinodor.exemplifiedstakeskbvvx.unopenedtatic.PreferenceStore;
import com.prinodor.exemplifiedstakeskbvvx.unopenedtatic.ResourceUtil;
import com.prinodor.exemplifiedstakeskbvvx.unopenedtatic.ToastUtil;
import com.prinodor.geographersdiwwk.alarmedntity.ResultBean;
import com.branefen.core.mvp.presenter.RequestPresenter;
import com.branefen.core.mvp.presenter.impl.RequestPresenterImpl;
import com.branefen.core.mvp.view.RequestView;
import com.prinodor.geographersdiwwk.hencedutil.DialogSequencer;
import com.prinodor.geographersdiwwk.hencedutil.SessionManager;
import com.prinodor.geographersdiwwk.hencedutil.ToastHelper;

public class EmailBindDialog extends BaseDialog implements View.OnClickListener, RequestView<String> {
  
    /**
     * Created in initViews with this dialog as its view; both requests use it and their replies
     * come back to onResponse or onError.
     */
    private RequestPresenter<String> bindPresenter;
   
    private TextView sendCodeText;
    
    private TextView confirmText;
   
    private TextView cancelText;
    private EditText emailEdit;
    private EditText codeEdit;
    private RelativeLayout cancelLayout;
    private ImageView backIcon;
    private RelativeLayout backLayout;
    /**
     * Holds the address read from the input on the latest send-code or confirm click.
     */
    private String email = "";
    /**
     * Built once by createCountDown in initViews, then restarted by every successful send-code
     * reply and cancelled in onDestroy.
     */
    private CountDownTimer countDownTimer;

    /**
     * closeArg keeps the "close" argument; closeFlag keeps the forced-bind value read in
     * initViews, and stays 0 when that value is not read.
     */
    private String closeArg = "";
    private int closeFlag = 0;

    @Override
    public void onResponse(String method, String result) {
        final String sendVcodePath = "user/sendEmailVcode";
        // Each reply is matched against the path its request was posted to, so these literals must
        // stay identical to the ones in requestEmailCode and requestBindEmail.
        if (sendVcodePath.equals(method)) {
            try {
                JSONObject object = new JSONObject(result);
                int code = object.optInt("code");
                String msg = object.optString("msg");
                // Only code 1 starts the cooldown; any other code leaves the button usable and
                // shows the server's message.
                if (code == 1) {
                    startCountDown();
                } else {
                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                    ToastUtil.show(activity, msg);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            final String bindEmailPath = "sdk/bindEmail";
            if (bindEmailPath.equals(method)) {
                try {
                    JSONObject object = new JSONObject(result);
                    int code = object.optInt("code");
                    String msg = object.optString("msg");
                    // The server message is shown for success and failure alike; only code 1
                    // closes the dialog and passes control to the sequencer.
                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();

                    if (code == 1) {
                        dismiss();
                        DialogSequencer dialogSequencer = DialogSequencer.getInstance();
                        dialogSequencer.showDialogByName("email");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Builds but does not start the timer; startCountDown starts it once a send-code reply
     * succeeds.
     */
    public void createCountDown() {
        // 60 second cooldown before the code can be sent again
        countDownTimer = new CountDownTimer(1000 * 60, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Each tick keeps the button unclickable and shows whole seconds left, for example
                // 59000 ms left shows "59S". The activity check stops updates once the dialog has
                // no activity.
                if (activity != null) {
                    sendCodeText.setClickable(false);
                    sendCodeText.setTextColor(activity.getResources().getColor(ResourceUtil.getIdentifier(activity, "color", "c_sdk_button_vcode_click_text")));
                    sendCodeText.setText(millisUntilFinished / 1000 + "S");
                }
            }

            @Override
            public void onFinish() {
                if (activity != null) {
                    try {
                        // Restores the send label, white text and clickability; any Throwable here
                        // is dropped so a failed restore cannot escape the timer callback.
                        String sendCode = getActivity().getString(ResourceUtil.getIdentifier(activity, "string", "twoarpg_pinputsend_str"));
                        sendCodeText.setText(sendCode);
                        sendCodeText.setTextColor(activity.getResources().getColor(ResourceUtil.getIdentifier(activity, "color", "white")));
                        sendCodeText.setClickable(true);
                    } catch (Throwable ignored) {
                    }

                }
            }
        };
    }

    /**
     * Does nothing if createCountDown has not run yet.
     */
    public void startCountDown() {
        if (countDownTimer != null) {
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

    @Override
    public void onClick(View v) {
        // Back closes this dialog and lets the sequencer continue with "email", as cancel and a
        // successful bind do.
        if (v == backIcon) {
            dismiss();
            DialogSequencer dialogSequencer = DialogSequencer.getInstance();
            dialogSequencer.showDialogByName("email");
        } else if (v == sendCodeText) {
            email = emailEdit.getText().toString();
            // The address must pass isValidEmail before a code is requested; on failure a toast
            // appears and no request is sent.
            if (!ResourceUtil.isValidEmail(email)) {
                ToastUtil.show(activity, activity.getString(ResourceUtil.getIdentifier(activity, "string", "twoarpg_emailerror_str")));
                return;
            }
            requestEmailCode(email);
        } else if (v == confirmText) {
            email = emailEdit.getText().toString();
            if (!ResourceUtil.isValidEmail(email)){
                ToastUtil.show(activity,activity.getString(ResourceUtil.getIdentifier(activity,"string","twoarpg_email_null")));
                return;
            }
            // The code is trimmed and must be non-empty; the address is checked again because it
            // may have changed since the code was sent.
            String code = codeEdit.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                ToastUtil.show(activity, activity.getString(ResourceUtil.getIdentifier(activity, "string", "twoarpg_code_null")));
                return;
            }
            requestBindEmail(email, code);
        } else if (v == cancelText) {
            // Cancel saves the current time under "reminderTime" and the user id under a key
            // ending in "game"; for user id "1001" that key is "1001game" with value "1001".
            long currentTime = System.currentTimeMillis();
            String gameId = SessionManager.getInstance().getUserConfig().getUserId();
            PreferenceStore.putLong(activity, "reminderTime", currentTime);
            PreferenceStore.putString(activity, gameId + "game", gameId);
            dismiss();
            DialogSequencer dialogSequencer = DialogSequencer.getInstance();
            dialogSequencer.showDialogByName("email");
        }
    }

    @Override
    public void initViews(View contentView) {
        bindPresenter = new RequestPresenterImpl(activity, this);
        cancelLayout = contentView.findViewById(ResourceUtil.getIdentifier(activity, "id", "idsed_cancel_rl"));
        backLayout = contentView.findViewById(ResourceUtil.getIdentifier(activity, "id", "idsed_login_back_rl"));
        backIcon = contentView.findViewById(ResourceUtil.getIdentifier(activity, "id", "idsed_login_back_iv"));
        emailEdit = contentView.findViewById(ResourceUtil.getIdentifier(activity, "id", "idsed_user_name_et"));
        codeEdit = contentView.findViewById(ResourceUtil.getIdentifier(activity, "id", "idsed_user_psd_et"));
        confirmText = contentView.findViewById(ResourceUtil.getIdentifier(activity, "id", "idsed_confirm_tv"));
        cancelText = contentView.findViewById(ResourceUtil.getIdentifier(activity, "id", "idsed_cancel_tv"));
        sendCodeText = contentView.findViewById(ResourceUtil.getIdentifier(activity, "id", "idsed_smscode_tv"));
        backIcon.setOnClickListener(this);
        confirmText.setOnClickListener(this);
        cancelText.setOnClickListener(this);
        sendCodeText.setOnClickListener(this);
        // The timer is built here so it already exists when the first send-code reply calls
        // startCountDown.
        createCountDown();

        Bundle bundle = getArguments();
        // Without a "close" argument both layouts keep their layout defaults. A value of "1" shows
        // the back layout; any other value reads the forced-bind setting, and if sys info or its
        // email config is missing nothing changes.
        if (bundle != null && bundle.containsKey("close")) {
            closeArg = bundle.getString("close");
            if ("1".equals(closeArg)) {
                backLayout.setVisibility(View.VISIBLE);
            } else {
                if (SessionManager.getInstance().getSysInfo() != null && SessionManager.getInstance().getSysInfo().getEmailBindConfig() != null) {
                    // A flag of 1 hides the back and cancel buttons
                    closeFlag = SessionManager.getInstance().getSysInfo().getEmailBindConfig().getForceBind();
                    if (closeFlag == 1) {
                        backLayout.setVisibility(View.GONE);
                        cancelLayout.setVisibility(View.GONE);
                    } else {
                        backLayout.setVisibility(View.VISIBLE);
                        cancelLayout.setVisibility(View.VISIBLE);
                    }
                }
            }

        }
    }

    private void requestEmailCode(String email) {
        // DialogManager's showDialog runs before the request is posted.
        DialogManager.getInstance().showDialog();
        HashMap<String, String> params = new HashMap<>();
        final String sendVcodePath = "user/sendEmailVcode";
        params.put("email", email);
        // The user name is added only when a config with a non-empty name exists; the bind request
        // adds it under the same rule.
        if (SessionManager.getInstance().getUserConfig() != null && !TextUtils.isEmpty(SessionManager.getInstance().getUserConfig().getUserName())) {
            params.put("name", SessionManager.getInstance().getUserConfig().getUserName());
        }
        bindPresenter.request("", sendVcodePath, params);
    }

    private void requestBindEmail(String email, String code) {
        final String bindEmailPath = "sdk/bindEmail";
        HashMap<String, String> params = new HashMap<>();
        params.put("email", email);

        if (SessionManager.getInstance().getUserConfig() != null && !TextUtils.isEmpty(SessionManager.getInstance().getUserConfig().getUserName())) {
            params.put("name", SessionManager.getInstance().getUserConfig().getUserName());
        }
        // The trimmed code goes in as "vcode", next to the email and optional name.
        params.put("vcode", code);
        bindPresenter.request("", bindEmailPath, params);

    }

    @Override
    public String getLayoutName() {
        // Layout name this dialog reports; it must contain every id looked up in initViews.
        return "controversieslog";
    }

    @Override
    public void onError(String method, ResultBean error) {
        // A null error shows nothing; otherwise ToastHelper formats the result as a toast.
        if (error != null) {
            ToastHelper.showResultToast(activity, error);
        }
    }
}
