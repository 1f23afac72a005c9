/*
 * Message-list request events and their Action builders, with a MessageListModel as payload. The
 * six types share the message_list_action_ prefix, which keeps them apart from
 * MessageDetailAction's message_detail_action_ ones.
 */
package com.drarino.gm.user.actions;

import com.drarino.gm.app.flux.Action;
import com.drarino.gm.user.model.MessageListModel;

/**
 * 消息列表动作
 */
public class MessageListAction extends Action<MessageListModel> {

    public static final String ACTION_REQUEST_START = "message_list_action_request_start";
    public static final String ACTION_REQUEST_FINISH = "message_list_action_request_finish";
    public static final String ACTION_REQUEST_SUCCESS = "message_list_action_request_success";
    public static final String ACTION_REQUEST_ERROR = "message_list_action_request_error";
    public static final String ACTION_REQUEST_MESSAGE = "message_list_action_request_message";
    public static final String ACTION_REQUEST_TOKEN = "message_list_action_request_token";

    /**
     * List data goes through this constructor; the single-argument one passes only the type.
     */
    public MessageListAction(String type, MessageListModel data) {
        super(type, data);
    }

    public MessageListAction(String type) {
        super(type);
    }
}
