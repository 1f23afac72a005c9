/*
 * Describes one step of loading withdrawal records as an Action typed to WithDrawRecordsModel; the
 * constants are its type values, each prefixed withdraw_records_ so they stay apart from the
 * withdraw action types.
 */
package com.drarino.gm.user.actions;

import com.drarino.gm.app.flux.Action;
import com.drarino.gm.user.model.WithDrawRecordsModel;

public class WithDrawRecordsAction extends Action<WithDrawRecordsModel> {

    public static final String ACTION_REQUEST_TOKEN = "withdraw_records_action_request_token";

    public static final String ACTION_REQUEST_START = "withdraw_records_action_request_start";
    public static final String ACTION_REQUEST_FINISH = "withdraw_records_action_request_finish";
    public static final String ACTION_REQUEST_SUCCESS = "withdraw_records_action_request_success";

    public static final String ACTION_REQUEST_MESSAGE = "withdraw_records_action_request_message";
    public static final String ACTION_REQUEST_ERROR = "withdraw_records_action_request_error";

    public WithDrawRecordsAction(String type, WithDrawRecordsModel data) {
        super(type, data);
    }

    /**
     * Passes only the type, for steps that carry no records model.
     */
    public WithDrawRecordsAction(String type) {
        super(type);
    }
}
