// Stand-in for the AppL ad plugin (an ad service, not rebuilt here), which AppLAdPlugin loads by
// reflection: called members only. It shows no real ad. An ad that is shown reports its start to the
// SDK and stays open until a test's own call closes it; only an ad watched to its end is reported
// as finished and rewarded (result code 1), any other close gives 0.
package com.prinodor.happwlovin;

import android.app.Activity;

import com.prinodor.geographersdiwwk.hairlugin.Sparedmonumentept;

import org.json.JSONArray;

public class NbAdMCenter {
    /** The name the plugin reports itself under. */
    public static final String NAME = "AppL";
    private static NbAdMCenter instance;
    /** The player's consent to personalised ads, as the SDK last gave it. */
    public boolean consent;
    /** The ad on screen: unit id and order id, or null. */
    private String[] showing;

    public static NbAdMCenter getInstance() {
        if (instance == null) instance = new NbAdMCenter();
        return instance;
    }

    /** The app keys name the ad units of the real service; none is loaded here. */
    public void init(Activity activity, JSONArray keys) {
    }

    public void setUserId(String id) {
    }

    public void cTUserInfo(boolean isC) {
        consent = isC;
    }

    /** Shows the ad of this unit; with an order id, watching it to its end pays for that order. */
    public void showAd(Activity activity, String productId, String unitId, String orderId) {
        showing = new String[]{unitId, orderId};
        // No Play services here, so no advertising id goes with the report.
        Sparedmonumentept.getInstance().startAD(NAME, "0", orderId, "");
    }

    /** For tests: the player closes the ad on screen, having watched it to its end or not. */
    public static void closeAd(boolean watchedToEnd) {
        String[] ad = instance.showing;
        instance.showing = null;
        if (watchedToEnd) Sparedmonumentept.getInstance().startAD(NAME, "1", ad[1], "");
        Sparedmonumentept.getInstance().playersactiveShow(watchedToEnd ? 1 : 0, ad[0]);
    }

    /** No ad view is held, so there is nothing to pause or resume. */
    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }
}
