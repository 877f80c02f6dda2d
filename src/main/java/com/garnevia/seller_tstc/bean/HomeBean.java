/*
 * Holds home-screen figures for three periods: today, the current month and last month. Each
 * period has an integer order count and three double amounts: all, settled and unsettled. A
 * message object and a boolean type flag sit alongside them. The fields are filled and read only
 * through setters and getters that store and return values without checks, and toString prints
 * every field in declaration order.
 */
package com.garnevia.seller_tstc.bean;

public class HomeBean {
    /**
     * Carried alongside the figures; its content is not read anywhere in this class.
     */
    private Message message;
    /**
     * Counts are ints and amounts are doubles for every period, so the totals carry floating-point
     * rounding and cannot go past the int range.
     */
    private int todayOrderCountAll; // 今天所有订单总量
    /**
     * No relation between the all, settled and unsettled amounts is enforced; each is stored
     * exactly as set.
     */
    private double todayAllAmounts; // 今天所有金额
    private double todayAccountAmounts; // 今天已结额
    private double todayNoAccountAmounts; // 今天未结额
    /**
     * The current-month group follows the same layout as the today group: one count followed by
     * three amounts.
     */
    private int currMonthOrderCountAll; // 本月所有订单总量
    private double currMonthAllAmounts; // 本月所有金额
    private double currMonthAccountAmounts; // 本月已结算
    private double currMonthNoAccountAmounts; // 本月未结算
    /**
     * The last-month group uses the same layout again, which lets all three periods be handled in
     * parallel.
     */
    private int lastMonthOrderCountAll; // 上个月所有订单总量
    private double lastMonthAllAmounts; // 上个月所有金额
    private double lastMonthAccountAmounts; // 上个月已结算
    private double lastMonthNoAccountAmounts; // 上个月未结算
    /**
     * Follows the boolean convention, so its accessor is isType rather than getType.
     */
    private boolean type; // 类型

    public Message getMessage() {
        return message;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public int getTodayOrderCountAll() {
        return todayOrderCountAll;
    }

    /**
     * Any int is accepted, including negative values.
     */
    public void setTodayOrderCountAll(int todayOrderCountAll) {
        this.todayOrderCountAll = todayOrderCountAll;
    }

    public double getTodayAllAmounts() {
        return todayAllAmounts;
    }

    /**
     * Stored as given; no rounding or sign check happens here.
     */
    public void setTodayAllAmounts(double todayAllAmounts) {
        this.todayAllAmounts = todayAllAmounts;
    }

    public double getTodayAccountAmounts() {
        return todayAccountAmounts;
    }

    public void setTodayAccountAmounts(double todayAccountAmounts) {
        this.todayAccountAmounts = todayAccountAmounts;
    }

    public double getTodayNoAccountAmounts() {
        return todayNoAccountAmounts;
    }

    public void setTodayNoAccountAmounts(double todayNoAccountAmounts) {
        this.todayNoAccountAmounts = todayNoAccountAmounts;
    }

    public int getCurrMonthOrderCountAll() {
        return currMonthOrderCountAll;
    }

    public void setCurrMonthOrderCountAll(int currMonthOrderCountAll) {
        this.currMonthOrderCountAll = currMonthOrderCountAll;
    }

    public double getCurrMonthAllAmounts() {
        return currMonthAllAmounts;
    }

    public void setCurrMonthAllAmounts(double currMonthAllAmounts) {
        this.currMonthAllAmounts = currMonthAllAmounts;
    }

    public double getCurrMonthAccountAmounts() {
        return currMonthAccountAmounts;
    }

    public void setCurrMonthAccountAmounts(double currMonthAccountAmounts) {
        this.currMonthAccountAmounts = currMonthAccountAmounts;
    }

    public double getCurrMonthNoAccountAmounts() {
        return currMonthNoAccountAmounts;
    }

    public void setCurrMonthNoAccountAmounts(double currMonthNoAccountAmounts) {
        this.currMonthNoAccountAmounts = currMonthNoAccountAmounts;
    }

    public int getLastMonthOrderCountAll() {
        return lastMonthOrderCountAll;
    }

    public void setLastMonthOrderCountAll(int lastMonthOrderCountAll) {
        this.lastMonthOrderCountAll = lastMonthOrderCountAll;
    }

    public double getLastMonthAllAmounts() {
        return lastMonthAllAmounts;
    }

    public void setLastMonthAllAmounts(double lastMonthAllAmounts) {
        this.lastMonthAllAmounts = lastMonthAllAmounts;
    }

    public double getLastMonthAccountAmounts() {
        return lastMonthAccountAmounts;
    }

    public void setLastMonthAccountAmounts(double lastMonthAccountAmounts) {
        this.lastMonthAccountAmounts = lastMonthAccountAmounts;
    }

    public double getLastMonthNoAccountAmounts() {
        return lastMonthNoAccountAmounts;
    }

    public void setLastMonthNoAccountAmounts(double lastMonthNoAccountAmounts) {
        this.lastMonthNoAccountAmounts = lastMonthNoAccountAmounts;
    }

    public boolean isType() {
        return type;
    }

    public void setType(boolean type) {
        this.type = type;
    }

    /**
     * Lists every field, so adding a field also means adding it here to keep the log output
     * complete.
     */
    @Override
    public String toString() {
        return "HomeBean{" +
                "message=" + message +
                ", todayOrderCountAll=" + todayOrderCountAll +
                ", todayAllAmounts=" + todayAllAmounts +
                ", todayAccountAmounts=" + todayAccountAmounts +
                ", todayNoAccountAmounts=" + todayNoAccountAmounts +
                ", currMonthOrderCountAll=" + currMonthOrderCountAll +
                ", currMonthAllAmounts=" + currMonthAllAmounts +
                ", currMonthAccountAmounts=" + currMonthAccountAmounts +
                ", currMonthNoAccountAmounts=" + currMonthNoAccountAmounts +
                ", lastMonthOrderCountAll=" + lastMonthOrderCountAll +
                ", lastMonthAllAmounts=" + lastMonthAllAmounts +
                ", lastMonthAccountAmounts=" + lastMonthAccountAmounts +
                ", lastMonthNoAccountAmounts=" + lastMonthNoAccountAmounts +
                ", type=" + type +
                '}';
    }
}
