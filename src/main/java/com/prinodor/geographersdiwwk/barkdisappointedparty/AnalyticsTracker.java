/*
 * Reports app events to Firebase Analytics and mirrors each one to the app's own backend through
 * ServerApi and SdkDataSubmit. Most event names go through submitFirebaseEvent, which looks the
 * name up in the app config's Firebase event map and sends the mapped value; an event missing from
 * the map, or a missing config, sends nothing. Cumulative purchase totals are kept in
 * SessionManager and compared against configured thresholds, and each threshold crossed is
 * reported once per install, marked by a "1" flag in PreferenceStore. Firebase setup and
 * push-token upload are separate entry points.
 */
package com.prinodor.geographersdiwwk.barkdisappointedparty;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessaging;
import com.prinodor.exemplifiedstakeskbvvx.unopenedtatic.Logger;
import com.prinodor.exemplifiedstakeskbvvx.unopenedtatic.PreferenceStore;
import com.prinodor.exemplifiedstakeskbvvx.unopenedtatic.ResourceUtil;
import com.prinodor.geographersdiwwk.hencedutil.SessionManager;
import com.prinodor.geographersdiwwk.sdkhttp.SdkDataSubmit;
import com.branefen.core.center.module.impl.ServerApi;

/*
* 描述：Firebase 事件上报
*
* */
public class AnalyticsTracker {

    /**
     * Re-obtained from FirebaseAnalytics.getInstance on each logging call, so it holds the last
     * instance used.
     */
    private FirebaseAnalytics analytics;
    public static final String EVENT_NAME = "firebasevent";
    private static AnalyticsTracker instance;
    public  FirebaseAuth auth;

    /**
     * Lazily creates the single shared tracker; later calls return the same object.
     */
    public static AnalyticsTracker getInstance() {
        if (instance == null) {
            synchronized (AnalyticsTracker.class) {
                if (instance == null) {
                    instance = new AnalyticsTracker();
                }
            }
        }
        return instance;
    }




    /**
     * Final step for mapped events: logs to Firebase with a frequency parameter of "1", then
     * reports the same name to ServerApi and SdkDataSubmit. An empty mapped name stops here, so a
     * map entry with an empty value sends nothing.
     */
    private void submitData(Context context, String event) {

        Logger.d("final submitData:  event:" + event);
        if (TextUtils.isEmpty(event))
            return;
        analytics = FirebaseAnalytics.getInstance(context);
        Bundle bundlePurchase = new Bundle();
        bundlePurchase.putString("frequency", "1");
        analytics.logEvent(event, bundlePurchase);
        ServerApi.submitEventReport(event, "firebase_event_submit");
        SdkDataSubmit.reportEvent("2",event,event,"1");
    }

