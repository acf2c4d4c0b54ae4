/*
 * Collects app, device, ad and session fields into one string map for requests, plus a signature
 * over a fresh timestamp and random number. buildParams writes into the public params field and
 * returns that same map, and getParams hands it out without rebuilding it. The map is never
 * cleared, so entries from an earlier build stay unless overwritten, which affects the conditional
 * zan, user_id and token keys.
 */
package com.prinodor.geographersdiwwk.sdkhttp;

import android.text.TextUtils;

import com.prinodor.exemplifiedstakeskbvvx.unopenedtatic.AppInfo;
import com.prinodor.exemplifiedstakeskbvvx.unopenedtatic.DeviceUtil;
import com.prinodor.exemplifiedstakeskbvvx.unopenedtatic.LocaleUtils;
import com.prinodor.exemplifiedstakeskbvvx.unopenedtatic.ResourceUtil;
import com.prinodor.exemplifiedstakeskbvvx.unopenedtatic.SignUtils;
import com.prinodor.geographersdiwwk.alarmedntity.AppConfig;
import com.prinodor.geographersdiwwk.barkdisappointedparty.AdjustTracker;
import com.prinodor.geographersdiwwk.barkdisappointedparty.AdvertisingIdHelper;
import com.branefen.core.config.SpeTypeConfig;
import com.prinodor.geographersdiwwk.hencedutil.SessionManager;

import java.util.HashMap;
import java.util.Map;

public class CommonParams {
    public Map<String, String> params = new HashMap<>();


    /**
     * Each call overwrites the fixed keys with current values, and SessionManager's application
     * and device spec must be non-null or this throws a NullPointerException.
     */
    public Map<String, String> buildParams() {
        params.put("pid", AppConfig.getPid());
        params.put("gid", AppConfig.getGameId());
        params.put("game_id", AppConfig.getGameId());
        params.put("version", AppInfo.getVersionName(SessionManager.getInstance().getApplication()));
        params.put("refer", "google");
        params.put("device", DeviceUtil.getModel());
        params.put("device_brand", DeviceUtil.getBrand());
        params.put("device_manufacturer", DeviceUtil.getManufacturer());
        params.put("device_model", DeviceUtil.getModel());
        params.put("device_id", DeviceUtil.getDeviceId(SessionManager.getInstance().getApplication()));
        params.put("device_os", DeviceUtil.getOsVersion());
        params.put("platform_id", AppConfig.getPlatformId());
        params.put("adid", AdjustTracker.getInstance().getAdid());
        params.put("google_adid", AdvertisingIdHelper.fetchAdvertisingId());
        params.put("app_id", AppInfo.getAppId(SessionManager.getInstance().getApplication()));
        params.put("system_time", ResourceUtil.getSystemTime());
        params.put("time_zone", ResourceUtil.getTimeZone());
        params.put("language", LocaleUtils.getLanguage());
        params.put("sdk_version", AppConfig.getPlatformSdkVersion());
        // zan is set only for the ZiAn type and is never removed once set.
        if("SPETypeZiAn".equals(SpeTypeConfig.getSpeType())){
            params.put("zan", "1");
        }
        // user_id and token are added only when a user config exists and isCommentEnabled is true,
        // and each is added only when it is non-empty.
        if (SessionManager.getInstance().getUserConfig() != null && SessionManager.getInstance().isCommentEnabled()) {
            if (!TextUtils.isEmpty(SessionManager.getInstance().getUserConfig().getUserId())) {
                params.put("user_id", SessionManager.getInstance().getUserConfig().getUserId());
            }
            if (!TextUtils.isEmpty(SessionManager.getInstance().getUserConfig().getToken())) {
                params.put("token", SessionManager.getInstance().getUserConfig().getToken());
            }
        }
        String vtimestamp = System.currentTimeMillis() + "";
        // (Math.random() * 9 + 1) lies in [1, 10), so vrand is always six digits from 100000 to
        // 999999; for example, 0.5 gives 5.5 * 100000 = 550000.
        String vrand = ((int) ((Math.random() * 9 + 1) * 100000)) + "";

        // The signed text is the timestamp string followed directly by vrand with no separator,
        // for example the timestamp digits then "550000".
        String vsign = SignUtils.sign(vtimestamp + vrand);

        params.put("vtimestamp", vtimestamp);
        params.put("vrand", vrand);
        params.put("vsign", vsign);
        params.put("sys_type", "android");
        params.put("os_version", DeviceUtil.getOsVersion());
        params.put("mac", SessionManager.getInstance().getDeviceSpec().getMac());
        params.put("screen_width", SessionManager.getInstance().getDeviceSpec().getScreen_width());
        params.put("screen_height", SessionManager.getInstance().getDeviceSpec().getScreen_height());
        params.put("network_type", SessionManager.getInstance().getDeviceSpec().getNetwork_type());
        params.put("bulid_id", AppInfo.getVersionName(SessionManager.getInstance().getApplication()));
        params.put("cpu", SessionManager.getInstance().getDeviceSpec().getCpu());
        params.put("ip", SessionManager.getInstance().getDeviceSpec().getIp());
        params.put("device_carrier", SessionManager.getInstance().getDeviceSpec().getDevice_carrier());
        params.put("device_network", SessionManager.getInstance().getDeviceSpec().getNetwork_type());
        params.put("platform", "1");
        params.put("time", ResourceUtil.getTime());
        return params;
    }


    /**
     * Returns the same map that buildParams fills, which stays empty until buildParams has run on
     * this instance.
     */
    public Map<String, String> getParams() {
        return this.params;
    }
}
