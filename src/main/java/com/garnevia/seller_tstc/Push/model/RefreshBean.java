/*
 * Serializable data holder for counts and money totals for today and the current month, plus an
 * integer type code. The four int-valued fields are private and reached only through getters and
 * setters, while the six double amount fields are public and also have accessor pairs, so callers
 * can read or write them either way and see the same value. Nothing is computed or checked here:
 * every setter stores its argument as given, and toString reports all nine fields.
 */
package com.garnevia.seller_tstc.Push.model;

import java.io.Serializable;

/**
 * Implementing Serializable lets an instance be written with Java serialization, for example as a
 * Serializable extra; all fields are primitives, so each one is serialized.
 */
public class RefreshBean implements Serializable {
        /**
         * Public amount fields bypass the setters, so a direct assignment and a setter call have
         * the same effect on what the getters return.
         */
        public double currMonthAccountAmounts;
        public double currMonthAllAmounts;
        public double currMonthNoAccountAmounts;
        /**
         * The type accepts any int with no range check, and it is 0 until setType is called.
         */
        private int type;
        private int todayOrderCountAll;
        private int currMonthOrderCountAll;
        public double todayAccountAmounts;
        public double todayAllAmounts;

    public int getType() {
        return type;
    }
    public void setType(int type) {
        this.type = type;
    }

    public int getTodayOrderCountAll() {
        return todayOrderCountAll;
    }
    public void setTodayOrderCountAll(int todayOrderCountAll) {
        this.todayOrderCountAll = todayOrderCountAll;
    }

    public int getCurrMonthOrderCountAll() {
        return currMonthOrderCountAll;
    }
    public void setCurrMonthOrderCountAll(int currMonthOrderCountAll) {
        this.currMonthOrderCountAll = currMonthOrderCountAll;
    }

    public double getTodayAccountAmounts() {
        return todayAccountAmounts;
    }
    public void setTodayAccountAmounts(double todayAccountAmounts) {
        this.todayAccountAmounts = todayAccountAmounts;
    }

    public double getTodayAllAmounts() {
        return todayAllAmounts;
    }
    public void setTodayAllAmounts(double todayAllAmounts) {
        this.todayAllAmounts = todayAllAmounts;
    }

    public double getCurrMonthAccountAmounts() {
        return currMonthAccountAmounts;
    }
    public void setCurrMonthAccountAmounts(double currMonthAccountAmounts) {
        this.currMonthAccountAmounts = currMonthAccountAmounts;
    }

    public double getCurrMonthAllAmounts() {
        return currMonthAllAmounts;
    }
    public void setCurrMonthAllAmounts(double currMonthAllAmounts) {
        this.currMonthAllAmounts = currMonthAllAmounts;
    }

    public double getTodayNoAccountAmounts() {
        return todayNoAccountAmounts;
    }
    public void setTodayNoAccountAmounts(double todayNoAccountAmounts) {
        this.todayNoAccountAmounts = todayNoAccountAmounts;
    }

    public double getCurrMonthNoAccountAmounts() {
        return currMonthNoAccountAmounts;
    }
    public void setCurrMonthNoAccountAmounts(double currMonthNoAccountAmountss) {
        this.currMonthNoAccountAmounts = currMonthNoAccountAmountss;
    }

    /**
     * Declared below the methods, but this is still an ordinary instance field that starts at 0.0
     * like the other amounts; declaration order does not affect access from the accessors above.
     */
    public double todayNoAccountAmounts;



    @Override
    public String toString() {
        // Fields never set print their defaults, so a fresh instance shows type=0 and every amount
        // as 0.0.
        return "RefreshBean{" +
                "type=" + type +
                ", todayOrderCountAll=" + todayOrderCountAll +
                ", currMonthOrderCountAll=" + currMonthOrderCountAll +
                ", todayAccountAmounts=" + todayAccountAmounts +
                ", todayAllAmounts=" + todayAllAmounts +
                ", currMonthAccountAmounts=" + currMonthAccountAmounts +
                ", currMonthAllAmounts=" + currMonthAllAmounts +
                ", todayNoAccountAmounts=" + todayNoAccountAmounts +
                ", currMonthNoAccountAmounts=" + currMonthNoAccountAmounts +
                '}';
    }
}
