/*
 * Defines the event type strings for the mall list flow and the bundle key for a product id. Each
 * type starts with "mall_action_". The constructors forward a type and an optional payload to
 * Action.
 */
package com.drarino.gm.mall.action;

import com.drarino.gm.app.flux.Action;

public class MallAction extends Action {
    //token异常
    public static final String ACTION_REQUEST_TOKEN = "mall_action_request_token";
    //消息
    public static final String ACTION_REQUEST_MESSAGE = "mall_action_request_message";
    //请求开始
    public static final String ACTION_REQUEST_START = "mall_action_request_start";
    //请求成功
    public static final String ACTION_REQUEST_SUCCESS = "mall_action_request_success";
    //请求错误
    public static final String ACTION_REQUEST_ERROR = "mall_action_request_error";
    //请求结束
    public static final String ACTION_REQUEST_FINISH = "mall_action_request_finish";
    //产品id
    public static final String JEWELLERY_PRODUCT_ID = "product_id";

    public MallAction(String type) {
        super(type);
    }

    public MallAction(String type, Object data) {
        super(type, data);
    }

}
