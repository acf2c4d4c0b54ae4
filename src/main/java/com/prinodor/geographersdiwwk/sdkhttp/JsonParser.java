/*
 * Turns the server's reply text into response objects. Every parser first calls json(), which
 * yields null for null, empty or malformed text, and then returns null itself. Most parsers hand
 * the whole object to an entity constructor. The coin and comment parsers read code and msg from
 * the top level and their fields from data(), which stands in an empty object when data is absent.
 * Missing fields then come back as optString's "" or optInt's 0.
 */
package com.prinodor.geographersdiwwk.sdkhttp;

import com.prinodor.geographersdiwwk.alarmedntity.AccountEntity;
import com.prinodor.geographersdiwwk.alarmedntity.AdInfo;
import com.prinodor.geographersdiwwk.alarmedntity.CoinInfoResponse;
import com.prinodor.geographersdiwwk.alarmedntity.CoinConfirmResponse;
import com.prinodor.geographersdiwwk.alarmedntity.CommentInfoResponse;
import com.prinodor.geographersdiwwk.alarmedntity.CoinGuideResponse;
import com.prinodor.geographersdiwwk.alarmedntity.AppConfigResponse;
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
            // Null and empty text short-circuit to null. Any other text that is not a JSON object
            // throws JSONException, which also becomes null, so a top-level array such as "[1]"
            // counts as malformed.
            return text == null || text.isEmpty() ? null : new JSONObject(text);
        } catch (JSONException e) {
            return null;
        }
    }

    private static JSONObject data(JSONObject json) {
        // optJSONObject returns null both when data is missing and when it is not an object, such
        // as "data": [] or "data": "x", and either case becomes an empty object.
        JSONObject data = json.optJSONObject("data");
        return data == null ? new JSONObject() : data;
    }

    public static AppConfigResponse parseAppConfig(String text) {
        JSONObject j = json(text);
        // The whole reply, not only its data object, goes to the constructor.
        return j == null ? null : new AppConfigResponse(j);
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
        // Same result as parseBindAccount.
        return parseBindAccount(text);
    }

    public static BindEmailPopupResponse parseBindEmailPopup(String text) {
        JSONObject j = json(text);
        return j == null ? null : new BindEmailPopupResponse(j);
    }

    public static AdInfo parseBindMobilePopup(String text) {
        JSONObject j = json(text);
        // Builds an AdInfo from the whole reply.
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
        // Same result as parseAccountList.
        return parseAccountList(text);
    }

    public static CoinInfoResponse parseCoinInfo(String text) {
        JSONObject j = json(text);
        // Unlike the constructor-based parsers above, this one builds the response field by field.
        if (j == null) return null;
        CoinInfoResponse r = new CoinInfoResponse();
        // optInt gives 0 when code is missing and converts a numeric string, so "code": "200"
        // yields 200.
        r.setCode(j.optInt("code"));
        r.setMessage(j.optString("msg"));
        CoinInfoResponse.Data d = new CoinInfoResponse.Data();
        // A reply with no data object still yields a Data, with coin type 0.
        d.setCoinType(data(j).optInt("coin_type"));
        r.setData(d);
        return r;
    }

    public static CoinConfirmResponse parseCoinConfirm(String text) {
        JSONObject j = json(text);
        if (j == null) return null;
        // Fetched once so that every field below reads from the same object.
        JSONObject o = data(j);
        CoinConfirmResponse r = new CoinConfirmResponse();
        r.setCode(j.optInt("code"));
        r.setMessage(j.optString("msg"));
        CoinConfirmResponse.Data d = new CoinConfirmResponse.Data();
        d.setBackgroundUrl(o.optString("background_url"));
        d.setIconUrl(o.optString("icon_url"));
        d.setCloseIconUrl(o.optString("close_icon_url"));
        d.setLeftIconUrl(o.optString("left_icon_url"));
        d.setRightIconUrl(o.optString("right_icon_url"));
        d.setRightLink(o.optString("right_link"));
        r.setData(d);
        return r;
    }

    public static CommentInfoResponse parseAndroidComment(String text) {
        JSONObject j = json(text);
        if (j == null) return null;
        JSONObject o = data(j);
        CommentInfoResponse r = new CommentInfoResponse();
        r.setCode(j.optInt("code"));
        r.setMessage(j.optString("msg"));
        CommentInfoResponse.Data d = new CommentInfoResponse.Data();
        // String fields take non-string values as text, so "pop_times": 3 becomes "3".
        d.setIsShow(o.optString("is_show"));
        d.setIconHint(o.optString("icon_hint"));
        d.setPopTimes(o.optString("pop_times"));
        d.setClear(o.optString("clear"));
        d.setLinkUrl(o.optString("link_url"));
        d.setRestartImageUrl(o.optString("restart_image_url"));
        d.setCopyContent(o.optString("copy_content"));
        // force is read as an int: "force": "1" gives 1, and a non-numeric value such as "yes"
        // gives 0.
        d.setForce(o.optInt("force"));
        d.setContentType(o.optString("content_type"));
        d.setCopyText(o.optString("copy_text"));
        d.setBackgroundImage(o.optString("background_image"));
        d.setStoreUrl(o.optString("store_url"));
        d.setStarHighUrl(o.optString("star_high_url"));
        d.setStarHighCode(o.optString("star_high_code"));
        d.setBgImg(o.optString("bg_img"));
        d.setStarLowUrl(o.optString("star_low_url"));
        d.setStarLowCode(o.optString("star_low_code"));
        d.setTips(o.optString("tips"));
        // copy_switch is also read as an int and is 0 when missing.
        d.setCopySwitch(o.optInt("copy_switch"));
        r.setData(d);
        return r;
    }

    public static CoinGuideResponse parseCoinGuide(String text) {
        JSONObject j = json(text);
        if (j == null) return null;
        JSONObject o = data(j);
        CoinGuideResponse r = new CoinGuideResponse();
        r.setCode(j.optInt("code"));
        r.setMessage(j.optString("msg"));
        CoinGuideResponse.Data d = new CoinGuideResponse.Data();
        // Missing URLs come back as empty strings, not null.
        d.setImageUrl(o.optString("image_url"));
        d.setButtonImageUrl(o.optString("button_image_url"));
        d.setLinkUrl(o.optString("link_url"));
        r.setData(d);
        return r;
    }
}
