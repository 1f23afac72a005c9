/*
 * Names the message-detail request events and builds Action instances carrying a
 * MessageDetailModel, with the usual six request types.
 */
package com.drarino.gm.user.actions;

import com.drarino.gm.app.flux.Action;
import com.drarino.gm.user.model.MessageDetailModel;

/**
 * 消息详情
 */
public class MessageDetailAction extends Action<MessageDetailModel> {

    public static final String ACTION_REQUEST_START = "message_detail_action_request_start";
    public static final String ACTION_REQUEST_FINISH = "message_detail_action_request_finish";
    public static final String ACTION_REQUEST_SUCCESS = "message_detail_action_request_success";
    public static final String ACTION_REQUEST_ERROR = "message_detail_action_request_error";
    public static final String ACTION_REQUEST_MESSAGE = "message_detail_action_request_message";
    public static final String ACTION_REQUEST_TOKEN = "message_detail_action_request_token";

    /**
     * Stands apart from the six event types: its value has no action_request part, so it holds a
     * different kind of string from them.
     */
    public static final String MESSAGE_DETAIL_ID = "message_detail_id";

    public MessageDetailAction(String type, MessageDetailModel data) {
        super(type, data);
    }

    public MessageDetailAction(String type) {
        super(type);
    }
}
