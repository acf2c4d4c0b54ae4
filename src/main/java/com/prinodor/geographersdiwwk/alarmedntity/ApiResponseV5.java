package com.prinodor.geographersdiwwk.alarmedntity;

/**
 * API响应数据模型
 * （Api返回数据类）
 */
public class ApiResponseV5 {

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
    private DataV5 data;
    public int getCode() {
        return code;
    }

    /**
     * May be null when no data was set.
     */
    public DataV5 getData() {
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

    public void setData(DataV5 data) {
        this.data = data;
    }

    /**
     * All four fields are Strings that start as null. The setters store their argument unchanged,
     * including null.
     */
    public static class DataV5 {
        private String field1;
        private String field2;
        private String field3;
        private String field4;

        public String getField1() {
            return field1;
        }

        public String getField3() {
            return field3;
        }

        public String getField2() {
            return field2;
        }

        public String getField4() {
            return field4;
        }
        public void setField1(String field1) {
            this.field1 = field1;
        }

        public void setField3(String field3) {
            this.field3 = field3;
        }

        public void setField2(String field2) {
            this.field2 = field2;
        }

        public void setField4(String field4) {
            this.field4 = field4;
        }

        public String getImageUrl() {
            return field1;
        }

        public String getButtonImageUrl() {
            return field2;
        }

        public String getLinkUrl() {
            return field3;
        }
    }

    public DataV5 getGuide() {
        return data;
    }
}
