/*
 * Implements the channel SDK contract as a lazily created singleton that routes game calls to
 * session, billing, login, analytics and ad components. Account, bind, comment, logout, pay and
 * report calls first check SessionManager.isCommentEnabled() and, when it is false, show the
 * twoarpg_please_login string as a toast instead. uduyccInit is the entry point that stores the
 * game callback, records the activity in SessionManager and initialises login, billing, plugins
 * and the server API. Lifecycle hooks forward pause and resume to both ad plugins, activity
 * results are routed by AppConstants.lastStatus, and ad results flow back through the callback set
 * by uduyccSetAdCallback. Shared state lives mostly in SessionManager: loggedIn, showCount and
 * lastTime.
 */
package com.prinodor.geographersdiwwk.anymoretform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.channel.sdk.ChannelSdk;
import com.channel.sdk.ChannelSdkCallback;
import com.channel.sdk.PayData;
import com.channel.sdk.RoleLevelInfo;
import com.channel.sdk.ServerLoginInfo;
import com.channel.sdk.AdCallback;
import com.prinodor.exemplifiedstakeskbvvx.unopenedtatic.FastClickGuard;
import com.prinodor.exemplifiedstakeskbvvx.unopenedtatic.Logger;
import com.prinodor.exemplifiedstakeskbvvx.unopenedtatic.ResourceUtil;
import com.prinodor.exemplifiedstakeskbvvx.unopenedtatic.ToastUtil;
import com.prinodor.geographersdiwwk.alarmedntity.AppConfig;
import com.prinodor.geographersdiwwk.alarmedntity.ChannelConfig;
import com.prinodor.geographersdiwwk.alarmedntity.ProductCache;
import com.prinodor.geographersdiwwk.barkdisappointedparty.AdjustTracker;
import com.prinodor.geographersdiwwk.barkdisappointedparty.AnalyticsTracker;
import com.prinodor.geographersdiwwk.barkdisappointedparty.FacebookLoginHelper;
import com.prinodor.geographersdiwwk.barkdisappointedparty.GoogleLoginManager;
import com.prinodor.geographersdiwwk.hairlugin.NaverPlugin;
import com.prinodor.geographersdiwwk.hairlugin.AdPlugin;
import com.prinodor.geographersdiwwk.hairlugin.AppLAdPlugin;
import com.prinodor.geographersdiwwk.hairlugin.PluginLoader;
import com.prinodor.geographersdiwwk.hencedutil.AppConstants;
import com.prinodor.geographersdiwwk.hencedutil.SessionManager;
import com.branefen.core.billing.BillingManager;
import com.branefen.core.billing.InAppPayManager;
import com.branefen.core.dialog.DialogManager;
import com.prinodor.geographersdiwwk.sdkhttp.SdkDataSubmit;
import com.branefen.core.center.module.impl.ServerApi;
import com.branefen.core.order.OrderStore;

import java.util.Map;

/**
 * Singleton bridge; obtain it only through getInstance, since callers and callbacks all expect the
 * one shared instance.
 */
public final class UduyccBridge extends ChannelSdk {
    /**
     * Created on the first getInstance call and then reused for the life of the process.
     */
    private static UduyccBridge instance;

    /**
     * Set by uduyccInit and read through getCallback; null until init has run.
     */
    private ChannelSdkCallback callback =null;

    /**
     * Set by uduyccSetAdCallback; while it is null, onAdShowResult only logs.
     */
    private AdCallback adCallback =null;

    /**
     * The unlocked check skips synchronisation once the instance exists, and the second check
     * inside the lock stops two racing threads from each creating one.
     */
    public static UduyccBridge getInstance() {
        if (instance == null) {
            synchronized (UduyccBridge.class) {
                if (instance == null) {
                    instance = new UduyccBridge();
                }
            }
        }
        return instance;
    }

    public ChannelSdkCallback getCallback() {
        return callback;
    }

    @Override
    public String getAdjustToken(String event) {
        // Looks the event up in the Adjust token map from AppConfig; a null config, a null or
        // empty map, an event missing from the map, or an empty mapped value all yield "".
        if(SessionManager.getInstance().getAppConfig()!=null&& SessionManager.getInstance().getAppConfig().getAdjustTokenMap()!=null
                &&
                SessionManager.getInstance().getAppConfig().getAdjustTokenMap().size()>0){
            String token = SessionManager.getInstance().getAppConfig().getAdjustTokenMap().get(event);
            if(!TextUtils.isEmpty(token)){
                return  token;
            }
        }
        return "" ;
    }

