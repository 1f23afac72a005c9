/*
 * Supplies the type strings for the outgoing shipment lookup's lifecycle and wraps a
 * MyExpressListModel payload, the same model the return shipping action uses, in the shared Action
 * base.
 */
package com.drarino.gm.user.actions;

import com.drarino.gm.app.flux.Action;
import com.drarino.gm.user.model.MyExpressListModel;

/**
 * 查找快递数据
 */
public class MyExpressSendAction extends Action<MyExpressListModel> {

    /**
     * The my_express_send prefix keeps these values apart from the return shipping constants.
     */
    public static final String ACTION_REQUEST_ERROR = "my_express_send_action_request_error";
    public static final String ACTION_REQUEST_FINISH = "my_express_send_action_request_finish";
    public static final String ACTION_REQUEST_START = "my_express_send_action_request_start";
    public static final String ACTION_REQUEST_SUCCESS = "my_express_send_action_request_success";
    public static final String ACTION_REQUEST_TOKEN = "my_express_send_action_request_token";
    public static final String ACTION_REQUEST_MESSAGE = "my_express_send_action_request_message";


    public MyExpressSendAction(String type, MyExpressListModel data) {
        super(type, data);
    }

    /**
     * For types that carry no list payload.
     */
    public MyExpressSendAction(String type) {
        super(type);
    }
}
