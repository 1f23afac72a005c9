/*
 * Wraps the noticeList of MessageItemModel entries. The accessors use the raw List type, so
 * callers cast each element themselves.
 */
package com.drarino.gm.user.model;

import com.drarino.gm.app.model.BaseResponseModel;

import java.util.List;

public class MessageListModel extends BaseResponseModel {
    private List<MessageItemModel> noticeList;

    public List getNoticeList() {
        return noticeList;
    }

    public void setNoticeList(List noticeList) {
        this.noticeList = noticeList;
    }
}
