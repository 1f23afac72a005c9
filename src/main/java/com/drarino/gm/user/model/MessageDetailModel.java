package com.drarino.gm.user.model;

import com.drarino.gm.app.model.BaseResponseModel;

/**
 * Reply with one message of the message centre.
 */
public class MessageDetailModel extends BaseResponseModel {

    private String title;
    private String noticeTime;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getNoticeTime() {
        return noticeTime;
    }

    public String getContent() {
        return content;
    }
}
