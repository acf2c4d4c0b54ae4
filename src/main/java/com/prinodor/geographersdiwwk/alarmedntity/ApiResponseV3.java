package com.prinodor.geographersdiwwk.alarmedntity;

/**
 * API响应数据模型
 * （Api返回数据类）
 */
public class ApiResponseV3 {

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
    private DataV3 data;
    public int getCode() {
        return code;
    }

    /**
     * May be null when no data was set; check it before calling any DataV3 getter.
     */
    public DataV3 getData() {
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

    public void setData(DataV3 data) {
        this.data = data;
    }

    /**
     * All seven fields are Strings with no initial value, so each getter returns null until its
     * setter runs. The setters accept null and store it unchanged.
     */
    public static class DataV3 {
        private String field1;
        private String field2;
        private String field3;
        private String field4;
        private String field5;
        private String field6;
        private String field7;

        public String getField3() {
            return field3;
        }

        public String getField6() {
            return field6;
        }

        public String getField7() {
            return field7;
        }

        public String getField2() {
            return field2;
        }
        public String getField1() {
            return field1;
        }

        public String getField4() {
            return field4;
        }

        public String getField5() {
            return field5;
        }
        public void setField3(String field3) {
            this.field3 = field3;
        }

        public void setField6(String field6) {
            this.field6 = field6;
        }

        public void setField7(String field7) {
            this.field7 = field7;
        }

        public void setField2(String field2) {
            this.field2 = field2;
        }

        public void setField1(String field1) {
            this.field1 = field1;
        }

        public void setField4(String field4) {
            this.field4 = field4;
        }

        public void setField5(String field5) {
            this.field5 = field5;
        }

        public String getBackgroundUrl() {
            return field1;
        }

        public String getIconUrl() {
            return field2;
        }

        public String getCloseIconUrl() {
            return field3;
        }

        public String getLeftIconUrl() {
            return field4;
        }

        public String getRightIconUrl() {
            return field5;
        }

        public String getRightLink() {
            return field6;
        }
    }
}
