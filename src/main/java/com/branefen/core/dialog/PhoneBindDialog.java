/*
 * Binds a phone number to the current session in two steps. First, a send request asks the server
 * for an SMS code and, on success, starts a 60-second cooldown on the send button. Then a confirm
 * request posts the area code plus the number together with the entered code. The area code comes
 * from the launch arguments or from a popup filled by a separate list request. All three requests
 * go through one presenter and return to onResponse, which dispatches on the path. Leaving by back
 * or by a successful bind hands over to the "mobile" dialog through DialogSequencer.
 */
package com.branefen.core.dialog;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prinodor.exemplifiedstakeskbvvx.unopenedtatic.ResourceUtil;
import com.prinodor.exemplifiedstakeskbvvx.unopenedtatic.ToastUtil;
import com.prinodor.geographersdiwwk.alarmedntity.ResultBean;
import com.prinodor.geographersdiwwk.alarmedntity.AccountEntity.AccountList;
import com.prinodor.geographersdiwwk.alarmedntity.AccountEntity.AccountList.AccountItem;
import com.branefen.core.mvp.presenter.RequestPresenter;
import com.branefen.core.mvp.presenter.impl.RequestPresenterImpl;
import com.branefen.core.mvp.view.RequestView;
import com.prinodor.geographersdiwwk.hencedutil.DialogSequencer;
import com.prinodor.geographersdiwwk.hencedutil.SessionManager;
import com.prinodor.geographersdiwwk.hencedutil.ToastHelper;
import com.prinodor.geographersdiwwk.sdkhttp.JsonParser;
import com.prinodor.geographersdiwwk.weightsprovidedapter.SelectPopWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName PhoneBindDialog
 */

