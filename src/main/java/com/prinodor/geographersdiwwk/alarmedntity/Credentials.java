package com.prinodor.geographersdiwwk.alarmedntity;

/**
 * 认证信息Bean类
 */
public class Credentials{

    /**
     * Fields start as "" rather than null. startLoginFlow passes field2 and field3 of the first
     * stored entry straight to ServerApi.accountPwdLogin.
     */
    private String field1 = "";

    /**
     * 登录账号
     */
    private String field2 = "";

    private String field3 = "";
    private String field4 = "";
    public String getField2() {
        return field2;
    }

    public String getField3() {
        return field3;
    }

    public String getField4() {
        return field4;
    }

    public String getField1() {
        return field1;
    }

    public void setField2(String field2) {
        this.field2 = field2;
    }

    public void setField3(String field3) {
        this.field3 = field3;
    }

    public void setField4(String field4) {
        this.field4 = field4;
    }

    public void setField1(String field1) {
        this.field1 = field1;
    }

    public String getUserId() {
        return field1;
    }

    public void setUserId(String userId) {
        this.field1 = userId;
    }

    public String getAccount() {
        return field2;
    }

    public void setAccount(String account) {
        this.field2 = account;
    }

    public String getName() {
        return field2;
    }

    public void setName(String name) {
        this.field2 = name;
    }

    public String getPassword() {
        return field3;
    }

    public void setPassword(String password) {
        this.field3 = password;
    }

    /** The saved password of a Google account. */
    public String getUserName() {
        return field3;
    }

    /** The saved password of a Facebook account. */
    public String getClientId() {
        return field3;
    }
}
