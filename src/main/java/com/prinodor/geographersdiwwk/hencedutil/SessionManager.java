/*
 * Holds one process-wide session object that caches server responses (app config, user config,
 * comment, pay, platform, ads, products and more), static Activity and Application references, and
 * a few values mirrored into PreferenceStore. The login path runs through handleLoginResponse,
 * which parses the server reply, stores the user, token and sealed password, and for loginType 2
 * drives the post-login sequence of dialogs, floating view and server fetches. Comment pop-ups
 * flow from showComment to showCommentByType, which consult per-user and global counters in
 * PreferenceStore and otherwise hand control to DialogSequencer. Several helpers read the static
 * Activity, so setActivity must run before openWebView, the recharge helpers or the comment logic.
 */
package com.prinodor.geographersdiwwk.hencedutil;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.channel.sdk.ServerLoginInfo;
import com.prinodor.exemplifiedstakeskbvvx.unopenedtatic.CipherUtil;
import com.prinodor.exemplifiedstakeskbvvx.unopenedtatic.DeviceUtil;
import com.prinodor.exemplifiedstakeskbvvx.unopenedtatic.Logger;
import com.prinodor.exemplifiedstakeskbvvx.unopenedtatic.NetworkUtil;
import com.prinodor.exemplifiedstakeskbvvx.unopenedtatic.PreferenceStore;
import com.prinodor.exemplifiedstakeskbvvx.unopenedtatic.ResourceUtil;
import com.prinodor.geographersdiwwk.alarmedntity.AdInfo;
import com.prinodor.geographersdiwwk.alarmedntity.ApiResponse;
import com.prinodor.geographersdiwwk.alarmedntity.CoinInfoResponse;
import com.prinodor.geographersdiwwk.alarmedntity.CoinConfirmResponse;
import com.prinodor.geographersdiwwk.alarmedntity.CommentInfoResponse;
import com.prinodor.geographersdiwwk.alarmedntity.CoinGuideResponse;
import com.prinodor.geographersdiwwk.alarmedntity.AppConfig;
import com.prinodor.geographersdiwwk.alarmedntity.AppConfigResponse;
import com.prinodor.geographersdiwwk.alarmedntity.BindEmailPopupResponse;
import com.prinodor.geographersdiwwk.alarmedntity.Credentials;
import com.prinodor.geographersdiwwk.alarmedntity.DeviceInfo;
import com.prinodor.geographersdiwwk.alarmedntity.DeviceInfo2;
import com.prinodor.geographersdiwwk.alarmedntity.LevitationBallResponse;
import com.prinodor.geographersdiwwk.alarmedntity.LoginInfo;
import com.prinodor.geographersdiwwk.alarmedntity.LoginResponse;
import com.prinodor.geographersdiwwk.alarmedntity.ProductInfo;
import com.prinodor.geographersdiwwk.anymoretform.PlatformLoginManager;
import com.prinodor.geographersdiwwk.barkdisappointedparty.AnalyticsTracker;
import com.branefen.core.floatview.FloatManager;
import com.prinodor.geographersdiwwk.hairlugin.AdPlugin;
import com.branefen.core.dialog.DialogManager;
import com.branefen.platform.activity.WebViewActivity;
import com.prinodor.geographersdiwwk.sdkhttp.JsonParser;
import com.prinodor.geographersdiwwk.sdkhttp.SdkDataSubmit;
import com.branefen.core.center.module.impl.ServerApi;

import java.util.ArrayList;
import java.util.List;

/**
 * 会话管理器
 * 
 * 全局单例，缓存运行期的配置、用户、评论、支付、平台、设备等数据，
 * 并提供打开网页页面的跳转功能。
 */
public class SessionManager {
    
    // 单例实例
    private static SessionManager instance;

    /**
     * Gates showComment; handleLoginResponse sets it to true after a successful login, so comment
     * pop-ups stay off until then.
     */
    private boolean commentEnabled;
    private boolean commentShown;
    /**
     * Response holders start as empty objects rather than null, so getters return a usable object
     * until a setter replaces it; productList and userInfo start as null.
     */
    private AppConfigResponse.AppConfigData appConfig = new AppConfigResponse.AppConfigData();
    private LoginResponse.UserConfigData userConfig = new LoginResponse.UserConfigData();
    private CommentInfoResponse commentInfo = new CommentInfoResponse();
    private CoinInfoResponse payInfo = new CoinInfoResponse();
    private CoinConfirmResponse platformInfo = new CoinConfirmResponse();
    private DeviceInfo deviceInfo = new DeviceInfo();
    private LevitationBallResponse statistics = new LevitationBallResponse();
    /**
     * Activity and Application are static, so they are shared by whatever instance getInstance
     * returns.
     */
    private static Activity activity;
    private static Application application;
    private LoginInfo loginInfo = new LoginInfo();
    private DeviceInfo2 deviceSpec = new DeviceInfo2();
    private AdInfo adInfo = new AdInfo();
    private BindEmailPopupResponse sysInfo = new BindEmailPopupResponse();
    private CoinGuideResponse rechargeInfo = new CoinGuideResponse();
    private ApiResponse shareInfo = new ApiResponse();
    private ProductInfo productList = null;

    /**
     * Set by handleLoginResponse when the user config reports bindFlag 1.
     */
    private boolean ready = false;
    
