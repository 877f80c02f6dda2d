/*
 * One page of transaction records plus summary amounts. data holds this page, total and page
 * describe the paging, and the three amount fields come alongside them in the same response. Every
 * field is read-only through getters.
 */
package com.garnevia.seller_tstc.bean;

import java.util.List;

/**
 * 交易记录
 */
public class OderTradeBean {
    private Message message;
    private List<DataBean> data; // 当前页记录
    private int total; // 总条数
    private int page; // 当前页
    private double allAmount; // 总收入
    private double wechatAmount; // 微信
    private double aliAmount; // 支付宝

    public Message getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public int getTotal() {
        return total;
    }

    public int getPage() {
        return page;
    }

    public double getAllAmount() {
        return allAmount;
    }

    public double getWechatAmount() {
        return wechatAmount;
    }

    public double getAliAmount() {
        return aliAmount;
    }

    /**
     * One row of data. Its fields match OderDetailBean.DataBean except that memo and sn are absent
     * and id is present, and status is likewise text.
     */
    public static class DataBean {
        private int id; // 交易id
        private String name; // 交易名称
        private double amount; // 金额
        private String date; // 交易时间
        private String pay_method_name; // 支付方式
        private String status; // 0表示成功

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public double getAmount() {
            return amount;
        }

        public String getDate() {
            return date;
        }

        public String getPay_method_name() {
            return pay_method_name;
        }

        public String getStatus() {
            return status;
        }
    }
}
