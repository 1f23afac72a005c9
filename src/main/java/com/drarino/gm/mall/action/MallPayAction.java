/*
 * Defines the event types for the payment flow. They cover the request lifecycle, redirects to
 * authorization, first card binding and setting or checking the trade password, card and online
 * payment results, and a refresh of the pay page. Every value starts with "mall_pay_". Some values
 * contain a doubled underscore, so code that matches the raw string must copy it exactly.
 */
package com.drarino.gm.mall.action;

import com.drarino.gm.app.flux.Action;

/**
 * The two int origin codes are 1 for the confirm-order screen and 2 for the online order form.
 * They are distinct from each other and separate from the string types, so a receiver can tell the
 * two entry screens apart by number.
 */
public class MallPayAction extends Action {
    /**
     * token异常
     */
    public static final String ACTION_REQUEST_TOKEN = "mall_pay_action_request_token";
    /**
     * 消息
     */
    public static final String ACTION_REQUEST_MESSAGE = "mall_pay_action_request_message";
    /**
     * 请求开始
     */
    public static final String ACTION_REQUEST_START = "mall_pay_action_request_start";
    /**
     * 请求成功
     */
    public static final String ACTION_REQUEST_SUCCESS = "mall_pay_action_request_success";
    /**
     * 请求错误
     */
    public static final String ACTION_REQUEST_ERROR = "mall_pay_action_request_error";
    /**
     * 请求结束
     */
    public static final String ACTION_REQUEST_FINISH = "mall_pay_action_request_finish";
    /**
     * 跳转去授权
     */
    public static final String ACTION_REQUEST_MESSAGE_GO_AUTHORIZE = "mall_pay_action_request_go_authorize";
    /**
     * 消息 跳转去首次绑卡
     */
    public static final String ACTION_REQUEST_MESSAGE_GO_BIND_BANK = "mall_pay__action_request_go_bind_bank";
    /**
     * 消息 跳转去设置交易密码
     */
    public static final String ACTION_REQUEST_MESSAGE_GO_SET_TRADE_PSW = "mall_pay__action_request_go_set_trade_psw";
    /**
     * 消息 跳转去验证交易密码
     */
    public static final String ACTION_REQUEST_MESSAGE_GO_VERIFY = "mall_pay_action_request_go_verify";
    /**
     * 支付成功 卡内支付
     */
    public static final String ACTION_REQUEST_CARD_PAY_SUCCESS = "mall_pay__card_pay_success";
    /**
     * 刷新支付页面
     */
    public static final String ACTION_REQUEST_GO_REFRESH = "mall_pay__card_go_refresh";
    /**
     * 交易密码状态错误
     */
    public static final String ACTION_REQUEST_PAY_PSW_ERROR = "mall_pay__action_request_pay_psw_error";
    /**
     * 发送短信验证码成功
     */
    public static final String ACTION_REQUEST_ONLINE_PAY_SEND_CODE_SUCCESS = "mall_pay__online_pay_send_code_action_request_success";
    /**
     * 线上支付开始
     */
    public static final String ACTION_REQUEST_ONLINE_PAY_START = "mall_pay__online_pay_action_request_start";
    /**
     * 线上支付成功
     */
    public static final String ACTION_REQUEST_ONLINE_PAY_SUCCESS = "mall_pay__online_pay_action_request_success";

    /**
     * 确认订单界面过来
     */
    public static final int MSG_FROM_COMFIR = 1;

    /**
     * 线上填写订单界面过来
     */
    public static final int MSG_FROM_ORDER = 2;
    /**
     * Builds an action that carries only its type. Use the two-argument form when a payload is
     * needed.
     */
    public MallPayAction(String type) {
        super(type);
    }

    /**
     * The payload is typed Object, so a receiver must cast it back to whatever the sender
     * attached.
     */
    public MallPayAction(String type, Object data) {
        super(type, data);
    }

}
