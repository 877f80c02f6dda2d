/*
 * Carries one Message, null until setMessage stores it; getMessage returns that same reference.
 */
package com.garnevia.seller_tstc.main;

import com.garnevia.seller_tstc.bean.Message;

/**
 * 抢单结果消息事件
 */
public class MessageEvent {
    private Message message;

    public Message getMessage() {
        return message;
    }

    public void setMessage(Message message) {
        this.message = message;
    }
}
