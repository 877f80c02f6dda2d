/*
 * Holds a check result: a message object plus two string fields, houseFull and closedShop, with
 * plain accessors.
 */
package com.garnevia.seller_tstc.bean;

public class CheckBean {
    private Message message;
    /**
     * Both flags are stored as strings, not booleans, so callers must compare their text.
     */
    private String houseFull;
    private String closedShop;

    public Message getMessage() {
        return message;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public String getHouseFull() {
        return houseFull;
    }

    public void setHouseFull(String houseFull) {
        this.houseFull = houseFull;
    }

    public String getClosedShop() {
        return closedShop;
    }

    public void setClosedShop(String closedShop) {
        this.closedShop = closedShop;
    }

    @Override
    public String toString() {
        return "CheckBean{" +
                "message=" + message +
                ", houseFull='" + houseFull + '\'' +
                ", closedShop='" + closedShop + '\'' +
                '}';
    }
}
