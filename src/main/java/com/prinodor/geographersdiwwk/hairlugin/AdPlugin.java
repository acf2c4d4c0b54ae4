/*
 * Drives an ad module that is found by class name at run time and reached only through reflection,
 * so this class compiles and runs without that module present. initPlugin must run first: it loads
 * the class and keeps the object returned by its static getInstance. Each later call passes
 * through iClassAndSingletonHave and then looks up and invokes the same-named method on that
 * object. Errors from the reflective lookups and calls are caught as Throwable and only logged, so
 * callers get no result and no sign of failure.
 */
package com.prinodor.geographersdiwwk.hairlugin;

import android.app.Activity;
import android.util.Log;

import com.prinodor.geographersdiwwk.alarmedntity.ChannelConfig;

import org.json.JSONArray;

import java.lang.reflect.Method;

public  class  AdPlugin {


    /**
     * Built per instance from getClass().toString(), so it reads "class " followed by the full
     * class name.
     */
    private final String TAG = getClass().toString();

    /**
     * Created on the first getInstance call and reused afterwards, so every caller shares the
     * loaded class and instance below.
     */
    private static AdPlugin mInstance;
    /**
     * 反射加载的插件类
     */
    public Class singletonClass;
    /**
     * 插件实例对象
     */
    public Object singletonInstance;

    public static AdPlugin getInstance() {
        if (mInstance == null) {
            mInstance = new AdPlugin();
        }
        return mInstance;
    }


    /**
     * 初始化插件类
     */
    public void initPlugin() {
        try {
            // The switch must be exactly the string "1"; any other value, including null, skips
            // loading without an error.
            if ("1".equals(ChannelConfig.getAdSwitch())){
                // Class.forName throws when the class is absent. The catch leaves singletonClass
                // and singletonInstance as they were.
                Class aClass = Class.forName("com.prinodor.hawdmoab.NbAdMCenter");
                singletonClass = aClass;
                if (aClass != null) {
                    // With no parameter types this matches the no-argument getInstance declared on
                    // that class, and invoke(null) works because the method is static.
                    Method method = aClass.getDeclaredMethod("getInstance");
                    singletonInstance = method.invoke(null);
                }

            }
        } catch (Throwable e) {
            Log.e(TAG, "singletonClass initPlugin e" + e.toString());
        }
    }


    /**
     * 初始化AD类
     */
    public void init(Activity activity, JSONArray jsonArray) {
        Log.e(TAG, "init:" + TAG);
        // Without a loaded module this only logs and returns, so calling init before initPlugin
        // does nothing.
        if (!iClassAndSingletonHave()) {
            return;
        }
        try {
            // The method is looked up again on each call with exact parameter types; a differing
            // signature raises NoSuchMethodException, which the catch below logs.
            Method method = singletonClass.getDeclaredMethod("init", Activity.class, JSONArray.class);
            method.invoke(singletonInstance, activity, jsonArray);
        } catch (Throwable e) {
            Log.e(TAG, "init init e" + e.toString());
        }
    }


    /**
     * 检查开关和正常状态
     */

    public boolean iClassAndSingletonHave() {
        // The switch is checked before the loaded objects, so turning it off later disables all
        // forwarding even after a successful load.
        if (!"1".equals(ChannelConfig.getAdSwitch())) {
            Log.e(TAG, "AdSwitchConfig not 1");
            return false;
        }
        if (singletonClass == null) {
            Log.e(TAG, "singletonClass null");
            return false;
        }
        if (singletonInstance == null) {
            Log.e(TAG, "singletonInstance null");
            return false;
        }
        return true;
    }



    /**
     * 显示广告
     */

    public void showAd(Activity activity, String productid, String unitId, String orderId) {
        Log.d(TAG, "showAd productid=" + productid + " unitId=" + unitId + " orderId=" + orderId);
        if (!iClassAndSingletonHave()) {
            return;
        }
        try {
            Method method = singletonClass.getDeclaredMethod("showAd",  Activity.class, String.class, String.class, String.class);
            method.invoke(singletonInstance, activity,productid,unitId,orderId);
        } catch (Throwable e) {
            Log.e(TAG, "showAd e" + e.toString());
        }
    }


    /**
     * 设置UserId
     */
    public void setUserId(String userId) {
        Log.d(TAG, "setUserId userId=" + userId);
        if (!iClassAndSingletonHave()) {
            return;
        }
        try {
            // Forwards the id as-is; a null userId is passed through to the module unchanged.
            Method method = singletonClass.getDeclaredMethod("setUserId",  String.class);
            method.invoke(singletonInstance,userId);
        } catch (Throwable e) {
            Log.e(TAG, "showAd e" + e.toString());
        }
    }






    public void onResume(Activity activity)
    {
        Log.d(TAG, "onResume");
        if (!iClassAndSingletonHave()) {
            return;
        }
        try {
            // Forwards the activity lifecycle; onPause below follows the same lookup-and-invoke
            // pattern.
            Method method = singletonClass.getDeclaredMethod("onResume",  Activity.class);
            method.invoke(singletonInstance,activity);
        } catch (Throwable e) {
            Log.e(TAG, "onResume e" + e.toString());
        }
    }



    public void onPause(Activity activity)
    {
        Log.d(TAG, "onPause");
        if (!iClassAndSingletonHave()) {
            return;
        }
        try {
            Method method = singletonClass.getDeclaredMethod("onPause",  Activity.class);
            method.invoke(singletonInstance,activity);
        } catch (Throwable e) {
            Log.e(TAG, "onPause e" + e.toString());
        }
    }


}