    @Override
    public String getFirebaseEventValue(String event) {
        // Same lookup as getAdjustToken but against the Firebase event map, with "" for every
        // missing or empty case.
        if(SessionManager.getInstance().getAppConfig()!=null&& SessionManager.getInstance().getAppConfig().getFirebaseEventMap()!=null
                &&
                SessionManager.getInstance().getAppConfig().getFirebaseEventMap().size()>0){
            String value = SessionManager.getInstance().getAppConfig().getFirebaseEventMap().get(event);
            if(!TextUtils.isEmpty(value)){
                return  value;
            }
        }
        return "" ;
    }

    @Override
    public Map<String, String> getProductIdByRegionMap() {
        // Delegates to ProductCache, so the map reflects whatever that cache currently holds.
        return ProductCache.getInstance().getProductIdByRegionMap();
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.d( "onActivityResult requestCode=" + requestCode + " resultCode=" + resultCode
                + " CTRL_TYPE=" + AppConstants.lastStatus);
        // Hand the result to the login flow that started the activity
        if (AppConstants.lastStatus == AppConstants.FACEBOOK_LOGIN) {
            // Facebook gets the request and result codes; the Google branch passes only the
            // intent. For any other lastStatus the result is ignored.
            FacebookLoginHelper.getInstance().onActivityResult(requestCode, resultCode, data);
        } else if (AppConstants.lastStatus == AppConstants.GOOGLE_LOGIN){
            GoogleLoginManager.getInstance().handleSignInResult(data);
        }
    }

    @Override
    public void onDestroy(Activity act) {
        Logger.d("ondestroy " );

    }

