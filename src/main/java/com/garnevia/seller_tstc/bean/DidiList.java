/*
 * One page of call-a-car records from the server: a Message, the records of this page and the
 * total count across all pages. Both classes expose only getters, so nothing in them fills or
 * changes the fields. toString covers the outer fields and prints page through the list's own
 * toString.
 */
package com.garnevia.seller_tstc.bean;

import java.util.List;

/**
 * 叫车(抢单)记录列表
 */
public class DidiList {
    private Message message;
    private List<DidiGrab> page; // 当前页数据
    private int totalCount; // 总条数

    public Message getMessage() {
        return message;
    }

    public List<DidiGrab> getPage() {
        return page;
    }

    public int getTotalCount() {
        return totalCount;
    }

    @Override
    public String toString() {
        return "DidiList{" +
                "message=" + message +
                ", page=" + page +
                ", totalCount=" + totalCount +
                '}';
    }

    /**
     * One record in page. It has no toString of its own, so the outer toString prints each element
     * in Object's default class@hash form.
     */
    public static class DidiGrab {
        private long date; // 叫车时间
        private String nickname; // 顾客昵称
        private String status; // canceled / pendingPayment / completed
        private String recordType; // text / voice
        private int voiceTime; // 语音时长(秒)
        private String content; // 文字内容或语音地址
        private String image; // 头像地址
        private String phone; // 顾客电话
        private int id; // 订单id

        public long getDate() {
            return date;
        }

        public String getNickname() {
            return nickname;
        }

        public String getStatus() {
            return status;
        }

        public String getRecordType() {
            return recordType;
        }

        public int getVoiceTime() {
            return voiceTime;
        }

        public String getContent() {
            return content;
        }

        public String getImage() {
            return image;
        }

        public String getPhone() {
            return phone;
        }

        public int getId() {
            return id;
        }
    }
}
