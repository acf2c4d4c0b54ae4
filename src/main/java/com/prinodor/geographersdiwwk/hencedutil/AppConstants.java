/*
 * Holds int codes, String keys and two mutable static values shared across the code. payState is
 * the only value written in the code shown: InAppPayManager.resetPayState sets it to
 * STATE_DISABLED. STATE_ENABLED and STATE_DISABLED are the two named states it can take.
 */
package com.prinodor.geographersdiwwk.hencedutil;

public class AppConstants {
    /**
     * NO_PENDING_LOGIN, FACEBOOK_LOGIN and GOOGLE_LOGIN are 99, 100 and 101, so each code can be
     * told apart from the others by value.
     */
    public static final int NO_PENDING_LOGIN = 99;
    /**
     * Starts at 0, the int default, which matches neither STATE_ENABLED nor STATE_DISABLED until
     * something assigns it.
     */
    public static int payState;
    public static final int FACEBOOK_LOGIN = 100;
    public static final int GOOGLE_LOGIN = 101;
    /**
     * The two values meant for payState; resetPayState writes STATE_DISABLED.
     */
    public static final int STATE_ENABLED = 1;
    public static final int STATE_DISABLED = 2;
    public static final String GAID_KEY = "gaidKey";
    public static final String LOGIN_TOKEN_KEY = "yxutlLoginTokenKey";
    public static final String LOGIN_TOKEN_EXPIRE_KEY = "yxutlLoginTokenExpireKey";
    public static final String LOGIN_RES_KEY = "yxutlLoginResKey";
    public static final String LOGIN_ACCOUNT_KEY = "yxutlLoginAccountKey";
    public static final String USER_ACCOUNT_LIST_KEY = "yxutlUserAccountListKey";
    public static final String PSW_FAST_KEY = "yxutlPswFastKey";
    public static final String MY_CHARGE_KEY = "yxutlMyCrchargeKey";
    public static final String FACEBOOK_ACCOUNT_KEY = "yxutlFacebookAccountKey";
    public static final String COMMENT_CODE_KEY = "yxutlCommentCodeKey";
    public static final String COMMENT_SHOW_COUNT_KEY = "yxutlCommentShowCountKey";
    public static final String COMMENT_LEVEL_KEY = "yxutlCommentLevelKey";
    public static final String COMMENT_DELIVER_GOODS_KEY = "yxutlCommentIHaveDeliverGoodsKey";
    public static final String FIRST_CLICK_FAST_LOGIN = "yxutlifirstClickFastLogin";
    public static final String FIRST_START_APP = "yxutlifirstStartApp";

    public static final String COMMON_DIALOG = "com.common.dialog";
    public static final String COMMON_COPY_DIALOG = "com.commoncopy.dialog";

    public static final String LOGIN_ACCOUNT_PW = "com.updata.login.accountpw";


    public static final String GIFT_LIST = "com.updata.gift.list";
    /**
     * This class only gives it the starting value -1.
     */
    public static int lastStatus = -1;

    public static final String REFUND_LG_POP_NUM = "sdkRefundLgPopNum";
    public static final String REFUND_KEEP_POP_NUM = "sdkRefundKeepPopNum";
    public static final String BIND_MOBILE_POP_NUM = "BindMobilePopupNum";
    public static final String REWARD_POLICY_SHOW = "yxutlrewardpolicyshow";
}
