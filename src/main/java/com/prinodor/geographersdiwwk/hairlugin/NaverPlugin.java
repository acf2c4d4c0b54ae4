/*
 * Controls a login module that is loaded by class name through reflection when the ChannelConfig
 * switch is "1". initPlugin loads the class and keeps the object returned by its static
 * getInstance. init then hands the module an Activity and four AppConfig values, which is why
 * PluginLoader calls initPlugin before init. login, logout and startHome each pass
 * iClassAndSingletonHave and then invoke the same-named method on that object, logging any
 * Throwable instead of throwing it.
 */
package com.prinodor.geographersdiwwk.hairlugin;

import android.app.Activity;
import android.util.Log;

import com.prinodor.geographersdiwwk.alarmedntity.AppConfig;
import com.prinodor.geographersdiwwk.alarmedntity.ChannelConfig;

import java.lang.reflect.Method;

/**
 * krna 接入
 * @package com.prinodor.geographersdiwwk.hairlugin
 */
public class NaverPlugin {
    private final String TAG = getClass().toString();

    /**
     * Created on the first getInstance call; every caller shares the loaded class and instance.
     */
    private static NaverPlugin mInstance;
    /**
     * 反射加载的插件类
     */
    public Class singletonClass;
    /**
     * 插件实例对象
     */
    public Object singletonInstance;

    public static NaverPlugin getInstance() {
        if (mInstance == null) {
            mInstance = new NaverPlugin();
        }

        return mInstance;
    }

    /**
     * 检查开关和正常状态
     */
    public boolean iClassAndSingletonHave() {
        // Only the exact string "1" enables the module; null or any other value disables all
        // calls.
        if (!"1".equals(ChannelConfig.getKrnaSwitch())) {
            Log.e(TAG, "krnaSwitchConfig not 1");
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
     * 初始化
     */
    public void init(Activity activity) {
        Log.e(TAG, "init:" + TAG);
        if (!iClassAndSingletonHave()) {
            return;
        }
        try {
            // The signature must be (Activity, String, String, String, String). The client id,
            // secret, name and callback URL are read from AppConfig at call time, in that order.
            Method method = singletonClass.getDeclaredMethod("init", Activity.class, String.class, String.class, String.class, String.class);
            method.invoke(singletonInstance, activity, AppConfig.getClientId(), AppConfig.getClientSecret(),
                    AppConfig.getClientName(), AppConfig.getCallbackUrl());
        } catch (Throwable e) {
            Log.e(TAG, "init e" + e.toString());
        }
    }


    /**
     * 初始化插件类
     */
    public void initPlugin() {
        try {
            if ("1".equals(ChannelConfig.getKrnaSwitch())) {
                // The class is stored before getInstance is invoked, so if that call throws,
                // singletonInstance stays null and later checks fail.
                Class aClass = Class.forName("com.prinodor.harwnaver.KrkrNaverControl");
                singletonClass = aClass;
                if (aClass != null) {
                    Method method = aClass.getDeclaredMethod("getInstance");
                    singletonInstance = method.invoke(null);
                }

            }
        } catch (Throwable e) {
            Log.e(TAG, "singletonClass initPlugin e" + e.toString());
        }
    }



    /**
     * 登陆
     */
    public void login(int actionCode) {
        Log.d(TAG, "login");
        if (!iClassAndSingletonHave()) {
            return;
        }
        try {
            // Uses the primitive int.class, so the module must declare login(int); actionCode is
            // passed through unchanged.
            Method method = singletonClass.getDeclaredMethod("login",int.class);
            method.invoke(singletonInstance, actionCode);
        } catch (Throwable e) {
            Log.e(TAG, "login e" + e.toString());
        }
    }



    /**
     * 注销
     */
    public void logout(){
        Log.d(TAG, "logout");
        if (!iClassAndSingletonHave()) {
            return;
        }
        try {
            // With no parameter types this matches only a no-argument logout; startHome below is
            // looked up the same way.
            Method method = singletonClass.getDeclaredMethod("logout");
            method.invoke(singletonInstance);
        } catch (Throwable e) {
            Log.e(TAG, "logout e" + e.toString());
        }
    }



    /**
     * 页面切换
     */
    public void startHome() {
        Log.d(TAG, "startHome");
        if (!iClassAndSingletonHave()) {
            return;
        }
        try {
            Method method = singletonClass.getDeclaredMethod("startHome");
            method.invoke(singletonInstance);
        } catch (Throwable e) {
            Log.e(TAG, "startHome e" + e.toString());
        }
    }


}
