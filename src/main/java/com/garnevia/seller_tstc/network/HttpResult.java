/*
 * Response body that holds only a Message; Gson sets the private field reflectively, since there
 * is no setter.
 */
package com.garnevia.seller_tstc.network;

import com.garnevia.seller_tstc.bean.Message;

/**
 * 只带消息的返回
 */
public class HttpResult {
    private Message message;

    public Message getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "HttpResult{" +
                "message=" + message +
                '}';
    }
}
