/*
 * Holds a login result: a message object, the user and store ids as longs, the account name, a
 * push type string and a pushed flag, all exposed through plain accessors.
 */
package com.garnevia.seller_tstc.bean;

/**
 * 登录信息
 */
public class LoginBean {
    private Message message;
    /**
     * Stored as a long, so ids above the int range keep their full value.
     */
    private long adminId; // 用户实体id
    private String name; // 登录账号
    private long storeInfoId; // 公司(商户)ID
    private String pushType;
    /**
     * Because the accessors are isPushed and setPushed, the bean property name is "pushed", not
     * "isPushed".
     */
    private boolean isPushed;

    @Override
    public String toString() {
        // Prints every field, with the string values shown in quotes.
        return "LoginBean{" +
                "message=" + message +
                ", adminId=" + adminId +
                ", name='" + name + '\'' +
                ", storeInfoId=" + storeInfoId +
                ", pushType='" + pushType + '\'' +
                ", isPushed=" + isPushed +
                '}';
    }

    public Message getMessage() {
        return message;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public long getAdminId() {
        return adminId;
    }

    public void setAdminId(long adminId) {
        this.adminId = adminId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getStoreInfoId() {
        return storeInfoId;
    }

    public void setStoreInfoId(long storeInfoId) {
        this.storeInfoId = storeInfoId;
    }

    public String getPushType() {
        return pushType;
    }

    public void setPushType(String pushType) {
        this.pushType = pushType;
    }

    public boolean isPushed() {
        return isPushed;
    }

    public void setPushed(boolean pushed) {
        isPushed = pushed;
    }
}
