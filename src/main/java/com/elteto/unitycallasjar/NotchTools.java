/*
 * Passes notch queries to the NotchAdapter singleton for the current activity's window. init or
 * setupNotch fills activity from AndroidTools.getCurrentActivity() when none is set and hands it
 * to NotchAdapter.setup; every query reads activity.getWindow(), so this must run before any
 * query.
 */
package com.elteto.unitycallasjar;

import android.app.Activity;
import android.os.Build;
import android.util.Log;

import notch.adapter.core.NotchAdapter;

public class NotchTools {

    public static NotchTools instance;
    private Activity activity;
    public static void init(Activity act){
        NotchTools.getInstance().setupNotch();
    }

    public static NotchTools getInstance() {
        if (instance == null) {
            instance = new NotchTools();
        }
        return instance;
    }

    public void setupNotch(){
        if (activity == null){
            activity = AndroidTools.getCurrentActivity();
        }
        NotchAdapter.getInstance().setup(activity);
    }

    public int getNotchHeight(){
        return NotchAdapter.getInstance().getNotchHeight(activity.getWindow());
    }

    public String getBrand(){
        return Build.BRAND.toLowerCase();
    }

    /**
     * Only the height is filled; index 0 stays 0.
     */
    public int[] getNotchSize(){
        int[] ret=new int[]{0,0};
        Log.d("KK_Tools_Notch", "UseNew NotchSize getNotchSize: ");
        ret[1]=NotchAdapter.getInstance().getNotchHeight(activity.getWindow());
        return ret;
    }

    public boolean hasNotchCutout(){
        return NotchAdapter.getInstance().hasNotch(activity.getWindow());
    }

    /**
     * hasNotchCutout, hasNotchFlag and hasCornerNotch all make the same hasNotch call and return
     * the same result.
     */
    public boolean hasNotchFlag(){
        return NotchAdapter.getInstance().hasNotch(activity.getWindow());
    }

    public boolean hasCornerNotch(){
        return NotchAdapter.getInstance().hasNotch(activity.getWindow());
    }
}
