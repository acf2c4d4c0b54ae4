/*
 * Receives calls from the Unity game through one static instance and forwards them to the platform
 * SDK. It first turns the game's JSON strings into PayData, ServerLoginInfo or RoleLevelInfo.
 * Results go back to Unity as UnitySendMessage calls to the AndroidSDKListener object. init must
 * run first: it captures the activity, sets the main activity and sdk, and starts platform init.
 * The success of that init sets the initialized flag that login and pay check. Lifecycle and
 * permission calls pass straight to sdk. The exit paths release the SDK, and the process is then
 * ended with System.exit.
 */
package com.elteto.unitycallasjar;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.channel.sdk.ChannelSdk;
import com.channel.sdk.ChannelSdkCallback;
import com.prinodor.geographersdiwwk.anymoretform.UduyccBridge;
import com.channel.sdk.LoginUserInfo;
import com.channel.sdk.PayData;
import com.channel.sdk.RoleLevelInfo;
import com.channel.sdk.ServerLoginInfo;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;

public class MasterSdk  {
    static String TAG = "kk_GameSDK";
    /**
     * Static, and set to true only by a successful onInitResult; nothing here clears it. login and
     * pay do nothing while it is false.
     */
    private static boolean initialized = false;
    public boolean loggedIn = false;
    /**
     * Assigned only in init, and every forwarding method calls through it, so none of them may run
     * before init.
     */
    public ChannelSdk sdk;
    public static MasterSdk instance;
    /**
     * Filled once by ensureActivity. Every sdk call and UI-thread post uses it, and a later
     * activity does not replace it.
     */
    private Activity activity;
    /**
     * Comes from the UnEnterActivity passed to init; it receives uduyccInit and hosts the exit
     * dialog.
     */
    private UnEnterActivity mainActivity;

    /**
     * The order matters. getInstance creates the instance, so the MasterSdk.instance reads after
     * it are not null. The callback field already exists, because field initializers run during
     * construction.
     */
    public static void init(UnEnterActivity act){
        Log.d(TAG, "Init:start ");
        MasterSdk.getInstance().ensureActivity();
        MasterSdk.instance.mainActivity = act.GetMainActivity();
        MasterSdk.instance.sdk = UduyccBridge.getInstance();
        MasterSdk.instance.sdk.uduyccInit(MasterSdk.instance.mainActivity, MasterSdk.instance.callback);
        Log.d(TAG, "Init:end ");
    }

    /**
     * Handed to uduyccInit. Each result goes to Unity or to the log, not back to any caller.
     */
    private ChannelSdkCallback callback = new ChannelSdkCallback() {
        @Override
        public void onInitResult(boolean success) {
            // A failed init only leaves initialized false, so later login and pay calls are
            // skipped without any message to Unity.
            if (success) {
                initialized = true;
                Log.v(TAG, "初始化成功");
            }
        }

        @Override
        public void onuduyccLoginSuccess(LoginUserInfo result) {
            Log.v(TAG, "登录成功：id=" + result.getUserId() + " isNewUser=" + result.isNewUser());
            loggedIn = true;
            // Sends the JSON from buildLoginResult, with the new-user flag turned into 1 or 0.
            UnityPlayer.UnitySendMessage("AndroidSDKListener", "OnLoginSuccess", "" + buildLoginResult(result.getToken(), result.getUserId(),result.isNewUser()?1:0));
        }

        @Override
        public void onuduyccSwitchAccountResult() {
            // The switch is announced to Unity with an empty message.
            UnityPlayer.UnitySendMessage("AndroidSDKListener", "OnCSMaterSwitchSuccess", "");
        }

        @Override
        public void onBindAccountResult(boolean success) {
            // The bind result is only logged.
            if (success) {
                Log.v(TAG, "已绑定");
            } else {
                Log.v(TAG, "未绑定");
            }
        }
    };

    /**
     * Builds the JSON by string concatenation with a fixed timestamp of 0. Example: token abc,
     * user 42 and code 1 give {"userName":"42","token":"abc","timestamp":"0","code":1}.
     */
    private String buildLoginResult(String token, String username,int code){
        return "{\"userName\":\""+username+"\",\"token\":\""+token+"\",\"timestamp\":\""+0+"\",\"code\":"+code+"}";
    }

    /**
     * Strips a leading byte order mark, which JSONObject does not accept before the opening brace,
     * then reads four keys. Any failure, a null input or a missing key included, is logged. The
     * object keeps the fields read before the failure, and the rest stay null.
     */
    private ServerLoginInfo parseServerLoginInfo(String jsonStr) {
        ServerLoginInfo logServiceInfo = new ServerLoginInfo();
        if(jsonStr != null) {
            if (jsonStr.startsWith("\uFEFF")) {
                jsonStr = jsonStr.substring(1);
            }
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            logServiceInfo.setSid(jsonObject.getString("ZoneId"));
            logServiceInfo.setRole_id(jsonObject.getString("RoleId"));
            logServiceInfo.setRole_name(jsonObject.getString("RoleName"));
            logServiceInfo.setRole_level(jsonObject.getString("GameLevel"));
        } catch (Exception e) {
            Log.d(TAG, e.toString());
        }
        return logServiceInfo;
    }

