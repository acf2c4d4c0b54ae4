/*
 * Drives account sign-in through one lazily created instance: autoLogin clears dialogs and
 * floating views, tries a saved token if it has not expired, and otherwise wipes the saved login
 * keys and falls into startLoginFlow. startLoginFlow chooses between the SDK login dialog, a
 * stored account-and-password login and a silent server login, based on the app config's login
 * mode and a SessionManager flag. fetchAdvertisingIds retries on background threads until both
 * advertising ids exist or the shared loginCount passes 3, then reports activation. logout resets
 * session state, clears the same stored keys and notifies the registered callback.
 */
package com.prinodor.geographersdiwwk.anymoretform;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.channel.sdk.LoginUserInfo;
import com.prinodor.exemplifiedstakeskbvvx.unopenedtatic.CipherUtil;
import com.prinodor.exemplifiedstakeskbvvx.unopenedtatic.DeviceUtil;
import com.prinodor.exemplifiedstakeskbvvx.unopenedtatic.Logger;
import com.prinodor.exemplifiedstakeskbvvx.unopenedtatic.PreferenceStore;
import com.prinodor.geographersdiwwk.alarmedntity.Credentials;
import com.prinodor.geographersdiwwk.alarmedntity.LoginResponse;
import com.prinodor.geographersdiwwk.barkdisappointedparty.AdjustTracker;
import com.prinodor.geographersdiwwk.barkdisappointedparty.AdvertisingIdHelper;
import com.prinodor.geographersdiwwk.barkdisappointedparty.FacebookLoginHelper;
import com.prinodor.geographersdiwwk.barkdisappointedparty.GoogleLoginManager;
import com.branefen.core.floatview.FloatManager;
import com.prinodor.geographersdiwwk.hencedutil.SessionManager;
import com.prinodor.geographersdiwwk.hencedutil.UserStore;
import com.branefen.core.dialog.DialogManager;
import com.prinodor.geographersdiwwk.sdkhttp.JsonParser;
import com.prinodor.geographersdiwwk.sdkhttp.SdkDataSubmit;
import com.branefen.core.center.module.impl.ServerApi;

import java.util.List;
import com.prinodor.geographersdiwwk.hencedutil.AppConstants;

/**
 * 登录管理器
 */
public class PlatformLoginManager {
    /**
     * Counts fetchAdvertisingIds attempts across all calls and is never reset here, so once it
     * passes 3 every later call goes straight to the fallback branch; it is incremented inside the
     * background thread that each attempt starts.
     */
    public int loginCount = 0;
    private static PlatformLoginManager instance;
    /**
     * Creates the single instance on first call, checking again inside the class lock so that two
     * threads arriving together do not each build one.
     */
    public static PlatformLoginManager getInstance() {
        if (instance == null ){
            synchronized (PlatformLoginManager.class){
                if (instance == null){
                    instance = new PlatformLoginManager();
                }
            }
        }
        return instance;
    }

