/*
 * A response holding only a Message, read through getMessage.
 */
package com.garnevia.seller_tstc.bean;

/**
 * 修改密码、修改推送、意见反馈的返回
 */
public class ChangePswBean {
    private Message message;

    public Message getMessage() {
        return message;
    }
}
