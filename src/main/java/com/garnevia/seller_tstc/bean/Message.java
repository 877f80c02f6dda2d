/*
 * The type and content pair carried by the response beans here, with getters, setters and a
 * toString that quotes both; it is Serializable because the Serializable DidiResult holds one.
 */
package com.garnevia.seller_tstc.bean;

import java.io.Serializable;

/**
 * 服务器返回的消息
 */
public class Message implements Serializable {
    private String type; // success / error
    private String content; // 提示内容

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "Message{" +
                "type='" + type + '\'' +
                ", content='" + content + '\'' +
                '}';
    }
}
