/*
 * Wraps a second ad module that is loaded by class name through reflection and gated by its own
 * switch from ChannelConfig. initPlugin must run first to load the class and keep the object
 * returned by its static getInstance; after that, each public method checks iClassAndSingletonHave
 * and invokes the same-named method on that object. showADService combines a stored preference
 * with the app config's policy switch to decide whether to report the user as consenting via
 * cTUserInfo, or to show the reward policy dialog. Reflective failures are caught as Throwable and
 * only logged.
 */
package com.prinodor.geographersdiwwk.hairlugin;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.prinodor.exemplifiedstakeskbvvx.unopenedtatic.PreferenceStore;
import com.prinodor.geographersdiwwk.alarmedntity.ChannelConfig;
import com.prinodor.geographersdiwwk.hencedutil.SessionManager;
import com.branefen.core.dialog.DialogManager;

import org.json.JSONArray;

import java.lang.reflect.Method;
import com.prinodor.geographersdiwwk.hencedutil.AppConstants;

/**
 * AppL 插件接入
 *
 * @package com.prinodor.geographersdiwwk.hairlugin
 */
public class AppLAdPlugin {

    /**
     * Per-instance tag, reading "class " plus the full class name.
     */
    private final String TAG = getClass().toString();

    /**
     * Created lazily on the first getInstance call; the fields below are shared through this one
     * instance.
     */
    private static AppLAdPlugin mInstance;

    public static AppLAdPlugin getInstance() {
        if (mInstance == null) {
            mInstance = new AppLAdPlugin();
        }

        return mInstance;
    }

    /**
     * 反射加载的插件类
     */
    public Class singletonClass;
    /**
     * 插件实例对象
     */
    public Object singletonInstance;

    /**
     * 检查开关和正常状态
     */

    public boolean iClassAndSingletonHave() {
        // Only the exact string "1" enables the module; null or any other value disables every
        // call, even after loading.
        if (!"1".equals(ChannelConfig.getAppLSwitch())) {
            Log.e(TAG, "AppLSwitchConfig not 1");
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
     * 初始化插件类
     */
    public void initPlugin() {
        try {
            if ("1".equals(ChannelConfig.getAppLSwitch())) {
                // singletonClass is assigned before getInstance is looked up, so if that lookup or
                // call throws, the class is kept but singletonInstance stays null and the
                // readiness check still fails.
                Class aClass = Class.forName("com.prinodor.happwlovin.NbAdMCenter");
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
     * 初始化AD类
     */
    public void init(Activity activity, JSONArray jsonArray) {
        Log.e(TAG, "init:" + TAG);
        // Returns early until initPlugin has loaded both the class and its instance.
        if (!iClassAndSingletonHave()) {
            return;
        }
        try {
            Method method = singletonClass.getDeclaredMethod("init", Activity.class, JSONArray.class);
            method.invoke(singletonInstance, activity, jsonArray);
        } catch (Throwable e) {
            Log.e(TAG, "init init e" + e.toString());
        }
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
            // Looked up on every call by exact signature (Activity and three Strings); a mismatch
            // is logged, not thrown.
            Method method = singletonClass.getDeclaredMethod("showAd", Activity.class, String.class, String.class, String.class);
            method.invoke(singletonInstance, activity, productid, unitId, orderId);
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
            // Passes userId through unchanged; the module's result, if any, is discarded.
            Method method = singletonClass.getDeclaredMethod("setUserId", String.class);
            method.invoke(singletonInstance, userId);
        } catch (Throwable e) {
            Log.e(TAG, "showAd e" + e.toString());
        }
    }

    public void cTUserInfo(boolean isC) {
        Log.d(TAG, "cTUserInfo isC=" + isC);
        if (!iClassAndSingletonHave()) {
            return;
        }
        try {
            // The parameter type is the primitive boolean.class, so the module must declare
            // cTUserInfo(boolean), not cTUserInfo(Boolean).
            Method method = singletonClass.getDeclaredMethod("cTUserInfo", boolean.class);
            method.invoke(singletonInstance, isC);
        } catch (Throwable e) {
            Log.e(TAG, "cTUserInfo e" + e.toString());
        }
    }

    public void onResume(Activity activity) {
        Log.d(TAG, "onResume");
        if (!iClassAndSingletonHave()) {
            return;
        }
        try {
            // Lifecycle forwarding; onPause below mirrors it.
            Method method = singletonClass.getDeclaredMethod("onResume", Activity.class);
            method.invoke(singletonInstance, activity);
        } catch (Throwable e) {
            Log.e(TAG, "onResume e" + e.toString());
        }
    }


    public void onPause(Activity activity) {
        Log.d(TAG, "onPause");
        if (!iClassAndSingletonHave()) {
            return;
        }
        try {
            Method method = singletonClass.getDeclaredMethod("onPause", Activity.class);
            method.invoke(singletonInstance, activity);
        } catch (Throwable e) {
            Log.e(TAG, "onPause e" + e.toString());
        }
    }


    public void showADService(Activity activity) {

        if (!iClassAndSingletonHave()) {
            return;
        }
        // Reads the stored value with "" as the default and casts it to String, so an absent key
        // counts as empty below.
        Object objIShow = PreferenceStore.get(activity, AppConstants.REWARD_POLICY_SHOW, "");
        String iShow = (String) objIShow;
        Log.e(TAG, "showADService iShow:" + iShow);

        // There are three outcomes. If the config exists and its policy switch is 1 and the stored
        // value is empty, cTUserInfo(false) is sent and the policy dialog is shown. If the switch
        // is 1 and the value is non-empty, cTUserInfo(true) is sent. If the config is null or the
        // switch is any other value, cTUserInfo(false) is sent.
        if (SessionManager.getInstance().getAppConfig() != null
                && SessionManager.getInstance().getAppConfig().getPolicySwitch() == 1) {
            // TextUtils.isEmpty treats both null and "" as empty, so either one leads to the
            // dialog.
            if (TextUtils.isEmpty(iShow)) {
                cTUserInfo(false);
                DialogManager.getInstance().showRewardPolicyDialog(activity);
            } else {
                cTUserInfo(true);
            }
        } else {
            cTUserInfo(false);
        }

    }

}
