/*
 * Supplies the type strings for the return shipping lookup's lifecycle and wraps a
 * MyExpressListModel payload in the shared Action base. The send-side action takes the same model,
 * so the payload type alone does not tell the two apart.
 */
package com.drarino.gm.user.actions;

import com.drarino.gm.app.flux.Action;
import com.drarino.gm.user.model.MyExpressListModel;

/**
 * 查找快递数据
 */
public class MyExpressBackAction extends Action<MyExpressListModel> {

    /**
     * The my_express_back prefix separates these values from the send action's constants.
     */
    public static final String ACTION_REQUEST_ERROR = "my_express_back_action_request_error";
    public static final String ACTION_REQUEST_FINISH = "my_express_back_action_request_finish";
    public static final String ACTION_REQUEST_START = "my_express_back_action_request_start";
    public static final String ACTION_REQUEST_SUCCESS = "my_express_back_action_request_success";
    public static final String ACTION_REQUEST_TOKEN = "my_express_back_action_request_token";
    public static final String ACTION_REQUEST_MESSAGE = "my_express_back_action_request_message";


    public MyExpressBackAction(String type, MyExpressListModel data) {
        super(type, data);
    }

    /**
     * For types that carry no list payload.
     */
    public MyExpressBackAction(String type) {
        super(type);
    }
}
