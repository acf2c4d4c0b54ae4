/*
 * Carries one reply as an int code, a text message and a nested Data of seven String fields, all
 * filled through setters and read back through getters. Nothing here parses or checks values, so a
 * response that was never filled reads as code 0, message null and data null.
 */
package com.prinodor.geographersdiwwk.alarmedntity;

/**
 * API响应数据模型
 * （Api返回数据类）
 */
public class CoinConfirmResponse {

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
     * Returns 0 when setCode was never called, so an unset code looks the same as a real 0.
     */
    public int getCode() {
        return code;
    }

    /**
     * May be null when no data was set; check it before calling any Data getter.
     */
    public Data getData() {
        return data;
    }

    /**
     * Null until setMessage runs.
     */
    public String getMessage() {
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Keeps the same Data object it is given, not a copy, so later changes made through that
     * object show up in getData.
     */
    public void setData(Data data) {
        this.data = data;
    }

    /**
     * All seven fields are Strings with no initial value, so each getter returns null until its
     * setter runs. The setters accept null and store it unchanged.
     */
    public static class Data {
        private String backgroundUrl;
        private String iconUrl;
        private String closeIconUrl;
        private String leftIconUrl;
        private String rightIconUrl;
        private String rightLink;
        /**
         * Like the other six fields, it is only stored and returned, with no parsing or default.
         */
        private String field7;

        public String getCloseIconUrl() {
            return closeIconUrl;
        }

        public String getRightLink() {
            return rightLink;
        }

        public String getField7() {
            return field7;
        }

        public String getIconUrl() {
            return iconUrl;
        }
        public String getBackgroundUrl() {
            return backgroundUrl;
        }

        public String getLeftIconUrl() {
            return leftIconUrl;
        }

        public String getRightIconUrl() {
            return rightIconUrl;
        }
        public void setCloseIconUrl(String closeIconUrl) {
            this.closeIconUrl = closeIconUrl;
        }

        public void setRightLink(String rightLink) {
            this.rightLink = rightLink;
        }

        public void setField7(String field7) {
            this.field7 = field7;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public void setBackgroundUrl(String backgroundUrl) {
            this.backgroundUrl = backgroundUrl;
        }

        public void setLeftIconUrl(String leftIconUrl) {
            this.leftIconUrl = leftIconUrl;
        }

        public void setRightIconUrl(String rightIconUrl) {
            this.rightIconUrl = rightIconUrl;
        }
    }
}
