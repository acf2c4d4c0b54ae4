/*
 * Shows a toast with a server message, replacing it with the localized network-anomaly string
 * resource when the code is -2. Both methods look that resource up by name through
 * SessionManager's Application. They print and swallow any Throwable, so a failed lookup or toast
 * never reaches the caller.
 */
package com.prinodor.geographersdiwwk.hencedutil;

import android.content.Context;
import android.text.TextUtils;

import com.prinodor.exemplifiedstakeskbvvx.unopenedtatic.ResourceUtil;
import com.prinodor.exemplifiedstakeskbvvx.unopenedtatic.ToastUtil;
import com.prinodor.geographersdiwwk.alarmedntity.ResultBean;

/**
 * Toast
 */
public class ToastHelper {
    /**
     * 显示失败时候的Toast
     */
    public static void showToast(Context activity, int error_code, String result) {
        // The empty check comes before the -2 check, so a -2 error with an empty result shows no
        // toast at all.
        if (TextUtils.isEmpty(result)) {
            return;
        }
        try {
            if (error_code == -2) {
                result = SessionManager.getInstance().getApplication().getString(ResourceUtil.getResourceId(SessionManager.getInstance().getApplication(), "string", "twoarpg_network_anomaly"));
            }
            ToastUtil.show(activity, result);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public static void showResultToast(Context activity, ResultBean result) {
        if (result == null) {
            return;
        }
        try {
            String showMsg = "";
            // Unlike showToast, code -2 shows the network string even when the message is empty;
            // any other code with an empty message shows nothing.
            if (result.getCode() == -2) {
                showMsg = SessionManager.getInstance().getApplication().getString(ResourceUtil.getResourceId(SessionManager.getInstance().getApplication(), "string", "twoarpg_network_anomaly"));
            } else {
                showMsg = result.getMsg();
            }
            if (TextUtils.isEmpty(showMsg)) {
                return;
            }
            ToastUtil.show(activity, showMsg);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
