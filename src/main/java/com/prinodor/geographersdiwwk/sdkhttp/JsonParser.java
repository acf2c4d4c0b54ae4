package com.prinodor.geographersdiwwk.sdkhttp;

import com.prinodor.geographersdiwwk.alarmedntity.AccountEntity;
import com.prinodor.geographersdiwwk.alarmedntity.AdInfo;
import com.prinodor.geographersdiwwk.alarmedntity.ApiResponseV2;
import com.prinodor.geographersdiwwk.alarmedntity.ApiResponseV3;
import com.prinodor.geographersdiwwk.alarmedntity.ApiResponseV4;
import com.prinodor.geographersdiwwk.alarmedntity.ApiResponseV5;
import com.prinodor.geographersdiwwk.alarmedntity.AppConfig2;
import com.prinodor.geographersdiwwk.alarmedntity.BindAccountResponse;
import com.prinodor.geographersdiwwk.alarmedntity.BindEmailPopupResponse;
import com.prinodor.geographersdiwwk.alarmedntity.LevitationBallResponse;
import com.prinodor.geographersdiwwk.alarmedntity.LoginInfo;
import com.prinodor.geographersdiwwk.alarmedntity.LoginResponse;
import com.prinodor.geographersdiwwk.alarmedntity.ProductInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the server's replies; each returns null for a reply that is not JSON.
 */
public class JsonParser {

    private static JSONObject json(String text) {
        try {
            return text == null || text.isEmpty() ? null : new JSONObject(text);
        } catch (JSONException e) {
            return null;
        }
    }

    private static JSONObject data(JSONObject json) {
        JSONObject data = json.optJSONObject("data");
        return data == null ? new JSONObject() : data;
    }

    public static AppConfig2 parseAppConfig(String text) {
        JSONObject j = json(text);
        return j == null ? null : new AppConfig2(j);
    }

    public static LoginResponse parseLoginResponse(String text) {
        JSONObject j = json(text);
        return j == null ? null : new LoginResponse(j);
    }

    public static LoginInfo parseSdkRpcg(String text) {
        JSONObject j = json(text);
        return j == null ? null : new LoginInfo(j);
    }

    public static LevitationBallResponse parseFloatBall(String text) {
        JSONObject j = json(text);
        return j == null ? null : new LevitationBallResponse(j);
    }

    public static BindAccountResponse parseBindAccount(String text) {
        JSONObject j = json(text);
        return j == null ? null : new BindAccountResponse(j);
    }

    public static BindAccountResponse parseBindAccountResponse(String text) {
        return parseBindAccount(text);
    }

    public static BindEmailPopupResponse parseBindEmailPopup(String text) {
        JSONObject j = json(text);
        return j == null ? null : new BindEmailPopupResponse(j);
    }

    public static AdInfo parseBindMobilePopup(String text) {
        JSONObject j = json(text);
        return j == null ? null : new AdInfo(j);
    }

    public static ProductInfo parseProductInfo(String text) {
        JSONObject j = json(text);
        return j == null ? null : new ProductInfo(j);
    }

    public static AccountEntity.AccountList parseAccountList(String text) {
        JSONObject j = json(text);
        return j == null ? null : new AccountEntity.AccountList(j);
    }

    public static AccountEntity.AccountList parseCodeNumber(String text) {
        return parseAccountList(text);
    }

    public static ApiResponseV2 parseCoinInfo(String text) {
        JSONObject j = json(text);
        if (j == null) return null;
        ApiResponseV2 r = new ApiResponseV2();
        r.setCode(j.optInt("code"));
        r.setMessage(j.optString("msg"));
        ApiResponseV2.DataV2 d = new ApiResponseV2.DataV2();
        d.setField2(data(j).optInt("coin_type"));
        r.setData(d);
        return r;
    }

    public static ApiResponseV3 parseCoinConfirm(String text) {
        JSONObject j = json(text);
        if (j == null) return null;
        JSONObject o = data(j);
        ApiResponseV3 r = new ApiResponseV3();
        r.setCode(j.optInt("code"));
        r.setMessage(j.optString("msg"));
        ApiResponseV3.DataV3 d = new ApiResponseV3.DataV3();
        d.setField1(o.optString("background_url"));
        d.setField2(o.optString("icon_url"));
        d.setField3(o.optString("close_icon_url"));
        d.setField4(o.optString("left_icon_url"));
        d.setField5(o.optString("right_icon_url"));
        d.setField6(o.optString("right_link"));
        r.setData(d);
        return r;
    }

    public static ApiResponseV4 parseAndroidComment(String text) {
        JSONObject j = json(text);
        if (j == null) return null;
        JSONObject o = data(j);
        ApiResponseV4 r = new ApiResponseV4();
        r.setCode(j.optInt("code"));
        r.setMessage(j.optString("msg"));
        ApiResponseV4.DataV4 d = new ApiResponseV4.DataV4();
        d.setField1(o.optString("is_show"));
        d.setField2(o.optString("icon_hint"));
        d.setField3(o.optString("pop_times"));
        d.setField4(o.optString("clear"));
        d.setField5(o.optString("link_url"));
        d.setField6(o.optString("restart_image_url"));
        d.setField7(o.optString("copy_content"));
        d.setField8(o.optInt("force"));
        d.setField9(o.optString("content_type"));
        d.setField10(o.optString("copy_text"));
        d.setField11(o.optString("background_image"));
        d.setField12(o.optString("store_url"));
        d.setField13(o.optString("star_high_url"));
        d.setField14(o.optString("star_high_code"));
        d.setField15(o.optString("bg_img"));
        d.setField16(o.optString("star_low_url"));
        d.setField17(o.optString("star_low_code"));
        d.setField18(o.optString("tips"));
        d.setField21(o.optInt("copy_switch"));
        r.setData(d);
        return r;
    }

    public static ApiResponseV5 parseCoinGuide(String text) {
        JSONObject j = json(text);
        if (j == null) return null;
        JSONObject o = data(j);
        ApiResponseV5 r = new ApiResponseV5();
        r.setCode(j.optInt("code"));
        r.setMessage(j.optString("msg"));
        ApiResponseV5.DataV5 d = new ApiResponseV5.DataV5();
        d.setField1(o.optString("image_url"));
        d.setField2(o.optString("button_image_url"));
        d.setField3(o.optString("link_url"));
        r.setData(d);
        return r;
    }
}
