/*
 * Flux action carrying an UploadContactModel payload, tagged with a type string for each stage of
 * the contact upload request, including a separate token case.
 */
package com.drarino.gm.gm_home.actions;

import com.drarino.gm.app.flux.Action;
import com.drarino.gm.gm_home.models.UploadContactModel;

/**
 * 存储通讯录处理Action
 */

public class UploadContactAction extends Action<UploadContactModel> {

    /**
     * Used when a stage has a response model to deliver.
     */
    public UploadContactAction(String s, UploadContactModel data) {
        super(s, data);
    }

    /**
     * Used for stages that carry only the type string.
     */
    public UploadContactAction(String s) {
        super(s);
    }

    /**
     * 存储通讯录服务请求开始
     */
    public static final String ACTION_REQUEST_START = "upload_contact_action_request_start";
    /**
     * 存储通讯录服务请求结束
     */
    public static final String ACTION_REQUEST_FINISH = "upload_contact_action_request_finish";
    /**
     * 存储通讯录服务请求成功
     */
    public static final String ACTION_REQUEST_SUCCESS = "upload_contact_action_request_success";
    /**
     * 存储通讯录服务请求失败
     */
    public static final String ACTION_REQUEST_ERROR = "upload_contact_action_request_error";
    /**
     * 存储通讯录返回消息
     */
    public static final String ACTION_REQUEST_MESSAGE = "upload_contact_action_request_message";
    /**
     * 存储通讯录token
     */
    public static final String ACTION_REQUEST_TOKEN = "upload_contact_action_request_token";
}
