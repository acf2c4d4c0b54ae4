/*
 * Holds one server reply as a numeric code, a message and an optional Data payload of twenty-two
 * String slots, all filled and read through plain getters and setters with no checks or
 * conversion. Nothing in the class validates or links the three top-level values, so a reply may
 * carry a code with null data or the reverse, and callers decide how to read the code. The class
 * keeps no state beyond its own fields and needs no call order.
 */
package com.prinodor.geographersdiwwk.alarmedntity;

/**
 * API响应数据模型
 * （Api返回数据类）
 */
public class ApiResponse {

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
     * Returns 0 when setCode was never called, since an int field starts at zero, so a caller
     * cannot tell an unset code from an explicit 0.
     */
    public int getCode() {
        return code;
    }

    /**
     * May be null when no data was set; callers such as PlatformLoginManager check for null before
     * reading any field.
     */
    public Data getData() {
        return data;
    }

    /**
     * Returns null until setMessage is called; no default text is supplied.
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
     * Stores the reference as given, so later changes to the passed Data object show through
     * getData; passing null makes getData return null again.
     */
    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Flat payload of twenty-two independent String slots, each with one getter and one setter;
     * the accessors appear in no numeric order, so find them by name rather than by position.
     */
    public static class Data {
        /**
         * Every slot is set to null explicitly, matching the Java default; a getter returns null
         * for any slot whose setter has not run, and setters accept null to clear a slot.
         */
        private String field1 = null;
        private String field2 = null;
        private String field3 = null;
        private String field4 = null;
        private String field5 = null;
        private String field6 = null;
        private String field7 = null;
        private String field8 = null;
        private String field9 = null;
        private String field10 = null;
        private String field11 = null;
        private String field12 = null;
        private String field13 = null;
        private String field14 = null;
        private String field15 = null;
        private String field16 = null;
        private String field17 = null;
        private String field18 = null;
        private String field19 = null;
        private String field20 = null;
        private String field21 = null;
        private String field22 = null;

        /**
         * Each getter here returns its slot directly, with no trimming, parsing or fallback value.
         */
        public String getField7() {
            return field7;
        }

        public String getField18() {
            return field18;
        }

        public String getField4() {
            return field4;
        }

        public String getField13() {
            return field13;
        }

        public String getField6() {
            return field6;
        }

        public String getField15() {
            return field15;
        }

        public String getField14() {
            return field14;
        }

        public String getField9() {
            return field9;
        }

        public String getField8() {
            return field8;
        }

        public String getField19() {
            return field19;
        }

        public String getField10() {
            return field10;
        }

        public String getField3() {
            return field3;
        }

        public String getField17() {
            return field17;
        }

        public String getField22() {
            return field22;
        }

        public String getField20() {
            return field20;
        }

        public String getField21() {
            return field21;
        }

        public String getField1() {
            return field1;
        }

        public String getField5() {
            return field5;
        }

        public String getField16() {
            return field16;
        }

        public String getField2() {
            return field2;
        }

        public String getField11() {
            return field11;
        }

        public String getField12() {
            return field12;
        }

        /**
         * Each setter overwrites its slot unconditionally; calling one twice keeps only the last
         * value, and no other slot is touched.
         */
        public void setField7(String field7) {
            this.field7 = field7;
        }

        public void setField18(String field18) {
            this.field18 = field18;
        }

        public void setField4(String field4) {
            this.field4 = field4;
        }

        public void setField13(String field13) {
            this.field13 = field13;
        }

        public void setField6(String field6) {
            this.field6 = field6;
        }

        public void setField15(String field15) {
            this.field15 = field15;
        }

        public void setField14(String field14) {
            this.field14 = field14;
        }

        public void setField9(String field9) {
            this.field9 = field9;
        }

        public void setField8(String field8) {
            this.field8 = field8;
        }

        public void setField19(String field19) {
            this.field19 = field19;
        }

        public void setField10(String field10) {
            this.field10 = field10;
        }

        public void setField3(String field3) {
            this.field3 = field3;
        }

        public void setField17(String field17) {
            this.field17 = field17;
        }

        public void setField22(String field22) {
            this.field22 = field22;
        }

        public void setField20(String field20) {
            this.field20 = field20;
        }

        public void setField21(String field21) {
            this.field21 = field21;
        }

        public void setField1(String field1) {
            this.field1 = field1;
        }

        public void setField5(String field5) {
            this.field5 = field5;
        }

        public void setField16(String field16) {
            this.field16 = field16;
        }

        public void setField2(String field2) {
            this.field2 = field2;
        }

        public void setField11(String field11) {
            this.field11 = field11;
        }

        public void setField12(String field12) {
            this.field12 = field12;
        }
    }

}