    // 页面跳转代码定义
    public int csCode=11000;           // 客服页面跳转代码
    /**
     * The four page codes 11000 to 11003 are distinct because openWebView uses each one both as
     * the "code" extra and as the startActivityForResult request code, so a result handler can
     * tell which page returned.
     */
    public int tpayCode=11001;         // 支付页面跳转代码
    public int platformCode=11002;     // 平台页面跳转代码
    public int serverCode=11003;       // 服务器页面跳转代码

    public long lastTime = 0L;
    private boolean debugMode = false;
    public boolean loggedIn = false;
    public int showCount=0;
    public Double myRecharge=0.0;      // 用户充值金额
    public int levelCode=0;
    /**
     * Starts empty and is only grown by addToBlockedList; isInBlockedList checks it.
     */
    private List<String> blockedList=new ArrayList<>();
    public int codeCount=0;
    public String lastError="";
    public int unreadCount=0;          // 未读消息数
    /**
     * Plain flag exposed through isErrorTimeReported and setErrorTimeReported; no other method
     * here reads it.
     */
    private boolean errorTimeReported = false;

    public boolean isErrorTimeReported() {
        return errorTimeReported;
    }

    public void setErrorTimeReported(boolean reported) {
        errorTimeReported = reported;
    }

    /**
     * 获取单例实例
     * 
     * @return SessionManager的唯一实例
     */
    public static SessionManager getInstance() {
        // Check, lock, check again: only the first callers pay for synchronization, and the inner
        // test stops two threads that passed the outer test together from each creating an
        // instance.
        if (instance == null) {
            synchronized (SessionManager.class) {
                if (instance == null) {
                    instance = new SessionManager();
                }
            }
        }
        return instance;
    }

    /**
     * 获取调试模式状态
     * 
     * @return true表示处于调试模式，false表示正常模式
     */
    public boolean isDebugMode() {
        return debugMode;
    }

    /**
     * 获取评论显示状态
     * 
     * @return true表示已显示评论，false表示未显示
     */
    public boolean isCommentShown() {
        return commentShown;
    }

    /**
     * 设置应用程序实例（链式调用）
     * 
     * @param app 应用程序实例
     * @return 当前实例，支持链式调用
     */
    public SessionManager setApplication(Application app) {
        // Writes the static field and returns this, so calls can be chained with setDebugMode and
        // the other chaining setters.
        application = app;
        return this;
    }

    /**
     * 获取当前Activity实例
     * 
     * @return 当前Activity实例
     */
    public Activity getActivity() {
        // Returns the static Activity; it stays null until setActivity is called.
        return activity;
    }

    /**
     * 获取评论信息
     * 
     * @return CommentInfoResponse 评论信息对象
     */
    public CommentInfoResponse getCommentInfo() {
        return commentInfo;
    }

    /**
     * 获取应用程序实例
     * 
     * @return Application实例
     */
    public Application getApplication() {
        return application;
    }

    /**
     * 设置调试模式（链式调用）
     * 
     * @param debugStatus 调试模式状态
     * @return 当前实例，支持链式调用
     */
    public SessionManager setDebugMode(boolean debugStatus) {
        debugMode = debugStatus;
        return this;
    }

    /**
     * 获取支付信息
     * 
     * @return CoinInfoResponse 支付信息对象
     */
    public CoinInfoResponse getPayInfo() {
        return payInfo;
    }

    /**
     * 获取应用程序配置
     * 
     * @return AppConfigResponse.AppConfigData 应用程序配置数据
     */
    public AppConfigResponse.AppConfigData getAppConfig() {
        return appConfig;
    }

    /**
     * 获取统计信息
     * 
     * @return LevitationBallResponse 统计数据对象
     */
    public LevitationBallResponse getStatistics() {
        return statistics;
    }

    /**
     * 获取设备信息
     * 
     * @return DeviceInfo 设备信息对象
     */
    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    /**
     * 获取系统就绪状态
     * 
     * @return true表示系统已准备就绪，false表示未就绪
     */
    public boolean isReady() {
        return ready;
    }

    /**
     * 获取由游戏ID和渠道拼接的标识
     * 
     * 游戏ID有效（非空、非"0"、非"-2"）时返回"游戏ID_渠道"，否则只返回渠道
     * 
     * @return 拼接后的标识键值
     */
    public String getServerUrlKey() {
        String appId = "";
        // The game id counts only when it is non-empty and neither "0" nor "-2"; e.g. game id
        // "123" with channel "gp" gives "123_gp", while game id "0" gives just "gp".
        if(!TextUtils.isEmpty(AppConfig.getGameId()) && !"0".equals(AppConfig.getGameId()) && !"-2".equals(AppConfig.getGameId())){
            appId = AppConfig.getGameId()+"_";
        }
        appId = appId + AppConfig.getChannel();
        return appId;
    }

    /**
     * 获取用户配置数据
     * 
     * @return LoginResponse.UserConfigData 用户配置数据
     */
    public LoginResponse.UserConfigData getUserConfig() {
        return userConfig;
    }

    /**
     * 打开服务器URL页面
     * 
     * 从应用配置中获取主服务器URL并在WebView中打开
     */
    public void openServerUrl() {
        // When the config or its server URL is empty, no page opens and only a log line is
        // written; both server pages use serverCode 11003.
        if (getAppConfig() != null && !TextUtils.isEmpty(getAppConfig().getServerUrl())) {
            openWebView(getAppConfig().getServerUrl(), SessionManager.getInstance().serverCode);
        } else {
            Logger.info("serverUrl = empty");
        }
    }