    /**
     * 自动登录
     *
     * @param activity 上下文
     */
    public void autoLogin(final Activity activity) {
        //清理状态
        resetSdkState();

        //  获取免密登录凭证
        String loginToken = (String) PreferenceStore.get(activity, AppConstants.LOGIN_TOKEN_KEY, "");
        // The stored fast-login password is read and opened with CipherUtil before the token
        // check, so this runs even when no token exists.
        String psw = CipherUtil.open((String) PreferenceStore.get(activity, AppConstants.PSW_FAST_KEY, ""));
        if (!TextUtils.isEmpty(loginToken)) {
            // Expiry is compared in seconds: the stored value must be nonzero and greater than
            // current milliseconds divided by 1000, e.g. a stored 5000 stays valid only while the
            // clock reads under 5,000,000 ms.
            long expiredTime = (long) PreferenceStore.get(activity, AppConstants.LOGIN_TOKEN_EXPIRE_KEY, 0L);
            if (expiredTime != 0 && expiredTime > System.currentTimeMillis() / 1000) {
                //有免登录数据
                Logger.debug("clwuySdkLogin --- > tokenlogin");
                LoginResponse loginResponse = JsonParser.parseLoginResponse((String) PreferenceStore.get(activity, AppConstants.LOGIN_RES_KEY, ""));
                // A missing or unparsable saved reply clears the token, expiry and reply keys
                // before the normal flow starts, so the next autoLogin does not retry the same bad
                // data.
                if (loginResponse == null || loginResponse.getData() == null) {
                    Logger.debug("clwuySdkLogin --- > clean silent0");
                    //防止数据异常
                    clearLoginCache(activity);
                    startLoginFlow(activity);
                }else{
                    // If data is present but the token or user id is null, neither performLogin
                    // nor startLoginFlow runs, so autoLogin ends without starting any login.
                    if (loginResponse.getData() != null && loginResponse.getData().getToken() != null && loginResponse.getData().getUserId() != null) {
                        //执行免登录
                        performLogin(activity, loginResponse.getData().getToken(), loginResponse.getData().getUserId(), psw);
                    }
                }
            } else {
                Logger.debug("clwuySdkLogin --- > clean silent1");
                clearLoginCache(activity);
                startLoginFlow(activity);
            }
        } else {
            //没有免登录数据
            Logger.debug("clwuySdkLogin --- > silent");
            startLoginFlow(activity);
        }
    }

    /**
     * 解析用户自定义登录流程配置
     *
     * @param activity 上下文
     */
    public void startLoginFlow(Activity activity) {
        // 获取app配置
        int loginMode = 0;
        // Without an app config loginMode stays 0, which takes the else branch and shows the SDK
        // login dialog.
        if (SessionManager.getInstance().getAppConfig() != null) {
            // 获取app配置的登录方式
            loginMode = SessionManager.getInstance().getAppConfig().getLoginMode();
        }
        if (loginMode == 1) {
            // When this flag is set (logout sets it true), the dialog is shown even in mode 1
            // instead of reusing saved credentials.
            if (SessionManager.getInstance().isCommentShown()) {
                DialogManager.getInstance().showSdkLoginDialog(activity);
            } else {
                List<Credentials> credentialsList = UserStore.getCredentials(activity);
                // Only the first stored entry is tried; a null or empty list falls back to
                // navigateToLogin's silent server login.
                if (credentialsList != null && credentialsList.size() > 0) {
                    //使用最近保存的账号密码登录
                    Credentials credentials = credentialsList.get(0);
                    ServerApi.accountPwdLogin(activity, credentials.getAccount(), credentials.getPassword());
                } else {
                    //非密码登录
                    navigateToLogin(activity);
                }
            }
        } else {
            //sdk统一登录流程
            DialogManager.getInstance().showSdkLoginDialog(activity);
        }
    }

