/*
 * Relays calls with no state beyond the singleton. An ad show result goes to UduyccBridge,
 * messages go to the Firebase and Adjust trackers, and ad start requests go to ServerApi.
 * submitError only logs.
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
public class Sparedmonumentept {

    private final String TAG = getClass().toString();

    /**
     * Created on the first getInstance call and reused by every caller afterwards.
     */
    private static Sparedmonumentept mInstance;

    public static Sparedmonumentept getInstance() {
        if (mInstance == null) {
            mInstance = new Sparedmonumentept();
        }

        return mInstance;
    }

    public void playersactiveShow(final int type, final String result)
    {
        Log.e(TAG,"playersactiveShow");
        // Forwards type and result unchanged to the bridge's ad show handler.
        UduyccBridge.getInstance().onAdShowResult(type,result);
    }
    public void fireBaseSubmit(String message) {
        Log.e(TAG,"fireBaseSubmit");
        // Uses whichever activity SessionManager holds at call time as the tracker's context.
        AnalyticsTracker.getInstance().submitFirebaseEvent(SessionManager.getInstance().getActivity(), message);
    }
    public void adjustSubmit(String message) {
        Log.e(TAG,"adjustSubmit");
        AdjustTracker.getInstance().trackMappedEvent(message);
    }
    /**
     * The boolean argument is never read; the method only logs.
     */
    public void submitError(boolean callbackData) {
        Log.e(TAG,"submitError");
    }
    public void startAD(String advertiserName, String isFinish, String orderSn, String advertisingId)
    {
        Log.e(TAG,"startAD");
        // Passes the four strings to ServerApi.startAd in the order received.
        ServerApi.startAd(advertiserName, isFinish, orderSn, advertisingId);
    }

}