    /**
     * 打开备用服务器URL页面
     * 
     * 从应用配置中获取备用服务器URL并在WebView中打开
     */
    public void openBackupServerUrl() {
        // Same as openServerUrl but reads the backup URL.
        if (getAppConfig() != null && !TextUtils.isEmpty(getAppConfig().getBackupServerUrl())) {
            openWebView(getAppConfig().getBackupServerUrl(), SessionManager.getInstance().serverCode);
        } else {
            Logger.info("serverUrl = empty");
        }
    }


    /**
     * 检查快速登录状态
     * 
     * 检查用户是否首次点击快速登录，如果是则重置应用启动标志
     */
    public void checkFastLogin() {
        // The stored fast-login flag defaults to false, so a device that never saved it leaves
        // FIRST_START_APP untouched.
        boolean ifirstFastLogin = (boolean) PreferenceStore.get(SessionManager.getInstance().getApplication(), AppConstants.FIRST_CLICK_FAST_LOGIN, (boolean) false);
        Logger.info("ifirstFastLogin" + ifirstFastLogin);
        if (ifirstFastLogin) {
            // Once fast login has been clicked, the first-start flag is cleared so later launches
            // are not treated as a first start.
            PreferenceStore.put(SessionManager.getInstance().getApplication(), AppConstants.FIRST_START_APP, (boolean) false);
        }
    }

    /**
     * 获取系统信息
     * 
     * @return BindEmailPopupResponse 系统信息对象
     */
    public BindEmailPopupResponse getSysInfo() {
        return sysInfo;
    }

    /**
     * 获取广告信息
     * 
     * @return AdInfo 广告信息对象
     */
    public AdInfo getAdInfo() {
        return adInfo;
    }

    /**
     * 获取设备规格信息
     * 
     * @return DeviceInfo2 设备规格信息对象
     */
    public DeviceInfo2 getDeviceSpec() {
        return deviceSpec;
    }

    /**
     * 获取分享信息
     * 
     * @return ApiResponse 分享信息对象
     */
    public ApiResponse getShareInfo() {
        return shareInfo;
    }

    /**
     * 获取产品列表
     * 
     * @return ProductInfo 产品列表对象
     */
    public ProductInfo getProductList() {
        return productList;
    }

    /**
     * 获取产品项目列表
     * 
     * 从产品列表中提取产品项目，包含空值检查和日志记录
     * 
     * @return List<ProductInfo.ProductInfoItem> 产品项目列表，如果为空则返回null
     */
    public List<ProductInfo.ProductInfoItem> getProductItems() {
        // Returns null both when no product list was set and when it holds no items, so callers
        // need only a null check, never an empty-list check.
        if (getProductList() != null) {
            if (getProductList().getProducts() != null &&
                    getProductList().getProducts().size() > 0) {
                Logger.info("gpproductlistbean getData size=" + getProductList().getProducts().size());
                return getProductList().getProducts();
            } else {
                Logger.info("gpproductlistbean getData null or size 0");
            }
        } else {
            Logger.info("gpproductlistbean null");
        }
        return null;
    }

    /**
     * 获取充值信息
     * 
     * @return CoinGuideResponse 充值信息对象
     */
    public CoinGuideResponse getRechargeInfo() {
        return rechargeInfo;
    }

    /**
     * 获取用户充值金额
     * 
     * 从本地存储中读取，读取失败时置为0
     * 
     * @return 用户充值金额
     */
    public double getMyRecharge() {
        try {
            // Reads the stored string, default "0.00", through the current Activity; a stored
            // "12.5" gives 12.5. An empty string leaves the field as it was, and any failure, such
            // as a non-numeric value, resets it to 0.0.
            String tmpMyRecharge = (String) PreferenceStore.get(SessionManager.getInstance().getActivity(), AppConstants.MY_CHARGE_KEY, "0.00");
            if (!TextUtils.isEmpty(tmpMyRecharge)) {
                myRecharge = Double.valueOf(tmpMyRecharge);
            }
        } catch (Throwable e) {
            myRecharge = 0.0;
        }
        Logger.info("getMyRecharge myRecharge =" + myRecharge);
        return myRecharge;
    }

    /**
     * 获取登录信息
     * 
     * @return LoginInfo 登录信息对象
     */
    public LoginInfo getLoginInfo() {
        return loginInfo;
    }

    /**
     * 获取用户信息
     * 
     * @return Spurnfo 用户信息对象
     */
    public ServerLoginInfo getUserInfo() {
        return userInfo;
    }
    /**
     * Null until setUserInfo is called, unlike the response holders above.
     */
    private ServerLoginInfo userInfo;

    /**
     * 设置当前Activity实例
     * 
     * @param act Activity实例
     */
    public void setActivity(Activity act) {
        // Must be called with the current Activity before openWebView, the recharge helpers or the
        // comment flow, which all read it.
        activity = act;
    }

    /**
     * 设置用户充值金额
     * 
     * @param amount 充值金额
     */
    public void setMyRecharge(Double amount) {
        // Only positive amounts are kept and saved as a string; zero or negative leaves both the
        // field and storage unchanged.
        if (amount > 0.0) {
            myRecharge = amount;
            Logger.info("setMyRecharge myRecharge =" + myRecharge);
            PreferenceStore.put(SessionManager.getInstance().getActivity(), AppConstants.MY_CHARGE_KEY, "" + myRecharge);
        }
    }

