package com.prinodor.geographersdiwwk.alarmedntity;

/**
 * 认证信息Bean类
 */
public class Credentials{

    /**
     * Fields start as "" rather than null. startLoginFlow passes account and password of the first
     * stored entry straight to ServerApi.accountPwdLogin.
     */
    private String userId = "";

    /**
     * 登录账号
     */
    private String account = "";

    private String password = "";
    private String field4 = "";
    public String getAccount() {
        return account;
    }

    public String getPassword() {
        return password;
    }

    public String getField4() {
        return field4;
    }

    public String getUserId() {
        return userId;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setField4(String field4) {
        this.field4 = field4;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return account;
    }

    public void setName(String name) {
        this.account = name;
    }

    /** The saved password of a Google account. */
    public String getUserName() {
        return password;
    }

    /** The saved password of a Facebook account. */
    public String getClientId() {
        return password;
    }
}