    /**
     * 获取广告id，google_id和adjust_id都获取到后上报，否则一秒后重新获取
     * 超过三次仍未获取到时，用设备id代替
     *
     * @param activity 上下文
     */
    public void fetchAdvertisingIds(final Activity activity) {
        // Both ids are read once on the calling thread before the worker starts; each retry calls
        // fetchAdvertisingIds again to read fresh values.
        final String adjustId = AdjustTracker.getInstance().getAdid();
        final String googleId = AdvertisingIdHelper.fetchAdvertisingId();
        Logger.debug("google_id --- > get switch:" + googleId);
        Logger.debug("adjust_id --- > get switch:" + adjustId);

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Pre-increment lets counts 1, 2 and 3 wait and retry when an id is missing,
                    // while count 4 reports with fallback ids.
                    if (++loginCount > 3) {
                        String myAdjustId;
                        String myGoogleId;
                        // An empty adjust id is replaced with the device id, and an empty Google
                        // id then takes the adjust id, so when neither real id was found both
                        // reported values come from the same source.
                        if(TextUtils.isEmpty(adjustId)){
                            myAdjustId = DeviceUtil.getDeviceId(SessionManager.getInstance().getApplication());
                        }else{
                            myAdjustId = adjustId;
                        }
                        if(TextUtils.isEmpty(googleId)){
                            myGoogleId = myAdjustId;
                        }else{
                            myGoogleId = googleId;
                        }
                        AdjustTracker.getInstance().setAdid(myAdjustId);
                        AdjustTracker.getInstance().adidRefreshPending = true;
                        ServerApi.reportActivation(myAdjustId, myGoogleId);
                    } else {
                        if (TextUtils.isEmpty(adjustId) || TextUtils.isEmpty(googleId)) {
                            // Each retry sleeps one second on its worker thread and then starts a
                            // new thread through the recursive call, so a lone chain waits three
                            // seconds in total before the fallback report.
                            Thread.sleep(1000);
                            fetchAdvertisingIds(activity);
                        } else {
                            ServerApi.reportActivation(adjustId, googleId);
                        }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 上报后执行自动登录
     *
     * @param activity 上下文
     */
    public void onResume(Activity activity) {
        // Error timing is submitted before autoLogin, which begins by clearing every dialog and
        // floating view.
        ServerApi.submitErrorTime();
        autoLogin(activity);
    }

    /**
     * 登录成功处理
     *
     * @param loginResponse 登录返回体
     * @param i_new         是否是新用户
     */
    public void notifyLoginSuccess(LoginResponse loginResponse, boolean i_new) {
        // Reads the reply's data without a null check, so callers must pass a reply whose getData
        // is non-null.
        LoginUserInfo userInfo = new LoginUserInfo();
        userInfo.setUserId(loginResponse.getData().getUserId());
        userInfo.setToken(loginResponse.getData().getToken());
        userInfo.setiNewUser(i_new);
        UduyccBridge.getInstance().getCallback().onuduyccLoginSuccess(userInfo);
    }

    public void onLoginSkipped(LoginResponse loginResponse, boolean i_new) {
    }

    /**
     * 清除本地登录缓存
     *
     * @param context Context
     */
    private void clearLoginCache(Context context) {
        Logger.info("cleanlogin");
        // Resets exactly the three keys autoLogin reads for token login; the fast-login password
        // key is left in place.
        PreferenceStore.put(context, AppConstants.LOGIN_TOKEN_EXPIRE_KEY, 0L);
        PreferenceStore.put(context, AppConstants.LOGIN_TOKEN_KEY, "");
        PreferenceStore.put(context, AppConstants.LOGIN_RES_KEY, "");
    }

    /**
     * 免登录
     *
     * @param activity 上下文
     * @param token    token密钥
     * @param userId   userId
     */
    private void performLogin(Activity activity, String token, String userId, String psw) {
        ServerApi.refreshLoginToken(activity, token, userId, psw);
    }

    /**
     * 重置状态
     */
    public void resetSdkState() {
        // The floating view is removed and paused before dialogs are dismissed, and dialogs are
        // removed against SessionManager's current activity rather than a passed one.
        FloatManager.getInstance().removeFloat();

        FloatManager.getInstance().onPause();

        DialogManager.getInstance().dismissProgress();

        DialogManager.getInstance().removeLoadingDialog();

        DialogManager.getInstance().removeAllDialogs(SessionManager.getInstance().getActivity());
    }

    /**
     * 登录
     *
     * @param activity 上下文
     */
    public void navigateToLogin(Context activity) {
        ServerApi.silentLogin(activity);
    }

    /**
     * 注销
     */
    public void logout() {
        resetSdkState();
        FacebookLoginHelper.getInstance().logout();
        GoogleLoginManager.getInstance().signOut(SessionManager.getInstance().getActivity());

        //通知服务端
        ServerApi.logout(SessionManager.getInstance().getActivity());

        //重置状态
        SessionManager.getInstance().setCommentEnabled(false);
        SessionManager.getInstance().loggedIn = false;
        SessionManager.getInstance().setUserInfo(null);
        // Setting this flag true makes the next startLoginFlow in mode 1 show the login dialog
        // instead of reusing a saved account.
        SessionManager.getInstance().setCommentShown(true);
        //清除本地登录缓存
        clearLoginCache(SessionManager.getInstance().getActivity());
        // The callback hears of the account switch only after the local login cache is cleared.
        UduyccBridge.getInstance().getCallback().onuduyccSwitchAccountResult();

        //服务端打点日志
        SdkDataSubmit.reportEventExtended("logout", "0", "", "", "");
    }
}