    /**
     * 描述：Initialize Firebase
     */
    public void initFirebase(Context context) {
        try {

            // Errors are printed and swallowed; if initializeApp throws, auth stays null.
            FirebaseApp.initializeApp(context);
            auth = FirebaseAuth.getInstance();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void fetchFirebaseToken(Context context,final String sdkToken) {
        Logger.d("getFirebaseToken:sdktoken   --- > " + sdkToken);
        try {
            GoogleApiAvailability availability = new GoogleApiAvailability();
            // The cast requires context to be an Activity; any other Context throws
            // ClassCastException, which the catch below absorbs, and no token is requested.
            availability.makeGooglePlayServicesAvailable((Activity) context);
            FirebaseMessaging.getInstance().setAutoInitEnabled(true);
            // The token arrives asynchronously; sdkToken is captured by the listener so the upload
            // pairs it with the Firebase token.
            FirebaseInstanceId.getInstance().getInstanceId()
                    .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                        @Override
                        public void onComplete(Task<InstanceIdResult> task) {
                            // A failed token request is dropped without retry.
                            if (!task.isSuccessful()) {
                                return;
                            }
                            String token = task.getResult().getToken();
                            ServerApi.uploadPushData(sdkToken, token);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 描述：complete registration
     */
    public void logRegistration(Context context, String loginMethod) { // firebase注册
        Logger.d("purchase: loginMethod--- > " + loginMethod);
        // Logs straight to Firebase and the backend without consulting the event map, so this
        // event is sent whatever the config holds.
        analytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        bundle.putString("sign_upMethod", loginMethod);
        analytics.logEvent("complete_registration", bundle);
        SdkDataSubmit.reportEvent("2","complete_registration",loginMethod,"1");
    }

    /**
     * 描述：Paying Users
     */
    public void logPayingUsers(Context context) { // firebase付费用户
        try {
            // Wrapped so that a config or Firebase failure never reaches the caller.
            submitFirebaseEvent(context, "Paying_Users");
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public void logRetention(Context context, int count) { // firebase留存
        // For example, count 7 builds "Day7_Retention", which is sent only if that key is in the
        // event map; unlike logPayingUsers, exceptions propagate.
        submitFirebaseEvent(context, "Day" + count + "_Retention");
    }

    /**
     * 描述：complete_purchase
     */
    public void logPurchase(Context context, String amount, String currency, int frequency) {

        Logger.d("complete_purchase: amount--- > " + amount + " value=" + currency);
        // An empty amount returns early; a non-numeric amount makes Double.valueOf throw
        // NumberFormatException, which is not caught here.
        if (TextUtils.isEmpty(amount))
            return;
        analytics = FirebaseAnalytics.getInstance(context);
        Bundle coursePurchase = new Bundle();
        // The frequency argument is not used; the bundle always carries "1".
        coursePurchase.putDouble(FirebaseAnalytics.Param.VALUE, Double.valueOf(amount));
        coursePurchase.putString(FirebaseAnalytics.Param.CURRENCY, currency);
        coursePurchase.putString("frequency", "1");
        analytics.logEvent(FirebaseAnalytics.Event.PURCHASE, coursePurchase);
        // The backend gets the parsed double as text, so "4.99" stays "4.99" while "5" becomes
        // "5.0".
        SdkDataSubmit.reportEvent("2",FirebaseAnalytics.Event.PURCHASE,FirebaseAnalytics.Event.PURCHASE,""+Double.valueOf(amount));
    }

    /**
     * 描述：total_purchase
     */
    public void logTotalPurchase(Context context, String amount, String currency) {
        try {
            Logger.d("total_purchase: curAmount--- > " + amount + " order_id=" + currency);
            if (TextUtils.isEmpty(amount))
                return;
            // Running total held by SessionManager; zero is treated as no earlier purchase.
            double myRecharge = SessionManager.getInstance().getMyRecharge();
            double curAmount = Double.valueOf(amount);
            // Both branches reach the same total, since curAmount + 0 equals curAmount. Example:
            // stored 3.0 and amount "4.99" give 7.99, submitLtv receives 7.99, and
            // submitTotalPurchase receives 7 because the int cast truncates.
            if (myRecharge == 0) {
                SessionManager.getInstance().setMyRecharge(curAmount);
                submitLtv(context, curAmount);
                submitTotalPurchase(context, (int) curAmount);
            } else {
                myRecharge = curAmount + myRecharge;
                SessionManager.getInstance().setMyRecharge(myRecharge);
                submitLtv(context, myRecharge);
                submitTotalPurchase(context, (int) myRecharge);
            }
        } catch (Throwable throwable) {
            Logger.d("total_purchase e：" + throwable.toString());
            throwable.printStackTrace();
        }
    }

    public void submitTotalPurchase(Context context, int myRecharge) {
        try {
            Logger.d("clwuyFirebaseSubmit totalPurchase amount=" + myRecharge);
            // Returns quietly when the config, its level list, or the list contents are absent.
            if (SessionManager.getInstance().getAppConfig() == null || SessionManager.getInstance().getAppConfig().getTotalPurchaseLevels() == null || SessionManager.getInstance().getAppConfig().getTotalPurchaseLevels().length() <= 0)
                return;
            for (int i = 0; i < SessionManager.getInstance().getAppConfig().getTotalPurchaseLevels().length(); i++) {
                // Each level is a string such as "10", giving the event name "total_purchase_d10";
                // non-numeric levels are skipped.
                String str = (String) SessionManager.getInstance().getAppConfig().getTotalPurchaseLevels().get(i);
                String event = "total_purchase_d" + str;
                Logger.d("clwuyFirebaseSubmit totalPurchase str=" + str + " " + event);
                if (TextUtils.isEmpty(str))
                    continue;
                if (ResourceUtil.isNumeric(str)) {
                    int total_item = Integer.valueOf(str);
                    // Levels above the total are skipped; with total 7 and levels "5" and "10",
                    // only total_purchase_d5 is considered.
                    if (myRecharge < total_item) {
                        continue;
                    }
                    // The flag is kept per event name; once it is "1", that level is never
                    // reported again, even after later purchases.
                    String total_purchase_dNum_save = (String) PreferenceStore.get(context, event, "0");
                    Logger.d("clwuyFirebaseSubmit totalPurchase total_purchase_dNum_save="+total_purchase_dNum_save+" total_item="+total_item);
                    // 每个档位只上报一次
                    if("1".equals(total_purchase_dNum_save)){
                        continue;
                    }else{
                            // The flag is written before submitting, so a level whose name is
                            // missing from the event map still counts as done.
                            PreferenceStore.put(context, event, "1");
                            submitFirebaseEvent(context, event);
                    }
                }
            }

        } catch (Throwable throwable) {
        }
    }

    /**
     * 描述：initiate_payment
     */
    public void logPaymentInitiated(Context context, int frequency) {
        Logger.d("purchase: frequency--- > " + frequency);
        // frequency is only logged; the event carries no parameters of its own.
        submitFirebaseEvent(context, "initiate_payment");
    }

    /**
     * 描述：按金额上报购买事件
     */
    public void logPurchaseByAmount(Context context, String amount, String currency) {
        Logger.d("payfirebase amount--- > " + amount + " order_id=" + currency);
        // Any amount other than the exact string "0.99" triggers purchase_ex099, including "0.990"
        // and non-numeric text.
        if (!"0.99".equals(amount)) {
            submitFirebaseEvent(context, "purchase_ex099");
        }
        if (ResourceUtil.isNumeric(amount)) {
            // A second, amount-specific event is sent only for numeric amounts, named from
            // ResourceUtil.formatAmount.
            submitFirebaseEvent(context, "purchase_" + ResourceUtil.formatAmount(amount));
        }

    }



    public void submitFirebaseEvent(Context context, String event) { // firebase 打点submit
        Logger.info("firebaseSubmit " + event);
        // Without a non-empty event map, nothing is sent for any event.
        if (SessionManager.getInstance().getAppConfig() == null || SessionManager.getInstance().getAppConfig().getFirebaseEventMap() == null || SessionManager.getInstance().getAppConfig().getFirebaseEventMap().size() <= 0) {
            Logger.d("clwuyFirebaseSubmit getFirebaseventMap null");
            return;
        }
        // The event name is translated through the map; Firebase and the backend receive the
        // mapped value, not the key.
        if (SessionManager.getInstance().getAppConfig().getFirebaseEventMap().containsKey(event)) {
            String value = (String) SessionManager.getInstance().getAppConfig().getFirebaseEventMap().get(event);
            submitData(context, value);
        } else {
            Logger.d("clwuyFirebaseSubmit getFirebaseventMap containsKey  false");
        }
    }


    /**
     * Levels are compared as doubles against the untruncated total. Each newly crossed level sets
     * its own "pay_ltv"+level flag, but all of them send the same mapped "pay_ltv" event. Example:
     * amount 12.5 with levels "5", "10" and "20" flags pay_ltv5 and pay_ltv10 and sends pay_ltv
     * twice.
     */
    public void submitLtv(Context context, Double amount) {

        try {
            if (SessionManager.getInstance().getAppConfig() == null || SessionManager.getInstance().getAppConfig().getPayLtvLevels() == null || SessionManager.getInstance().getAppConfig().getPayLtvLevels().length() <= 0)
                return;
            for (int i = 0; i < SessionManager.getInstance().getAppConfig().getPayLtvLevels().length(); i++) {
                String str = (String) SessionManager.getInstance().getAppConfig().getPayLtvLevels().get(i);
                Logger.d("clwuyFirebaseSubmit payLtv str=" + str+" amount="+amount);
                if (TextUtils.isEmpty(str)) continue;
                if (ResourceUtil.isNumeric(str)) {
                    Double total_item = Double.valueOf(str);
                    if (amount < total_item) {
                        continue;
                    }
                    String custom_ltv = "pay_ltv" + str;
                    // A flag of "1" means this level was already reported on this install.
                    String paltv_dNum_save = (String) PreferenceStore.get(context, custom_ltv, "0");
                    Logger.d("clwuyFirebaseSubmit payLtv payltv_dNum_save="+paltv_dNum_save+" total_item="+total_item);
                    // 每个档位只上报一次
                    if("1".equals(paltv_dNum_save)){
                        continue;
                    }else{
                        PreferenceStore.put(context, custom_ltv, "1");
                        submitFirebaseEvent(context, "pay_ltv");
                    }
                }
            }

        } catch (Throwable throwable) {
        }
    }
}
