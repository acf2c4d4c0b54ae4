/*
 * Relays calls to other services with no state of its own beyond the singleton. An ad show result
 * goes to UduyccBridge, messages go to the Firebase and Adjust trackers, and an ad start request
 * goes to ServerApi. submitError only logs.
 */
package com.prinodor.geographersdiwwk.hairlugin;

import android.util.Log;

import com.prinodor.geographersdiwwk.anymoretform.UduyccBridge;
import com.prinodor.geographersdiwwk.barkdisappointedparty.AdjustTracker;
import com.prinodor.geographersdiwwk.barkdisappointedparty.AnalyticsTracker;
import com.prinodor.geographersdiwwk.hencedutil.SessionManager;
import com.branefen.core.center.module.impl.ServerApi;

/**
 * 转发统计事件和广告请求
 *
 * @package com.prinodor.geographersdiwwk.hairlugin
 */
public class Joltept {

    private final String TAG = getClass().toString();

    /**
     * Created on the first getInstance call and shared afterwards.
     */
    private static Joltept mInstance;

    public static Joltept getInstance() {
        if (mInstance == null) {
            mInstance = new Joltept();
        }

        return mInstance;
    }

    public void playersactiveShow(int actionCode, String params)
    {
        Log.e(TAG,"playersactiveShow");
        // Passes the code and params unchanged to the bridge's ad show handler.
        UduyccBridge.getInstance().onAdShowResult(actionCode, params);
    }
    public void fireBaseSubmit(String message) {
        Log.e(TAG,"fireBaseSubmit");
        // The tracker receives whatever activity SessionManager currently holds, together with the
        // message.
        AnalyticsTracker.getInstance().submitFirebaseEvent(SessionManager.getInstance().getActivity(), message);
    }
    public void adjustSubmit(String message) {
        Log.e(TAG,"adjustSubmit");
        AdjustTracker.getInstance().trackMappedEvent(message);
    }
    /**
     * The callbackData argument is ignored; the method only writes a log line.
     */
    public void submitError(boolean callbackData) {
        Log.e(TAG,"submitError");
    }
    public void startAD(String advertiserName, String isFinish, String orderSn, String advertisingId)
    {
        Log.e(TAG,"startAD");
        // Passes the four strings straight to ServerApi.startAd in the same order.
        ServerApi.startAd(advertiserName, isFinish, orderSn, advertisingId);
    }

}
