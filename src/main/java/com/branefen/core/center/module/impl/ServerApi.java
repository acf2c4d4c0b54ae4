/*
 * Most methods here send one request to the SDK backend and act on the reply. Each builds a
 * CommonParams map, adds its own fields, and posts it through ApiClient to a relative path. It
 * then reads the JSON reply, where a "code" of 1 means success on every endpoint except the
 * float-ball config, which checks 0. Results land in the SessionManager singleton, in
 * PreferenceStore counters, in dialogs shown through DialogManager or queued through
 * DialogSequencer, and in SdkDataSubmit reports. Calls chain through their callbacks: initSdk
 * leads to fetchProductList; silentLogin leads to generateAccount; the payment checks lead through
 * fetchDiscountPop, fetchOrder and fetchPaySwitch to in-app billing or the coin dialogs;
 * verifyPurchase consumes the purchase and clears the stored order. The static retryCount is
 * shared by every initSdk call.
 */
package com.branefen.core.center.module.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.android.billingclient.api.Purchase;
import com.facebook.AccessToken;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.channel.sdk.PayData;
import com.channel.sdk.RoleLevelInfo;
import com.channel.sdk.ServerLoginInfo;
import com.prinodor.exemplifiedstakeskbvvx.unopenedtatic.AppInfo;
import com.prinodor.exemplifiedstakeskbvvx.unopenedtatic.CipherUtil;
import com.prinodor.exemplifiedstakeskbvvx.unopenedtatic.JsonUtil;
import com.prinodor.exemplifiedstakeskbvvx.unopenedtatic.Logger;
import com.prinodor.exemplifiedstakeskbvvx.unopenedtatic.PreferenceStore;
import com.prinodor.exemplifiedstakeskbvvx.unopenedtatic.ResourceUtil;
import com.prinodor.exemplifiedstakeskbvvx.unopenedtatic.ToastUtil;
import com.branefen.core.billing.BillingManager;
import com.branefen.core.billing.InAppPayManager;
import com.branefen.core.dialog.DialogManager;
import com.prinodor.geographersdiwwk.hencedutil.AppConstants;
import com.prinodor.geographersdiwwk.alarmedntity.AdInfo;
import com.prinodor.geographersdiwwk.alarmedntity.CoinInfoResponse;
import com.prinodor.geographersdiwwk.alarmedntity.CoinConfirmResponse;
import com.prinodor.geographersdiwwk.alarmedntity.CommentInfoResponse;
import com.prinodor.geographersdiwwk.alarmedntity.CoinGuideResponse;
import com.prinodor.geographersdiwwk.alarmedntity.AppConfigResponse;
import com.prinodor.geographersdiwwk.alarmedntity.LevitationBallResponse;
import com.prinodor.geographersdiwwk.alarmedntity.AppConfig;
import com.prinodor.geographersdiwwk.alarmedntity.BindAccountResponse;
import com.prinodor.geographersdiwwk.alarmedntity.BindEmailPopupResponse;
import com.prinodor.geographersdiwwk.alarmedntity.Credentials;
import com.prinodor.geographersdiwwk.alarmedntity.LoginInfo;
import com.prinodor.geographersdiwwk.alarmedntity.LoginResponse;
import com.prinodor.geographersdiwwk.alarmedntity.ProductDetail;
import com.prinodor.geographersdiwwk.alarmedntity.ProductInfo;
import com.branefen.core.floatview.FloatManager;
import com.branefen.core.order.OrderInfo;
import com.branefen.core.order.OrderStore;
import com.prinodor.geographersdiwwk.anymoretform.UduyccBridge;
import com.prinodor.geographersdiwwk.anymoretform.PlatformLoginManager;
import com.prinodor.geographersdiwwk.hairlugin.AdPlugin;
import com.prinodor.geographersdiwwk.hairlugin.AppLAdPlugin;
import com.prinodor.geographersdiwwk.sdkhttp.ApiClient;
import com.prinodor.geographersdiwwk.sdkhttp.CommonParams;
import com.prinodor.geographersdiwwk.sdkhttp.JsonParser;
import com.prinodor.geographersdiwwk.sdkhttp.ResponseCallback;
import com.prinodor.geographersdiwwk.sdkhttp.SdkDataSubmit;
import com.prinodor.geographersdiwwk.barkdisappointedparty.AdjustTracker;
import com.prinodor.geographersdiwwk.barkdisappointedparty.AnalyticsTracker;
import com.prinodor.geographersdiwwk.hencedutil.DeviceInfo;
import com.prinodor.geographersdiwwk.hencedutil.DialogSequencer;
import com.prinodor.geographersdiwwk.hencedutil.RandomUtils;
import com.prinodor.geographersdiwwk.hencedutil.SessionManager;
import com.prinodor.geographersdiwwk.hencedutil.UserStore;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static, so callers use the class directly and any state lives in the static
 * fields or in the singletons it calls.
 */
public class ServerApi {

    /**
     * Counts failed initSdk requests for the whole process, and nothing in this class resets it. A
     * failure retries only while the count, after being incremented, is below 3. So failures one
     * and two each schedule a retry, and failure three stops, giving at most three attempts in
     * total.
     */
    public static int retryCount = 0;
    public static int reserved = 0;

    /**
     * Fetches the app config that the rest of the SDK reads from SessionManager. On success it
     * starts the product list fetch and the two ad plugins. On a network failure it retries itself
     * after one second, up to the limit kept by retryCount.
     */
    public static void initSdk(final Activity activity) {
        CommonParams params = new CommonParams();
        params.buildParams();
        // Adds this request's one extra field on top of the common ones. The reply is then handled
        // through JsonParser.parseAppConfig, like any other config reply.
        params.getParams().put("get_adjust_event", "1");
        ApiClient.getInstance().postRequest("", getSsUrl(), params.getParams(), new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsConts = new JSONObject(result);
                    int code = jsConts.optInt("code");
                    String msg = jsConts.optString("msg");
                    // The config is stored in SessionManager before fetchProductList and the ad
                    // plugins run, and both plugins are given the app key from that same config
                    // object. DialogSequencer's sort list is set up last, only after a successful
                    // config.
                    if (1 == code) {
                        Logger.debug("initsuccess ");
                        AppConfigResponse appBean = JsonParser.parseAppConfig(result);
                        SessionManager.getInstance().setAppConfig(appBean.getAppConfig());
                        fetchProductList(activity);
                        AdPlugin.getInstance().init(activity, appBean.getAppConfig().getAppKey());
                        AppLAdPlugin.getInstance().init(activity, appBean.getAppConfig().getAppKey());
                        AppLAdPlugin.getInstance().showADService(activity);
                        DialogSequencer.getInstance().initSortList();
                    } else {
                        SdkDataSubmit.reportEventExtended("init", "1", msg, "", "");
                        Logger.debug("initfail "+result);
                    }
                    // Runs after either branch of the code check, so advertising IDs are fetched
                    // even when the server rejected init. It is skipped only if the reply could
                    // not be parsed as JSON.
                    PlatformLoginManager.getInstance().fetchAdvertisingIds(activity);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply that isn't valid JSON is reported as an init failure, with the
                    // exception message in the fourth slot instead of the msg slot.
                    SdkDataSubmit.reportEventExtended("init", "1", "", e.getMessage(), "");
                }
            }