    /**
     * Same steps and same keys as parseServerLoginInfo, but it fills a RoleLevelInfo.
     */
    private RoleLevelInfo parseLevelUpInfo(String jsonStr) {
        RoleLevelInfo logServiceInfo = new RoleLevelInfo();
        if(jsonStr != null){
            if(jsonStr.startsWith("\uFEFF")){
                jsonStr = jsonStr.substring(1);
            }
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            logServiceInfo.setSid(jsonObject.getString("ZoneId"));
            logServiceInfo.setRole_id(jsonObject.getString("RoleId"));
            logServiceInfo.setRole_name(jsonObject.getString("RoleName"));
            logServiceInfo.setRole_level(jsonObject.getString("GameLevel"));
        } catch (Exception e) {
            Log.d(TAG, e.toString());
        }
        return logServiceInfo;
    }

    /**
     * ProductId and ExtraData come from the top level, while the role and zone come from the
     * nested tUser object, e.g.
     * {"ProductId":"p1","ExtraData":"x","tUser":{"RoleId":"7","RoleName":"a","ZoneId":"1","ZoneName":"s1"}}.
     * tUser is read first, so if it is missing no field is set.
     */
    private PayData parsePayInfo(String jsonStr){
        if(jsonStr != null){
            if(jsonStr.startsWith("\uFEFF")){
                jsonStr = jsonStr.substring(1);
            }
        }
        PayData payInfo = new PayData();
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            JSONObject user = jsonObject.getJSONObject("tUser");
            payInfo.setProduct_id(jsonObject.getString("ProductId"));
            payInfo.setRole_id(user.getString("RoleId"));
            payInfo.setRole_name(user.getString("RoleName"));
            payInfo.setCpsid(user.getString("ZoneId"));
            payInfo.setServer_name(user.getString("ZoneName"));
            payInfo.setExtension(jsonObject.getString("ExtraData"));
        }catch (Exception e) {
            Log.d(TAG, e.toString());
        }

