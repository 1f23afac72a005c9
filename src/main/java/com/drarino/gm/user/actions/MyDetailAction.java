/*
 * Lists the type strings for the fund detail request's lifecycle and wraps a MyDetail payload in
 * the shared Action base by passing the type and the payload to the superclass.
 */
package com.drarino.gm.user.actions;

import com.drarino.gm.app.flux.Action;
import com.drarino.gm.user.model.MyDetail;

/**
 * 我的资金详情
 */
public class MyDetailAction extends Action<MyDetail> {

    /**
     * Each value carries the my_detail prefix, so it differs from the other classes' constants of
     * the same name.
     */
    public static final String ACTION_REQUEST_ERROR = "my_detail_action_request_error";
    public static final String ACTION_REQUEST_FINISH = "my_detail_action_request_finish";
    public static final String ACTION_REQUEST_START = "my_detail_action_request_start";
    public static final String ACTION_REQUEST_SUCCESS = "my_detail_action_request_success";
    public static final String ACTION_REQUEST_TOKEN = "my_detail_action_request_token";
    public static final String ACTION_REQUEST_MESSAGE = "my_detail_action_request_message";


    public MyDetailAction(String type, MyDetail data) {
        super(type, data);
    }

    /**
     * Used when the type carries no MyDetail payload.
     */
    public MyDetailAction(String type) {
        super(type);
    }
}
