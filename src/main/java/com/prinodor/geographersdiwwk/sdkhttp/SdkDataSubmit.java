/*
 * Sends analytics reports to the URL held in ApiClient.reportUrl. The public methods build a map
 * of tags and a map of fields. submitData adds attribution values, chooses the table name, and
 * merges both maps with app, device and user values from buildTagObject and buildFieldObject into
 * one JSON object with table, tag and field keys. That JSON is Base64-encoded, URL-encoded and
 * posted as the single form parameter data, and the response is only logged. Shared input is read
 * from static holders and singletons such as AppConfig, SessionManager and AdjustTracker.
 */
package com.prinodor.geographersdiwwk.sdkhttp;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.prinodor.exemplifiedstakeskbvvx.undercuringytnet.HttpCallback;
import com.prinodor.exemplifiedstakeskbvvx.undercuringytnet.NetworkManager;
import com.prinodor.exemplifiedstakeskbvvx.unopenedtatic.AppInfo;
import com.prinodor.exemplifiedstakeskbvvx.unopenedtatic.DeviceUtil;
import com.prinodor.exemplifiedstakeskbvvx.unopenedtatic.LocaleUtils;
import com.prinodor.exemplifiedstakeskbvvx.unopenedtatic.Logger;
import com.prinodor.exemplifiedstakeskbvvx.unopenedtatic.ResourceUtil;
import com.prinodor.geographersdiwwk.alarmedntity.AppConfig;
import com.prinodor.geographersdiwwk.barkdisappointedparty.AdjustTracker;
import com.prinodor.geographersdiwwk.barkdisappointedparty.AdvertisingIdHelper;
import com.branefen.core.config.SpeTypeConfig;
import com.prinodor.geographersdiwwk.hencedutil.SessionManager;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class SdkDataSubmit {
    private static final String TAG = "SdkDatasubmit";

    /**
     * With an empty field map, the report keeps the sdk_info table and gets no attribution values
     * or app_token.
     */
    public static void trackInstall(Map<String, String> extraTags) {
        submit(extraTags, new HashMap<String, String>());
    }

    /**
     * Only an active event is gated. It is sent only while SessionManager.codeCount is 1 and the
     * tracker has a non-empty adid, and sending sets codeCount to 2. With codeCount 1 and an adid
     * present, the first call sends and the second is dropped. With an empty adid the count stays
     * 1, so a later call can still send.
     */
    public static void reportEvent(String attribution_platform, String event_type, String event_token, String event_value) {

        if("active".equals(event_type)) {
            if (SessionManager.getInstance().codeCount != 1 || TextUtils.isEmpty(AdjustTracker.getInstance().getAdid())) {
                Logger.log("active report active_type:"+SessionManager.getInstance().codeCount+" adid："+AdjustTracker.getInstance().getAdid());
                return;
            }
            SessionManager.getInstance().codeCount = 2;
            Logger.log("active report success "+AdjustTracker.getInstance().getAdid());
        }

        Map<String, String> fieldMap = new HashMap<>();
        fieldMap.put("attribution_platform", attribution_platform);
        fieldMap.put("event_token", event_token);
        fieldMap.put("event_value", event_value);
        Map<String, String> tagMap = new HashMap<>();
        tagMap.put("event_type", event_type);
        submit(tagMap, fieldMap);
    }

    /**
     * Builds the same report as reportEvent plus a match_gid field, without the one-time gate for
     * active events.
     */
    public static void reportEventExtended(String attribution_platform, String event_type, String event_token, String event_value, String match_gid) {
        Map<String, String> fieldMap = new HashMap<>();
        fieldMap.put("attribution_platform", attribution_platform);
        fieldMap.put("event_token", event_token);
        fieldMap.put("event_value", event_value);
        fieldMap.put("match_gid", match_gid);
        Map<String, String> tagMap = new HashMap<>();
        tagMap.put("event_type", event_type);
        submit(tagMap, fieldMap);
    }

    //事件上报接口
    public static void submit(Map<String, String> tags, Map<String, String> fields) {
        submitData(tags, fields);
    }

    //数据上报处理
    public static void submitData(Map<String, String> tags, Map<String, String> fields) {
        // A null map drops the report without any log.
        if(tags == null || fields == null)
            return;

        // The caller's field map is changed in place here. Platform 1 gets is_test from the config
        // code (0 for 0, 1 for 1, none for any other code) plus the configured app token. Platform
        // 2 gets is_test 0 and an empty token. Other values add nothing.
        if(fields.containsKey("attribution_platform")) {
            String attribution_platform = fields.get("attribution_platform");
            if("1".equals(attribution_platform)) {
                if (AppConfig.getAdjustConfigCode().equals("0")) {//正式服
                    fields.put("is_test", "0");
                } else if (AppConfig.getAdjustConfigCode().equals("1")) {//测试服
                    fields.put("is_test", "1");
                }
                fields.put("app_token", AppConfig.getAdjustAppToken());
            } else if("2".equals(attribution_platform)) {
                fields.put("is_test", "0");
                fields.put("app_token", "");
            }
        }

        JSONObject tagObject;
        JSONObject fieldObject;
        JSONObject jsonObject = new JSONObject();
        try {
            // Uses sdk_attribution when attribution_platform is present, otherwise sdk_info. A
            // non-empty field map without it also gets an empty app_token, while an empty map gets
            // nothing added.
            jsonObject.put("table", "sdk_info");
            if(fields.size()>0) {
                if (fields.containsKey("attribution_platform")) {
                    jsonObject.put("table", "sdk_attribution");
                } else {
                    fields.put("app_token", "");
                }
            }

            tagObject = buildTagObject(tags);
            fieldObject = buildFieldObject(fields);
            // buildFieldObject returns null when building fails, which drops the report;
            // buildTagObject always returns an object.
            if (tagObject == null || fieldObject == null) {
                return;
            }

            jsonObject.put("tag", tagObject);
            jsonObject.put("field", fieldObject);

            // Base64.DEFAULT adds line breaks to longer output, and URLEncoder then encodes those
            // breaks along with +, / and =. The body is therefore data= followed by the
            // URL-encoded Base64 of the JSON, whose bytes come from getBytes in the platform
            // default charset.
            String postData = "data=" + URLEncoder.encode(Base64.encodeToString(jsonObject.toString().getBytes(), Base64.DEFAULT), "UTF-8");

            String url = ApiClient.getInstance().reportUrl;

            HashMap<String, String> headers = new HashMap<>();
            // The x-env header is added only when the SPEType value from the manifest equals
            // SPETypePre.
            if ("SPETypePre".equals(SpeTypeConfig.getSpeType())) {
                headers.put("x-env", "pre");
            }
            headers.put("x-method", "post");
            headers.put("Content-Type", "application/x-www-form-urlencoded");
            // Both callbacks only log, so a failed report is not retried or queued.
            NetworkManager.getInstance().post(url, postData, headers, new HttpCallback() {
                @Override
                public void onSuccess(String response) {
                    Log.e(TAG, "onResponseData:response --- > "+response);
                }

                @Override
                public void onFailure(String response, int code) {
                    Logger.log("fail"+code+" "+response+" code=" + code);
                }
            });

        } catch (Throwable throwable) {
            // JSON, encoding and request errors are printed, and the report is dropped.
            throwable.printStackTrace();
        }
    }

    /**
     * Fixed app, game, SDK and device tags go in first. Extra tags with the same key replace them,
     * because JSONObject.put overwrites. Any exception ends the loop, but the partly filled object
     * is still returned.
     */
    private static JSONObject buildTagObject(Map<String, String> extraTags) {
        JSONObject jsonObject = new JSONObject();
        try {
            String app_id = AppInfo.getAppId(SessionManager.getInstance().getApplication());
            jsonObject.put("app_id", app_id);
            jsonObject.put("game_id", AppConfig.getGid());
            jsonObject.put("sdk_version", AppConfig.getPlatformSdkVersion());
            jsonObject.put("device_id", AdjustTracker.getInstance().getAdid());

            if(extraTags != null && extraTags.size()>0) {
                Iterator iterator = extraTags.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    Object key = entry.getKey();
                    Object val = entry.getValue();
                    // A null value removes that key instead of adding it, and a null key throws
                    // and ends the loop.
                    jsonObject.put((String)key,(String)val);

                    Logger.log("getTag key:"+(String)key+" value"+(String)val);
                }
            }
        } catch (Throwable e) {
            Logger.log("getTag"+e.getMessage());
        }
        return jsonObject;
    }

    /**
     * Defaults come first and putAll copies extraFields last, so a caller field such as platform
     * or time replaces the default with the same key. Any exception, including one from the device
     * spec or user getters, makes this return null and so drops the whole report.
     */
    private static JSONObject buildFieldObject(Map<String, String> extraFields) {
        JSONObject jsonObject = null;
        try {
            Map<String, Object> dateMap = new HashMap<>();
            dateMap.put("pid", AppConfig.getPid());
            dateMap.put("gid", AppConfig.getGid());
            dateMap.put("platform_id", AppConfig.getPlatformId());
            dateMap.put("department_id", AppConfig.getPlatformId());
            dateMap.put("refer", "google");
            dateMap.put("version", AppInfo.getVersionName(SessionManager.getInstance().getApplication()));
            dateMap.put("device_os", DeviceUtil.getOsVersion());
            dateMap.put("device", DeviceUtil.getModel());
            dateMap.put("device_brand", DeviceUtil.getBrand());
            dateMap.put("device_manufacturer", DeviceUtil.getManufacturer());
            dateMap.put("device_model", DeviceUtil.getModel());
            dateMap.put("adid", AdjustTracker.getInstance().getAdid());
            dateMap.put("google_adid", AdvertisingIdHelper.fetchAdvertisingId());
            dateMap.put("language", LocaleUtils.getLanguage());
            dateMap.put("update_skip", AppConfig.getPlatformSdkVersion());

            // user_id is added only when user config exists and isCommentEnabled is true. Role
            // fields are added only when user info exists.
            if(SessionManager.getInstance().getUserConfig()!=null && SessionManager.getInstance().isCommentEnabled()) {
                dateMap.put("user_id", SessionManager.getInstance().getUserConfig().getUserId());
            }
            if(SessionManager.getInstance().getUserInfo()!=null) {
                dateMap.put("role_id", SessionManager.getInstance().getUserInfo().getRole_id());
                dateMap.put("role_name", SessionManager.getInstance().getUserInfo().getRole_name());
            }

            dateMap.put("os_version", DeviceUtil.getOsVersion());
            // Device details come from the SessionManager device spec. A null spec throws here,
            // which makes this method return null and drops the report.
            dateMap.put("mac", SessionManager.getInstance().getDeviceSpec().getMac());
            dateMap.put("screen_width", SessionManager.getInstance().getDeviceSpec().getScreen_width());
            dateMap.put("screen_height", SessionManager.getInstance().getDeviceSpec().getScreen_height());
            dateMap.put("network_type", SessionManager.getInstance().getDeviceSpec().getNetwork_type());
            dateMap.put("bulid_id", AppInfo.getVersionCode(SessionManager.getInstance().getApplication())+"");
            dateMap.put("cpu", SessionManager.getInstance().getDeviceSpec().getCpu());
            dateMap.put("ram", SessionManager.getInstance().getDeviceSpec().getRam());
            dateMap.put("ip", SessionManager.getInstance().getDeviceSpec().getIp());
            dateMap.put("device_carrier", SessionManager.getInstance().getDeviceSpec().getDevice_carrier());
            dateMap.put("device_network", SessionManager.getInstance().getDeviceSpec().getNetwork_type());
            dateMap.put("platform", "1");
            // The timestamp is taken from ResourceUtil.currentTime at the moment the report is
            // built.
            dateMap.put("time", ResourceUtil.currentTime());
            dateMap.putAll(extraFields);
            jsonObject = new JSONObject(dateMap);
        } catch (Throwable e) {
            Logger.log("getField"+e.getMessage());
        }
        return jsonObject;
    }
}