            @Override
            public void onFailure(String err, int ecode) {
                // An error code of -2 is not sent to the error endpoint, but it is still logged
                // and still counts toward the retry limit below.
                if (ecode != -2) {
                    submitClientError("code=" + ecode + " msg=" + err, "init");
                }
                Logger.info("clwuyPlatFormInit code=" + ecode + "msg=" + err);
                // Worked trace: the first failure makes retryCount 1 and schedules a retry, the
                // second makes it 2 and retries again, and the third makes it 3, so no more
                // retries are scheduled.
                retryCount++;
                if (retryCount < 3) {
                    // The no-argument Handler constructor binds to the Looper of the thread
                    // running this callback, so the retry is posted back onto that thread after
                    // 1000 ms.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            initSdk(activity);
                        }
                    }, 1000);
                }
            }
        });
    }

    /**
     * Reports install activation with the two advertising IDs. Whatever the reply, it tells the
     * game init has succeeded through onInitResult(true) and reports the init and asa events as
     * success. Only the activation event itself reflects the server code.
     */
    public static void reportActivation(String adid, String google_adid) {
        CommonParams params = new CommonParams();
        params.buildParams();
        params.getParams().put("adid", adid);
        params.getParams().put("google_adid", google_adid);
        // The path comes from RandomUtils.joinPath over the two pieces, like the other URL getters
        // in this class.
        ApiClient.getInstance().postRequest("", RandomUtils.joinPath("sdk/ac", "tive"), params.getParams(), new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                Logger.info("clwuyPlatFormActive result=" + result);
                try {
                    // The game callback and the two success events fire before the reply is
                    // parsed, so a malformed reply still completes init on the game side.
                    UduyccBridge.getInstance().getCallback().onInitResult(true);
                    SdkDataSubmit.reportEventExtended("init", "0", "", "", "");
                    SdkDataSubmit.reportEventExtended("asa", "0", "", "", "");

                    JSONObject jsConts = new JSONObject(result);
                    int code = jsConts.optInt("code");
                    String msg = jsConts.optString("msg");
                    // Only the activation event depends on the reply: "0" on code 1, otherwise "1"
                    // with the server msg.
                    if (1 == code) {
                        SdkDataSubmit.reportEventExtended("activation", "0", "", "", "");
                    } else {
                        SdkDataSubmit.reportEventExtended("activation", "1", msg, "", "");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String err, int ecode) {
                submitClientError("code=" + ecode + " msg=" + err, "active");
                Logger.info("clwuyPlatFormActive code=" + ecode + "msg=" + err);
                // The failure path calls onInitResult(true) and reports the same two success
                // events as the success path, so the game never sees init fail because activation
                // failed. The network error is sent to the error endpoint under type "active".
                UduyccBridge.getInstance().getCallback().onInitResult(true);
                SdkDataSubmit.reportEventExtended("init", "0", "", "", "");
                SdkDataSubmit.reportEventExtended("asa", "0", "", "", "");
            }
        });
        // Runs right after the request is queued, not in its callback, so this report goes out
        // whether or not activation later succeeds.
        SdkDataSubmit.reportEvent("1", "active", AppConfig.getChannelId(), "1");
    }

    /**
     * Path of the config request that initSdk posts to; getAnomalyRequestName returns the same
     * value.
     */
    public static String getSsUrl() {
        return RandomUtils.joinPath("sdk/g", "etSs");
    }

    /** The request that is sent and answered in plain text: the error report, so that it gets through even when replies can't be decoded. */
    public static String getPlainRequestName() {
        // Returns exactly the path that submitEventReport, submitClientError and submitErrorTime
        // post to.
        return getErrorReportUrl();
    }

    /** The timed-event report, whose own success records no server time. */
    public static String getServerTimeRequestName() {
        // Returns the same path that reportSdkEvent and reportTimedEvent post to.
        return getEventReportUrl();
    }

    /** The event report fails silently when the network is down. */
    public static String getSilentRequestName() {
        // Returns the same path as getServerTimeRequestName, so both names refer to one endpoint.
        return getEventReportUrl();
    }

    /** A network failure of the config request is shown to the player, once. */
    public static String getAnomalyRequestName() {
        // Returns the same path initSdk posts its config request to.
        return getSsUrl();
    }

    /**
     * Sends one untimed SDK event. The type is prefixed with "sdk_event/", and the payload is a
     * one-key JSON object mapping that full type to einfo. For example, eType "login" with einfo
     * "ok" sends event_type "sdk_event/login" and event_data {"sdk_event/login":"ok"}.
     */
    public static void reportSdkEvent(String eType, String einfo) {
        String event_type = "sdk_event/" + eType;
        Logger.info("sdk_event event_type" + event_type + " event_info:" + einfo);
        JSONObject jobj = new JSONObject();
        // Stays an empty string if building the JSON throws, and the event is still sent with that
        // empty event_data.
        String json = "";
        try {
            jobj.put(event_type, einfo);
            json = jobj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only a start time is sent, taken from the device clock just before queuing.
        // reportTimedEvent also sends an end time.
        long startTime = System.currentTimeMillis();
        CommonParams params = new CommonParams();
        // The fields below are added through buildParams() while the request sends getParams(), so
        // they reach the request only if both return the same map.
        params.buildParams();
        params.buildParams().put("start_at", startTime + "");
        params.buildParams().put("event_type", event_type);
        params.buildParams().put("event_data", json);
        ApiClient.getInstance().postRequest("", getEventReportUrl(), params.getParams(), new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                Logger.info("sdk_event " + result);
            }

            @Override
            public void onFailure(String err, int ecode) {
                Logger.info("sdk_event code=" + ecode + "msg=" + err);
            }
        });
    }


    /**
     * Shared event endpoint for reportSdkEvent and reportTimedEvent.
     */
    public static String getEventReportUrl() {
        return RandomUtils.joinPath("sdk/even", "tReport");
    }

    /**
     * Shared error endpoint. It is used by all three error/report senders and by
     * getPlainRequestName.
     */
    public static String getErrorReportUrl() {
        return RandomUtils.joinPath("sdk/getAn", "droidError");
    }

    /**
     * Sends entry as "error" and einfo as "error_type". The reply is only logged, and nothing is
     * retried.
     */
    public static void submitEventReport(String entry, String einfo) {
        Logger.info("submitEventReport event=" + entry + " error_type=" + einfo);
        CommonParams params = new CommonParams();
        params.buildParams();
        params.buildParams().put("error", entry);
        params.buildParams().put("error_type", einfo);
        ApiClient.getInstance().postRequest("", ServerApi.getErrorReportUrl(), params.getParams(), new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                Logger.info("submitEventReport " + result);
            }

            @Override
            public void onFailure(String err, int ecode) {
                Logger.info("submitEventReport code=" + ecode + "msg=" + err);
            }
        });
    }

    /**
     * Argument order is the reverse of the field names: type goes into "error" and message into
     * "error_type". For example, submitClientError("code=5 msg=timeout", "init") sends error=init
     * and error_type="code=5 msg=timeout". Callers across this class pass a short tag such as
     * "init", "pay" or "register" as type.
     */
    public static void submitClientError(String message, String type) {
        CommonParams params = new CommonParams();
        params.buildParams();
        params.buildParams().put("error", type);
        params.buildParams().put("error_type", message);
        ApiClient.getInstance().postRequest("", getErrorReportUrl(), params.getParams(), new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                Logger.info("clwuySubmitError " + result);
            }

            @Override
            public void onFailure(String err, int ecode) {
                Logger.info("clwuySubmitError code=" + ecode + "msg=" + err);
            }
        });
    }

    /**
     * Sends the elapsed time since SessionManager.lastTime, tagged with error_type "call_time". It
     * sends at most once per session flag.
     */
    public static void submitErrorTime() {
        // The flag is set only in the success callback, so a failed send leaves it false and a
        // later call tries again. Two calls made before the first reply arrives will both send.
        if (SessionManager.getInstance().isErrorTimeReported()) {
            Logger.info("clwuySubmitErrorTime \u4e0a\u62a5\u8fc7\u4e86");
            return;
        }
        // Milliseconds since SessionManager.lastTime. Example: init at 1000 and a call at 4500
        // send time "3500".
        long needTime = System.currentTimeMillis() - SessionManager.getInstance().lastTime;
        Logger.info("clwuySubmitErrorTime needTime=" + needTime);
        CommonParams params = new CommonParams();
        params.buildParams();
        params.buildParams().put("time", needTime + "");
        params.getParams().put("error_type", "call_time");
        ApiClient.getInstance().postRequest("", getErrorReportUrl(), params.getParams(), new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                Logger.info("clwuySubmitErrorTime " + result);
                // Marks the report as done only after the server answered, which is what blocks
                // later calls above.
                SessionManager.getInstance().setErrorTimeReported(true);
            }

            @Override
            public void onFailure(String err, int ecode) {
                Logger.info("clwuySubmitErrorTime code=" + ecode + "msg=" + err);
            }
        });
    }

    /**
     * Used by refreshLoginToken. This getter and the ones below each return a relative path built
     * with RandomUtils.joinPath and passed as the second argument of postRequest.
     */
    public static String getRefreshTokenUrl() {
        return RandomUtils.joinPath("sdk/refr", "eshToken");
    }

    public static String getSendEmailVcodeUrl() {
        return RandomUtils.joinPath("user/sen", "dEmail", "Vcode");
    }


    /**
     * Shared by bindFacebookAccount, bindGoogleAccount and bindNaverAccount, which tell the
     * account types apart by channel_id.
     */
    public static String getBindThirdUserUrl() {
        return RandomUtils.joinPath("sdk/b", "indThi", "rdUser");
    }

    /**
     * Used by fetchLevitationBall.
     */
    public static String getLevitationBallUrl() {
        return RandomUtils.joinPath("sdk/levita", "tionBall");
    }

    /**
     * Used by fetchAndroidComment.
     */
    public static String getAndroidCommentUrl() {
        return RandomUtils.joinPath("sdk/andro", "idComment");
    }

    /**
     * Used by checkBindAccount.
     */
    public static String getBindStateUrl() {
        return RandomUtils.joinPath("sdk/getB", "indState");
    }

    public static String getChangePwdBeforeLoginUrl() {
        return RandomUtils.joinPath("sdk/chan", "gePwdB", "eforeLogin");
    }

    /**
     * Used by silentLogin to look up an account name for this device.
     */
    public static String getNameByDeviceUrl() {
        return RandomUtils.joinPath("sdk/getNam", "eByDevice");
    }

    /**
     * Used by generateAccount for every registration, whether silent or named.
     */
    public static String getRegisterUrl() {
        return RandomUtils.joinPath("sdk/reg", "ister");
    }

    /**
     * Shared by loginWithGoogle, signInWithNaver and loginWithFacebook. Each sends its own
     * channel_id.
     */
    public static String getTokenSignInUrl() {
        return RandomUtils.joinPath("sdk/t", "okens", "ignin");
    }

    /**
     * Used by uploadRoleInfo.
     */
    public static String getUpdateGameUserInfoUrl() {
        return RandomUtils.joinPath("sdk/upda", "teGameU", "serInfo");
    }

    /**
     * Shared by verifyPrePurchase and verifyPurchase, which send identical purchase fields.
     */
    public static String getGooglePayVerifyUrl() {
        return RandomUtils.joinPath("purchas", "e/googleP", "ayVerify");
    }

    /**
     * Used by checkSdkRpcg.
     */
    public static String getSdkRpcgUrl() {
        return RandomUtils.joinPath("sdk/", "rPCg");
    }

    /**
     * Used by uploadPlayerInfo.
     */
    public static String getServerLoginUrl() {
        return RandomUtils.joinPath("sdk/serv", "erLogin");
    }

    /**
     * Used by uploadPushData.
     */
    public static String getUpPushDataUrl() {
        return RandomUtils.joinPath("sdk/upP", "ushData");
    }

    /**
     * Loads the float-ball config into SessionManager. When its state is 1, it shows the float
     * view on the current activity and starts an unread-count fetch.
     */
    public static void fetchLevitationBall() {
        Logger.debug("clwuyGetLevitalionBall ");
        CommonParams params = new CommonParams();
        params.buildParams();
        ApiClient.getInstance().postRequest("", getLevitationBallUrl(), params.getParams(), new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    LevitationBallResponse floatBean = JsonParser.parseFloatBall(result);
                    // A null parse result or null data skips everything, including the floatview
                    // event report.
                    if (floatBean != null && floatBean.getData() != null) {
                        SessionManager.getInstance().setStatistics(floatBean);
                        Logger.debug("state=" + floatBean.getData().getState() + " useru=" + floatBean.getData().getUserUrl() + " kf=" + floatBean.getData().getKf());
                        // The float view is shown on SessionManager's current activity, not on a
                        // passed-in one, so that activity must be set before this reply arrives.
                        if (floatBean.getData().getState() == 1) {
                            FloatManager.getInstance().showFloat(SessionManager.getInstance().getActivity());
                            fetchUnreadNums();
                        }
                        // This endpoint's success code is 0, unlike the code 1 checked everywhere
                        // else in this class. Code 0 reports "0"; any other code reports "-1" with
                        // the server msg.
                        if (floatBean.getCode() == 0) {
                            SdkDataSubmit.reportEventExtended("response_config_floatview_succ", "0", "", "", "");
                        } else {
                            SdkDataSubmit.reportEventExtended("response_config_floatview_succ", "-1", floatBean.getMsg(), "", "");
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String err, int ecode) {
                Logger.info("clwuyGetLevitalionBall code=" + ecode + "msg=" + err);
            }
        });
    }

    /**
     * Fetches the unread message count for the float menu. It updates SessionManager.unreadCount
     * and FloatManager's menu state from the reply.
     */
    public static void fetchUnreadNums() {
        try {
            CommonParams params = new CommonParams();
            params.buildParams();
            ApiClient.getInstance().postRequest("", "Question/unReadNums", params.getParams(), new ResponseCallback() {
                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int code = jsonObject.optInt("code");
                        String msg = jsonObject.optString("msg");
                        Logger.debug("UnReadNums  code=" + code + "result=" + result);
                        // Acts only on code 1 with a non-null data field. Otherwise the previous
                        // count and menu state stay as they are.
                        if (code == 1 && !jsonObject.isNull("data")) {
                            // Data is read as a string and parsed again, so this works whether the
                            // server sends data as a JSON object or as a JSON string. A missing
                            // "num" throws JSONException, which leaves the state unchanged.
                            int num = new JSONObject(jsonObject.optString("data")).getInt("num");
                            // Any positive count is stored and activates the menu. Zero or a
                            // negative count resets the stored value to 0 and deactivates the
                            // menu.
                            if (num > 0) {
                                SessionManager.getInstance().unreadCount = num;
                                FloatManager.getInstance().setMenuActive(true);
                            } else {
                                SessionManager.getInstance().unreadCount = 0;
                                FloatManager.getInstance().setMenuActive(false);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String err, int ecode) {
                    Logger.debug("UnReadNums  code=" + ecode + "msg=" + err);
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Loads the customer-service URL into SessionManager.lastError.
     */
    public static void fetchWorkServiceUrl() {
        CommonParams params = new CommonParams();
        params.buildParams();
        ApiClient.getInstance().postRequest("", "sdk/getWorkServiceUrl", params.getParams(), new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    Logger.info("getWorkService " + result);
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.optInt("code");
                    String msg = jsonObject.optString("msg");
                    // Only code 1 with a data object changes lastError. A missing "url" key stores
                    // the empty string from optString, overwriting any earlier value.
                    if (code == 1) {
                        JSONObject json = jsonObject.optJSONObject("data");
                        if (json != null) {
                            SessionManager.getInstance().lastError = json.optString("url");
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    Logger.info("getWorkService e=" + e.toString());
                }
            }

            @Override
            public void onFailure(String err, int ecode) {
                Logger.info("coinGuidePop code=" + ecode + "msg=" + err);
            }
        });
    }

    /**
     * Asks whether the logged-in account has any third-party or email binding and reports the
     * answer through onBindAccountResult. With flag 1, an unbound account whose login type is "4"
     * also gets setReady(false).
     */
    public static void checkBindAccount(Context context, final int flag) {
        String mToken = (String) PreferenceStore.getValue(context, AppConstants.LOGIN_TOKEN_KEY, "");
        // With no saved login token, it returns before any request, so the game callback is never
        // called for this check.
        if (TextUtils.isEmpty(mToken)) {
            Logger.info("clwuyCheckBindAccount null");
            return;
        }
        Logger.debug("clwuyCheckBindAccount ");
        CommonParams params = new CommonParams();
        params.buildParams();
        params.getParams().put("token", mToken);
        ApiClient.getInstance().postRequest("", ServerApi.getBindStateUrl(), params.getParams(), new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    BindAccountResponse resp = JsonParser.parseBindAccount(result);
                    // A null parse result or missing config sends no callback at all, so callers
                    // can't count on exactly one onBindAccountResult per call.
                    if (resp != null && resp.getConfig() != null) {
                        Logger.debug("clwuyCheckBindAccount email=" + resp.getConfig().isEmailBound() + " fb" + resp.getConfig().isFbBound() + " gg=" + resp.getConfig().isGgBound());
                        // The account counts as bound if any one of the three flags equals 1. For
                        // example, email 0, fb 1, gg 0 reports true.
                        if (resp.getConfig().isEmailBound() == 1 || resp.getConfig().isFbBound() == 1 || resp.getConfig().isGgBound() == 1) {
                            UduyccBridge.getInstance().getCallback().onBindAccountResult(true);
                        } else {
                            UduyccBridge.getInstance().getCallback().onBindAccountResult(false);

                            // Only the flag-1 overload path looks at the login type. The
                            // one-argument overload passes 0, so it never reaches this.
                            if (flag == 1) {
                                String loginType = SessionManager.getInstance().getUserConfig().getLoginType();
                                if ("4".equals(loginType)) {
                                    SessionManager.getInstance().setReady(false);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String err, int ecode) {
                Logger.info("clwuyCheckBindAccountType code=" + ecode + "msg=" + err);
            }
        });
    }

    /**
     * Reports a timed SDK event with both endpoints. The duration is only logged, not sent. For
     * example, stime 1000 and etime 1500 log takeTime=500 and send start_at "1000" and end_at
     * "1500".
     */
    public static void reportTimedEvent(long stime, long etime, String etype) {
        Logger.info("time sdk_event start_at=" + stime + " end_at=" + etime + " takeTime=" + (etime - stime) + " event_type:" + etype);
        CommonParams params = new CommonParams();
        params.buildParams();
        params.buildParams().put("start_at", stime + "");
        params.buildParams().put("end_at", etime + "");
        // Uses the same "sdk_event/" prefix as reportSdkEvent, so both kinds of event share one
        // type namespace on the server.
        params.buildParams().put("event_type", "sdk_event/" + etype);
        ApiClient.getInstance().postRequest("", getEventReportUrl(), params.getParams(), new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                Logger.info("time sdk_event " + result);
            }

            @Override
            public void onFailure(String err, int ecode) {
                Logger.info("time sdk_event code=" + ecode + "msg=" + err);
            }
        });
    }

    /**
     * Decides whether to show the bind-email dialog, using the server config plus three saved
     * values: the "number" open counter, the "commentcode" shown counter and the "reminderTime"
     * timestamp. Branches that don't show the dialog hand over to the next queued dialog with the
     * emailType key.
     */
    public static void fetchBindEmailPopupConf() {
       try {
           CommonParams params = new CommonParams();
           params.buildParams();
           ApiClient.getInstance().postRequest("", "sdk/getBindEmailPopupConf", params.getParams(), new ResponseCallback() {
               @Override
               public void onSuccess(String result) {
                   Logger.debug("GetBindEmailPopupconf: " + result);
                   try {
                       BindEmailPopupResponse resp = JsonParser.parseBindEmailPopup(result);
                       // An unparsable config still advances the dialog queue, so the queue isn't
                       // stuck waiting on this step.
                       if (resp == null) {
                           Logger.debug("GetBindEmailPopupconf: null");
                           DialogSequencer.getInstance().showDialogByName(DialogSequencer.getInstance().emailType);
                           return;
                       }
                       // The config is stored in SessionManager before any branching, so later
                       // code can read it whether or not a dialog is shown.
                       SessionManager.getInstance().setSysInfo(resp);
                       String uid;
                       String usernamesave;
                       // With showFlag other than 1, nothing else happens: no dialog is shown and
                       // the queue is not advanced.
                       if (resp.getConfig().getShowFlag() == 1) {
                           uid = SessionManager.getInstance().getUserConfig().getUserId();
                           // The stored value for key uid + "game" is compared with uid to tell
                           // whether this user has been seen before. For example, uid "123" reads
                           // key "123game".
                           usernamesave = (String) PreferenceStore.getValue(SessionManager.getInstance().getActivity(), uid + "game", "");
                           long currentTime = System.currentTimeMillis();
                           // Read as a long millisecond timestamp. The 86400000L checks below
                           // compare it with now, and 86400000 ms is 24 hours. This method never
                           // writes the value.
                           long reminderTimesave = (long) PreferenceStore.getValue(SessionManager.getInstance().getActivity(), "reminderTime", 0L);
                           int lgOpen = resp.getConfig().getNumFlag();
                           int maxComment = resp.getConfig().getMaxComment();
                           int clear = resp.getConfig().getClearFlag();
                           int lgNum = resp.getConfig().getLgNum();
                           // With numFlag other than 1, the open counter is ignored and the queue
                           // is advanced without a dialog.
                           if (lgOpen == 1) {
                               int lgopenNSave = (int) PreferenceStore.getValue(SessionManager.getInstance().getActivity(), "number", 0);
                               // The incremented count is saved only on the below-threshold
                               // branch, so once the threshold is reached it stays there. With
                               // lgNum 3: stored 0 becomes 1 (saved, skipped), 1 becomes 2 (saved,
                               // skipped), then 2 becomes 3 and takes the dialog path. Every later
                               // call also computes 3 from the stored 2.
                               ++lgopenNSave;
                               Logger.debug("GetBindEmailPopupconf: number:" + lgopenNSave + " lg_num:" + lgNum);
                               if (lgopenNSave >= lgNum) {
                                   // With clear 1, the shown-count is reset to 0 and read back
                                   // before the comparison. commentCount is therefore 0 in this
                                   // branch, and the max check passes for any max of 0 or more.
                                   if (1 == clear) {
                                       PreferenceStore.putValue(SessionManager.getInstance().getActivity(), "commentcode", 0);
                                       int commentCount = (int) PreferenceStore.getValue(SessionManager.getInstance().getActivity(), "commentcode", 0);
                                       Logger.debug("GetBindEmailPopupconf: commentcode   --- >  " + commentCount + " clear =1");
                                       // A seen-before user gets the dialog only if more than 24
                                       // hours have passed since reminderTime. A new or empty uid
                                       // gets it right away. In both show cases commentcode
                                       // becomes 1.
                                       if (!TextUtils.isEmpty(uid) && uid.equals(usernamesave)) {
                                           if (currentTime - reminderTimesave > 86400000L) {
                                               if (commentCount <= maxComment) {
                                                   DialogManager.getInstance().showBindEmailDialog(SessionManager.getInstance().getActivity(), "0");
                                                   PreferenceStore.putValue(SessionManager.getInstance().getActivity(), "commentcode", (commentCount + 1));
                                               } else {
                                                   DialogSequencer.getInstance().showDialogByName(DialogSequencer.getInstance().emailType);
                                               }
                                           } else {
                                               DialogSequencer.getInstance().showDialogByName(DialogSequencer.getInstance().emailType);
                                           }
                                       } else {
                                           DialogManager.getInstance().showBindEmailDialog(SessionManager.getInstance().getActivity(), "0");
                                           PreferenceStore.putValue(SessionManager.getInstance().getActivity(), "commentcode", (commentCount + 1));
                                       }
                                   } else {
                                       int commentCount = (int) PreferenceStore.getValue(SessionManager.getInstance().getActivity(), "commentcode", 0);
                                       Logger.debug("GetBindEmailPopupconf: commentcode   --- >  " + commentCount + " clear =0");
                                       // Without the reset, the stored shown count limits the
                                       // dialog. With maxComment 2, counts 0, 1 and 2 each show
                                       // it, and at 3 nothing happens: no dialog and no queue
                                       // advance.
                                       if (commentCount <= maxComment) {
                                           // A new or empty uid always gets the dialog. A
                                           // seen-before user gets it only after 24 hours since
                                           // reminderTime, and otherwise the queue advances.
                                           if (TextUtils.isEmpty(uid) || !uid.equals(usernamesave)) {
                                               DialogManager.getInstance().showBindEmailDialog(SessionManager.getInstance().getActivity(), "0");
                                               PreferenceStore.putValue(SessionManager.getInstance().getActivity(), "commentcode", (commentCount + 1));
                                           } else if (currentTime - reminderTimesave > 86400000L) {
                                               DialogManager.getInstance().showBindEmailDialog(SessionManager.getInstance().getActivity(), "0");
                                               PreferenceStore.putValue(SessionManager.getInstance().getActivity(), "commentcode", (commentCount + 1));
                                           } else {
                                               DialogSequencer.getInstance().showDialogByName(DialogSequencer.getInstance().emailType);
                                           }

                                       }
                                   }
                               } else {
                                   // Below the threshold, the new open count is saved and the
                                   // queue moves on without this dialog.
                                   PreferenceStore.putValue(SessionManager.getInstance().getActivity(), "number", lgopenNSave);
                                   DialogSequencer.getInstance().showDialogByName(DialogSequencer.getInstance().emailType);
                               }
                           } else {
                               DialogSequencer.getInstance().showDialogByName(DialogSequencer.getInstance().emailType);
                           }
                       }
                   } catch (Throwable e) {
                       e.printStackTrace();
                   }
               }

               @Override
               public void onFailure(String err, int ecode) {
                   Logger.debug("GetBindEmailPopupconf  code=" + ecode + "msg=" + err);
               }
           });
       }catch (Exception e){}
    }

    /**
     * Decides whether to show the bind-phone dialog. It uses the server's show, clear and max
     * settings and the saved BIND_MOBILE_POP_NUM counter. Branches that don't show it advance the
     * dialog queue with mobileType.
     */
    public static void fetchBindMobilePopupConf() {
        try {
            CommonParams params = new CommonParams();
            params.buildParams();
            params.getParams().put("build", "0");
            ApiClient.getInstance().postRequest("", "sdk/getBindMobilePopupConf", params.getParams(), new ResponseCallback() {
                @Override
                public void onSuccess(String result) {
                    Logger.debug("GetBindMobilePopupconf: " + result);
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int code = jsonObject.optInt("code");
                        String msg = jsonObject.optString("msg");
                        // Any code other than 1 skips the config and advances the queue. The
                        // config is stored in SessionManager before the counters are checked.
                        if (code == 1) {
                            AdInfo resp = JsonParser.parseBindMobilePopup(result);
                            SessionManager.getInstance().setAdInfo(resp);
                            int showFlag = resp.getConfig().getShowFlag();
                            resp.getConfig().getBuild();
                            int clear = resp.getConfig().getClearFlag();
                            int maxNum = resp.getConfig().getMaxNum();
                            if (showFlag == 1) {
                                // With clear 0, the saved count limits the dialog: it shows while
                                // the count is at most maxNum. With maxNum 1, it shows at counts 0
                                // and 1 and stops at 2, and from then on the queue is advanced
                                // instead.
                                if (clear == 0) {
                                    int popNum = (int) PreferenceStore.getValue(SessionManager.getInstance().getActivity(), AppConstants.BIND_MOBILE_POP_NUM, 0);
                                    if (popNum <= maxNum) {
                                        DialogManager.getInstance().showBindPhoneCheckDialog(SessionManager.getInstance().getActivity());
                                        PreferenceStore.putValue(SessionManager.getInstance().getActivity(), AppConstants.BIND_MOBILE_POP_NUM, (popNum + 1));
                                    } else {
                                        DialogSequencer.getInstance().showDialogByName(DialogSequencer.getInstance().mobileType);
                                    }
                                } else {
                                    // With clear non-zero, the counter is written as 0 and read
                                    // back, so the check always sees 0. The dialog shows on every
                                    // call where maxNum is 0 or more, leaving the saved count at
                                    // 1.
                                    PreferenceStore.putValue(SessionManager.getInstance().getActivity(), AppConstants.BIND_MOBILE_POP_NUM, 0);
                                    int popNum = (int) PreferenceStore.getValue(SessionManager.getInstance().getActivity(), AppConstants.BIND_MOBILE_POP_NUM, 0);
                                    if (popNum <= maxNum) {
                                        DialogManager.getInstance().showBindPhoneCheckDialog(SessionManager.getInstance().getActivity());
                                        PreferenceStore.putValue(SessionManager.getInstance().getActivity(), AppConstants.BIND_MOBILE_POP_NUM, (popNum + 1));
                                    } else {
                                        DialogSequencer.getInstance().showDialogByName(DialogSequencer.getInstance().mobileType);
                                    }
                                }
                            } else {
                                // showFlag other than 1 advances the queue without a dialog.
                                DialogSequencer.getInstance().showDialogByName(DialogSequencer.getInstance().mobileType);
                            }
                        } else {
                            DialogSequencer.getInstance().showDialogByName(DialogSequencer.getInstance().mobileType);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String err, int ecode) {
                    Logger.debug("GetBindMobilePopupconf  code=" + ecode + "msg=" + err);
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Shows a dialog, asks the server for an account name tied to this device, then registers or
     * logs in through generateAccount with channel "4". Every reply path and the network-failure
     * path end in generateAccount. Only an unparsable reply ends without it.
     */
    public static void silentLogin(final Context context) {
        DialogManager.getInstance().showDialog();

        CommonParams params = new CommonParams();
        params.buildParams();
        ApiClient.getInstance().postRequest("", getNameByDeviceUrl(), params.getParams(), new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    Logger.debug("silentLogin --- > success");
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.optInt("code");
                    String msg = jsonObject.optString("msg");
                    if (1 == code) {
                        String name = jsonObject.optString("data");
                        if (1 == code && !TextUtils.isEmpty(name)) {
                            // The device name is used as the lookup key into the saved
                            // credentials. If that entry has a password, it is reused; otherwise
                            // generateAccount substitutes the default password.
                            Credentials bean = UserStore.findByToken(context, name);
                            if (bean != null && !TextUtils.isEmpty(bean.getPassword())) {
                                generateAccount(context, name, bean.getPassword(), "4");
                            } else {
                                generateAccount(context, name, "", "4");
                            }
                        } else {
                            generateAccount(context, "", "", "4");
                        }
                    } else {
                        // With no usable name, generateAccount is called with an empty name, which
                        // makes it create a random account.
                        generateAccount(context, "", "", "4");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String err, int ecode) {
                Logger.info("clwuySilentLogin code=" + ecode + "msg=" + err);
                generateAccount(context, "", "", "4");
            }

        });
    }

    /**
     * Registers an account and logs it in. An empty name creates a random one (loginType 0), and a
     * given name registers under it (loginType 1). Any empty password is replaced by DeviceInfo's
     * default. Only code 1 passes the reply on to handleLoginResponse.
     */
    public static void generateAccount(final Context context, String name, String password, final String channelId) {
        try {
            int loginType;
            // loginType records which case applied and is passed on as the last argument of
            // handleLoginResponse: 0 for a generated name, 1 for a supplied one.
            if (TextUtils.isEmpty(name)) {
                name = RandomUtils.getNamePrefix() + DeviceInfo.getRandomSuffix();
                password = "" + DeviceInfo.getDefaultPassword();
                loginType = 0;
            } else {
                loginType = 1;
            }
            // Also covers a supplied name without a password. The same replacement value is sent
            // as both password and password_2.
            if (TextUtils.isEmpty(password)) {
                password = "" + DeviceInfo.getDefaultPassword();
            }
            CommonParams params = new CommonParams();
            params.buildParams();
            params.getParams().put("name", name);
            params.getParams().put("password", password);
            params.getParams().put("password_2", password);
            params.getParams().put("channel_id", channelId);
            // Final copies let the callback use the values chosen above after the method has
            // returned.
            final String finalPassword = password;
            final int finalLoginType = loginType;
            ApiClient.getInstance().postRequest("", getRegisterUrl(), params.getParams(), new ResponseCallback() {
                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int code = jsonObject.optInt("code");
                        String msg = jsonObject.optString("msg");
                        Logger.debug("generateaccountp --- > code=" + code);
                        if (code == 1) {
                            SessionManager.getInstance().handleLoginResponse(context, result, finalPassword, 2, finalLoginType);
                            // Registration events are reported only for channel "3", the
                            // channel_id accountPwdLogin also sends. Silent registration ("4")
                            // reports nothing.
                            if ("3".equals(channelId)) {
                                SdkDataSubmit.reportEventExtended("registration_register", "0", "", "", "");
                            }
                        } else {
                            // A rejected registration shows the server msg as a toast. A network
                            // failure below only logs.
                            ToastUtil.show(context, msg);
                            if ("3".equals(channelId)) {
                                SdkDataSubmit.reportEventExtended("registration_register", "1", msg, "", "");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String err, int ecode) {
                    Logger.info("clwuySilentLogin code=" + ecode + "msg=" + err);
                }
            });
        } catch (Exception e) {
            // Exceptions thrown while building or queuing the request are reported under type
            // "register".
            submitClientError(e.getMessage(), "register");
        }
    }

    /**
     * Renews the saved login with the stored token and user ID. Code 1 with data is handled as a
     * login with loginType 1. Any other reply opens the SDK login dialog, so the user has to sign
     * in again.
     */
    public static void refreshLoginToken(final Activity context, String token, String userId, final String keyPassword) {
        Logger.info("reshtoken ");
        CommonParams params = new CommonParams();
        params.buildParams();
        params.getParams().put("token", token);
        params.getParams().put("user_id", userId);
        ApiClient.getInstance().postRequest("", getRefreshTokenUrl(), params.getParams(), new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    LoginResponse loginBean = JsonParser.parseLoginResponse(result);
                    // Code 1 with null data does nothing: no login handling and no login dialog.
                    if (loginBean != null && loginBean.getCode() == 1) {
                        if (loginBean.getData() != null) {
                            SessionManager.getInstance().handleLoginResponse(context, result, keyPassword, 2, 1);
                        }
                    } else {
                        DialogManager.getInstance().showSdkLoginDialog(context);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String err, int ecode) {
                Logger.info("clwuyRefreshLoginToken code=" + ecode + "msg=" + err);
            }
        });
    }

    /**
     * Logs in by name and password with channel "krw" and channel_id "3".
     */
    public static void accountPwdLogin(final Activity context, String name, final String password) {
        Logger.info("AccountPwdLogin ");
        CommonParams params = new CommonParams();
        params.buildParams();
        params.getParams().put("name", name);
        params.getParams().put("password", password);
        params.getParams().put("channel", "krw");
        params.getParams().put("channel_id", "3");
        ApiClient.getInstance().postRequest("", "sdk/login", params.getParams(), new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    // The whole reply goes to handleLoginResponse without checking its code, so
                    // that method also receives rejected logins and must handle them. The password
                    // is passed along with it.
                    SessionManager.getInstance().handleLoginResponse(context, result, password, 2, 1);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String err, int ecode) {
                Logger.info("clwuyRefreshLoginToken code=" + ecode + "msg=" + err);
            }
        });
    }


    /**
     * Signs in with a Google account through the token sign-in endpoint with channel_id "1". On
     * code 1 it finishes the login through handleLoginResponse with loginType 2, and otherwise
     * shows the server msg.
     */
    public static void loginWithGoogle(final Context context, final GoogleSignInAccount acct, final String keyPassword) {
        try {
            CommonParams params = new CommonParams();
            params.buildParams();
            params.getParams().put("id_token", acct.getIdToken());
            params.getParams().put("name", acct.getDisplayName());
            params.getParams().put("email", acct.getEmail());
            params.getParams().put("nickname", acct.getGivenName());
            params.getParams().put("channel_id", "1");
            params.getParams().put("password", keyPassword);
            ApiClient.getInstance().postRequest("", getTokenSignInUrl(), params.getParams(), new ResponseCallback() {
                @Override
                public void onSuccess(String result) {
                    Logger.info("clwuySilentLogin " + result);
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int code = jsonObject.optInt("code");
                        String msg = jsonObject.optString("msg");
                        if (1 == code) {
                            // Third-party sign-ins pass 2 as the last argument. Password and token
                            // logins pass 1, and generated accounts pass 0 or 1.
                            SessionManager.getInstance().handleLoginResponse(context, result, keyPassword, 2, 2);
                        } else {
                            ToastUtil.show(context, msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // Network failures are ignored here: nothing is logged, shown or reported.
                @Override
                public void onFailure(String err, int ecode) {

                }

            });
        }catch (Exception e) {

        }
    }

    /**
     * Signs in with a Naver account (channel_id "10"). It uses SessionManager's current activity
     * as the context throughout, since no context is passed in.
     */
    public static void signInWithNaver(final String userID,final String tokenId, final String name, String email) {
        try {
            // The pending-login status is cleared first, before the lookup and the request, so it
            // is cleared even if a later step throws.
            AppConstants.lastStatus = AppConstants.NO_PENDING_LOGIN;
            // Credentials are looked up by userID. A stored password is reused, and otherwise
            // DeviceInfo's default is sent. Appending to "" turns either value into a string.
            final Credentials bean = UserStore.findByName(SessionManager.getInstance().getActivity(), userID);
            String pw = "";
            if (bean != null && !TextUtils.isEmpty(bean.getPassword())) {
                pw = pw + bean.getPassword();
            } else {
                pw = pw + DeviceInfo.getDefaultPassword();
            }
            CommonParams params = new CommonParams();
            params.buildParams();
            params.getParams().put("id_token", tokenId);
            params.getParams().put("name", name);
            params.getParams().put("email", email);
            // The name is sent as both name and nickname, and email is passed through as given.
            params.getParams().put("nickname", name);
            params.getParams().put("channel_id", "10");
            params.getParams().put("password", pw);
            final String finalPw = pw;
            ApiClient.getInstance().postRequest("", getTokenSignInUrl(), params.getParams(), new ResponseCallback() {
                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int code = jsonObject.optInt("code");
                        String msg = jsonObject.optString("msg");
                        Logger.debug("NaverTokenSign  code=" + code + "msg=" + msg);
                        if (1 == code) {
                            SessionManager.getInstance().handleLoginResponse(SessionManager.getInstance().getActivity(), result,finalPw, 2, 2);
                        } else {
                            ToastUtil.show(SessionManager.getInstance().getActivity(), msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String err, int ecode) {
                    Logger.debug("SdkRpcg  code=" + ecode + "msg=" + err);
                }

            });
        }catch (Exception e){}
    }

    /**
     * Sends the game role (server, name, level, ID) with the saved login token. The reply is only
     * logged. With no saved token, an empty token is sent.
     */
    public static void uploadRoleInfo(final Context context, final RoleLevelInfo sidInfoEntity) {
        try {
            String mToken = (String) PreferenceStore.getValue(context, AppConstants.LOGIN_TOKEN_KEY, "");
            CommonParams params = new CommonParams();
            params.buildParams();
            params.getParams().put("token", mToken);
            params.getParams().put("sid", sidInfoEntity.getSid());
            params.getParams().put("role_name", sidInfoEntity.getRole_name());
            params.getParams().put("role_level", sidInfoEntity.getRole_level());
            params.getParams().put("role_id", sidInfoEntity.getRole_id());
            ApiClient.getInstance().postRequest("", getUpdateGameUserInfoUrl(), params.getParams(), new ResponseCallback() {
                @Override
                public void onSuccess(String result) {
                    Logger.debug("roleInfo  " + result);
                }

                @Override
                public void onFailure(String errorString, int code) {
                    Logger.debug("roleInfo  code=" + code + " errorString=" + errorString);
                }
            });
        } catch (Exception e) {
        }
    }


    /**
     * Binds a Facebook login to the current account. It sends the saved token, the Facebook access
     * token, the current user name, channel_id "2" and the current login channel. On success, the
     * token in the reply replaces the saved login token.
     */
    public static void bindFacebookAccount(final Context context, AccessToken accessToken) {
        try {
            String loginChannel = SessionManager.getInstance().getUserConfig().getLoginChannel();
            String userName = SessionManager.getInstance().getUserConfig().getUserName();
            String mToken = (String) PreferenceStore.getValue(context, AppConstants.LOGIN_TOKEN_KEY, "");
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("id", accessToken.getUserId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            CommonParams params = new CommonParams();
            params.buildParams();
            params.getParams().put("token", mToken);
            params.getParams().put("id_token", accessToken.getToken());
            params.getParams().put("name", userName);
            params.getParams().put("channel_id", "2");
            params.getParams().put("login_channel", loginChannel);
            ApiClient.getInstance().postRequest("", getBindThirdUserUrl(), params.getParams(), new ResponseCallback() {
                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int code = jsonObject.optInt("code");
                        String msg = jsonObject.optString("msg");
                        Logger.info("facebook bind =" + code + " " + msg);
                        // On code 1, the saved token is replaced, the msg is shown and every SDK
                        // dialog is closed.
                        if (1 == code) {
                            JSONObject data = jsonObject.optJSONObject("data");
                            String newToken = data.optString("token");
                            PreferenceStore.putValue(context, AppConstants.LOGIN_TOKEN_KEY, newToken);
                            ToastUtil.show(context, msg);
                            DialogManager.getInstance().removeAllDialogs(SessionManager.getInstance().getActivity());
                        } else {
                            ToastUtil.show(context, msg);
                            // These two codes also close all SDK dialogs after showing the msg.
                            // Other error codes leave the dialogs open.
                            if (code == 40057 || code == 40063) {
                                DialogManager.getInstance().removeAllDialogs(SessionManager.getInstance().getActivity());
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String err, int ecode) {
                }
            });

        } catch (Exception e) {
        }
    }

    /**
     * Binds a Google login to the current account with channel_id "1". Unlike the Facebook and
     * Naver binds, name comes from the Google display name rather than the current user name.
     * Token and dialog handling are the same.
     */
    public static void bindGoogleAccount(final Context context, GoogleSignInAccount account) {
        try {
            String loginChannel = SessionManager.getInstance().getUserConfig().getLoginChannel();
            String mToken = (String) PreferenceStore.getValue(context, AppConstants.LOGIN_TOKEN_KEY, "");
            CommonParams params = new CommonParams();
            params.buildParams();
            params.getParams().put("token", mToken);
            params.getParams().put("id_token", account.getIdToken());
            params.getParams().put("name", account.getDisplayName());
            params.getParams().put("channel_id", "1");
            params.getParams().put("login_channel", loginChannel);
            ApiClient.getInstance().postRequest("", getBindThirdUserUrl(), params.getParams(), new ResponseCallback() {
                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int code = jsonObject.optInt("code");
                        String msg = jsonObject.optString("msg");
                        Logger.info("gmail bind =" + code + " " + msg);
                        if (1 == code) {
                            JSONObject data = jsonObject.optJSONObject("data");
                            String newToken = data.optString("token");
                            PreferenceStore.putValue(context, AppConstants.LOGIN_TOKEN_KEY, newToken);
                            ToastUtil.show(context, msg);
                            DialogManager.getInstance().removeAllDialogs(SessionManager.getInstance().getActivity());
                        } else {
                            // Dialogs are closed before the toast here, which is the reverse of
                            // the order in the Facebook and Naver binds.
                            if (code == 40057 || code == 40063) {
                                DialogManager.getInstance().removeAllDialogs(SessionManager.getInstance().getActivity());
                            }
                            ToastUtil.show(context, msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String err, int ecode) {
                }
            });

        }catch (Exception e){}
    }

    /**
     * Binds a Naver login with channel_id "10". Every context use goes through SessionManager's
     * current activity, so that activity must be set before the call.
     */
    public static void bindNaverAccount(String id, String idToken) {
        try {
            String loginChannel = SessionManager.getInstance().getUserConfig().getLoginChannel();
            String userName = SessionManager.getInstance().getUserConfig().getUserName();
            String mToken = (String) PreferenceStore.getValue(SessionManager.getInstance().getActivity(), AppConstants.LOGIN_TOKEN_KEY, "");
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("id", id);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            CommonParams params = new CommonParams();
            params.buildParams();
            params.getParams().put("token", mToken);
            params.getParams().put("id_token", idToken);
            params.getParams().put("name", userName);
            params.getParams().put("channel_id", "10");
            params.getParams().put("login_channel", loginChannel);
            ApiClient.getInstance().postRequest("", getBindThirdUserUrl(), params.getParams(), new ResponseCallback() {
                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int code = jsonObject.optInt("code");
                        String msg = jsonObject.optString("msg");
                        Logger.info("naver bind =" + code + " " + msg);
                        if (code == 1) {
                            // The new token is read straight from data, and on code 1 it replaces
                            // the saved login token.
                            String newToken = jsonObject.optJSONObject("data").optString("token");
                            PreferenceStore.putValue(SessionManager.getInstance().getActivity(), AppConstants.LOGIN_TOKEN_KEY, newToken);
                            ToastUtil.show(SessionManager.getInstance().getActivity(), msg);
                            DialogManager.getInstance().removeAllDialogs(SessionManager.getInstance().getActivity());
                        } else {
                            ToastUtil.show(SessionManager.getInstance().getActivity(), msg);
                            if (code == 40057 || code == 40063) {
                                DialogManager.getInstance().removeAllDialogs(SessionManager.getInstance().getActivity());
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String err, int ecode) {
                }
            });
        } catch (Exception e) {
        }
    }



    /**
     * Signs in with a Facebook access token and channel_id "2". It sends the Facebook user ID
     * inside a JSON user_info string, an empty email, and the given name as both name and
     * nickname.
     */
    public static void loginWithFacebook(final Context context, String userName, AccessToken accessToken, final String keyPassword) {
        try {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("id", accessToken.getUserId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            CommonParams params = new CommonParams();
            params.buildParams();
            params.getParams().put("id_token", accessToken.getToken());
            // user_info carries a one-key object such as {"id":"12345"} for user ID 12345.
            params.getParams().put("user_info", jsonObject.toString());
            params.getParams().put("name", userName);
            params.getParams().put("email", "");
            params.getParams().put("nickname", userName);
            params.getParams().put("channel_id", "2");
            params.getParams().put("password", keyPassword);

            ApiClient.getInstance().postRequest("", ServerApi.getTokenSignInUrl(), params.getParams(), new ResponseCallback() {
                @Override
                public void onSuccess(String result) {
                    Logger.info("clwuySilentLogin " + result);
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int code = jsonObject.optInt("code");
                        String msg = jsonObject.optString("msg");
                        if (1 == code) {
                            // Same success handling as loginWithGoogle: loginType 2 on code 1, the
                            // server msg as a toast otherwise.
                            SessionManager.getInstance().handleLoginResponse(context, result, keyPassword, 2, 2);
                        } else {
                            ToastUtil.show(context, msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String err, int ecode) {
                }
            });
        }catch (Exception e) {

        }
    }

    /**
     * Verifies a purchase built by fetchOrderPreReg and consumes it once the server accepts it.
     * Unlike verifyPurchase, it doesn't count attempts, update OrderStore, report analytics or
     * consume on failure. A rejection or network error only logs.
     */
    public static void verifyPrePurchase(final Context context, final OrderInfo orderInfo) {
        try {
            Logger.debug("PayVerifyPreReg  start " + orderInfo.getProductId() + " order=" + orderInfo.getOrderId());

            CommonParams params = new CommonParams();
            params.buildParams();
            // The five purchase fields are the same ones verifyPurchase sends, so both go through
            // one verify endpoint.
            params.getParams().put("inapp_purchase_data", orderInfo.getOriginalJson());
            params.getParams().put("inapp_data_signature", orderInfo.getSignature());
            params.getParams().put("consumer_data", orderInfo.getConsumerData());
            params.getParams().put("product_data", orderInfo.getProductData());
            params.getParams().put("developer_payload", orderInfo.getDeveloperPayload());

            ApiClient.getInstance().postRequest("", getGooglePayVerifyUrl(), params.getParams(), new ResponseCallback() {
                @Override
                public void onSuccess(String result) {
                    try {
                        Logger.debug("PayVerifyPreReg  result=" + result);

                        JSONObject jsonObject = new JSONObject(result);
                        int code = jsonObject.optInt("code");
                        // Only code 1 consumes the purchase, passing true. Other codes leave it
                        // unconsumed.
                        if (1 == code) {
                            // 服务器验证成功，消耗Google 内部数据
                            BillingManager.getInstance().consumePurchase(orderInfo, true);
                        }

                        Logger.debug("PayVerifyPreReg " + orderInfo.getSummary());

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Logger.debug("PayVerifyPreReg  e=" + e.getMessage());
                    }
                }

                @Override
                public void onFailure(String err, int ecode) {
                    Logger.debug("PayVerifyPre  code=" + ecode + "msg=" + err);
                }
            });
        } catch (Exception e) {
            Logger.debug("PayVerifyPre  e=" + e.getMessage());
        }
    }

    /**
     * Verifies a stored order with the server and then finishes it. On code 1 it consumes the
     * purchase, reports analytics once per order ID and removes the order from OrderStore. On a
     * rejection or failure it consumes with false only from the second attempt on. setStatus("2")
     * marks the store afterwards in most paths.
     */
    public static void verifyPurchase(final Context context, final OrderInfo orderInfo) {
        try {
            Logger.debug("PayVerify  start " + orderInfo.getProductId() + " order=" + orderInfo.getOrderId());

            CommonParams params = new CommonParams();
            params.buildParams();
            params.getParams().put("inapp_purchase_data", orderInfo.getOriginalJson());
            params.getParams().put("inapp_data_signature", orderInfo.getSignature());
            params.getParams().put("consumer_data", orderInfo.getConsumerData());
            params.getParams().put("product_data", orderInfo.getProductData());
            params.getParams().put("developer_payload", orderInfo.getDeveloperPayload());

            // The attempt count is raised and saved before the request, so an attempt counts even
            // if no reply ever comes. For example, the first call makes payCount 1 and a failure
            // leaves the purchase alone; the second makes it 2 and a failure consumes it with
            // false.
            orderInfo.setPayCount(orderInfo.getPayCount() + 1);
            OrderStore.getInstance().updateOrder(orderInfo);

            ApiClient.getInstance().postRequest("", getGooglePayVerifyUrl(), params.getParams(), new ResponseCallback() {
                @Override
                public void onSuccess(String result) {
                    try {
                        Logger.debug("PayVerify  result=" + result);

                        JSONObject jsonObject = new JSONObject(result);
                        int code = jsonObject.optInt("code");
                        String msg = jsonObject.optString("msg");
                        if (1 == code) {
                            // 服务器验证成功，消耗Google 内部数据
                            BillingManager.getInstance().consumePurchase(orderInfo, true);

                            // 防止多次回调
                            if (SessionManager.getInstance().isInBlockedList(orderInfo.getOrderId())) {
                                // An order ID already in the blocked list only removes the stored
                                // order and returns. The analytics, the trackInstall report and
                                // setStatus("2") are all skipped for that repeat.
                                OrderStore.getInstance().removeOrder(orderInfo.getProductId());
                                return;
                            } else {
                                // The order ID is added before the analytics below run, so a
                                // second success reply for the same order takes the early return
                                // above.
                                SessionManager.getInstance().addToBlockedList(orderInfo.getOrderId());
                            }

                            // 支付验证通过
                            JSONObject json = jsonObject.optJSONObject("data");
                            // Both values are read from data without a null check on data, so a
                            // code-1 reply must include a data object.
                            int payThree = json.optInt("pay_three");
                            int payUserCount = json.optInt("pay_user_count");
                            // 第三方统计
                            AnalyticsTracker.getInstance().logPurchase(context, orderInfo.getPriceAmount(), "USD", 1);
                            // The three analytics calls send the same price amount. Two of them
                            // also send the order ID, and the first is fixed to "USD" with a
                            // quantity of 1.
                            AnalyticsTracker.getInstance().logPurchaseByAmount(context, orderInfo.getPriceAmount(), orderInfo.getOrderId());
                            AnalyticsTracker.getInstance().logTotalPurchase(context, orderInfo.getPriceAmount(), orderInfo.getOrderId());
                            // Revenue is sent to Adjust only when the app config from initSdk is
                            // loaded, because the revenue amount comes from it.
                            if (SessionManager.getInstance().getAppConfig() != null) {
                                AdjustTracker.getInstance().trackRevenue(orderInfo.getPriceAmount(), "USD", SessionManager.getInstance().getAppConfig().getRevenueAmount(), orderInfo.getOrderId());
                            }
                            if (orderInfo.getFirstPay() == 1) {
                                AnalyticsTracker.getInstance().logPayingUsers(context);
                            }
                            // The server's paying-user count becomes the event name. For example,
                            // pay_user_count 3 logs "user_purchase_3".
                            String eventUserCount = "user_purchase_" + payUserCount;
                            AnalyticsTracker.getInstance().submitFirebaseEvent(context, eventUserCount);
                            // 从本地移除
                            OrderStore.getInstance().removeOrder(orderInfo.getProductId());
                            // 上报
                            HashMap<String, String> params = new HashMap<String, String>();
                            // trackInstall receives status "0" on success here and "-1" with a
                            // reason on both failure paths.
                            params.put("iap_google_pay_verify", "0");
                            params.put("order_id", orderInfo.getOrderId());
                            params.put("productid", orderInfo.getProductId());
                            SdkDataSubmit.trackInstall(params);
                        } else {
                            // 支付失败
                            if (orderInfo.getPayCount() >= 2) {
                                // A rejected verification consumes the purchase with false only
                                // from the second attempt on. The first rejection leaves it for
                                // another verification.
                                BillingManager.getInstance().consumePurchase(orderInfo, false);
                            }
                            HashMap<String, String> params = new HashMap<String, String>();
                            params.put("iap_google_pay_verify", "-1");
                            params.put("order_id", orderInfo.getOrderId());
                            params.put("productid", orderInfo.getProductId());
                            params.put("reason", msg);
                            SdkDataSubmit.trackInstall(params);
                        }
                        // The store status is set after both code branches but not after the
                        // blocked-list return or a JSON parse error.
                        Logger.debug("PayVerify " + orderInfo.getSummary());

                        // 标记订单状态为支付完成
                        OrderStore.getInstance().setStatus("2");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A reply that can't be parsed follows the same rule: consume with false
                        // only once payCount is 2 or more, and do not set the store status.
                        if (orderInfo.getPayCount() >= 2) {
                            BillingManager.getInstance().consumePurchase(orderInfo, false);
                        }
                    }
                }

                @Override
                public void onFailure(String err, int ecode) {
                    Logger.debug("PayVerify  code=" + ecode + "msg=" + err);
                    // A network failure follows the same two-attempt rule and also sets the store
                    // status. It reports the error under type "pay" and sends a "-1" trackInstall
                    // with the error text.
                    if (orderInfo.getPayCount() >= 2) {
                        BillingManager.getInstance().consumePurchase(orderInfo, false);
                    }
                    OrderStore.getInstance().setStatus("2");
                    submitClientError(ecode + " " + err, "pay");
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("iap_google_pay_verify", "-1");
                    params.put("order_id", orderInfo.getOrderId());
                    params.put("productid", orderInfo.getProductId());
                    params.put("reason", err);
                    SdkDataSubmit.trackInstall(params);
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Loads the server product list for pay channel "1" and hands it to BillingManager. It is
     * called from initSdk after a successful config.
     */
    public static void fetchProductList(Context context) {
        try {
            CommonParams params = new CommonParams();
            params.buildParams();
            params.getParams().put("pay_channel_id", "1");
            ApiClient.getInstance().postRequest("", "purchase/getProductList", params.getParams(), new ResponseCallback() {
                @Override
                public void onSuccess(String result) {
                    try {
                        Logger.debug("GPProductList:" + result);
                        JSONObject jsonObject = new JSONObject(result);
                        int code = jsonObject.optInt("code");
                        String msg = jsonObject.optString("msg");
                        if (1 == code) {
                            ProductInfo productRespBean = JsonParser.parseProductInfo(result);
                            // On a parsed list, showCount is set to 1 and the list is stored in
                            // SessionManager before BillingManager.loadProductInfo is called.
                            if (productRespBean != null) {
                                SessionManager.getInstance().showCount = 1;
                                SessionManager.getInstance().setProductList(productRespBean);
                                BillingManager.getInstance().loadProductInfo();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();

                    }
                }

                @Override
                public void onFailure(String err, int ecode) {
                    Logger.debug("SdkRpcg  code=" + ecode + "msg=" + err);
                }
            });
        }catch (Exception e){}
    }

    /**
     * Creates a server order for a game purchase. When the server asks for an ad, it shows the ad
     * instead. Otherwise it saves an OrderInfo in OrderStore and continues to fetchPaySwitch,
     * which picks the payment route.
     */
    public static void fetchOrder(final Activity context, PayData gameInfo) {
        Logger.info("clwuyGetOrder");
        // Without a logged-in user config, it shows the "please login" string and returns before
        // any request.
        if (SessionManager.getInstance().getUserConfig() == null) {
            ToastUtil.show(context, context.getString(ResourceUtil.getResourceId(context, "string", "twoarpg_please_login")));
            return;
        }
        CommonParams params = new CommonParams();
        params.buildParams();
        params.getParams().put("user_id", SessionManager.getInstance().getUserConfig().getUserId());
        params.getParams().put("token", SessionManager.getInstance().getUserConfig().getToken());
        params.getParams().put("gid", AppConfig.getGameId());
        params.getParams().put("cp_sid", gameInfo.getCpsid());
        params.getParams().put("role_id", gameInfo.getRole_id());
        params.getParams().put("role_name", gameInfo.getRole_name());
        params.getParams().put("product_id", gameInfo.getProduct_id());
        // product_name is sent with the product ID, the same value as product_id.
        params.getParams().put("product_name", gameInfo.getProduct_id());
        params.getParams().put("extension", gameInfo.getExtension());
        params.getParams().put("pay_channel_id", "1");

        ApiClient.getInstance().postRequest("", RandomUtils.joinPath("purchase/or", "derCheckPay"), params.getParams(), new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.optInt("code");
                    String msg = jsonObject.optString("msg");
                    Logger.debug("GetOrder code=" + code + "msg=" + msg);

                    if (1 == code && context != null) {
                        JSONObject json = jsonObject.optJSONObject("data");
                        String payToken = json.optString("pay_token");
                        int firstPay = json.optInt("first_pay");
                        String productPrice = json.optString("product_price");
                        String orderId = json.optString("order_id");
                        String productId = json.optString("productid");
                        Logger.debug("GetOrder orderId=" + orderId + " productid=" + productId);
                        // A non-empty productid in the reply overwrites the game's product ID.
                        // That new ID is then used for the ad call or the saved order.
                        if (!TextUtils.isEmpty(productId)) {
                            gameInfo.setProduct_id(productId);
                        }
                        // A present, non-empty is_open_ad value sends the purchase to both ad
                        // plugins with the order ID, and no OrderInfo is saved or paid for on this
                        // path.
                        if (!json.isNull("is_open_ad") && !TextUtils.isEmpty(json.getString("is_open_ad"))) {
                            AdPlugin.getInstance().showAd(context, gameInfo.getProduct_id(), json.getString("is_open_ad"), orderId);
                            AppLAdPlugin.getInstance().showAd(context, gameInfo.getProduct_id(), json.getString("is_open_ad"), orderId);
                        } else {
                            // The saved order keeps the game's PayData as JSON in consumer data,
                            // along with the server's price, pay token and first-pay flag.
                            // verifyPurchase later reads back the order ID, product ID and
                            // first-pay flag.
                            OrderInfo orderInfo = new OrderInfo();
                            orderInfo.setProductId(gameInfo.getProduct_id());
                            orderInfo.setOrderId(orderId);
                            orderInfo.setConsumerData(JsonUtil.toJson(gameInfo).toString());
                            orderInfo.setProductPrice(productPrice);
                            orderInfo.setPayToken(payToken);
                            orderInfo.setFirstPay(firstPay);
                            OrderStore.getInstance().saveOrder(orderInfo);
                            fetchPaySwitch(context, gameInfo, orderInfo);
                        }
                    } else {
                        // A non-1 code, or a null context, is reported under
                        // InAppPayManager.payErrorTag. A network failure below is only logged.
                        submitClientError("GetOrder code=" + code + "msg=" + msg, InAppPayManager.payErrorTag);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String err, int ecode) {
                Logger.info("getOrder code=" + ecode + "msg=" + err);
            }
        });
    }

    /**
     * Creates a server order for a purchase that already exists in Google Play, using pay channel
     * "10002". It rebuilds the game data from the current session role and attaches the purchase's
     * JSON, signature and token, then hands it straight to verifyPrePurchase without saving it in
     * OrderStore.
     */
    public static void fetchOrderPreReg(final Activity context, Purchase purchase) {
        Logger.info("clwuyGetOrderPreReg");
        // Needs both the user config and the role info in SessionManager. If either is missing, it
        // returns after logging, with no request sent.
        if (SessionManager.getInstance().getUserConfig() == null) {
            Logger.info("clwuyGetOrderPreReg userdata null");
            return;
        }
        if (SessionManager.getInstance().getUserInfo() == null) {
            Logger.info("clwuyGetOrderPreReg serviceInfo null");
            return;
        }
        // Only the first product ID of the purchase is used.
        final String productId = purchase.getSkus().get(0);
        final PayData gameInfo = new PayData();
        gameInfo.setProduct_id(productId);
        gameInfo.setRole_id(SessionManager.getInstance().getUserInfo().getRole_id());
        gameInfo.setRole_name(SessionManager.getInstance().getUserInfo().getRole_name());
        gameInfo.setCpsid(SessionManager.getInstance().getUserInfo().getSid());
        gameInfo.setExtension("");
        CommonParams params = new CommonParams();
        params.buildParams();
        params.getParams().put("user_id", SessionManager.getInstance().getUserConfig().getUserId());
        params.getParams().put("token", SessionManager.getInstance().getUserConfig().getToken());
        params.getParams().put("gid", AppConfig.getGameId());
        params.getParams().put("cp_sid", SessionManager.getInstance().getUserInfo().getSid());
        params.getParams().put("role_id", SessionManager.getInstance().getUserInfo().getRole_id());
        params.getParams().put("role_name", SessionManager.getInstance().getUserInfo().getRole_name());
        params.getParams().put("product_id", productId);
        params.getParams().put("product_name", productId);
        params.getParams().put("extension", "");
        params.getParams().put("pay_channel_id", "10002");

        ApiClient.getInstance().postRequest("", RandomUtils.joinPath("purchase/or", "derCheckPay"), params.getParams(), new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    // The loading dialog is closed only in the success callback. A network failure
                    // leaves it as it is.
                    DialogManager.getInstance().removeLoadingDialog();
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.optInt("code");
                    String msg = jsonObject.optString("msg");
                    Logger.debug("GetOrderPreReg code=" + code + "msg=" + msg);

                    // Non-1 codes and a null context end here silently, with no error report.
                    if (1 == code && context != null) {
                        JSONObject json = jsonObject.optJSONObject("data");
                        String payToken = json.optString("pay_token");
                        int firstPay = json.optInt("first_pay");
                        String productPrice = json.optString("product_price");
                        String orderId = json.optString("order_id");
                        Logger.debug("GetOrderPreReg orderId=" + orderId + " productid=" + productId);
                        // The product detail is a placeholder with only the ID and "USD" set and
                        // empty price fields, since the price isn't known on this path.
                        ProductDetail productDetail = new ProductDetail();
                        productDetail.setId(productId);
                        productDetail.setPrice("");
                        productDetail.setTitle("");
                        productDetail.setPrice_amount("");
                        productDetail.setPrice_currency_code("USD");

                        OrderInfo orderInfo = new OrderInfo();
                        orderInfo.setProductId(productId);
                        orderInfo.setOrderId(orderId);
                        orderInfo.setConsumerData(JsonUtil.toJson(gameInfo).toString());
                        orderInfo.setProductDetail(JsonUtil.toJson(productDetail).toString());
                        orderInfo.setProductPrice(productPrice);
                        orderInfo.setPayToken(payToken);
                        orderInfo.setFirstPay(firstPay);

                        orderInfo.setOriginalJson(purchase.getOriginalJson());
                        orderInfo.setSignature(purchase.getSignature());
                        orderInfo.setPurchaseToken(purchase.getPurchaseToken());

                        verifyPrePurchase(context, orderInfo);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String err, int ecode) {
                Logger.info("GetOrderPreReg code=" + ecode + "msg=" + err);
            }
        });
    }

    /**
     * Sends the login token and the Firebase push token. The reply is only logged.
     */
    public static void uploadPushData(String token, String firebaseToken) {
        Logger.info("clwuyFirebasePushdata");
        CommonParams params = new CommonParams();
        params.buildParams();
        params.getParams().put("token", token);
        params.getParams().put("firebase_token", firebaseToken);
        ApiClient.getInstance().postRequest("", getUpPushDataUrl(), params.getParams(), new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                Logger.info("FirebasePushdata result" + result);
            }

            @Override
            public void onFailure(String err, int ecode) {
                Logger.info("FirebasePushdata code=" + ecode + "msg=" + err);
            }
        });
    }

    /**
     * Reports an ad event. type is "2" when no order number is given (null or empty) and "1"
     * otherwise. For example, ordersn "" sends type "2".
     */
    public static void startAd(String adver, String isFinish, String ordersn, String advertising_id) {
        try {
            Logger.debug("StartAD: advertiser_name" + adver + " is_finish=" + isFinish + " order_sn:" + ordersn + " advertising_id:" + advertising_id);
            CommonParams params = new CommonParams();
            params.buildParams();
            params.getParams().put("advertiser_name", adver);
            params.getParams().put("order_sn", ordersn);
            params.getParams().put("advertising_id", advertising_id);
            params.getParams().put("is_finish", isFinish);
            if (TextUtils.isEmpty(ordersn)){
                params.getParams().put("type", "2");
            }else {
                params.getParams().put("type", "1");
            }
            ApiClient.getInstance().postRequest("", "sdk/startAd", params.getParams(), new ResponseCallback() {
                @Override
                public void onSuccess(String result) {
                    Logger.debug("StartAD: " + result);
                }

                @Override
                public void onFailure(String err, int ecode) {
                    Logger.debug("SdkRpcg  code=" + ecode + "msg=" + err);
                }
            });
        }catch (Exception e){

        }
    }

    /**
     * Asks the server whether to send this purchase to an external app through a deep link. If the
     * switch is on and the URL matches the expected scheme prefix, it opens that link with the
     * purchase fields added. Every other outcome, including errors and network failure, falls
     * through to fetchDiscountPop.
     */
    public static void checkApkSwitch(final Activity context, PayData gameInfo) {
        Logger.info("clwuyCheckApkSwitch");
        // A missing user config shows the "please login" string and stops before the dialog or
        // request.
        if (SessionManager.getInstance().getUserConfig() == null) {
            ToastUtil.show(context, context.getString(ResourceUtil.getResourceId(context, "string", "twoarpg_please_login")));
            return;
        }
        DialogManager.getInstance().showDialog();
        CommonParams params = new CommonParams();
        params.buildParams();
        ApiClient.getInstance().postRequest("", "sdk/checkApkSwitch", params.getParams(), new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    DialogManager.getInstance().removeLoadingDialog();
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.optInt("code");
                    String msg = jsonObject.optString("msg");
                    if (1 == code) {
                        JSONObject json = jsonObject.optJSONObject("data");
                        int switchStatus = json.optInt("switch_status");
                        String newToken = json.optString("url");
                        // The fields are added to the same params map that was already sent, so
                        // the built URL carries all common fields plus the role, product and user
                        // name.
                        params.getParams().put("role_id", gameInfo.getRole_id());
                        params.getParams().put("role_name", gameInfo.getRole_name());
                        params.getParams().put("cp_sid", gameInfo.getCpsid());
                        params.getParams().put("extension", gameInfo.getExtension());
                        params.getParams().put("product_id", gameInfo.getProduct_id());
                        params.getParams().put("username", SessionManager.getInstance().getUserConfig().getUserName());
                        String url = ResourceUtil.buildUrl(newToken, params.getParams());
                        // All four checks must pass. The test is on the raw server URL's prefix,
                        // not on the built URL.
                        if (switchStatus == 1 && !TextUtils.isEmpty(newToken) && !TextUtils.isEmpty(url) && newToken.startsWith("ntssscheme://ntssshost/appinfo")) {
                            try {
                                Uri uri = Uri.parse(url);
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                context.startActivity(intent);
                            } catch (Throwable e) {
                                fetchDiscountPop(context, gameInfo);
                            }
                        } else {
                            fetchDiscountPop(context, gameInfo);
                        }

                    } else {
                        fetchDiscountPop(context, gameInfo);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    fetchDiscountPop(context, gameInfo);
                }

            }

            @Override
            public void onFailure(String err, int ecode) {
                Logger.info("getOrder code=" + ecode + "msg=" + err);
                fetchDiscountPop(context, gameInfo);
            }
        });
    }

    /**
     * Asks the server for an alternate payment path. With status 1 and a non-empty path, it builds
     * a query URL from the purchase fields and opens it through SessionManager.openTpayUrl. Any
     * other code-1 reply goes on to fetchOrder.
     */
    public static void checkPhswSwitch(final Activity context, PayData gameInfo) {
        Logger.info("clwuyGetPhswSwitch");
        // A missing user config shows the "please login" string and returns before any request.
        if (SessionManager.getInstance().getUserConfig() == null) {
            ToastUtil.show(context, context.getString(ResourceUtil.getResourceId(context, "string", "twoarpg_please_login")));
            return;
        }
        DialogManager.getInstance().showDialog();
        CommonParams params = new CommonParams();
        params.buildParams();
        ApiClient.getInstance().postRequest("", "sdk/phsw", params.getParams(), new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    DialogManager.getInstance().removeLoadingDialog();
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.optInt("code");
                    String msg = jsonObject.optString("msg");
                    Logger.debug("phsw code=" + code + "msg=" + msg);
                    if (code == 1 && context != null) {
                        JSONObject json = jsonObject.optJSONObject("data");
                        int status = json.optInt("status");
                        String path = json.optString("path");
                        if (1 == status && !TextUtils.isEmpty(path)) {
                            params.getParams().put("username", SessionManager.getInstance().getUserConfig().getUserName());
                            params.getParams().put("product_id", gameInfo.getProduct_id());
                            params.getParams().put("cp_sid", gameInfo.getCpsid());
                            params.getParams().put("role_name", gameInfo.getRole_name());
                            params.getParams().put("role_id", gameInfo.getRole_id());
                            // The game's extension is sent as "extra" here, while checkApkSwitch
                            // sends it as "extension".
                            params.getParams().put("extra", gameInfo.getExtension());
                            String url = ResourceUtil.buildQueryUrl(path, params.getParams());
                            SessionManager.getInstance().openTpayUrl(url);
                            return;
                        }
                        fetchOrder(context, gameInfo);
                        return;
                    }
                    // A non-1 code, or a null context, is reported under the pay error tag, and
                    // the purchase goes no further. A network failure only logs.
                    submitClientError("phsw code=" + code + "msg=" + msg, InAppPayManager.payErrorTag);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String err, int ecode) {
                Logger.info("getOrder code=" + ecode + "msg=" + err);
            }
        });
    }

    /**
     * Asks whether to show a discount dialog before the order. is_show 1 opens it with the
     * server's images and link; is_show 0 continues to fetchOrder. Any other value, a missing data
     * object or a reply that can't be parsed ends the flow without an order.
     */
    public static void fetchDiscountPop(final Activity context, final PayData gameInfo) {
        CommonParams params = new CommonParams();
        params.buildParams();
        params.getParams().put("ver2", AppInfo.getVersion(SessionManager.getInstance().getApplication()));
        ApiClient.getInstance().postRequest("", "sdk/discountPop", params.getParams(), new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    Logger.info("discountPop " + result);
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.optInt("code");
                    if (1 == code) {
                        JSONObject json = jsonObject.optJSONObject("data");
                        if (json != null) {
                            int isShow = json.optInt("is_show");
                            if (isShow == 1) {
                                String go_away = json.optString("go_away_url");
                                String bg_img = json.optString("bg_img");
                                String l_icon = json.optString("l_icon");
                                // close_icon uses getString, so a reply without it throws and is
                                // caught below, and no dialog is shown. The other three fields
                                // default to empty strings.
                                String close_icon = json.getString("close_icon");
                                DialogManager.getInstance().showPayDialog(context, bg_img, l_icon,close_icon, go_away);
                            } else if (isShow == 0) {
                                fetchOrder(context, gameInfo);
                            }
                        }
                    } else {
                        // Non-1 codes send the full raw reply to the error endpoint under the pay
                        // error tag.
                        submitClientError("discountpop "+result, InAppPayManager.payErrorTag);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    Logger.info("discountPop e=" + e.toString());
                }
            }

            @Override
            public void onFailure(String err, int ecode) {
                Logger.info("discountPop code=" + ecode + "msg=" + err);
            }
        });
    }

    /**
     * Picks the payment route for an order already saved by fetchOrder. Type 1 starts in-app
     * billing for that order, and type 2 goes to the coin flow through fetchCoinInfo. Other types,
     * non-1 codes and failures do nothing further.
     */
    public static void fetchPaySwitch(final Activity context, final PayData gameInfo, final OrderInfo orderInfo) {
        CommonParams params = new CommonParams();
        params.buildParams();
        params.getParams().put("ver2", AppInfo.getVersion(SessionManager.getInstance().getApplication()));
        params.getParams().put("order_id", orderInfo.getOrderId());

        ApiClient.getInstance().postRequest("", "PlatformCoin/getSwitch", params.getParams(), new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    Logger.info("getSwitch " + result);
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.optInt("code");
                    String msg = jsonObject.optString("msg");
                    if (1 == code) {
                        JSONObject json = jsonObject.optJSONObject("data");
                        int type = json.optInt("type");
                        Logger.info("sdkPay type:" + type);
                        if (1 == type) {
                            InAppPayManager.getInstance().payInApp(context, orderInfo);
                        } else if (2 == type) {
                            fetchCoinInfo(context, orderInfo);
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    Logger.info("getSwitch e=" + e.toString());
                }
            }

            @Override
            public void onFailure(String err, int ecode) {
                Logger.info("getSwitch code=" + ecode + "msg=" + err);
            }
        });
    }

    /**
     * Loads coin balance info into SessionManager, then chooses a dialog by coin type: 1 opens the
     * confirm flow, 2 opens the guide flow, and any other value stops there.
     */
    public static void fetchCoinInfo(final Activity context, final OrderInfo orderInfo) {
        CommonParams params = new CommonParams();
        params.buildParams();
        params.getParams().put("ver2", AppInfo.getVersion(SessionManager.getInstance().getApplication()));
        params.getParams().put("order_id", orderInfo.getOrderId());

        ApiClient.getInstance().postRequest("", "PlatformCoin/getCoinInfo", params.getParams(), new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    Logger.info("getCoinInfo " + result);
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.optInt("code");
                    if (1 == code) {
                        CoinInfoResponse payInfoBean = JsonParser.parseCoinInfo(result);
                        // The info is stored before either dialog fetch runs, so that data is
                        // already in SessionManager when the next request is made.
                        SessionManager.getInstance().setPayInfo(payInfoBean);
                        int coinType = payInfoBean.getData().getCoinType();
                        switch (coinType) {
                            case 1:
                                fetchCoinConfirmPop(context, orderInfo);
                                break;
                            case 2:
                                fetchCoinGuidePop(context, orderInfo);
                                break;
                            default:
                                break;
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    Logger.info("getCoinInfo e=" + e.toString());
                }
            }

            @Override
            public void onFailure(String err, int ecode) {
                Logger.info("getCoinInfo code=" + ecode + "msg=" + err);
            }
        });
    }

    /**
     * Loads the coin payment confirmation data into SessionManager, then opens the confirm dialog
     * with the order's ID, developer payload and product ID.
     */
    public static void fetchCoinConfirmPop(final Activity context, final OrderInfo orderInfo) {
        CommonParams params = new CommonParams();
        params.buildParams();
        params.getParams().put("ver2", AppInfo.getVersion(SessionManager.getInstance().getApplication()));
        params.getParams().put("order_id", orderInfo.getOrderId());

        ApiClient.getInstance().postRequest("", "PlatformCoin/coinConfirmPop", params.getParams(), new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    Logger.info("coinConfirmPop " + result);
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.optInt("code");
                    String msg = jsonObject.optString("msg");
                    if (1 == code) {
                        CoinConfirmResponse platformInfoBean = JsonParser.parseCoinConfirm(result);
                        SessionManager.getInstance().setPlatformInfo(platformInfoBean);
                        DialogManager.getInstance().showAffirmDialog(context,orderInfo.getOrderId(),orderInfo.getDeveloperPayload(),orderInfo.getProductId());
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    Logger.info("coinConfirmPop e=" + e.toString());
                }
            }

            @Override
            public void onFailure(String err, int ecode) {
                Logger.info("coinConfirmPop code=" + ecode + "msg=" + err);
            }
        });
    }



    /**
     * Loads the top-up guide data into SessionManager, then opens the guide dialog.
     */
    public static void fetchCoinGuidePop(final Activity context, final OrderInfo orderInfo) {
        CommonParams params = new CommonParams();
        params.buildParams();
        params.getParams().put("ver2", AppInfo.getVersion(SessionManager.getInstance().getApplication()));
        params.getParams().put("order_id", orderInfo.getOrderId());

        ApiClient.getInstance().postRequest("", "PlatformCoin/coinGuidePop", params.getParams(), new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    Logger.info("coinGuidePop " + result);
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.optInt("code");
                    String msg = jsonObject.optString("msg");
                    if (1 == code) {
                        CoinGuideResponse rechargeInfoBean = JsonParser.parseCoinGuide(result);
                        SessionManager.getInstance().setRechargeInfo(rechargeInfoBean);
                        DialogManager.getInstance().showGuideDialog(context);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    Logger.info("coinGuidePop e=" + e.toString());
                }
            }

            @Override
            public void onFailure(String err, int ecode) {
                Logger.info("coinGuidePop code=" + ecode + "msg=" + err);
            }
        });
    }

    /**
     * Decides whether to show the refund dialog, from the server's switches and two saved
     * counters. With direct_pop 1 it shows right away. Otherwise, a delaycheck of "0" applies
     * counter limits and a possible delay, and "1" shows the dialog when keep_flag is 1. The
     * context must be an Activity, because every show casts it.
     */
    public static void checkSdkRpcg(final Context context, final String delaycheck) {
        try {
            Logger.debug("SdkRpcg start delayde_check_type=" + delaycheck);
            CommonParams params = new CommonParams();
            params.buildParams();
            params.getParams().put("is_delayed_check", delaycheck);
            ApiClient.getInstance().postRequest("", getSdkRpcgUrl(), params.getParams(), new ResponseCallback() {
                @Override
                public void onSuccess(String result) {
                    try {
                        Logger.debug("SdkRpcg  result=" + result);
                        JSONObject jsonObject = new JSONObject(result);
                        int code = jsonObject.optInt("code");
                        if (1 == code) {
                            LoginInfo sdkrpcgBean = JsonParser.parseSdkRpcg(result);
                            // A null parse result stops before anything is stored, so the previous
                            // login info stays in SessionManager.
                            if (sdkrpcgBean == null) {
                                Logger.debug("SdkRpcg  sdkrpcgBean null");
                                return;
                            }
                            SessionManager.getInstance().setLoginInfo(sdkrpcgBean);
                            int keep_flag = sdkrpcgBean.getData().getKeepFlag();
                            int enabled = sdkrpcgBean.getData().getEnabled();
                            int keep_delay = sdkrpcgBean.getData().getKeepDelay();
                            int keep_max = sdkrpcgBean.getData().getKeepMax();

                            // keep_delay is in seconds. For example, 5 gives a 5000 ms delay
                            // before the dialog.
                            int delaytimeMillis = keep_delay * 1000;
                            int refund_lg_enabled = sdkrpcgBean.getData().getRefundLgEnabled();
                            int refund_lg_max = sdkrpcgBean.getData().getRefundLgMax();

                            int direct_pop = sdkrpcgBean.getData().getDirectPop();
                            // Nothing is shown unless enabled is 1. direct_pop 1 then shows the
                            // dialog at once for either delaycheck value, and no counter changes.
                            if (enabled == 1) {
                                if (direct_pop == 1) {
                                    DialogManager.getInstance().showRefundDialog((Activity) context);
                                } else {
                                    if ("0".equals(delaycheck)) {
                                        // With refund_lg_enabled 1, the dialog is capped by
                                        // REFUND_LG_POP_NUM. With refund_lg_max 2, counts 0 and 1
                                        // show it and 2 stops it for good, since this method never
                                        // resets the counter.
                                        if (refund_lg_enabled == 1) {
                                            int lgpopNSave = (int) PreferenceStore.getValue(SessionManager.getInstance().getApplication(), AppConstants.REFUND_LG_POP_NUM, 0);
                                            Logger.debug("SdkRpcg  lgpopNSave=" + lgpopNSave + " " + refund_lg_max);
                                            if (lgpopNSave < refund_lg_max) {
                                                PreferenceStore.putValue(SessionManager.getInstance().getApplication(), AppConstants.REFUND_LG_POP_NUM, (lgpopNSave + 1));
                                                DialogManager.getInstance().showRefundDialog((Activity) context);
                                            }
                                        } else {
                                            int keeppopNSave = (int) PreferenceStore.getValue(SessionManager.getInstance().getApplication(), AppConstants.REFUND_KEEP_POP_NUM, 0);
                                            Logger.debug("SdkRpcg  keeppopNSave=" + keeppopNSave + " " + keep_max);
                                            if (1 == keep_flag) {
                                                if (keeppopNSave < keep_max) {
                                                    // A keep delay of 0 or less shows nothing and leaves
                                                    // the keep counter as is. Otherwise the counter is
                                                    // raised now, and the dialog appears after the delay
                                                    // on the callback thread's Looper.
                                                    if (keep_delay > 0) {
                                                        PreferenceStore.putValue(SessionManager.getInstance().getApplication(), AppConstants.REFUND_KEEP_POP_NUM, (keeppopNSave + 1));
                                                        new Handler().postDelayed(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                DialogManager.getInstance().showRefundDialog((Activity) context);
                                                            }
                                                        }, delaytimeMillis);
                                                    }
                                                }
                                            }
                                        }
                                    } else if ("1".equals(delaycheck)) {
                                        // The delayed-check path shows the dialog immediately when
                                        // keep_flag is 1, with no counter and no delay. delaycheck
                                        // values other than "0" and "1" do nothing.
                                        if (1 == keep_flag) {
                                            DialogManager.getInstance().showRefundDialog((Activity) context);
                                        }
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String err, int ecode) {
                    Logger.debug("SdkRpcg  code=" + ecode + "msg=" + err);
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Stores the user's total recharge amount in SessionManager when the server returns a usable
     * number.
     */
    public static void fetchMyRecharge() {
        try {
            CommonParams params = new CommonParams();
            params.buildParams();
            ApiClient.getInstance().postRequest("", "sdk/getMyRecharge", params.getParams(), new ResponseCallback() {
                @Override
                public void onSuccess(String result) {
                    try {
                        Logger.debug("MyRecharge:" + result);
                        JSONObject jsonObject = new JSONObject(result);
                        int code = jsonObject.optInt("code");
                        String msg = jsonObject.optString("msg");
                        if (1 == code) {
                            JSONObject json = jsonObject.optJSONObject("data");
                            // data must exist and total must be present and not null.
                            if (json != null && !json.isNull("total")) {
                                // optDouble gives NaN for a value that isn't a number, and NaN
                                // fails the >= 0.0 test, so such a total is dropped along with
                                // negatives. For example, "abc" is ignored and 12.5 is stored.
                                Double total = json.optDouble("total");
                                if (total >= 0.0) {
                                    SessionManager.getInstance().setMyRecharge(total);
                                }
                            }
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String err, int ecode) {
                    Logger.debug("SdkRpcg  code=" + ecode + "msg=" + err);
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Passes flag 0, so the login-type check in the two-argument version never runs.
     */
    public static void checkBindAccount(final Context context) {
        checkBindAccount(context, 0);
    }

    /**
     * Loads the comment-prompt config into SessionManager and asks SessionManager.showComment("0")
     * to act on it. A non-1 code or a reply that can't be parsed advances the dialog queue with
     * commentType.
     */
    public static void fetchAndroidComment(final Context context) {
        Logger.info("clwuyAndroidComment");
        CommonParams params = new CommonParams();
        params.buildParams();
        ApiClient.getInstance().postRequest("", getAndroidCommentUrl(), params.getParams(), new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.optInt("code");
                    String msg = jsonObject.optString("msg");
                    Logger.debug("onResponseData: AndroidComment code=" + code + " msg=" + msg);
                    if (1 == code) {
                        CommentInfoResponse commentInfo = JsonParser.parseAndroidComment(result);
                        SessionManager.getInstance().setCommentInfo(commentInfo);
                        Logger.debug("onResponseData: AndroidComment" + " is_show=" + commentInfo.getData().getIsShow() + " pop_times=" + Integer.valueOf(commentInfo.getData().getPopTimes()) + " clear=" + commentInfo.getData().getClear());
                        SessionManager.getInstance().showComment("0");
                    } else {
                        DialogSequencer.getInstance().showDialogByName(DialogSequencer.getInstance().commentType);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    DialogSequencer.getInstance().showDialogByName(DialogSequencer.getInstance().commentType);
                }
            }

            // A network failure only logs, so the comment step of the dialog queue is not advanced
            // on this path.
            @Override
            public void onFailure(String err, int ecode) {
                Logger.info("clwuyAndroidComment code=" + ecode + "msg=" + err);
            }
        });
    }

    /**
     * Reports the game server login of a role with a sign value. The value is built from sid,
     * role_id and role_name joined as a query string, followed by "||" and the constant key_value,
     * then passed through CipherUtil.encrypt. The outcome is reported as upload_player_info_succ,
     * "0" or "-1" with the msg.
     */
    public static void uploadPlayerInfo(final Context context, final ServerLoginInfo spurResponse) {
        try {
            // For example, sid "1", role_id "9" and role_name "Ann" give
            // "sid=1&role_id=9&role_name=Ann" before the key is appended.
            String key = "sid=" + spurResponse.getSid() + "&role_id=" + spurResponse.getRole_id() + "&role_name=" + spurResponse.getRole_name();
            final String key_value = "YOUR_SIGN_SALT";
            key = key + "||" + key_value;
            // String.getBytes() with no argument uses the platform default charset, so non-ASCII
            // role names depend on that charset.
            key = CipherUtil.encrypt(key.getBytes());
            String mToken = (String) PreferenceStore.getValue(context, AppConstants.LOGIN_TOKEN_KEY, "");
            CommonParams params = new CommonParams();
            params.buildParams();
            params.getParams().put("token", mToken);
            params.getParams().put("sid", spurResponse.getSid());
            params.getParams().put("role_name", spurResponse.getRole_name());
            params.getParams().put("role_level", spurResponse.getRole_level());
            params.getParams().put("role_id", spurResponse.getRole_id());
            params.getParams().put("sign", key);
            ApiClient.getInstance().postRequest("", getServerLoginUrl(), params.getParams(), new ResponseCallback() {
                @Override
                public void onSuccess(String result) {
                    Logger.debug("SeriveInfo  " + result);
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int code = jsonObject.optInt("code");
                        String msg = jsonObject.optString("msg");
                        if (code == 1) {
                            SdkDataSubmit.reportEventExtended("upload_player_info_succ", "0", "", "", "");
                        } else {
                            SdkDataSubmit.reportEventExtended("upload_player_info_succ", "-1", msg, "", "");
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String errorString, int code) {
                    Logger.debug("SeriveInfo  code=" + code + " errorString=" + errorString);
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Sends the saved login token to the logout endpoint and only logs the reply. The saved token
     * is left in PreferenceStore here.
     */
    public static void logout(final Context context) {
        try {
            String mToken = (String) PreferenceStore.getValue(context, AppConstants.LOGIN_TOKEN_KEY, "");
            CommonParams params = new CommonParams();
            params.buildParams();
            params.getParams().put("token", mToken);
            ApiClient.getInstance().postRequest("", RandomUtils.joinPath("sdk/lo","gout"), params.getParams(), new ResponseCallback() {
                @Override
                public void onSuccess(String result) {
                    Logger.debug("logout  " + result);
                }

                @Override
                public void onFailure(String errorString, int code) {
                    Logger.debug("logout  code=" + code + " errorString=" + errorString);
                }
            });
        } catch (Exception e) {
        }
    }
    public static void placeholder(Activity activity){};
}