    /**
     * 获取评论显示次数
     * 
     * @param context 上下文对象
     * @param key 用户标识键
     * @return 评论显示次数
     */
    public int getCommentShowCount(Context context, String key) {
        // The key is COMMENT_SHOW_COUNT_KEY plus the user key, so each user keeps a separate
        // count, defaulting to 0.
        return (int) PreferenceStore.get(context, AppConstants.COMMENT_SHOW_COUNT_KEY + key, (int) 0);
    }

    /**
     * 设置评论显示状态（链式调用）
     * 
     * @param commentShowed 评论显示状态
     * @return 当前实例，支持链式调用
     */
    public SessionManager setCommentShown(boolean commentShowed) {
        commentShown = commentShowed;
        return this;
    }

    /**
     * 获取平台信息
     * 
     * @return CoinConfirmResponse 平台信息对象
     */
    public CoinConfirmResponse getPlatformInfo() {
        return platformInfo;
    }

    /**
     * 获取配置值
     * 
     * 从应用配置的配置映射中获取指定key的值，
     * 包含空值检查和安全访问
     * 
     * @param key 配置键名
     * @return 配置值，如果不存在则返回空字符串
     */
    public String getConfigValue(String key) {
        // Returns "" when the config, the map or the key is missing or the map is empty; a key
        // present with a null value yields null.
        if (SessionManager.getInstance().getAppConfig() != null &&
                SessionManager.getInstance().getAppConfig().getConfigMap() != null &&
                SessionManager.getInstance().getAppConfig().getConfigMap().size() > 0 &&
                SessionManager.getInstance().getAppConfig().getConfigMap().containsKey(key)) {
            return SessionManager.getInstance().getAppConfig().getConfigMap().get(key);
        }
        return "";
    }

    /**
     * 获取统计值
     * 
     * 从应用配置的统计映射中获取指定key的值，
     * 包含空值检查和安全访问
     * 
     * @param key 统计键名
     * @return 统计值，如果不存在则返回空字符串
     */
    public String getStatisticsValue(String key) {
        // Same lookup as getConfigValue, on the statistics map.
        if (SessionManager.getInstance().getAppConfig() != null &&
                SessionManager.getInstance().getAppConfig().getStatisticsMap() != null &&
                SessionManager.getInstance().getAppConfig().getStatisticsMap().size() > 0 &&
                SessionManager.getInstance().getAppConfig().getStatisticsMap().containsKey(key)) {
            return SessionManager.getInstance().getAppConfig().getStatisticsMap().get(key);
        }
        return "";
    }

    /**
     * 显示评论窗口
     * 
     * 根据类型参数决定是否显示评论窗口，包含完整的条件检查
     * 
     * @param type 评论类型标识
     */
    public void showComment(String type) {
        Logger.info("showComment type=" + type);
        // Requires comments enabled and loaded comment data; otherwise the comment step is skipped
        // and DialogSequencer moves on to the next dialog via the comment type.
        if (isCommentEnabled() && getCommentInfo() != null && getCommentInfo().getData() != null) {
            // isShow must be "1" and iconHint non-empty before the type is matched.
            if (getCommentInfo().getData().getIsShow().equals("1") && !TextUtils.isEmpty(getCommentInfo().getData().getIconHint())) {
                Logger.info("showComment ishow " + getCommentInfo().getData().getIsShow() + "  icon_h_by_roleinfo=" + getCommentInfo().getData().getIconHint());
                // The type must equal iconHint and be "0", "1" or "2"; e.g. type "1" with iconHint
                // "2" matches no branch, so neither the comment flow nor DialogSequencer is
                // called.
                if ("0".equals(type) && "0".equals(getCommentInfo().getData().getIconHint())) {
                    showCommentByType(type);
                } else if ("1".equals(type) && "1".equals(getCommentInfo().getData().getIconHint())) {
                    showCommentByType(type);
                } else if ("2".equals(type) && "2".equals(getCommentInfo().getData().getIconHint())) {
                    showCommentByType(type);
                }
            } else {
                DialogSequencer.getInstance().showDialogByName(DialogSequencer.getInstance().commentType);
                Logger.info("showComment 对象为空");
            }
        } else {
            DialogSequencer.getInstance().showDialogByName(DialogSequencer.getInstance().commentType);
            Logger.info("showComment 对象为空");
        }
    }

