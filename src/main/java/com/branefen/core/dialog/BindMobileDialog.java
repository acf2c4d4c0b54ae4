/*
 * Collects an area code and phone number and sends them to the bind-mobile endpoint. Tapping the
 * select layout requests the area-code list, and a successful reply opens a SelectPopWindow
 * dropdown whose item clicks write the chosen code into selectText. Confirm joins that text with
 * the typed number and posts it, adding the session token when one exists. onResponse tells the
 * two replies apart by comparing type with codeUrl and bindUrl. codeItems is shared between the
 * list reply and the popup listener.
 */
package com.branefen.core.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.prinodor.exemplifiedstakeskbvvx.unopenedtatic.ResourceUtil;
import com.prinodor.exemplifiedstakeskbvvx.unopenedtatic.ToastUtil;
import com.prinodor.geographersdiwwk.weightsprovidedapter.SelectPopWindow;
import com.prinodor.geographersdiwwk.alarmedntity.ResultBean;
import com.prinodor.geographersdiwwk.alarmedntity.AccountEntity.AccountList;
import com.prinodor.geographersdiwwk.sdkhttp.JsonParser;
import com.branefen.core.mvp.presenter.RequestPresenter;
import com.branefen.core.mvp.presenter.impl.RequestPresenterImpl;
import com.branefen.core.mvp.view.RequestView;
import com.prinodor.geographersdiwwk.hencedutil.DialogSequencer;
import com.prinodor.geographersdiwwk.hencedutil.SessionManager;
import com.prinodor.geographersdiwwk.hencedutil.ToastHelper;

/**
 * 绑定手机
 */

public class BindMobileDialog extends BaseDialog implements View.OnClickListener, RequestView<String> {


    /**
     * Created in initViews with this dialog as its view, so results come back through onResponse
     * and onError.
     */
    private RequestPresenter<String> requester;
    private EditText mobileEditText;
    private RelativeLayout selectLayout;
    private ImageView backImage;
    private TextView confirmView;
    private TextView selectText;
    /**
     * Replaced on each non-empty area-code reply; selectListener indexes into it by popup
     * position.
     */
    private List<AccountList.AccountItem> codeItems = new ArrayList<AccountList.AccountItem>();

    //当前弹出的popWindow对象；
    private SelectPopWindow<AccountList.AccountItem> codePopup;

    @Override
    public String getLayoutName() {
        return "slablog";
    }

    @Override
    public void initViews(View fragmentView) {
        // Must run before any click handler, since requestCodeNumber and bindMobile both use
        // requester.
        this.requester = new RequestPresenterImpl(activity,
                this);
        mobileEditText = (EditText) fragmentView.findViewById(ResourceUtil.getResourceId(activity, "id", "idsed_user_name_et"));
        backImage = (ImageView) fragmentView.findViewById(ResourceUtil.getResourceId(activity, "id", "idsed_login_back_iv"));
        selectLayout = (RelativeLayout) fragmentView.findViewById(ResourceUtil.getResourceId(activity, "id", "idsed_select_ll"));
        confirmView = (TextView) fragmentView.findViewById(ResourceUtil.getResourceId(activity, "id", "idsed_confirm_tv"));
        selectText = (TextView) fragmentView.findViewById(ResourceUtil.getResourceId(activity, "id", "select_text"));
        backImage.setOnClickListener(this);
        selectLayout.setOnClickListener(this);
        confirmView.setOnClickListener(this);
    }

    /**
     * Serves both as the request path and as the key onResponse uses to recognise the area-code
     * reply.
     */
    private final String codeUrl = "sdk/getCodeNumber";

    /**
     * 请求区号
     */
    public void requestCodeNumber() {
        HashMap<String, String> params = new HashMap<>();
        // The area-code request carries no parameters.
        requester.request("", codeUrl, params);
    }

    @Override
    public void onClick(View v) {
        if (v == backImage) {
            dismiss();
            // Going back closes this dialog and asks DialogSequencer for the dialog registered as
            // "mobile".
            DialogSequencer.getInstance().showDialogByName("mobile");
        } else if (v == selectLayout) {
            //区号
            requestCodeNumber();
        } else if (v == confirmView) {
            //确认
            String mobileNumber = mobileEditText.getText().toString();
            // The area code and number are joined with no separator or check, e.g. "+1" and
            // "5550100" give "+15550100". An empty number field sends the area-code text alone.
            bindMobile(selectText.getText() + mobileNumber);
        }

    }

    private void bindMobile(String mobile) {
        // DialogManager.showDialog is called before the bind request goes out.
        DialogManager.getInstance().showDialog();
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("mobile", mobile);
        // The token is added only when a user config exists and its token is non-empty; otherwise
        // the request carries just "mobile".
        if(SessionManager.getInstance().getUserConfig()!=null
                &&!TextUtils.isEmpty(SessionManager.getInstance().getUserConfig().getToken())) {
            param.put("token", SessionManager.getInstance().getUserConfig().getToken());
        }
        requester.request("", bindUrl, param);
    }

    /**
     * Also the key onResponse matches to recognise the bind reply.
     */
    private final String bindUrl = "sdk/checkAndBindMobile";
    @Override
    public void onResponse(String type, String result) {
        if (bindUrl.equals(type)) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                // optInt yields 0 when "code" is absent, so such a reply goes to the else branch
                // and shows msg, which optString makes "" if missing.
                int code = jsonObject.optInt("code");
                String msg = jsonObject.optString("msg");
                if (code == 1) {
                    // A bind_state of 1 shows msg and returns to the "mobile" dialog. Any other
                    // value opens the bind-phone dialog with the number and area code passed
                    // separately.
                    int bind_state = jsonObject.optJSONObject("data").optInt("bind_state");
                    // This dialog is dismissed on both bind_state branches before the next dialog
                    // is shown.
                    dismiss();
                    if (1 == bind_state) {
                        ToastUtil.show(activity, msg);
                        DialogSequencer.getInstance().showDialogByName("mobile");
                    } else {
                        String mobileNumber = mobileEditText.getText().toString();
                        String areaCode = selectText.getText().toString();
                        DialogManager.getInstance().showBindPhoneDialog(activity, mobileNumber, areaCode);
                    }
                } else {
                    ToastUtil.show(activity, msg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (codeUrl.equals(type)) {
            try {
                JSONObject response = new JSONObject(result);
                int code = response.optInt("code");
                if (code == 1) {
                    // The raw list is checked first, so an empty or missing list leaves codeItems
                    // unchanged and shows no popup.
                    JSONArray jsonArray = response.optJSONObject("data").optJSONArray("list");
                    if(jsonArray != null && jsonArray.length() > 0){
                        // JsonParser parses the whole result again into typed AccountList items.
                        AccountList data = JsonParser.parseAccountList(result);
                        codeItems = data.getData().getList();
                        // A new popup is built on each reply and kept in codePopup so the item
                        // listener can dismiss it.
                        codePopup = new SelectPopWindow<AccountList.AccountItem>(activity,
                                codeItems, selectListener);
                        // The dropdown is anchored below the select layout that was tapped.
                        codePopup.showAsDropDown(selectLayout);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onError(String type, ResultBean resultBean) {
        // A null resultBean produces no feedback.
        if (resultBean != null) {
            ToastHelper.showResultToast(activity, resultBean);
        }
    }

    /**
     * 区号项的点击
     */
    private AdapterView.OnItemClickListener selectListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
            // The position maps directly into codeItems because the popup was built from that same
            // list.
            AccountList.AccountItem item = codeItems.get(position);
            selectText.setText(item.getAreaCode());
            codePopup.dismiss();
        }
    };
}