public class PhoneBindDialog extends BaseDialog implements View.OnClickListener,
        RequestView<String> {
    private ImageView backView;
    /**
     * sendCodeView doubles as the countdown display: the timer switches its text, color and
     * clickability.
     */
    private TextView areaCodeView, sendCodeView, confirmView;
    private EditText phoneEdit, codeEdit;
    private RelativeLayout areaSelectLayout;
    private RequestPresenter<String> presenter;
    /**
     * phone is stored untrimmed while code is trimmed, so spaces typed in the phone field are sent
     * as part of the number.
     */
    private String phone, code;
    private CountDownTimer countDownTimer;
    private SelectPopWindow<AccountList.AccountItem> areaAdapter;
    /**
     * Starts empty and is replaced on each successful area-code load. The item click listener
     * indexes into it by popup position, so it must be the same list the current popup was built
     * from.
     */
    private List<AccountItem> areaList = new ArrayList<>();
    private final String sendMsgPath = "sdk/sendMsg";
    private final String bindMobilePath = "sdk/bindMobile";
    /**
     * The three paths are both the request targets and the keys onResponse dispatches on.
     */
    private final String codeNumberPath = "sdk/getCodeNumber";

    @Override
    public String getLayoutName() {
        return "traipsedcelllog";
    }

    @Override
    public void initViews(View view) {
        presenter = new RequestPresenterImpl(activity, this);
        phoneEdit = (EditText) view.findViewById(ResourceUtil.getResId(activity, "id",
                "idsed_user_name_et"));
        codeEdit = (EditText) view.findViewById(ResourceUtil.getResId(activity, "id",
                "idsed_user_psd_et"));
        backView = (ImageView) view.findViewById(ResourceUtil.getResId(activity, "id",
                "idsed_login_back_iv"));
        areaCodeView = (TextView) view.findViewById(ResourceUtil.getResId(activity,
                "id", "idsed_select_tv"));
        sendCodeView = (TextView) view.findViewById(ResourceUtil.getResId(activity,
                "id", "idsed_getsmscode_tv"));
        confirmView = (TextView) view.findViewById(ResourceUtil.getResId(activity,
                "id", "idsed_confirm_tv"));
        areaSelectLayout = (RelativeLayout) view.findViewById(ResourceUtil.getResId(
                activity, "id", "idsed_select_ll"));

        backView.setOnClickListener(this);
        sendCodeView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        areaSelectLayout.setOnClickListener(this);
        // Optional arguments prefill the phone and area code; a missing key or an empty value
        // leaves that field as the layout defines it.
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("getphone")) {
                String phone = bundle.getString("getphone");
                if (!TextUtils.isEmpty(phone)) {
                    phoneEdit.setText(phone);
                }
            }
            // 如果有地区，直接赋值
            if (bundle.containsKey("getAreaCode")) {
                String areaCode = bundle.getString("getAreaCode");
                if (!TextUtils.isEmpty(areaCode)) {
                    areaCodeView.setText(areaCode);
                }
            }

        }
        // 初始化定时器
        initCountDownTimer();
    }

    @Override
    public void onClick(View view) {
        // Back closes this dialog and hands control to whatever DialogSequencer shows under
        // "mobile"; the same hand-off follows a successful bind.
        if (view == backView) {
            dismiss();
            DialogSequencer.getInstance().showDialogByName("mobile");
            return;
        }

        // 验证码请求验证码
        if (view == sendCodeView) {
            phone = phoneEdit.getText().toString();
            if (!TextUtils.isEmpty(phone)) {
                // The area code is whatever text the area view currently shows, joined to the
                // number with no separator: area "44" and phone "12345" give mobile "4412345".
                if (!TextUtils.isEmpty(areaCodeView.getText().toString())) {
                    requestSendCode(areaCodeView.getText().toString() + phone);
                } else {
                    String errorMsg = activity.getString(ResourceUtil.getResId(activity,
                            "string", "twoarpg_please_select_the_area_code"));
                    ToastUtil.show(activity, errorMsg);
                }

            } else {
                String errorMsg = activity.getString(ResourceUtil.getResId(activity,
                        "string", "twoarpg_mobile_phone_number_cannot_be_empty"));
                ToastUtil.show(activity, errorMsg);
            }
            return;
        }

        // 确认验证码提交绑定
        if (view == confirmView) {
            phone = phoneEdit.getText().toString();
            code = codeEdit.getText().toString().trim();
            // Phone and code are checked together and share one combined message; only after both
            // pass is the area code required.
            if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(code)) {
                if (!TextUtils.isEmpty(areaCodeView.getText().toString())) {
                    requestBindMobile(
                            areaCodeView.getText().toString()
                                    + phone, code);
                } else {
                    String errorMsg = activity.getString(ResourceUtil.getResId(activity,
                            "string", "twoarpg_please_select_the_area_code"));
                    ToastUtil.show(activity, errorMsg);
                }
            } else {
                String errorMsg = activity
                        .getString(ResourceUtil
                                .getResId(activity,
                                        "string",
                                        "twoarpg_mobile_phone_number_and_verification_code_cannot_be_blank"));
                ToastUtil.show(activity, errorMsg);
            }

            return;
        }

        // 国家地区选择
        if (view == areaSelectLayout) {
            // Each tap fetches the list from the server again; the popup appears only when that
            // reply succeeds.
            requestCodeNumber();
        }

    }

    private void requestSendCode(String mobile) {
        DialogManager.getInstance().showDialog();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("mobile", mobile);
        // The token is sent only when a user config exists with a non-empty token, as in the bind
        // request below.
        if (SessionManager.getInstance().getUserConfig() != null
                && !TextUtils.isEmpty(SessionManager.getInstance().getUserConfig()
                .getToken())) {
            params.put("token", SessionManager.getInstance().getUserConfig()
                    .getToken());
        }
        presenter.request("", sendMsgPath, params);
    }

    private void requestBindMobile(String mobile, String vcode) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("mobile", mobile);
        if (SessionManager.getInstance().getUserConfig() != null
                && !TextUtils.isEmpty(SessionManager.getInstance().getUserConfig()
                .getToken())) {
            params.put("token", SessionManager.getInstance().getUserConfig()
                    .getToken());
        }
        params.put("vcode", vcode);
        presenter.request("", bindMobilePath, params);
    }

    /**
     * 国际电话区号
     */
    public void requestCodeNumber() {
        HashMap<String, String> params = new HashMap<String, String>();
        // The area-code request sends an empty parameter map, with no token.
        presenter.request("", codeNumberPath, params);
    }

    @Override
    public void onResponse(String path, String s) {
        // Replies are routed by the path they answer; a path matching none of the three is
        // ignored.
        if (sendMsgPath.equals(path)) {
            try {
                JSONObject obj = new JSONObject(s);
                int code = obj.optInt("code");
                String msg = obj.optString("msg");
                // Only code 1 starts the cooldown, so the send button stays clickable after a
                // failed send; a missing code reads as 0 and counts as a failure.
                if (code == 1) {
                    // 倒计时提示
                    startCountDown();
                } else {
                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                    ToastUtil.show(activity, msg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (codeNumberPath.equals(path)) {
            try {
                JSONObject object = new JSONObject(s);
                int code = object.optInt("code");
                if (code == 1) {
                    JSONArray array = object.optJSONObject("data").optJSONArray(
                            "list");
                    // The popup is built only when data.list is a non-empty array. The whole body
                    // is then parsed a second time by JsonParser to get typed items, and a new
                    // popup anchored under the area row replaces any earlier one.
                    if (array != null && array.length() > 0) {
                        areaList = JsonParser.parseCodeNumber(s).getData()
                                .getList();
                        areaAdapter = new SelectPopWindow<AccountList.AccountItem>(activity,
                                areaList, itemClickListener);
                        areaAdapter.showAsDropDown(areaSelectLayout);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (bindMobilePath.equals(path)) {
            try {
                JSONObject obj = new JSONObject(s);
                int code = obj.optInt("code");
                String msg = obj.optString("msg");
                // On success the dialog closes, shows the binding-success string and moves on to
                // the "mobile" dialog. On failure it stays open and shows the server's msg.
                if (code == 1) {
                    dismiss();
                    String info = activity.getString(ResourceUtil.getResId(activity,
                            "string", "twoarpg_binding_success"));
                    ToastUtil.show(activity, info);

                    DialogSequencer.getInstance().showDialogByName("mobile");

                } else {
                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    }

    @Override
    public void onError(String path, ResultBean result) {
        // Errors from all three paths share this handler; a null result shows nothing.
        if (result != null) {
            ToastHelper.showResultToast(activity, result);
        }
    }

    /**
     * 发送验证码倒计时
     */
    public void startCountDown() {
        // Starts the single timer built in initCountDownTimer. While it runs the send button is
        // unclickable, which keeps a second send from being requested mid-count.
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

    /**
     * Called once from initViews. The timer is only created here and is started later by
     * startCountDown after a successful send, so startCountDown does nothing until initViews has
     * run.
     */
    public void initCountDownTimer() {
        // A 60-second countdown ticking once a second. Each tick shows the whole seconds left, so
        // 59400 ms remaining displays "59S".
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            public void onTick(long millisUntilFinished) {
                // Each tick disables the button again and reapplies the countdown color, but only
                // while activity is non-null.
                if (activity != null) {
                    sendCodeView.setClickable(false);
                    sendCodeView
                            .setTextColor(activity.getResources().getColor(ResourceUtil
                                    .getResId(activity,
                                            "color",
                                            "c_sdk_button_vcode_click_text")));

                    sendCodeView.setText(millisUntilFinished / 1000 + "S");
                }
            }

            // On finish the send label, the white text color and clickability are restored. Any
            // error while doing so is swallowed, so this callback does not throw.
            public void onFinish() {
                if (activity != null) {
                    try {
                        String text = getActivity()
                                .getString(
                                        ResourceUtil
                                                .getResId(activity,
                                                        "string",
                                                        "twoarpg_pinputsend_str"));
                        sendCodeView.setText(text);
                        sendCodeView.setTextColor(activity.getResources().getColor(
                                ResourceUtil.getResId(activity, "color", "white")));
                        sendCodeView.setClickable(true);
                    } catch (Throwable e) {
                    }
                }
            }
        };
    }

    /**
     * Created with the instance, so it exists before any popup is built. It writes the chosen
     * item's code into the area view and closes the popup.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            AccountItem item = areaList.get(position);
            areaCodeView.setText(item.getCode());
            areaAdapter.dismiss();
        }
    };
}
