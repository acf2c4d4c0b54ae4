/*
 * Lists the platform SDK's operations as abstract methods, so an implementation must provide every
 * one. MasterSdk gets its instance from UduyccBridge.getInstance and calls it only through this
 * type. Most methods take the current Activity. MasterSdk expects the results of init, login,
 * account switch and binding through the ChannelSdkCallback it passes to uduyccInit, not through
 * return values.
 */
package com.channel.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.Map;

/**
 * The platform SDK as the game side drives it.
 */
public abstract class ChannelSdk {
    public abstract String getAdjustToken(String event);
    public abstract String getFirebaseEventValue(String event);
    public abstract Map<String, String> getProductIdByRegionMap();
    /**
     * MasterSdk forwards activity results and permission results here unchanged.
     */
    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);
    public abstract void onDestroy(Activity act);
    public abstract void onPause(Activity act);
    public abstract void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    public abstract void onRestart(Activity act);
    public abstract void onResume(Activity act);
    public abstract void onStop(Activity act);
    public abstract void uduyccAccountPage(Activity act);
    public abstract void uduyccAdjustSubimtEventName(Activity act, String event);
    public abstract void uduyccAdjustSubmit(Activity act, String event);
    public abstract void uduyccBindAccount(Activity act);
    public abstract void uduyccCheckBindAccount(Activity act);
    public abstract void uduyccComment(Activity act);
    public abstract void uduyccExit(Activity act);
    public abstract void uduyccFirebaseSubmit(Activity act, String event);
    public abstract int uduyccGetIdByName(Context ctx, String type, String name);
    public abstract String uduyccGetKeyHash(Context ctx, String packageName);
    /**
     * MasterSdk calls this first, from its static init, with the main activity. Its login and pay
     * then act only after this callback has reported success.
     */
    public abstract void uduyccInit(Activity act, ChannelSdkCallback callback);
    public abstract void uduyccIsOpenLog(boolean open);
    public abstract void uduyccLogin(Activity act);
    public abstract void uduyccLogout(Activity act);
    public abstract void uduyccNaverGame(Activity act);
    public abstract void uduyccPay(Activity act, PayData order);
    public abstract void uduyccRoleLevelReport(Activity act, RoleLevelInfo roleInfo);
    public abstract void uduyccServerLoginReport(Activity act, ServerLoginInfo serviceInfo);
    public abstract void uduyccSetAdCallback(AdCallback adCallback);
    public abstract void uduyccShowAd(Activity act, String position);
}
