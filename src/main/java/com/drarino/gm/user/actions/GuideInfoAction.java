/*
 * Guide-info request events and their Action builders, with a GuideInfoModel as payload. The types
 * are the start, finish, success, error, message and token set under the guide_info_action_
 * prefix.
 */
package com.drarino.gm.user.actions;

import com.drarino.gm.app.flux.Action;
import com.drarino.gm.user.model.GuideInfoModel;

/**
 * 引导信息动作
 */
public class GuideInfoAction extends Action<GuideInfoModel> {

    public static final String ACTION_REQUEST_START = "guide_info_action_request_start";
    public static final String ACTION_REQUEST_FINISH = "guide_info_action_request_finish";
    public static final String ACTION_REQUEST_SUCCESS = "guide_info_action_request_success";
    public static final String ACTION_REQUEST_ERROR = "guide_info_action_request_error";
    public static final String ACTION_REQUEST_MESSAGE = "guide_info_action_request_message";
    public static final String ACTION_REQUEST_TOKEN = "guide_info_action_request_token";

    /**
     * The only constructor that passes a GuideInfoModel; the other sends just the type.
     */
    public GuideInfoAction(String type, GuideInfoModel data) {
        super(type, data);
    }

    public GuideInfoAction(String type) {
        super(type);
    }
}
