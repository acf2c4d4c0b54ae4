/*
 * Carries one reply as an int code, a message and a nested Data of four String fields, all set and
 * read through plain accessors. An unfilled response reads as code 0 with null message and data.
 */
package com.prinodor.geographersdiwwk.alarmedntity;

/**
 * API响应数据模型
 * （Api返回数据类）
 */
public class CoinGuideResponse {

    /**
     * 返回码
     */
    private int code;

    /**
     * 返回信息
     */
    private String message;

    /**
     * 返回数据
     */
    private Data data;
    /**
     * Returns 0 until setCode runs, so an unset code looks the same as a real 0.
     */
    public int getCode() {
        return code;
    }

    /**
     * May be null when no data was set.
     */
    public Data getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * All four fields are Strings that start as null. The setters store their argument unchanged,
     * including null.
     */
    public static class Data {
        private String imageUrl;
        private String buttonImageUrl;
        /**
         * Kept as text, with no check that it holds a link.
         */
        private String linkUrl;
        private String field4;

        public String getImageUrl() {
            return imageUrl;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public String getButtonImageUrl() {
            return buttonImageUrl;
        }

        public String getField4() {
            return field4;
        }
        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public void setButtonImageUrl(String buttonImageUrl) {
            this.buttonImageUrl = buttonImageUrl;
        }

        public void setField4(String field4) {
            this.field4 = field4;
        }
    }

    /**
     * Reads the same field as getData, so both return the same object, or both return null.
     */
    public Data getGuide() {
        return data;
    }
}
