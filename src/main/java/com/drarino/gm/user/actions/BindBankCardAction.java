/*
 * Bank-card binding events and their Action builders, with a SimpleResponseModel as payload.
 * Beside the request types it has an error type for sending the phone code, and the activity
 * request code 111, result code 112 and result-data key bank_result.
 */
package com.drarino.gm.user.actions;

import com.drarino.gm.app.flux.Action;
import com.drarino.gm.app.model.SimpleResponseModel;

/**
 * 绑定银行卡动作
 */
public class BindBankCardAction extends Action<SimpleResponseModel> {

    public static final String ACTION_REQUEST_START = "bind_bank_card_action_request_start";
    public static final String ACTION_REQUEST_FINISH = "bind_bank_card_action_request_finish";
    public static final String ACTION_REQUEST_SUCCESS = "bind_bank_card_action_request_success";
    public static final String ACTION_REQUEST_ERROR = "bind_bank_card_action_request_error";
    /**
     * Separate from ACTION_REQUEST_ERROR, so a failure to send the phone code can be told apart
     * from a failed bind.
     */
    public static final String ACTION_REQUEST_SEND_PHONE_CODE_ERROE = "bind_bank_card_send_phone_code_action_request_error";
    public static final String ACTION_REQUEST_MESSAGE = "bind_bank_card_action_request_message";
    public static final String ACTION_REQUEST_TOKEN = "bind_bank_card_action_request_token";


    /**
     * 绑定银行卡 activity 请求码
     */
    public static final int BIND_BANK_REQUEST_CODE = 111;

    /**
     * 绑定银行卡 activity 返回码
     */
    public static final int BIND_BANK_RESULT_CODE = 112;

    /**
     * 绑定银行卡 activity 返回数据
     */
    public static final String BIND_BANK_RESULT_DATA = "bank_result";


    public BindBankCardAction(String type, SimpleResponseModel data) {
        super(type, data);
    }

    public BindBankCardAction(String type) {
        super(type);
    }
}
