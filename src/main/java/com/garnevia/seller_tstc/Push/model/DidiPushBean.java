/*
 * Holds one push about a customer's call for a car as public fields that callers read and write
 * directly. The class is Serializable, so an instance can go through Java serialization as a
 * whole, and toString prints every field, with single quotes around the string ones, for logs.
 */
package com.garnevia.seller_tstc.Push.model;

import java.io.Serializable;

/**
 * 叫车推送(status为didi)
 */
public class DidiPushBean implements Serializable {
    public String nickname; // 顾客昵称
    public String imgpath; // 头像地址
    public String type; // text / voice
    public String content; // 文字内容或语音地址
    public int voiceTime; // 语音时长(秒)
    public long requestDate; // 叫车时间(毫秒)
    public String channelId;
    public String username; // 顾客账号
    public int positionRecordId; // 叫车记录id
    public String uniqueTag;
    public String appUniqueTag;
    public String longitude;
    public String latitude;
    /**
     * A boxed Long, unlike the primitive ids above, so it can stay null; toString then shows
     * shopInfoId=null.
     */
    public Long shopInfoId;

    @Override
    public String toString() {
        return "DidiPushBean{" +
                "nickname='" + nickname + '\'' +
                ", imgpath='" + imgpath + '\'' +
                ", type='" + type + '\'' +
                ", content='" + content + '\'' +
                ", voiceTime=" + voiceTime +
                ", requestDate=" + requestDate +
                ", channelId='" + channelId + '\'' +
                ", username='" + username + '\'' +
                ", positionRecordId=" + positionRecordId +
                ", uniqueTag='" + uniqueTag + '\'' +
                ", appUniqueTag='" + appUniqueTag + '\'' +
                ", longitude='" + longitude + '\'' +
                ", latitude='" + latitude + '\'' +
                ", shopInfoId=" + shopInfoId +
                '}';
    }
}
