/*
 * The result of grabbing an order: a Message, and a Result with a status and a phone number.
 */
package com.garnevia.seller_tstc.bean;

import java.io.Serializable;

/**
 * 抢单结果
 */
public class DidiResult implements Serializable {
    private Message message;
    private Result result;

    public Message getMessage() {
        return message;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public Result getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "DidiResult{" +
                "message=" + message +
                ", result=" + result +
                '}';
    }

    /**
     * Serializable like the outer class and Message, so the whole object can go through Java
     * serialization. Result has no toString, so the outer toString prints it in the default
     * class@hash form.
     */
    public static class Result implements Serializable {
        private String status; // disable: 订单已失效
        private String phone; // 顾客电话

        public String getStatus() {
            return status;
        }

        public String getPhone() {
            return phone;
        }
    }
}
