/*
 * Carries one reply as an int code, a message and a nested Data of twenty-two fields, all set and
 * read through plain accessors. Nothing is parsed or checked, so flags such as isShow and popTimes
 * stay as whatever text the setter received. An unfilled response reads as code 0 and null message
 * and data. getConfig and getData are two names for one field.
 */
package com.prinodor.geographersdiwwk.alarmedntity;

/**
 * API响应数据模型
 * （Api返回数据类）
 */
public class CommentInfoResponse {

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
     * Stays 0 when no code was set, the same as in the other response classes.
     */
    public int getCode() {
        return code;
    }

    /**
     * May be null when no data was set; check it before reading Data fields.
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

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * force and copySwitch are ints that default to 0, so an unset value looks the same as 0. The
     * twenty String fields default to null and must be null-checked. The setters store values
     * unchanged.
     */
    public static class Data {
        /**
         * Held as a String, not a boolean, so a caller has to compare the text itself and handle
         * null first.
         */
        private String isShow;
        private String iconHint;
        /**
         * Text rather than a number, so any count has to be parsed by the caller, and a null or
         * non-numeric value has to be handled there.
         */
        private String popTimes;
        private String clear;
        private String linkUrl;
        private String restartImageUrl;
        private String copyContent;

        /**
         * The only int field besides copySwitch. It cannot be null and reads as 0 when never set.
         */
        private int force;
        private String contentType;
        private String copyText;
        private String backgroundImage;
        private String storeUrl;
        /**
         * starHighUrl and starHighCode form a pair, matched by starLowUrl and starLowCode below.
         * Each of the four is set on its own, so one of a pair can be null while the other is set.
         */
        private String starHighUrl;
        private String starHighCode;
        /**
         * A separate field from backgroundImage. Setting one leaves the other unchanged.
         */
        private String bgImg;
        private String starLowUrl;
        private String starLowCode;
        private String tips;
        /**
         * field19, field20 and field22 are only stored and returned.
         */
        private String field19;
        private String field20;
        /**
         * Has no String counterpart, unlike copyContent and copyText.
         */
        private int copySwitch;
        private String field22;
        public void setCopySwitch(int copySwitch) {
            this.copySwitch = copySwitch;
        }

        public String getPopTimes() {
            return popTimes;
        }

        public String getContentType() {
            return contentType;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public String getBackgroundImage() {
            return backgroundImage;
        }

        public String getCopyText() {
            return copyText;
        }
        public String getCopyContent() {
            return copyContent;
        }

        /**
         * Returns 0 when setCopySwitch was never called.
         */
        public int getCopySwitch() {
            return copySwitch;
        }
        /**
         * Returns 0 when setForce was never called, so an unset value cannot be told apart from a
         * real 0.
         */
        public int getForce() {
            return force;
        }

        public void setStarHighUrl(String starHighUrl) {
            this.starHighUrl = starHighUrl;
        }

        public void setStarHighCode(String starHighCode) {
            this.starHighCode = starHighCode;
        }

        public String getStarHighUrl() {
            return starHighUrl;
        }
        public void setIsShow(String isShow) {
            this.isShow = isShow;
        }

        public void setClear(String clear) {
            this.clear = clear;
        }

        public String getIsShow() {
            return isShow;
        }

        public String getClear() {
            return clear;
        }

        public String getStarLowCode() {
            return starLowCode;
        }

        public String getStarLowUrl() {
            return starLowUrl;
        }

        public void setStoreUrl(String storeUrl) {
            this.storeUrl = storeUrl;
        }

        public void setIconHint(String iconHint) {
            this.iconHint = iconHint;
        }

        public String getStoreUrl() {
            return storeUrl;
        }

        public String getIconHint() {
            return iconHint;
        }

        public String getRestartImageUrl() {
            return restartImageUrl;
        }

        public void setPopTimes(String popTimes) {
            this.popTimes = popTimes;
        }

        public void setContentType(String contentType) {
            this.contentType = contentType;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public void setBackgroundImage(String backgroundImage) {
            this.backgroundImage = backgroundImage;
        }

        public void setCopyText(String copyText) {
            this.copyText = copyText;
        }
        public void setCopyContent(String copyContent) {
            this.copyContent = copyContent;
        }
        public void setField22(String field22) {
            this.field22 = field22;
        }

        /**
         * Writes only bgImg. backgroundImage keeps its own value.
         */
        public void setBgImg(String bgImg) {
            this.bgImg = bgImg;
        }

        public String getField22() {
            return field22;
        }

        public String getBgImg() {
            return bgImg;
        }

        public void setField20(String field20) {
            this.field20 = field20;
        }

        public String getStarHighCode() {
            return starHighCode;
        }

        public String getField20() {
            return field20;
        }
        public void setStarLowCode(String starLowCode) {
            this.starLowCode = starLowCode;
        }

        public void setStarLowUrl(String starLowUrl) {
            this.starLowUrl = starLowUrl;
        }

        public void setField19(String field19) {
            this.field19 = field19;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        public String getField19() {
            return field19;
        }

        public String getTips() {
            return tips;
        }
        public void setRestartImageUrl(String restartImageUrl) {
            this.restartImageUrl = restartImageUrl;
        }
        public void setForce(int force) {
            this.force = force;
        }

    }

    /**
     * Reads the same field as getData, so both return the same object, or both return null.
     */
    public Data getConfig() {
        return data;
    }
}
