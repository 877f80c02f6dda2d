/*
 * The detail of one transaction: a Message plus a DataBean of read-only fields.
 */
package com.garnevia.seller_tstc.bean;

/**
 * 交易详情
 */
public class OderDetailBean {
    private Message message;
    private DataBean data;

    public Message getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String name; // 交易名称
        /**
         * A double, so it can carry binary rounding; StringUtils.num2Df prints it with two
         * decimals.
         */
        private double amount; // 金额
        /**
         * Held as a String, not a number, so it is compared with "0" as text.
         */
        private String status; // 0表示成功
        private String memo; // 付款来源
        private String pay_method_name; // 支付方式
        private String date; // 交易时间
        private String sn; // 交易单号

        public String getName() {
            return name;
        }

        public double getAmount() {
            return amount;
        }

        public String getStatus() {
            return status;
        }

        public String getMemo() {
            return memo;
        }

        public String getPay_method_name() {
            return pay_method_name;
        }

        public String getDate() {
            return date;
        }

        public String getSn() {
            return sn;
        }
    }
}