    @Override
    public void onPause(Activity act) {
        Logger.d("onpause " );
        // Both ad plugins are paused whichever ad switch is on, matching onResume, which resumes
        // both.
        AdPlugin.getInstance().onPause(act);
        AppLAdPlugin.getInstance().onPause(act);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] strings, int[] ints) {
        Logger.d("onRequestPermissionsResult " + requestCode);

    }

    @Override
    public void onRestart(Activity act) {
        Logger.d("onrestart " );
        // A refresh broadcast is sent for each tagged dialog that is showing, so both can fire on
        // one restart; nothing happens while the flag is off.
        if (SessionManager.getInstance().isCommentEnabled()) {

            Logger.d("onrestart  login");
            if(DialogManager.getInstance().isDialogShowing(act,"clwuyCommentDialog")) {
                refreshCommonUrl(act,AppConstants.COMMON_DIALOG);
            }
            if(DialogManager.getInstance().isDialogShowing(act,"clwuyCopyContentDialog")) {
                refreshCommonUrl(act,AppConstants.COMMON_COPY_DIALOG);
            }
        }
    }


    @Override
    public void onResume(Activity act) {
        Logger.d("onresume " );
        if (SessionManager.getInstance().isCommentEnabled()) {
            // Pending in-app purchases are consumed only once the server login report has set
            // loggedIn, and are skipped while BillingManager reports a purchase in progress.
            if(SessionManager.getInstance().loggedIn&&!BillingManager.getInstance().isPurchasing()){
                InAppPayManager.getInstance().consumeAsyncInApp();
            }
        }

        AdPlugin.getInstance().onResume(act);
        AppLAdPlugin.getInstance().onResume(act);

    }

    @Override
    public void onStop(Activity act) {
        Logger.d("onstop " );

    }

    @Override
    public void uduyccAccountPage(Activity act) {
        Logger.d("accountpage " );
        // When the flag is enabled this method does nothing beyond logging; the toast is its only
        // effect.
        if (!SessionManager.getInstance().isCommentEnabled()) {
            ToastUtil.show(act,
                    act.getString(ResourceUtil.getIdByName(act,"string","twoarpg_please_login")));
        }
    }

    @Override
    public void uduyccAdjustSubimtEventName(Activity act, String event) {
        Logger.d("AdjustSubmitEventName "+event);
        // Passes the raw event name on; any mapping is done inside AdjustTracker.trackMappedEvent,
        // unlike uduyccAdjustSubmit, which calls trackEvent.
        AdjustTracker.getInstance().trackMappedEvent(event);

    }

    @Override
    public void uduyccAdjustSubmit(Activity act, String event) {
        Logger.d("AdjustSubmit "+event);
        AdjustTracker.getInstance().trackEvent(event);
    }

    @Override
    public void uduyccBindAccount(Activity act) {
        Logger.d("bindaccount " );
        if (!SessionManager.getInstance().isCommentEnabled()) {
            ToastUtil.show(act,
                    act.getString(ResourceUtil.getIdByName(act,"string","twoarpg_please_login")));
        }
    }

    @Override
    public void uduyccCheckBindAccount(Activity act) {
        Logger.d("checkbindaccount " );
        if (SessionManager.getInstance().isCommentEnabled()) {
            // The server call receives the activity; its result is handled by ServerApi, not
            // returned here.
            ServerApi.checkBindAccount(act);

        }else{
            ToastUtil.show(act,
                    act.getString(ResourceUtil.getIdByName(act,"string","twoarpg_please_login")));
        }
    }

    @Override
    public void uduyccComment(Activity act) {
        Logger.d("uduyccComment " );
        if (SessionManager.getInstance().isCommentEnabled()) {
            // Passes "2" from this entry point, whereas uduyccServerLoginReport passes "1".
            SessionManager.getInstance().showComment("2");
        }else{
            ToastUtil.show(act,
                    act.getString(ResourceUtil.getIdByName(act,"string","twoarpg_please_login")));
        }
    }

    @Override
    public void uduyccExit(Activity act) {
        Logger.d("exit " );
        // Not gated by the session flag, so exit is available before login.
        DialogManager.getInstance().showExitAppDialog(act);
    }

    @Override
    public void uduyccFirebaseSubmit(Activity act, String event) {
        Logger.d("firbasesubmit "+event);
        AnalyticsTracker.getInstance().submitFirebaseEvent(act,event);
    }

    @Override
    public int uduyccGetIdByName(Context act, String resoureceType, String resoureceName) {
        return ResourceUtil.getIdByName(act,resoureceType,resoureceName);
    }

    @Override
    public String uduyccGetKeyHash(Context act, String packname) {
        // Delegates to ResourceUtil with the package name supplied by the caller.
        return ResourceUtil.getKeyHash(act,packname);

    }

    @Override
    public void uduyccInit(Activity act, final ChannelSdkCallback callback) {
        Logger.d("initstart " );
        // Stored before any component is initialised, so getCallback returns it as soon as init
        // has started.
        this.callback = callback;
        SessionManager.getInstance().setActivity(act);
        FacebookLoginHelper.getInstance().initialize(act);
        InAppPayManager.getInstance().initGoogleBilling(act);
        GoogleLoginManager.getInstance().reportInstallReferrer(act);
        PluginLoader.getInstance().initPlugin(act);
        ServerApi.initSdk(act);
        // Records the init time in milliseconds on the session.
        SessionManager.getInstance().lastTime = System.currentTimeMillis();

        // Reports the game id and the device activation time as two events, leaving the remaining
        // extended fields empty.
        SdkDataSubmit.reportEventExtended("start_game_id",AppConfig.getGameId(),"","","");

        SdkDataSubmit.reportEventExtended("device_activate_time",ResourceUtil.getActivateTime(),"","","");
    }

    @Override
    public void uduyccIsOpenLog(boolean isopen){

        // Toggles Logger output for every Logger.d call in this class.
        Logger.setOpen(isopen);

    }

    @Override
    public void uduyccLogin(Activity act) {
        Logger.d("uduyccLogin");

        // Login is delegated to PlatformLoginManager.onResume. No login-state check is made here.
        PlatformLoginManager.getInstance().onResume(act);
    }

    @Override
    public void uduyccLogout(Activity act) {
        Logger.d("logout " );
        if (SessionManager.getInstance().isCommentEnabled()) {
            PlatformLoginManager.getInstance().logout();

        }else{
            ToastUtil.show(act,
                    act.getString(ResourceUtil.getIdByName(act,"string","twoarpg_please_login")));
        }
    }

    @Override
    public void uduyccNaverGame(Activity act) {
        // Not gated by the session flag; the activity argument is not passed on.
        NaverPlugin.getInstance().startHome();

    }

    @Override
    public void uduyccPay(Activity act, PayData order) {
        if (SessionManager.getInstance().isCommentEnabled()) {
            // Checks run in order: null order, empty product id, then fast click. Each failure
            // shows a toast and returns before any billing state changes.
            if(order==null) {
                ToastUtil.show(act, "order object null");
                return;
            }
            if(TextUtils.isEmpty(order.getProduct_id())) {
                ToastUtil.show(act, "productid null");
                return;
            }
            if(FastClickGuard.isFastClick()){
                ToastUtil.show(act,act.getString(ResourceUtil.getIdByName(act,"string","twoarpg_click_fast_tip")));
                return;
            }
            // The purchasing flag is cleared before the server check starts the payment flow;
            // onResume reads this flag before consuming purchases.
            BillingManager.getInstance().setPurchasing(false);
            ServerApi.checkPhswSwitch(act,order);
            // The payment-initiated analytics event is logged with the value 1 once the order has
            // been handed to ServerApi.
            AnalyticsTracker.getInstance().logPaymentInitiated(act,1);
            Logger.d("paystart "+
                    order.cosumerDataToString());
        } else {
            ToastUtil.show(act,
                    act.getString(ResourceUtil.getIdByName(act,"string","twoarpg_please_login")));
        }

    }




    @Override
    public void uduyccRoleLevelReport(Activity act, RoleLevelInfo roleInfo) {
        Logger.d("rolelr " );

            if (SessionManager.getInstance().isCommentEnabled()) {
                // roleInfo is logged and uploaded as given; only the session flag is checked
                // first.
                Logger.d("RoleLevelReport roleInfo "+roleInfo.toString());
                ServerApi.uploadRoleInfo(act,roleInfo);
            }else{
                ToastUtil.show(act,
                        act.getString(ResourceUtil.getIdByName(act,"string","twoarpg_please_login")));
            }

    }

    @Override
    public void uduyccServerLoginReport(Activity act, ServerLoginInfo serviceInfo) {
        Logger.d("ServerLoginReport " );
        if (SessionManager.getInstance().isCommentEnabled()) {
            // A null report logs and returns, leaving loggedIn and the stored user info unchanged.
            if(serviceInfo==null){
                Logger.d("ServerLoginReport serviceInfo null");
                return;
            }
            // User info is stored before loggedIn is set, so anything checking loggedIn (such as
            // onResume) finds the user info already in place.
            SessionManager.getInstance().setUserInfo(serviceInfo);
            SessionManager.getInstance().loggedIn =true;
            Logger.d("ServerLoginReport serviceInfo "+serviceInfo.toString());

            // After login, orders are refreshed with 1, pending purchases are consumed and player
            // info is uploaded.
            OrderStore.getInstance().refresh(1);
            InAppPayManager.getInstance().consumeAsyncInApp();
            ServerApi.uploadPlayerInfo(act,serviceInfo);

            // A showCount of 0 fetches the product list from the server and 1 loads product info
            // through BillingManager; any other value loads neither.
            if(SessionManager.getInstance().showCount==0)
             ServerApi.fetchProductList(act);
            else if(SessionManager.getInstance().showCount==1)
                BillingManager.getInstance().loadProductInfo();

            // Passes "1" for the login path, in contrast to "2" in uduyccComment.
            SessionManager.getInstance().showComment("1");

        } else {
            ToastUtil.show(act,
                    act.getString(ResourceUtil.getIdByName(act,"string","twoarpg_please_login")));
        }

    }

    @Override
    public void uduyccSetAdCallback(AdCallback adCallback){
        Logger.d("uduyccSetAdCallback ");

        this.adCallback = adCallback;

    }

    @Override
    public void uduyccShowAd(Activity act, String position) {
        Logger.d("uduyccShowAd " +position);

        // The primary switch wins when both switches are "1". Any other value, including null,
        // counts as off because "1".equals is used.
        if("1".equals(ChannelConfig.getPrimaryAdSwitch())) {
            AdPlugin.getInstance().showAd(act, "", position, "");
        }
        else if("1".equals(ChannelConfig.getSecondaryAdSwitch())) {

            AppLAdPlugin.getInstance().showAd(act,"",position,"");
        }else {

            // Neither switch is on, so nothing is shown and the request is only logged.
            Logger.d( "uduyccShowAd 暂未开放");
        }

    }


    /**
     * Forwards the ad type and position unchanged to the game's AdCallback; with no callback set
     * the result is only logged and dropped.
     */
    public void onAdShowResult(int adType ,String adPosition){
        if(adCallback !=null){
            adCallback.onuduyccShowResult(adType,adPosition);
        }else{
            Logger.d( "do admobCallBack  null");

        }
    }

    /**
     * The given string serves as both the broadcast action and the "msg" extra, so receivers must
     * register for that exact action. Any Throwable is caught and logged, not rethrown.
     */
    public void refreshCommonUrl(Activity act,String commonUrl) {
        try {
            final Intent intent = new Intent(commonUrl);
            intent.putExtra("msg", commonUrl);
            act.sendBroadcast(intent);

        } catch (Throwable e) {
            Logger.d("reflashCommonUrl " + commonUrl);
            e.printStackTrace();
        }

    }

    /**
     * Same broadcast pattern as refreshCommonUrl, with the string as both action and "msg" extra.
     */
    public void refreshGiftUrl(Activity act,String giltUrl) {

        try {
            final Intent intent = new Intent(giltUrl);
            intent.putExtra("msg", giltUrl);
            act.sendBroadcast(intent);

        } catch (Throwable e) {
            Logger.d("reflashGiltUrl " + giltUrl);
            e.printStackTrace();
        }

    }



}
