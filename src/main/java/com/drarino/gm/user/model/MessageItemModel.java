package com.drarino.gm.user.model;

/**
 * One entry of the message list. readed is false until the message has been read.
 */
public class MessageItemModel {

    private String id;
    private String title;
    private String content;
    private String noticeTime;
    private boolean readed;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getNoticeTime() {
        return noticeTime;
    }

    public boolean getReaded() {
        return readed;
    }
}
