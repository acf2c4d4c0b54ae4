/*
 * Shows a platform-coin payment confirmation. initViews loads five images from SessionManager's
 * platform info and reads order_id, order_token and product_id from the fragment arguments. The
 * left icon posts these ids and the app version to the coin-pay endpoint, the right icon opens the
 * platform's right link, and the close icon dismisses. A reply with code 1 closes the dialog, and
 * any other code shows its msg.
 */
package com.branefen.core.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import java.util.HashMap;

import org.json.JSONObject;

import com.prinodor.exemplifiedstakeskbvvx.unopenedtatic.AppInfo;
import com.prinodor.exemplifiedstakeskbvvx.unopenedtatic.Logger;
import com.prinodor.exemplifiedstakeskbvvx.unopenedtatic.Navigator;
import com.prinodor.exemplifiedstakeskbvvx.unopenedtatic.ResourceUtil;
import com.prinodor.exemplifiedstakeskbvvx.unopenedtatic.ToastUtil;
import com.prinodor.geographersdiwwk.alarmedntity.ResultBean;
import com.branefen.core.mvp.presenter.RequestPresenter;
import com.branefen.core.mvp.presenter.impl.RequestPresenterImpl;
import com.branefen.core.mvp.view.RequestView;
import com.prinodor.geographersdiwwk.hencedutil.ImageLoader;
import com.prinodor.geographersdiwwk.hencedutil.SessionManager;
import com.prinodor.geographersdiwwk.hencedutil.ToastHelper;

/**
 * 确认支付界面
 */

public class CoinConfirmDialog extends BaseDialog implements View.OnClickListener, RequestView<String> {


    /**
     * Built in initViews with this dialog as the view; only the pay request goes through it.
     */
    private RequestPresenter<String> requester;


    private ImageView backgroundImage;
    private ImageView iconImage;
    private ImageView closeButton;
    private ImageView leftIcon;
    private ImageView rightIcon;

    //缓存一下前面界面获取的id，用于下单
    private String orderId = "";
    /**
     * Like orderId, it defaults to "" so a missing argument key is still sent to the server as an
     * empty value.
     */
    private String orderToken = "";
    private String productId = "";

    @Override
    public String getLayoutName() {
        return "abilitiesgqs";
    }

    @Override
    public void initViews(View fragmentView) {
        // Must be created before submitPay can run, which the left icon's click triggers.
        this.requester = new RequestPresenterImpl(activity,
                this);
        backgroundImage = (ImageView)
                fragmentView.findViewById(ResourceUtil.getResourceId(activity, "id", "lseaid_flattaffirm_bg_iv"));

        iconImage = (ImageView)
                fragmentView.findViewById(ResourceUtil.getResourceId(activity, "id", "lseaid_icon_img_iv"));

        closeButton = (ImageView)
                fragmentView.findViewById(ResourceUtil.getResourceId(activity, "id", "lseaid_close_icon_image_iv"));

        leftIcon = (ImageView)
                fragmentView.findViewById(ResourceUtil.getResourceId(activity, "id", "lseaid_l_icon_image_iv"));

        rightIcon = (ImageView)
                fragmentView.findViewById(ResourceUtil.getResourceId(activity, "id", "lseaid_r_icon_image_iv"));

        closeButton.setOnClickListener(this);
        leftIcon.setOnClickListener(this);
        rightIcon.setOnClickListener(this);


        // The images load only when platform info and its data are both present; otherwise the
        // views keep whatever the layout gives them.
        if (SessionManager.getInstance().getPlatformInfo() != null &&
                SessionManager.getInstance().getPlatformInfo().getData()!= null) {
            ImageLoader.load(activity, SessionManager.getInstance().getPlatformInfo().getData().getBackgroundUrl(), backgroundImage);
            ImageLoader.load(activity, SessionManager.getInstance().getPlatformInfo().getData().getIconUrl(), iconImage);
            ImageLoader.load(activity, SessionManager.getInstance().getPlatformInfo().getData().getCloseIconUrl(), closeButton);
            ImageLoader.load(activity, SessionManager.getInstance().getPlatformInfo().getData().getLeftIconUrl(), leftIcon);
            ImageLoader.load(activity, SessionManager.getInstance().getPlatformInfo().getData().getRightIconUrl(), rightIcon);
        }

        // Each id is overwritten only if its key is present in the arguments; without arguments
        // all three stay "".
        Bundle bundle = getArguments();
        if(bundle != null){
            if(bundle.containsKey("order_id")) {
                orderId = bundle.getString("order_id");
            }
            if(bundle.containsKey("order_token")) {
                orderToken = bundle.getString("order_token");
            }
            if(bundle.containsKey("product_id")) {
                productId = bundle.getString("product_id");
            }
        }
    }


    /**
     * This is the only request this dialog sends, so onResponse does not check type.
     */
    private final String payUrl = "PlatformCoin/coinConfirmPay";

    private void submitPay() {
        DialogManager.getInstance().showDialog();
        HashMap<String, String> params = new HashMap<String, String>();
        // "ver2" carries the app version, read from the application held by SessionManager.
        params.put("ver2", AppInfo.getVersion(SessionManager.getInstance().getApplication()));
        params.put("order_id", orderId);
        params.put("order_token", orderToken);
        params.put("product_id", productId);
        // Every parameter comes from cached fields or the app version, so nothing is read from the
        // views here.
        requester.request("", payUrl, params);
    }

    @Override
    public void onClick(View v) {
        if (v == closeButton) {
            dismiss();
        } else if (v == leftIcon) {
            submitPay();
        } else if (v == rightIcon) {
            // The right icon does nothing when platform info or its data is absent.
            if(SessionManager.getInstance().getPlatformInfo() != null &&
                    SessionManager.getInstance().getPlatformInfo().getData()!= null) {
                Navigator.open(activity, SessionManager.getInstance().getPlatformInfo().getData().getRightLink());
            }
        }
    }

    @Override
    public void onResponse(String type, String info) {
        try {
            // Logs the response type and raw body before parsing.
            Logger.debug("COINCONFIRMP type=" + type + " result=" + info);
            JSONObject jsonObject = new JSONObject(info);
            int code = jsonObject.optInt("code");
            String msg = jsonObject.optString("msg");
            // Only code 1 counts as success. A missing code reads as 0 and falls to the toast, and
            // success only dismisses with no further step.
            if (code == 1) {
                dismiss();
            } else {
                ToastUtil.show(activity, msg);
            }

        } catch (Throwable throwable) {
            // Catching Throwable means a malformed body only prints a stack trace, and the dialog
            // stays open.
            throwable.printStackTrace();
        }
    }

    @Override
    public void onError(String type, ResultBean resultBean) {
        // Logs the failure's code and message, then shows the result as a toast.
        Logger.debug("COINCONFIRMP refail="+resultBean.getCode()+" "+resultBean.getMsg());
        ToastHelper.showResultToast(activity, resultBean);
    }
}
