/*
 * Supplies the type strings for the branch bank lookup and wraps a SubBankListModel payload in the
 * shared Action base.
 */
package com.drarino.gm.user.actions;

import com.drarino.gm.app.flux.Action;
import com.drarino.gm.user.model.SubBankListModel;

/**
 * 获取分行信息接口
 */
public class SubBankAction extends Action<SubBankListModel> {


    /**
     * Unlike most actions here, this set has no token constant, and each value carries the
     * sub_bank prefix.
     */
    public static final String ACTION_REQUEST_ERROR = "sub_bank_action_request_error";
    public static final String ACTION_REQUEST_FINISH = "sub_bank_action_request_finish";
    public static final String ACTION_REQUEST_START = "sub_bank_action_request_start";
    public static final String ACTION_REQUEST_SUCCESS = "sub_bank_action_request_success";
    public static final String ACTION_REQUEST_MESSAGE = "sub_bank_action_request_message";

    public SubBankAction(String type, SubBankListModel data) {
        super(type, data);
    }

    /**
     * For types that carry no list payload.
     */
    public SubBankAction(String type) {
        super(type);
    }
}
