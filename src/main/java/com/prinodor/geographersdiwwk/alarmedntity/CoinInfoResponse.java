/*
 * Same wrapper shape as the other reply model: an int code, a message and a nested Data holder,
 * all set and read through plain accessors. Data here has five slots, two of them int and so
 * readable without a null check.
 */
package com.prinodor.geographersdiwwk.alarmedntity;

/**
 * API响应数据模型
 * （Api返回数据类）
 */
public class CoinInfoResponse {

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
     * Returns 0 until setCode runs.
     */
    public int getCode() {
        return code;
    }

    /**
     * Returns null when no Data was set, so read getCoinType and the other Data values only after
     * a null check.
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
     * Mixes int and String fields: coinType and field4 default to 0 and can never be null, while the
     * three String fields default to null.
     */
    public static class Data {
        private String field1;
        /**
         * coinType is returned as a raw int with no range check; any value given to setCoinType,
         * including a negative one, is kept as is.
         */
        private int coinType;
        private String field3;
        private int field4;
        private String field5;
        public int getCoinType() {
            return coinType;
        }

        public String getField3() {
            return field3;
        }

        public void setField1(String field1) {
            this.field1 = field1;
        }

        public String getField5() {
            return field5;
        }

        public String getField1() {
            return field1;
        }

        public void setCoinType(int coinType) {
            this.coinType = coinType;
        }

        public void setField4(int field4) {
            this.field4 = field4;
        }

        public int getField4() {
            return field4;
        }

        public void setField3(String field3) {
            this.field3 = field3;
        }
        public void setField5(String field5) {
            this.field5 = field5;
        }
    }
}