    /**
     * 根据类型显示评论窗口
     * 
     * 根据服务器配置和本地存储状态决定是否显示评论，
     * 包含完整的业务逻辑和异常处理
     * 
     * @param type 评论类型标识
     */
    public void showCommentByType(String type) {
        try {
            // popTimes is parsed as an int here, so a missing or non-numeric value throws and is
            // handled by the catch below.
            String commentShow = getCommentInfo().getData().getIsShow();
            int commentShowTimes = Integer.valueOf(getCommentInfo().getData().getPopTimes());
            String clearStaFlag = getCommentInfo().getData().getClear();

            Logger.debug("onResponseData: AndroidComment is_show=" + commentShow + " pop_times=" + commentShowTimes +
                    " clear=" + clearStaFlag);

            if (commentShow.equals("1")) {

                // Per-user counter, keyed by the user id from the login user config.
                int showCount = SessionManager.getInstance().getCommentShowCount(getActivity(), getUserConfig().getUserId());
                Logger.debug("showCount=" + showCount);

                // The first eligible visit of a user, for types other than "2", only records count
                // 1 and passes on to the next dialog without the comment dialog; later visits, and
                // type "2" from the start, go on to the pop-times check.
                if (showCount == 0 && !"2".equals(type)) {
                    SessionManager.getInstance().saveCommentShowCount(getActivity(), getUserConfig().getUserId(), showCount);
                    showCount++;
                    SessionManager.getInstance().saveCommentShowCount(getActivity(), getUserConfig().getUserId(), showCount);
                    DialogSequencer.getInstance().showDialogByName(DialogSequencer.getInstance().commentType);
                } else {

                    // The per-user count keeps rising here but is not compared below; the limit
                    // uses the global COMMENT_CODE_KEY counter.
                    showCount++;
                    SessionManager.getInstance().saveCommentShowCount(getActivity(), getUserConfig().getUserId(), showCount);

                    // With clear "1" the global counter is written as 0 before it is read, so the
                    // read gives 0, the dialog shows whenever popTimes is 0 or more, and the
                    // stored counter ends at 1.
                    if (clearStaFlag.equals("1")) {

                        PreferenceStore.put(getActivity(), AppConstants.COMMENT_CODE_KEY, 0);
                        int commentcode = (int) PreferenceStore.get(getActivity(), AppConstants.COMMENT_CODE_KEY, 0);

                        Logger.debug("onResponseData: commentcode   --- >  " + commentcode);

                        if (commentcode <= commentShowTimes) {
                            DialogManager.getInstance().showCommentDialog(SessionManager.getInstance().getActivity());
                            commentcode++;
                            PreferenceStore.put(getActivity(), AppConstants.COMMENT_CODE_KEY, commentcode);
                        } else {
                            DialogSequencer.getInstance().showDialogByName(DialogSequencer.getInstance().commentType);
                        }
                    } else {
                        // Without clear the counter persists across calls: with popTimes 2 the
                        // values 0, 1 and 2 each pass the <= test, so the dialog shows three times
                        // before later calls go to DialogSequencer.
                        int commentcode = (int) PreferenceStore.get(getActivity(), AppConstants.COMMENT_CODE_KEY, 0);
                        if (commentcode <= commentShowTimes) {
                            DialogManager.getInstance().showCommentDialog(SessionManager.getInstance().getActivity());
                            commentcode++;
                            PreferenceStore.put(getActivity(), AppConstants.COMMENT_CODE_KEY, commentcode);
                        } else {
                            DialogSequencer.getInstance().showDialogByName(DialogSequencer.getInstance().commentType);
                        }
                    }
                }
            } else {
                // An isShow other than "1" skips the comment and moves the sequence on.
                DialogSequencer.getInstance().showDialogByName(DialogSequencer.getInstance().commentType);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            // A comment config that can't be read (e.g. empty pop times) passes on to the next pop-up.
            DialogSequencer.getInstance().showDialogByName(DialogSequencer.getInstance().commentType);
        }

    }

    /**
     * 增加用户充值金额
     * 
     * 在现有充值金额基础上增加指定金额，
     * 并持久化存储到本地
     * 
     * @param payValue 要增加的充值金额
     */
    public void addMyRecharge(Double payValue) {
        try {
            // Non-positive amounts add nothing but still reach the log line.
            if (payValue > 0.0) {
                double tmpCharge = 0.0;
                // Starts from the stored total, not the field: stored "10.0" plus 5.0 gives 15.0,
                // written back as "15.0". A parse or storage failure is only logged, leaving the
                // field as it was.
                String tmpMyRecharge = (String) PreferenceStore.get(SessionManager.getInstance().getActivity(), AppConstants.MY_CHARGE_KEY, "0.00");

                if (!TextUtils.isEmpty(tmpMyRecharge)) {
                    tmpCharge = Double.valueOf(tmpMyRecharge);
                }
                myRecharge = tmpCharge + payValue;
                PreferenceStore.put(SessionManager.getInstance().getActivity(), AppConstants.MY_CHARGE_KEY, "" + myRecharge);
            }
            Logger.info("addMyRecharge myRecharge =" + myRecharge + "  " + payValue);
        } catch (Throwable e) {
            Logger.info("addMyRecharge myRecharge =" + myRecharge + " e" + e.toString());
        }
    }

    /**
     * 打开客服页面
     * 
     * 如果传入的URL为空，则使用默认的客服URL，
     * 自动附加用户Token到URL参数中
     * 
     * @param url 客服页面URL，可为空使用默认URL
     */
    public void openCsUrl(String url) {
        Logger.info("csurl =" + url);
        // A given URL is opened as is; only an empty one falls back to the configured
        // customer-service URL.
        if(!TextUtils.isEmpty(url)){
            openWebView(url, SessionManager.getInstance().csCode);
        }else{
            // The stored login token, default empty, is joined with "&token=", so it is added as a
            // further query parameter to the configured URL.
            String token = (String) PreferenceStore.get(SessionManager.getInstance().getActivity(), AppConstants.LOGIN_TOKEN_KEY, "");
            openWebView(SessionManager.getInstance().getAppConfig().getCsUrl()+"&token="+token, SessionManager.getInstance().csCode);
        }
    }

    /**
     * 打开平台页面
     * 
     * @param url 平台页面URL
     */
    public void openPlatformUrl(String url) {
        Logger.info("platformurl =" + url);
        // An empty URL opens nothing, unlike openCsUrl, which has a fallback.
        if(!TextUtils.isEmpty(url)){
            openWebView(url, SessionManager.getInstance().platformCode);
        }
    }

    /**
     * 打开支付页面
     * 
     * @param url 支付页面URL
     */
    public void openTpayUrl(String url) {
        Logger.info("tpayurl =" + url);
        // Same as openPlatformUrl, with tpayCode 11001.
        if(!TextUtils.isEmpty(url)){
            openWebView(url, SessionManager.getInstance().tpayCode);
        }
    }

    /**
     * 保存评论显示次数
     * 
     * @param context 上下文对象
     * @param key 用户标识键
     * @param value 显示次数
     */
    public void saveCommentShowCount(Context context, String key, int value) {
        // Writes under the same per-user key that getCommentShowCount reads.
        PreferenceStore.put(context, AppConstants.COMMENT_SHOW_COUNT_KEY + key, value);
    }

    /**
     * 获取评论等级
     * 
     * @param context 上下文对象
     * @param key 用户标识键
     * @return 评论等级
     */
    public int getCommentLevel(Context context, String key) {
        // Per-user level stored under COMMENT_LEVEL_KEY plus the key, defaulting to 0.
        return (int) PreferenceStore.get(context, AppConstants.COMMENT_LEVEL_KEY + key, (int) 0);
    }

    /**
     * 设置系统就绪状态（链式调用）
     * 
     * @param systemReady 系统就绪状态
     * @return 当前实例，支持链式调用
     */
    public SessionManager setReady(boolean systemReady) {
        ready = systemReady;
        return this;
    }



    /**
     * 检查是否在屏蔽列表中
     * 
     * 键值为空或列表为null时也返回true
     * 
     * @param blockKey 屏蔽键值
     * @return true表示在屏蔽列表中，false表示不在
     */
    public boolean isInBlockedList(String blockKey) {
        // Empty keys count as blocked, as does a missing list; otherwise every item is checked
        // with no early exit, and empty items never match.
        boolean inList = false;
        if (!TextUtils.isEmpty(blockKey)) {
            if (blockedList != null) {
                for (String item : blockedList) {
                    if (!TextUtils.isEmpty(item) && item.equals(blockKey)) {
                        inList = true;
                    }
                }
            } else {
                inList = true;
            }
        } else {
            inList = true;
        }
        return inList;
    }

    /**
     * 设置评论启用状态（链式调用）
     * 
     * @param commentEnabled 评论启用状态
     * @return 当前实例，支持链式调用
     */
    public SessionManager setCommentEnabled(boolean commentEnabled) {
        this.commentEnabled = commentEnabled;
        return this;
    }

    /**
     * 设置应用程序配置（链式调用）
     * 
     * @param appConfig 应用程序配置数据
     * @return 当前实例，支持链式调用
     */
    public SessionManager setAppConfig(AppConfigResponse.AppConfigData appConfig) {
        // A null config makes getConfigValue and getStatisticsValue return "" and makes the server
        // URL openers only log.
        this.appConfig = appConfig;
        return this;
    }

    /**
     * 设置用户配置（链式调用）
     * 
     * @param userConfig 用户配置数据
     * @return 当前实例，支持链式调用
     */
    public SessionManager setUserConfig(LoginResponse.UserConfigData userConfig) {
        // Replaced on each successful login; showCommentByType reads its user id for the per-user
        // count.
        this.userConfig = userConfig;
        return this;
    }

    /**
     * 设置评论信息
     * 
     * @param commentInfo 评论信息对象
     */
    public void setCommentInfo(CommentInfoResponse commentInfo) {
        this.commentInfo = commentInfo;
    }

    /**
     * 设置支付信息
     * 
     * @param payInfo 支付信息对象
     */
    public void setPayInfo(CoinInfoResponse payInfo) {
        this.payInfo = payInfo;
    }

    /**
     * 设置平台信息
     * 
     * @param platformInfo 平台信息对象
     */
    public void setPlatformInfo(CoinConfirmResponse platformInfo) {
        this.platformInfo = platformInfo;
    }

    /**
     * 保存评论等级
     * 
     * @param context 上下文对象
     * @param key 用户标识键
     * @param value 评论等级
     */
    public void saveCommentLevel(Context context, String key, int value) {
        PreferenceStore.put(context, AppConstants.COMMENT_LEVEL_KEY + key, value);
    }

    /**
     * 保存商品交付标志
     * 
     * @param context 上下文对象
     * @param key 用户标识键
     * @param value 交付标志
     */
    public void saveDeliverGoodsFlag(Context context, String key, boolean value) {
        // Per-user flag under COMMENT_DELIVER_GOODS_KEY plus the key; hasDeliveredGoods reads it
        // with default false.
        PreferenceStore.put(context, AppConstants.COMMENT_DELIVER_GOODS_KEY + key, value);
    }

    /**
     * 获取商品交付标志
     * 
     * @param context 上下文对象
     * @param key 用户标识键
     * @return true表示已交付，false表示未交付
     */
    public boolean hasDeliveredGoods(Context context, String key) {
        return (boolean) PreferenceStore.get(context, AppConstants.COMMENT_DELIVER_GOODS_KEY + key, (boolean) false);
    }

    /**
     * 设置设备信息
     * 
     * @param deviceInfo 设备信息对象
     */
    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    /**
     * 设置统计信息
     * 
     * @param statistics 统计数据对象
     */
    public void setStatistics(LevitationBallResponse statistics) {
        this.statistics = statistics;
    }

    /**
     * 设置登录信息
     * 
     * @param loginInfo 登录信息对象
     */
    public void setLoginInfo(LoginInfo loginInfo) {
        this.loginInfo = loginInfo;
    }

    /**
     * 设置广告信息
     * 
     * @param adInfo 广告信息对象
     */
    public void setAdInfo(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    /**
     * 设置系统信息
     * 
     * @param sysInfo 系统信息对象
     */
    public void setSysInfo(BindEmailPopupResponse sysInfo) {
        this.sysInfo = sysInfo;
    }

    /**
     * 设置充值信息
     * 
     * @param rechargeInfo 充值信息对象
     */
    public void setRechargeInfo(CoinGuideResponse rechargeInfo) {
        this.rechargeInfo = rechargeInfo;
    }

    /**
     * 设置分享信息
     * 
     * @param shareInfo 分享信息对象
     */
    public void setShareInfo(ApiResponse shareInfo) {
        this.shareInfo = shareInfo;
    }

    /**
     * 设置产品列表
     * 
     * @param productList 产品列表对象
     */
    public void setProductList(ProductInfo productList) {
        // May be null; getProductItems handles that.
        this.productList = productList;
    }

    /**
     * 获取评论启用状态
     * 
     * @return true表示评论已启用，false表示未启用
     */
    public boolean isCommentEnabled() {
        return commentEnabled;
    }

    /**
     * 空实现
     * 
     * @param enabled 未使用
     */
    public void setDeviceSpecUnused(boolean enabled) {}

    /**
     * 在WebView中打开URL页面
     * 
     * 启动Junctureforbidity Activity来显示WebView页面
     * 
     * @param url 要打开的URL地址
     * @param code 页面标识代码
     */
    public void openWebView(String url, int code) {
        // Built from and started on the static Activity; the code goes into the extras and also
        // serves as the request code, so the matching result comes back with it.
        Intent intent = new Intent(SessionManager.getInstance().getActivity(), WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("code", code);
        SessionManager.getInstance().getActivity().startActivityForResult(intent, code);
    }

    /**
     * 填充设备信息
     * 
     * 收集和填充设备的详细规格信息，包括：
     * - MAC地址、屏幕尺寸、CPU信息
     * - 网络类型、IP地址、设备运营商
     * - 内存信息等
     * 
     * @param context 上下文对象
     */
    public void fillDeviceInfo(Context context) {
        // Fills the existing deviceSpec in place, field by field, from DeviceUtil, ResourceUtil
        // and NetworkUtil; screen sizes are stored as strings.
        this.deviceSpec.setMac(DeviceUtil.getMac(context));
        this.deviceSpec.setScreen_height(ResourceUtil.getScreenHeight(context) + "");
        this.deviceSpec.setScreen_width(ResourceUtil.getScreenWidth(context) + "");
        this.deviceSpec.setCpu(DeviceUtil.getCpu());
        this.deviceSpec.setNetwork_type(NetworkUtil.getNetworkType(context));
        this.deviceSpec.setIp(NetworkUtil.getIp(context));
        this.deviceSpec.setDevice_carrier(DeviceUtil.getDeviceCarrier(context));
        this.deviceSpec.setRam(DeviceUtil.getRam(context));
    }

    /**
     * 处理登录响应结果
     * 
     * 解析并保存用户信息、Token和密码；loginType为2时再上报注册/登录事件、
     * 通知登录成功并启动后续业务。
     * 
     * @param context 上下文对象
     * @param responseStr 服务器返回的登录响应字符串
     * @param password 用户输入的原始密码
     * @param loginType 登录类型：1时直接缓存密码，2时执行后续处理
     * @param platform 登录来源：0视为首次登录，2时按第三方平台上报注册
     */
    public void handleLoginResponse(Context context, String responseStr, String password, int loginType, int platform) {

        LoginResponse loginResponse = null;
        try {
            // Only a parsed response with code 1 and non-null data is acted on; any other reply
            // does nothing, and an exception is printed and swallowed, leaving whatever state was
            // already written.
            loginResponse = JsonParser.parseLoginResponse(responseStr);
            if (loginResponse != null && loginResponse.getData() != null && loginResponse.getCode() == 1) {
                // Enabling comments here is what lets showComment proceed after login.
                SessionManager.getInstance().setCommentEnabled(true).setUserConfig(loginResponse.getData());
                Credentials info = new Credentials();
                info.setUserId(loginResponse.getData().getUserId());
                info.setAccount(loginResponse.getData().getAccount());

                AdPlugin.getInstance().setUserId(loginResponse.getData().getUserId());

                String savedPsw = password;
                info.setPassword(savedPsw);
                // The given password is saved with the user id and account through UserStore
                // before any token or flag is stored.
                UserStore.saveUser(context, info);
                // bindFlag 1 marks the session ready; other values leave ready as it was.
                if (1 == SessionManager.getInstance().getUserConfig().getBindFlag()) {
                    SessionManager.getInstance().setReady(true);
                }
                // The raw response text and the token expiry are kept in PreferenceStore for later
                // reads.
                PreferenceStore.put(context, AppConstants.LOGIN_RES_KEY, responseStr);
                PreferenceStore.put(context, AppConstants.LOGIN_TOKEN_EXPIRE_KEY, loginResponse.getData().getTokenExpire());
                // Picks which password is sealed into PSW_FAST_KEY: loginType 1 stores the given
                // one; a server login type "4" with bindFlag 1 uses the password UserStore holds
                // for that user id and skips the write if there is none; every other case stores
                // the given one.
                if (loginType == 1) {
                    PreferenceStore.put(context, AppConstants.PSW_FAST_KEY, CipherUtil.seal(savedPsw));
                } else if ("4".equals(loginResponse.getData().getLoginType()) && loginResponse.getData().getBindFlag() == 1) {
                    // 用该用户id在本地缓存中找到密码，并缓存到yxutlPswFastKey
                    Credentials tmpInfo = UserStore.getUser(context, loginResponse.getData().getUserId());
                    if (tmpInfo != null && !TextUtils.isEmpty(tmpInfo.getPassword())) {
                        savedPsw = tmpInfo.getPassword();
                        PreferenceStore.put(context, AppConstants.PSW_FAST_KEY, CipherUtil.seal(savedPsw));
                    }
                } else {
                    PreferenceStore.put(context, AppConstants.PSW_FAST_KEY, CipherUtil.seal(savedPsw));
                }

                PreferenceStore.put(context, AppConstants.LOGIN_ACCOUNT_KEY, loginResponse.getData().getAccount());
                // A null token leaves the previously stored token in place and skips the Firebase
                // token fetch.
                if (loginResponse.getData().getToken() != null) {
                    Logger.info("onResponseData: ---->  token 返回正常  ");
                    PreferenceStore.put(context, AppConstants.LOGIN_TOKEN_KEY, loginResponse.getData().getToken());
                    AnalyticsTracker.getInstance().fetchFirebaseToken(context, loginResponse.getData().getToken());
                }
                // Only loginType 2 runs the post-login sequence below; loginType 1 ends after
                // storing the data.
                if (loginType == 2) {
                    boolean firstLogin = false;
                    // firstLogin is true for platform 0, or for platform 2 when the server sets
                    // registerFlag 1; e.g. platform 1 with registerFlag 1 logs a "Platform"
                    // registration below but still reports firstLogin false.
                    if (platform == 0) {
                        firstLogin = true;
                    } else if (platform == 2 && loginResponse.getData().getRegisterFlag() == 1) {
                        // The server platform value picks the registration label: 1 gives Google,
                        // 2 gives FaceBook; other values log no label but still report the
                        // register time.
                        if (loginResponse.getData().getPlatform() == 1) {
                            AnalyticsTracker.getInstance().logRegistration(SessionManager.getInstance().getActivity(), "Google");
                        } else if (loginResponse.getData().getPlatform() == 2) {
                            AnalyticsTracker.getInstance().logRegistration(SessionManager.getInstance().getActivity(), "FaceBook");
                        }
                        SdkDataSubmit.reportEventExtended("user_register_time", ResourceUtil.getCurrentTime(), "", "", "");
                        firstLogin = true;
                    }

                    // Registrations from any platform other than 2 are logged as "Platform" with a
                    // register-time event; platform 2 was handled above.
                    if (platform != 2 && loginResponse.getData().getRegisterFlag() == 1) {
                        AnalyticsTracker.getInstance().logRegistration(SessionManager.getInstance().getActivity(), "Platform");
                        SdkDataSubmit.reportEventExtended("user_register_time", ResourceUtil.getCurrentTime(), "", "", "");
                    }

                    // Existing dialogs are removed before listeners are told of the login, and the
                    // dialog controller is set up again only afterwards.
                    DialogManager.getInstance().removeAllDialogs(context);
                    PlatformLoginManager.getInstance().notifyLoginSuccess(loginResponse, firstLogin);
                    DialogManager.getInstance().initDialogController();
                    // Server platform 4 also triggers a bind-account check.
                    if(loginResponse.getData().getPlatform() == 4){
                        ServerApi.checkBindAccount(context, 1);
                    }
                    FloatManager.getInstance().showFloat(SessionManager.getInstance().getActivity());
                    ServerApi.fetchLevitationBall();
                    ServerApi.checkSdkRpcg(SessionManager.getInstance().getActivity(), "0");
                    ServerApi.fetchWorkServiceUrl();
                    AnalyticsTracker.getInstance().logRegistration(context, loginResponse.getData().getChannel());
                    ServerApi.fetchMyRecharge();
                    // The dialog sequence starts only after the floating view and the server
                    // requests have been set off.
                    DialogSequencer.getInstance().showFirstDialog();
                    SdkDataSubmit.reportEventExtended("user_login_time", ResourceUtil.getCurrentTime(), "", "", "");
                }
            }


        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * 添加到屏蔽列表
     * 
     * 将指定的标识添加到屏蔽列表中，
     * 包含重复检查和空值验证
     * 
     * @param blockKey 要屏蔽的标识键
     */
    public void addToBlockedList(String blockKey) {
        // Empty keys are ignored and an existing key is not added twice, so the list holds each
        // non-empty key at most once.
        if (!TextUtils.isEmpty(blockKey)) {
            if (blockedList != null) {
                boolean exists = false;
                for (String item : blockedList) {
                    if (!TextUtils.isEmpty(item) && item.equals(blockKey)) {
                        exists = true;
                    }
                }
                if (!exists) {
                    blockedList.add(blockKey);
                }
            }
        }
    }

    /**
     * 设置用户信息
     * 
     * @param userInfo 用户信息对象
     */
    public void setUserInfo(ServerLoginInfo userInfo) {
        this.userInfo = userInfo;
    }

}
