/*
 * Names the gold-asset request events and builds Action instances carrying an AssetsModel. The six
 * type strings share the gold_assets_action_ prefix rather than assets_, and include a token event
 * beside the start, finish, success, error and message ones.
 */
package com.drarino.gm.user.actions;

import com.drarino.gm.app.flux.Action;
import com.drarino.gm.user.model.AssetsModel;

/**
 * 黄金资产信息动作
 */
public class AssetsAction extends Action<AssetsModel> {

    public static final String ACTION_REQUEST_START = "gold_assets_action_request_start";
    public static final String ACTION_REQUEST_FINISH = "gold_assets_action_request_finish";
    public static final String ACTION_REQUEST_SUCCESS = "gold_assets_action_request_success";
    public static final String ACTION_REQUEST_ERROR = "gold_assets_action_request_error";
    public static final String ACTION_REQUEST_MESSAGE = "gold_assets_action_request_message";
    public static final String ACTION_REQUEST_TOKEN = "gold_assets_action_request_token";

    public AssetsAction(String type, AssetsModel data) {
        super(type, data);
    }

    public AssetsAction(String type) {
        super(type);
    }
}
