/*
 * Wraps the Adjust attribution SDK in a lazily created singleton. init reads the environment and
 * app token from AppConfig, starts the SDK and registers a lifecycle callback that forwards
 * activity resume and pause to it. Each tracking method builds an AdjustEvent from a token and
 * sends it: revenue events carry amount, currency and order id, install events carry Play referrer
 * data, and mapped events look their token up by name in the session's app config. Install and
 * mapped events are also reported to the app's own backend through SdkDataSubmit or ServerApi, and
 * the advertising id is cached in a field and refreshed on demand.
 */
package com.prinodor.geographersdiwwk.barkdisappointedparty;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.prinodor.exemplifiedstakeskbvvx.unopenedtatic.Logger;
import com.prinodor.exemplifiedstakeskbvvx.unopenedtatic.ResourceUtil;
import com.prinodor.geographersdiwwk.alarmedntity.AppConfig;
import com.prinodor.geographersdiwwk.hencedutil.SessionManager;
import com.prinodor.geographersdiwwk.sdkhttp.SdkDataSubmit;
import com.branefen.core.center.module.impl.ServerApi;

import java.util.Map;

public class AdjustTracker {

  public static final String ADJUST_EVENT_TAG = "adjustevent";
  /**
   * When true, the next getAdid call asks the SDK again even if an id is cached, and it stays true
   * until the SDK returns a non-empty id.
   */
  public boolean adidRefreshPending = false;
  /**
   * Tag sent with every ServerApi report from trackMappedEvent, whether the token was found or
   * not.
   */
  public String submitEventTag = "adjust_event_submit";
  private String adid = "";
  private static AdjustTracker instance;
  /**
   * Lazily creates the one shared instance on the first call.
   */
  public static AdjustTracker getInstance() {
    if (instance == null) {
      synchronized (AdjustTracker.class) {
        if (instance == null) {
          instance = new AdjustTracker();
        }
      }
    }
    return instance;
  }

  /**
   * Returns the cached id, first replacing it with a fresh SDK value when a refresh is pending and
   * the SDK has one. Example: cached "a", pending true, SDK returns "b" gives a cleared flag and
   * "b"; if the SDK returns empty the flag stays set and "a" is returned. When the cache is empty
   * it queries the SDK again, so the result stays empty until the SDK supplies an id.
   */
  public String getAdid() {
    if (adidRefreshPending) {
      String newId = ResourceUtil.safeString(Adjust.getAdid());
      if (!TextUtils.isEmpty(newId)) {
        adidRefreshPending = false;
        setAdid(newId);
      }
    }
    if (TextUtils.isEmpty(adid)) {
      setAdid(ResourceUtil.safeString(Adjust.getAdid()));
    }
    return adid;
  }

  public void setAdid(String adid) {
    this.adid = adid;

  }

  public void init(Application application) {
    // Production is the default: only an environment value of "1" selects sandbox, while "0" or
    // any other value keeps production.
    String environment = AdjustConfig.ENVIRONMENT_PRODUCTION;
    if (AppConfig.getEnvironment().equals("0")) {
      environment = AdjustConfig.ENVIRONMENT_PRODUCTION;
    }else if (AppConfig.getEnvironment().equals("1")) {
      environment = AdjustConfig.ENVIRONMENT_SANDBOX;
    }
    Log.e("Famerol","qecrnInit environment="+environment+" adjusttoken="+AppConfig.getAdjustToken());
    AdjustConfig adjustConfig = new AdjustConfig(application, AppConfig.getAdjustToken(), environment);
    Adjust.onCreate(adjustConfig);
    // The callback forwards activity resume and pause to the SDK for the life of the application.
    application.registerActivityLifecycleCallbacks(new AdjustLifecycleCallback());
  }

  /**
   * Sends a revenue event, and an empty or null money returns without sending. The amount is
   * parsed with Double.valueOf, so "9.99" becomes 9.99, while a non-numeric string throws
   * NumberFormatException from the log line before any event is built. The order id is sent both
   * as the order_sn callback parameter and as the SDK order id.
   */
  public void trackRevenue(String money,String currency,String adjustToken,String orderId) {
    Logger.d("money  --->  " + money +" adjustoken="+adjustToken+" orderId="+orderId);
    if (TextUtils.isEmpty(money)) {
      return;
    }
    Logger.d("Double  money  --->  " + Double.valueOf(money));
    // 创建一个事件，并传入API Token作为参数
    AdjustEvent event = new AdjustEvent(adjustToken);
    // 为事件设置货币代码
    event.setRevenue(Double.valueOf(money), currency);
    // 为事件添加回调参数
    event.addCallbackParameter("order_sn", orderId);
    event.setOrderId(orderId);
    // 调用Adjust SDK跟踪事件
    Adjust.trackEvent(event);
  }

