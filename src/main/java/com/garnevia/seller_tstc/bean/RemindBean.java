/*
 * A reminder with title, content and time, all strings with getters and setters; time is
 * ready-made text, not milliseconds, and the class is Serializable.
 */
package com.garnevia.seller_tstc.bean;

import java.io.Serializable;

/**
 * 消息提醒
 */
public class RemindBean implements Serializable {
    private String title; // 标题
    private String content; // 内容
    private String time; // 时间

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
