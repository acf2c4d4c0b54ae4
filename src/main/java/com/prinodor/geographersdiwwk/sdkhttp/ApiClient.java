/*
 * Sends POST requests to a base URL chosen per environment and passes each result to a
 * ResponseCallback. refreshUrls sets baseUrl from SpeTypeConfig and must run before postRequest,
 * which posts to whatever baseUrl holds at that moment. Every request except the plain request
 * name carries a token header, and the same token decodes its reply. After a reply the loading
 * dialog is removed, and then either a timed-event report or a possible network toast follows.
 */
package com.prinodor.geographersdiwwk.sdkhttp;

import com.prinodor.exemplifiedstakeskbvvx.undercuringytnet.HttpCallback;
import com.prinodor.exemplifiedstakeskbvvx.undercuringytnet.NetworkManager;
import com.prinodor.exemplifiedstakeskbvvx.unopenedtatic.Logger;
import com.prinodor.exemplifiedstakeskbvvx.unopenedtatic.ResourceUtil;
import com.prinodor.exemplifiedstakeskbvvx.unopenedtatic.ResponseDecoder;
import com.prinodor.exemplifiedstakeskbvvx.unopenedtatic.ToastUtil;
import com.prinodor.geographersdiwwk.alarmedntity.ChannelConfig;
import com.branefen.core.config.SpeTypeConfig;
import com.prinodor.geographersdiwwk.hencedutil.RandomUtils;
import com.prinodor.geographersdiwwk.hencedutil.SessionManager;
import com.branefen.core.dialog.DialogManager;
import com.branefen.core.center.module.impl.ServerApi;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiClient {

    private String scheme = "https://";
    private String pathPrefix = "com/";



    private static ApiClient instance;

    public final String productName = "Continualrol";

    public String baseUrl = "";
    public String reportUrl = "";
    public String reportPath = "metrics-httpserver/v1/pointBase";//域名后面的部分
    /**
     * handleFailure clears this on its first anomaly toast, so later -2 failures for that request
     * stay silent unless other code sets it back to true.
     */
    public static boolean anomalyShown = true;


    public ApiClient() {
    }


    /**
     * Receives the decoded reply, and runs only after the caller's callback.
     */
    public static void recordSuccess(String responseJson, long startTime, String typeName) {
        saveServerTime(responseJson, startTime, typeName);

    }
    /**
     * baseUrl is the host plus a path from RandomUtils.randomPath(), so it may change on each
     * call, while reportUrl is the host plus the fixed reportPath; any type other than the two
     * named ones, including null, falls to the default host.
     */
    public void refreshUrls(){
        if("SPETypeSandbox".equals(SpeTypeConfig.getSpeType())){
            baseUrl = "https://test2-proxy.example/" + RandomUtils.randomPath();
            reportUrl ="https://test2-proxy.example/"+reportPath ;
        }else if("SPETypeZiAn".equals(SpeTypeConfig.getSpeType())){
            baseUrl = ChannelConfig.getZiAnHost() + RandomUtils.randomPath();
            reportUrl =ChannelConfig.getZiAnHost()+reportPath ;
        }else{
            baseUrl = ChannelConfig.getDefaultHost() + RandomUtils.randomPath();
            reportUrl =ChannelConfig.getDefaultHost()+reportPath ;
        }
        Logger.log( "SPEType="+ SpeTypeConfig.getSpeType()+" "+baseUrl);
    }
    /**
     * The null check is repeated inside the lock so that two threads racing here create only one
     * instance.
     */
    public static ApiClient getInstance() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }


    public void postRequest(String leadCode, final String requestName, Map<String, String> params, final ResponseCallback callback) {
        try {
            RandomUtils.randomString(8);//废弃
            // The callback captures this token, so the decoder uses the same value that was sent
            // in the Jks-Wq header.
            String wqToken = RandomUtils.randomString(8);
            HashMap<String, String> headers = new HashMap<>();
            if("SPETypePre".equals(SpeTypeConfig.getSpeType())){
                headers.put("x-env", "pre");
            }
            String body;
            // Only the plain request name skips the token header; both branches encode params the
            // same way.
            if (ServerApi.getPlainRequestName().equals(requestName)) {
                headers.put("x-method", "post");
                headers.put("x-request", requestName);
                body = ParamsEncoder.encode(params);
            } else {
                headers.put("x-method", "post");
                headers.put("x-request", requestName);
                headers.put("Jks-Wq", wqToken);
                body = ParamsEncoder.encode(params);
            }
            final long startTime = System.currentTimeMillis();
            // 使用NetworkManager发送请求
            NetworkManager.getInstance().post(baseUrl, body, headers, new HttpCallback() {
                @Override
                public void onSuccess(String responseJson) {
                    if (ServerApi.getPlainRequestName().equals(requestName)) {
                        callback.onSuccess(responseJson);
                    } else {
                        // Replies to token-bearing requests are decoded before the callback or the
                        // timing report sees them.
                        responseJson = ResponseDecoder.decode(wqToken, responseJson);
                        callback.onSuccess(responseJson);
                    }

                    // This runs after callback.onSuccess, so dialog removal and timing follow the
                    // caller's handling.
                    DialogManager.getInstance().removeLoadingDialog();
                    recordSuccess(responseJson, startTime, requestName);
                }

                @Override
                public void onFailure(String errorMsg, int statusCode) {
                    DialogManager.getInstance().removeLoadingDialog();
                    Logger.log("fail" + statusCode + " " + errorMsg + " type=" + requestName);
                    callback.onFailure(errorMsg, statusCode);
                    // The caller's callback runs first, and handleFailure may then add a toast.
                    handleFailure(errorMsg, statusCode, requestName);
                }
            });
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

    }

    private static void saveServerTime(String responseJson, long startTime, String requestName) {
        try {
            JSONObject json = new JSONObject(responseJson);
            // optInt yields 0 when "code" is absent or not numeric, so such replies report
            // nothing, and non-JSON text only prints a JSONException.
            int code = json.optInt("code");
            if (code == 1 && !ServerApi.getServerTimeRequestName().equals(requestName)) {//服务器时间
                ServerApi.reportTimedEvent(startTime, System.currentTimeMillis(), requestName);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    private void handleFailure(String errorMsg, int statusCode, String requestName) {
        // Only status -2 is acted on: the silent request name is ignored, and the anomaly request
        // name shows the "twoarpg_network_anomaly" string, which ResourceUtil looks up by name.
        if (statusCode == -2) {
            if (ServerApi.getSilentRequestName().equals(requestName)) {
            } else if (ServerApi.getAnomalyRequestName().equals(requestName)) {
                if (ApiClient.anomalyShown) {
                    ApiClient.anomalyShown = false;
                    String msg = SessionManager.getInstance().getApplication().getString(ResourceUtil.getResourceId(SessionManager.getInstance().getApplication(),"string","twoarpg_network_anomaly"));
                    ToastUtil.show(SessionManager.getInstance().getApplication(), msg);
                }
            }
        }
    }
}