        return payInfo;
    }

    private void reportLevelUp(String param) {
        RoleLevelInfo roleLevelInfo = parseLevelUpInfo(param);
        // Passes the parsed info even when parsing failed, so the report may carry null fields.
        sdk.uduyccRoleLevelReport(activity, roleLevelInfo);
    }

    private void reportServerLogin(String param) {
        ServerLoginInfo serverLoginInfo = parseServerLoginInfo(param);
        sdk.uduyccServerLoginReport(activity, serverLoginInfo);
    }

    public static MasterSdk getInstance() {
        if (instance == null) {
            instance = new MasterSdk();
        }
        return instance;
    }

    /**
     * Any code sends OnQuitGame to Unity; only code 1 releases the SDK before that.
     */
    public void onQuitGame(int code) {
        if (code == 1) {
            releaseSdk();
        }
        UnityPlayer.UnitySendMessage("AndroidSDKListener", "OnQuitGame", "");
    }

    public void setAntiAddictTimeLimited(long canPayMonth, int flag) {
    }

    public void submitUserOnlineTime(int time, int pointType) {
    }

    public void onGetMemberUI(String loginName) {
    }

    public void submitGiftCode(String giftCode) {
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        sdk.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public boolean needsExtraVerify() {
        return false;
    }

    public void getUserAge() {
    }

    public void onStart(Context context) {
    }

    /**
     * Releases the SDK, then ends the process, so nothing after this call runs.
     */
    public void onDestroyApp(Context context) {
        sdk.onDestroy(activity);
        exitProcess();
    }

    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        Log.i("this", "onActivityResult");
        sdk.onActivityResult(requestCode, resultCode, data);
    }

    public void onNewIntent(Context context, Intent data) {
    }

    public void onConfigChanged(Context context, final Configuration newConfig) {
    }

    public void onSaveInstanceState(Context context, final Bundle outState) {
    }

    /**
     * initialized is checked on the UI thread when the runnable runs. A call made before init has
     * succeeded does nothing, and Unity is not told.
     */
    public void login() {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                Log.d(TAG, "login: 1");
                if (initialized) {
                    Log.d(TAG, "login: 2");
                    sdk.uduyccLogin(activity);
                }
                Log.d(TAG, "login: 3");
            }
        });
    }

    public void logout() {
        // Unlike login and pay, this is not gated by initialized.
        sdk.uduyccLogout(activity);
    }

    /**
     * Releases the SDK, finishes the captured activity, then ends the process.
     */
    public void exitGame() {
        releaseSdk();
        activity.finish();
        exitProcess();
    }

    /**
     * The parsed order is always logged, but it reaches the SDK only after a successful init.
     */
    public void pay(String param) {
        PayData payInfo = parsePayInfo(param);
        Log.d(TAG, payInfo.toString());
        if (initialized) {
            sdk.uduyccPay(activity, payInfo);
        }
    }

    /**
     * uid names the kind of report: ENTER_SERVER and LEVEL_UP each pick a report, and any other
     * value is only logged.
     */
    public void submitUserInfo(String uid, String param) {
        Log.d(TAG, "submitUserInfo: " + uid + "----:" + param);
        if (uid.equals("ENTER_SERVER")) {
            Log.d(TAG, "submitServiceInfo: ENTER_SERVER");
            reportServerLogin(param);
        }
        if (uid.equals("LEVEL_UP")) {
            Log.d(TAG, "submitLevelUpInfo: LEVEL_UP");
            reportLevelUp(param);
        }
    }

    /**
     * type is a JSON string. For example, {"adjust":"t1","fireBase":"e1"} sends t1 to the Adjust
     * submit and e1 to the Firebase submit. A missing or empty key skips that submit only.
     */
    public void submitEvent(String type) {
        Log.d(TAG, "submitEvent:sParam: " + type);
        String sAdjustToken = getAdjustToken(type);
        if(sAdjustToken!=null&&!sAdjustToken.equals("")){
            Log.d(TAG, "submitEvent: sAdjustToken:" + sAdjustToken);
            sdk.uduyccAdjustSubimtEventName(activity, sAdjustToken);
        }
        String sFireBase = getFireBaseToken(type);
        if(sFireBase!=null&&!sFireBase.equals("")){
            Log.d(TAG, "submitEvent: sFireBase:" + sFireBase);
            sdk.uduyccFirebaseSubmit(activity, sFireBase);
        }
    }

    public void confirmExit() {
        // The dialog is built on mainActivity from the UI thread; OK calls onQuitGame(1) and
        // Cancel only closes the dialog.
        activity.runOnUiThread(new Runnable() {
            public void run() {
                new AlertDialog.Builder(mainActivity).setTitle("确认退出游戏？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        onQuitGame(1);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
            }
        });
    }

    public String getExtraInfo() {
        return "";
    }

    public String getChannelName() {
        return "elteto";
    }

    public void onWindowFocus(boolean hasFocus) {
    }

    public void exitProcess() {
        System.exit(0);
    }

    public void openUserCenter() {
    }

    public void setScreenCapturer() {
    }

    public void checkUpdate() {
    }

    /**
     * This and the three lifecycle methods below pass the captured activity to sdk.
     */
    public void onResume(Context context) {
        sdk.onResume(activity);
    }

    public void onStop(Context context) {
        sdk.onStop(activity);
    }

    public void onPause(Context context) {
        sdk.onPause(activity);
    }

    public void onRestart(Context context) {
        sdk.onRestart(activity);
    }

    /**
     * onDestroyApp, exitGame and onQuitGame(1) release the SDK through this.
     */
    public void releaseSdk(){
        sdk.onDestroy(activity);
    }

    /**
     * Strips a byte order mark and returns the fireBase value. It returns "" when the input is
     * null or not JSON, or when the key is missing, because getString throws in that case.
     */
    public String getFireBaseToken(String param){
        String sFireBase = "";
        if (param != null) {
            if (param.startsWith("\uFEFF")) {
                param = param.substring(1);
            }
        }
        try {
            JSONObject jsonObject = new JSONObject(param);
            String fireBase = jsonObject.getString("fireBase");
            if (fireBase != null) {
                sFireBase = fireBase;
            }
        } catch (Exception e) {
            Log.d(TAG, e.toString());
        }
        return sFireBase;
    }

    /**
     * Same steps as getFireBaseToken, reading the adjust key instead.
     */
    public String getAdjustToken(String param){
        String sAdjustToken = "";
        if (param != null) {
            if (param.startsWith("\uFEFF")) {
                param = param.substring(1);
            }
        }
        try {
            JSONObject jsonObject = new JSONObject(param);
            String adjust = jsonObject.getString("adjust");
            if (adjust != null) {
                sAdjustToken = adjust;
            }
        } catch (Exception e) {
            Log.d(TAG, e.toString());
        }
        return sAdjustToken;
    }
    /**
     * Fills activity only while it is still null, so the first activity found stays for the life
     * of the instance.
     */
    public void ensureActivity(){
        if (activity == null){
            activity = AndroidTools.getCurrentActivity();
        }
    }
}
