package com.prinodor.geographersdiwwk.alarmedntity;

/**
 * A failed request: -2 is a network failure.
 */
public class ResultBean {
    private final int code;
    private final String msg;

    public ResultBean(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() { return code; }
    public String getMsg() { return msg; }
}
