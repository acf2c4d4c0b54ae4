/*
 * Starts in-app purchases through BillingManager and tracks whether one is in progress.
 * initGoogleBilling stores the Activity that consumeAsyncInApp later hands to BillingManager, so
 * it has to run before consumeAsyncInApp. payInApp sets finished to false, records the order id in
 * pendingOrder and asks BillingManager to query inventory for the order. resetPayState sets
 * finished back to true and marks AppConstants.payState disabled.
 */
package com.branefen.core.billing;

import android.app.Activity;

import com.prinodor.exemplifiedstakeskbvvx.unopenedtatic.Logger;
import com.prinodor.geographersdiwwk.hencedutil.AppConstants;
import com.branefen.core.center.module.impl.ServerApi;
import com.branefen.core.order.OrderInfo;

public class InAppPayManager {
    private static InAppPayManager instance;
    private Activity activity;
    public String pendingOrder = "";
    public boolean finished = true;
    public static String payErrorTag = "payerror";
    private String orderInfo = "";

    public static InAppPayManager getInstance() {
        if (instance == null) {
            instance = new InAppPayManager();
        }
        return instance;
    }

    public void initGoogleBilling(Activity activity) {
        // The Activity is stored before the null check, so passing null clears the one
        // consumeAsyncInApp uses.
        this.activity = activity;
        if (activity == null) {
            return;
        }
        Logger.debug("*initGoogle *");
        BillingManager.getInstance().initBilling(activity);
    }

    public void consumeAsyncInApp() {
        Logger.debug("consumeAsyncInApp");
        BillingManager.getInstance().queryInventoryInapp(activity);
    }


    public void payInApp(Activity activity, OrderInfo payParmas) { //下单
        // A call made while a purchase is in progress is dropped, but it also resets the state, so
        // the call after it starts a new purchase.
        if (!finished) {  // 正在支付当中
            Logger.debug("PayInApp isFinish false");
            resetPayState();
            return;
        }
        finished = false;

        if (payParmas == null) { // 下单信息为空
            Logger.debug("PayInApp payParmas null");
            resetPayState();
            ServerApi.submitClientError("PayInApp payParmas null", payErrorTag);
            return;
        }

        if (!BillingManager.isClientReady() || activity == null) {  // 初始化未完成
            Logger.debug("buyInApp googleBillingUtil || mActivity  null");
            // This passes the method's activity argument, which shadows the field, so the field is
            // replaced here as well.
            initGoogleBilling(activity);
            resetPayState();
            ServerApi.submitClientError("buyInApp googleBillingUtil || mActivity  null", payErrorTag);
            return;
        }
        pendingOrder = payParmas.getOrderId();
        BillingManager.getInstance().queryInventory(activity, payParmas);
    }

    public void resetPayState() {
        finished = true;
        AppConstants.payState = AppConstants.STATE_DISABLED;
    }
}
