/*
 * Names the invite request events and builds actions for them. As with AboutUsAction, the type
 * parameter is the class itself, so the two-argument constructor takes another InviteAction as its
 * payload.
 */
package com.drarino.gm.user.actions;

import com.drarino.gm.app.flux.Action;

/**
 * 邀请有礼动作
 */
public class InviteAction extends Action<InviteAction> {

    public static final String ACTION_REQUEST_START = "invite_action_request_start";
    public static final String ACTION_REQUEST_FINISH = "invite_action_request_finish";
    public static final String ACTION_REQUEST_SUCCESS = "invite_action_request_success";
    public static final String ACTION_REQUEST_ERROR = "invite_action_request_error";
    public static final String ACTION_REQUEST_MESSAGE = "invite_action_request_message";
    public static final String ACTION_REQUEST_TOKEN = "invite_action_request_token";


    public InviteAction(String type, InviteAction data) {
        super(type, data);
    }

    public InviteAction(String type) {
        super(type);
    }
}