  public void trackEvent(String eventToken) {
    AdjustEvent event = new AdjustEvent(eventToken);
    Adjust.trackEvent(event);
  }

  /**
   * Sends the install event with the three referrer values as callback parameters, then reports an
   * "active" event with the same token to the backend.
   */
  public void trackInstall(String adjustToken, String referrerUrl, String referrerClickTime, String appInstallTime) {
    Logger.d("installReport:  adjustoken="+adjustToken+" referrerUrl="+referrerUrl+" referrerClickTime="+referrerClickTime+" appInstallTime="+appInstallTime);
    AdjustEvent event = new AdjustEvent(adjustToken);
    event.addCallbackParameter("referrerUrl", referrerUrl);
    event.addCallbackParameter("referrerClickTime", referrerClickTime);
    event.addCallbackParameter("appInstallTime", appInstallTime);
    Adjust.trackEvent(event);
    SdkDataSubmit.reportEvent("1","active",adjustToken,"1");
  }

  /**
   * Looks up the event token for eventName in the session app config's map, with three outcomes.
   * If the name is found, the Adjust event is sent and the token is reported to ServerApi and
   * SdkDataSubmit. If the map is present but the name is missing, only a not-found message goes to
   * ServerApi. If the config or map is null or empty, a mapping-error message goes to ServerApi.
   * The last two cases send no Adjust event.
   */
  public void trackMappedEvent(String eventName) {
    String token = null;
    if (SessionManager.getInstance().getAppConfig() != null && SessionManager.getInstance().getAppConfig().getEventTokenMap() != null && SessionManager.getInstance().getAppConfig().getEventTokenMap().size() > 0) {
      if (SessionManager.getInstance().getAppConfig().getEventTokenMap().containsKey(eventName)) {
        Map<?, ?> mapData = SessionManager.getInstance().getAppConfig().getEventTokenMap();
        // The map is untyped, so the value is cast, and a non-String value would throw
        // ClassCastException.
        token = (String) mapData.get(eventName);
        AdjustEvent event = new AdjustEvent(token);
        Adjust.trackEvent(event);
        Logger.d("AdjustSubimtEventName:" + eventName+" token:"+token);
        ServerApi.submitEventReport(token, submitEventTag);
        SdkDataSubmit.reportEvent("1",eventName,token,"1");
      } else {
        Logger.d("AdjustSubimtEventName:  no find eventName:"+ eventName);
        ServerApi.submitEventReport("找不到对应映射的token "+eventName, submitEventTag);
      }
    } else {
      Logger.d("AdjustSubimtEventName:  map empty");
      ServerApi.submitEventReport("adjusttoken映射错误 ", submitEventTag);
    }
  }

  /**
   * Only resume and pause do work, calling Adjust.onResume and Adjust.onPause, and the other
   * callbacks just log. The private constructor limits creation to the enclosing class, which is
   * what init does.
   */
  public static final class AdjustLifecycleCallback implements Application.ActivityLifecycleCallbacks {
    private AdjustLifecycleCallback() {
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
      Log.e("AdjustLifecycleCallback", "onActivityCreated");
    }

    @Override
    public void onActivityStarted(Activity activity) {
      Log.e("AdjustLifecycleCallback", "onActivityStarted");
    }

    @Override
    public void onActivityResumed(Activity activity) {
      Log.e("AdjustLifecycleCallback", "onActivityResumed");
      Adjust.onResume();
    }

    @Override
    public void onActivityPaused(Activity activity) {
      Log.e("AdjustLifecycleCallback", "onActivityPaused");
      Adjust.onPause();
    }

    @Override
    public void onActivityStopped(Activity activity) {
      Log.e("AdjustLifecycleCallback", "onActivityStopped");
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
      Log.e("AdjustLifecycleCallback", "onActivitySaveInstanceState");
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
      Log.e("AdjustLifecycleCallback", "onActivityDestroyed");
    }
  }

}
