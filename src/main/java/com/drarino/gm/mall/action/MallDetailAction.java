/*
 * Defines the event type strings for the product detail flow and two bundle keys. The types start
 * with "mall_detail_action_", so none of them equals a list or pay type. The constructors forward
 * a type and optional data to Action.
 */
package com.drarino.gm.mall.action;

import com.drarino.gm.app.flux.Action;

public class MallDetailAction extends Action {
    //token异常
    public static final String ACTION_REQUEST_TOKEN = "mall_detail_action_request_token";
    //消息
    public static final String ACTION_REQUEST_MESSAGE = "mall_detail_action_request_message";
    //请求开始
    public static final String ACTION_REQUEST_START = "mall_detail_action_request_start";
    //请求成功
    public static final String ACTION_REQUEST_SUCCESS = "mall_detail_action_request_success";
    //请求错误
    public static final String ACTION_REQUEST_ERROR = "mall_detail_action_request_error";
    //请求结束
    public static final String ACTION_REQUEST_FINISH = "mall_detail_action_request_finish";
    //产品id
    public static final String PRODUC_ID = "product_id";
    //裸条标未成功
    public static final String TENDER_STATUS = "tender_status";
    /**
     * Builds a type-only action. The bundle keys above are plain strings for extras, not action
     * types.
     */
    public MallDetailAction(String type) {
        super(type);
    }

    public MallDetailAction(String type, Object data) {
        super(type, data);
    }

}
