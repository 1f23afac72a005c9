package com.drarino.gm.app.flux;

import android.util.Log;

import com.drarino.gm.app.model.SimpleResponseModel;
import com.drarino.gm.app.net.APIService;
import com.drarino.gm.gm_product.model.PawnConfirmOrderModel;
import com.drarino.gm.gm_product.model.PawnDetailModel;
import com.drarino.gm.gm_product.model.PledgeConfirmOrderModel;
import com.drarino.gm.gm_product.model.PlegdeDetailModel;
import com.drarino.gm.gm_product.model.ProductOnLinePayModel;
import com.drarino.gm.mall.model.MallModel;
import com.drarino.gm.user.model.GoldTradeRecordModel;
import com.drarino.gm.user.model.MessageDetailModel;
import com.drarino.gm.user.model.RmbTradeRecordModel;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends network requests and dispatches start, finish, success, message, token and error
 * actions for payments, orders, details, trade records and the mall.
 */
public class AppActionsCreator {

    /**
     * Every request method dereferences both fields, so they have to be set before any request
     * method is called.
     */
    private Dispatcher dispatcher;
    private APIService apiClient;


    /**
     * Posts an online mall payment. Start is dispatched first. A reply then gives finish followed
     * by at most one of these: success with the model, password error, or message plus an optional
     * token action. A network failure gives finish then error.
     */
    public void mallOnLinePay(HashMap<String, String> requestMap) {
        //请求开始
        dispatcher.dispatch(new Action<Object>("mall_pay_action_request_start"));
        // The request map goes to the API as passed; this class adds no keys and checks none.
        apiClient.mallOnLinePay(requestMap)
                .enqueue(new Callback<ProductOnLinePayModel>() {
                    @Override
                    public void onResponse(Call<ProductOnLinePayModel> call, Response<ProductOnLinePayModel> response) {
                        // Finish goes out before the body is checked, so loading ends even when
                        // the body is null. Retrofit returns a null body for any non-2xx HTTP
                        // status, so such a reply yields only this finish action and the log line
                        // below. It never produces the error action, which comes only from
                        // onFailure.
                        dispatcher.dispatch(new Action<Object>("mall_pay_action_request_finish"));

                        ProductOnLinePayModel simpleResponseModel = response.body();
                        if (simpleResponseModel != null) {
                            if (simpleResponseModel.getErr_code() == 0) {

                                // Action type strings must match the listener's strings exactly,
                                // including the double underscore in this success type and in the
                                // password error type.
                                dispatcher.dispatch(new Action<Object>("mall_pay__online_pay_action_request_success", simpleResponseModel));

                            } else if (simpleResponseModel.getErr_code() == 413) {

                                // Code 413 gets its own action in place of the message action. It
                                // never triggers the token action.
                                dispatcher.dispatch(new Action<String>("mall_pay__action_request_pay_psw_error", simpleResponseModel.getErr_msg()));

                            } else {
                                dispatcher.dispatch(new Action<String>("mall_pay_action_request_message", simpleResponseModel.getErr_msg()));

                                //                                                常见错误处理
                                if (simpleResponseModel.getErr_code() == 403
                                    || simpleResponseModel.getErr_code() == 404
                                    || simpleResponseModel.getErr_code() == 500
                                    || simpleResponseModel.getErr_code() == 405) {
                                    // Only 403, 404, 405 and 500 raise the token action, and
                                    // always after the message action. Every other nonzero code
                                    // stops at the message.
                                    dispatcher.dispatch(new Action<Object>("mall_pay_action_request_token"));
                                }
                            }

                        } else {
                            // A null body dispatches nothing beyond finish, so listeners see the
                            // same thing as a reply that only ended loading.
                            Log.d("AppActionsCreator", "***************************onResponse: model == null**********************");
                        }
                    }

                    @Override
                    public void onFailure(Call<ProductOnLinePayModel> call, Throwable t) {
                        // Finish precedes error, so failures reach listeners in the same order as
                        // replies: loading ends first.
                        dispatcher.dispatch(new Action<Object>("mall_pay_action_request_finish"));
                        dispatcher.dispatch(new Action<Object>("mall_pay_action_request_error"));
                    }
                });

    }

    /**
     * Pays online for a pawn product. Start, finish, message, token and error use the
     * product_pawn_confirm types that pawnConfirmOrder also uses. A listener can tell the two
     * calls apart only by the success type and, for code 413, by
     * product_pawn_action_request_pay_psw_error.
     */
    public void pawnOnLinePay(HashMap<String, String> requestMap) {
        //请求开始
        dispatcher.dispatch(new Action<Object>("product_pawn_confirm_action_request_start"));
        apiClient.pawnOnLinePay(requestMap)
                .enqueue(new Callback<ProductOnLinePayModel>() {
                    @Override
                    public void onResponse(Call<ProductOnLinePayModel> call, Response<ProductOnLinePayModel> response) {
                        dispatcher.dispatch(new Action<Object>("product_pawn_confirm_action_request_finish"));

                        ProductOnLinePayModel simpleResponseModel = response.body();
                        if (simpleResponseModel != null) {
                            if (simpleResponseModel.getErr_code() == 0) {

                                dispatcher.dispatch(new Action<Object>("product_pawn_online_pay_action_request_success", simpleResponseModel));

                            } else if (simpleResponseModel.getErr_code() == 413) {

                                dispatcher.dispatch(new Action<String>("product_pawn_action_request_pay_psw_error", simpleResponseModel.getErr_msg()));

                            } else {
                                dispatcher.dispatch(new Action<String>("product_pawn_confirm_action_request_message", simpleResponseModel.getErr_msg()));

                                //                                                常见错误处理
                                if (simpleResponseModel.getErr_code() == 403
                                    || simpleResponseModel.getErr_code() == 404
                                    || simpleResponseModel.getErr_code() == 500
                                    || simpleResponseModel.getErr_code() == 405) {
                                    dispatcher.dispatch(new Action<Object>("product_pawn_confirm_action_request_token"));
                                }
                            }

                        } else {
                            Log.d("AppActionsCreator", "***************************onResponse: model == null**********************");
                        }
                    }

                    @Override
                    public void onFailure(Call<ProductOnLinePayModel> call, Throwable t) {
                        dispatcher.dispatch(new Action<Object>("product_pawn_confirm_action_request_finish"));
                        dispatcher.dispatch(new Action<Object>("product_pawn_confirm_action_request_error"));
                    }
                });

    }

    /**
     * Resends the phone code for online payment. The success action carries no model, unlike the
     * other methods, so listeners must not read a payload from it. All of its other actions use
     * the product_commit prefix.
     */
    public void resendPhoneCode(HashMap<String, String> requestMap) {
        //请求开始
        dispatcher.dispatch(new Action<Object>("product_commit_action_request_start"));
        apiClient.resendPhoneCode(requestMap)
                .enqueue(new Callback<SimpleResponseModel>() {
                    @Override
                    public void onResponse(Call<SimpleResponseModel> call, Response<SimpleResponseModel> response) {
                        dispatcher.dispatch(new Action<Object>("product_commit_action_request_finish"));

                        SimpleResponseModel simpleResponseModel = response.body();
                        if (simpleResponseModel != null) {
                            if (simpleResponseModel.getErr_code() == 0) {

                                dispatcher.dispatch(new Action<Object>("product_commit_online_pay_send_code_action_request_success"));

                            } else {
                                dispatcher.dispatch(new Action<String>("product_commit_action_request_message", simpleResponseModel.getErr_msg()));

                                //                                                常见错误处理
                                if (simpleResponseModel.getErr_code() == 403
                                    || simpleResponseModel.getErr_code() == 404
                                    || simpleResponseModel.getErr_code() == 500
                                    || simpleResponseModel.getErr_code() == 405) {
                                    dispatcher.dispatch(new Action<Object>("product_commit_action_request_token"));
                                }
                            }

                        } else {
                            Log.d("AppActionsCreator", "***************************onResponse: model == null**********************");
                        }
                    }

                    @Override
                    public void onFailure(Call<SimpleResponseModel> call, Throwable t) {
                        dispatcher.dispatch(new Action<Object>("product_commit_action_request_finish"));
                        dispatcher.dispatch(new Action<Object>("product_commit_action_request_error"));
                    }
                });

    }

    /**
     * Loads the details of one message. A null body is dropped without a log line, so only finish
     * is seen.
     */
    public void messageDetail(HashMap<String, String> requestMap) {
        //请求开始
        dispatcher.dispatch(new Action<Object>("message_detail_action_request_start"));
        apiClient.messageDetail(requestMap)
                .enqueue(new Callback<MessageDetailModel>() {
                    @Override
                    public void onResponse(Call<MessageDetailModel> call, Response<MessageDetailModel> response) {
                        dispatcher.dispatch(new Action<Object>("message_detail_action_request_finish"));

                        MessageDetailModel model = response.body();
                        if (model != null) {
                            if (model.getErr_code() == 0) {

                                dispatcher.dispatch(new Action<Object>("message_detail_action_request_success", model));

                            } else {
                                dispatcher.dispatch(new Action<String>("message_detail_action_request_message", model.getErr_msg()));

                                //                                                常见错误处理
                                if (model.getErr_code() == 403
                                    || model.getErr_code() == 404
                                    || model.getErr_code() == 500
                                    || model.getErr_code() == 405) {
                                    dispatcher.dispatch(new Action<Object>("message_detail_action_request_token"));
                                }
                            }
                        }


                    }

                    @Override
                    public void onFailure(Call<MessageDetailModel> call, Throwable t) {
                        dispatcher.dispatch(new Action<Object>("message_detail_action_request_finish"));
                        dispatcher.dispatch(new Action<Object>("message_detail_action_request_error"));
                    }
                });

    }

    /**
     * Loads the gold account trade record through goldAccountRecord. Every action uses the
     * gold_trade_record prefix.
     */
    public void goldAccountLog(HashMap<String, String> requestMap) {
        //请求开始
        dispatcher.dispatch(new Action<Object>("gold_trade_record_action_request_start"));
        apiClient.goldAccountRecord(requestMap)
                .enqueue(new Callback<GoldTradeRecordModel>() {
                    @Override
                    public void onResponse(Call<GoldTradeRecordModel> call, Response<GoldTradeRecordModel> response) {
                        dispatcher.dispatch(new Action<Object>("gold_trade_record_action_request_finish"));

                        GoldTradeRecordModel model = response.body();
                        if (model != null) {
                            if (model.getErr_code() == 0) {

                                dispatcher.dispatch(new Action<Object>("gold_trade_record_action_request_success", model));

                            } else {
                                dispatcher.dispatch(new Action<String>("gold_trade_record_action_request_message", model.getErr_msg()));

                                //                                                常见错误处理
                                if (model.getErr_code() == 403
                                    || model.getErr_code() == 404
                                    || model.getErr_code() == 500
                                    || model.getErr_code() == 405) {
                                    dispatcher.dispatch(new Action<Object>("gold_trade_record_action_request_token"));
                                }
                            }

                        } else {
                            Log.d("AppActionsCreator", "***************************onResponse: model == null**********************");
                        }
                    }

                    @Override
                    public void onFailure(Call<GoldTradeRecordModel> call, Throwable t) {
                        dispatcher.dispatch(new Action<Object>("gold_trade_record_action_request_finish"));
                        dispatcher.dispatch(new Action<Object>("gold_trade_record_action_request_error"));
                    }
                });

    }

    /**
     * Follows the same flow as goldAccountLog for the RMB account, calling rmbAccountRecord and
     * using the rmb_trade_record prefix.
     */
    public void rmbAccountLog(HashMap<String, String> requestMap) {
        //请求开始
        dispatcher.dispatch(new Action<Object>("rmb_trade_record_action_request_start"));
        apiClient.rmbAccountRecord(requestMap)
                .enqueue(new Callback<RmbTradeRecordModel>() {
                    @Override
                    public void onResponse(Call<RmbTradeRecordModel> call, Response<RmbTradeRecordModel> response) {
                        dispatcher.dispatch(new Action<Object>("rmb_trade_record_action_request_finish"));

                        RmbTradeRecordModel model = response.body();
                        if (model != null) {
                            if (model.getErr_code() == 0) {

                                dispatcher.dispatch(new Action<Object>("rmb_trade_record_action_request_success", model));

                            } else {
                                dispatcher.dispatch(new Action<String>("rmb_trade_record_action_request_message", model.getErr_msg()));

                                //                                                常见错误处理
                                if (model.getErr_code() == 403
                                    || model.getErr_code() == 404
                                    || model.getErr_code() == 500
                                    || model.getErr_code() == 405) {
                                    dispatcher.dispatch(new Action<Object>("rmb_trade_record_action_request_token"));
                                }
                            }

                        } else {
                            Log.d("AppActionsCreator", "***************************onResponse: model == null**********************");
                        }
                    }

                    @Override
                    public void onFailure(Call<RmbTradeRecordModel> call, Throwable t) {
                        dispatcher.dispatch(new Action<Object>("rmb_trade_record_action_request_finish"));
                        dispatcher.dispatch(new Action<Object>("rmb_trade_record_action_request_error"));
                    }
                });

    }

    /**
     * Loads jewellery products for the mall. Its types start with mall_action while mallOnLinePay
     * uses mall_pay, so the two sets do not collide. A null body is dropped without logging.
     */
    public void jewelleryProduct(HashMap<String, String> requestMap) {
        //请求开始
        dispatcher.dispatch(new Action<Object>("mall_action_request_start"));
        apiClient.jewelleryProduct(requestMap)
                .enqueue(new Callback<MallModel>() {
                    @Override
                    public void onResponse(Call<MallModel> call, Response<MallModel> response) {
                        dispatcher.dispatch(new Action<Object>("mall_action_request_finish"));

                        MallModel model = response.body();
                        if (model != null) {
                            if (model.getErr_code() == 0) {

                                dispatcher.dispatch(new Action<Object>("mall_action_request_success", model));

                            } else {
                                dispatcher.dispatch(new Action<String>("mall_action_request_message", model.getErr_msg()));

                                //                                                常见错误处理
                                if (model.getErr_code() == 403
                                    || model.getErr_code() == 404
                                    || model.getErr_code() == 500
                                    || model.getErr_code() == 405) {
                                    dispatcher.dispatch(new Action<Object>("mall_action_request_token"));
                                }
                            }

                        }
                    }

                    @Override
                    public void onFailure(Call<MallModel> call, Throwable t) {
                        dispatcher.dispatch(new Action<Object>("mall_action_request_finish"));
                        dispatcher.dispatch(new Action<Object>("mall_action_request_error"));
                    }
                });

    }

    /**
     * Loads pledge details. After finish, a null body is dropped without logging.
     */
    public void pledgeDetail(HashMap<String, String> requestMap) {
        //请求开始
        dispatcher.dispatch(new Action<Object>("product_pledge_action_request_start"));
        apiClient.pledgeDetail(requestMap)
                .enqueue(new Callback<PlegdeDetailModel>() {
                    @Override
                    public void onResponse(Call<PlegdeDetailModel> call, Response<PlegdeDetailModel> response) {
                        dispatcher.dispatch(new Action<Object>("product_pledge_action_request_finish"));

                        PlegdeDetailModel model = response.body();
                        if (model != null) {
                            if (model.getErr_code() == 0) {

                                dispatcher.dispatch(new Action<Object>("product_pledge_action_request_success", model));

                            } else {
                                dispatcher.dispatch(new Action<String>("product_pledge_action_request_message", model.getErr_msg()));

                                //                                                常见错误处理
                                if (model.getErr_code() == 403
                                    || model.getErr_code() == 404
                                    || model.getErr_code() == 500
                                    || model.getErr_code() == 405) {
                                    dispatcher.dispatch(new Action<Object>("product_pledge_action_request_token"));
                                }
                            }

                        }
                    }

                    @Override
                    public void onFailure(Call<PlegdeDetailModel> call, Throwable t) {
                        dispatcher.dispatch(new Action<Object>("product_pledge_action_request_finish"));
                        dispatcher.dispatch(new Action<Object>("product_pledge_action_request_error"));
                    }
                });

    }

    /**
     * Confirms a pledge order. Besides success and the generic message, five codes map to their
     * own actions, each carrying the server message.
     */
    public void pledgeConfirmOrder(HashMap<String, String> requestMap) {
        //请求开始
        dispatcher.dispatch(new Action<Object>("product_pledge_confirm_action_request_start"));
        apiClient.pledgeConfirmOrderModel(requestMap)
                .enqueue(new Callback<PledgeConfirmOrderModel>() {
                    @Override
                    public void onResponse(Call<PledgeConfirmOrderModel> call, Response<PledgeConfirmOrderModel> response) {
                        dispatcher.dispatch(new Action<Object>("product_pledge_confirm_action_request_finish"));

                        PledgeConfirmOrderModel model = response.body();
                        if (model != null) {
                            if (model.getErr_code() == 0) {

                                dispatcher.dispatch(new Action<Object>("product_pledge_confirm_action_request_success", model));

                            } else {
                                // Codes 425, 426, 412, 427 and 429 are checked before the generic
                                // branch, so they never produce the message or token action. Their
                                // types start with product_pledge_ without the confirm part, so a
                                // listener that handles only product_pledge_confirm_* types never
                                // sees them.
                                if (model.getErr_code() == 425) {
                                    dispatcher.dispatch(new Action<String>("product_pledge_action_request_go_verify", model.getErr_msg()));
                                } else if (model.getErr_code() == 426) {
                                    dispatcher.dispatch(new Action<String>("product_pledge_action_request_go_authorize", model.getErr_msg()));
                                } else if (model.getErr_code() == 412) {
                                    dispatcher.dispatch(new Action<String>("product_pledge_action_request_go_set_trade_psw", model.getErr_msg()));
                                } else if (model.getErr_code() == 427) {
                                    dispatcher.dispatch(new Action<String>("product_pledge_has_no_authority", model.getErr_msg()));
                                } else if (model.getErr_code() == 429) {
                                    dispatcher.dispatch(new Action<String>("product_pledge_go_refresh", model.getErr_msg()));
                                } else {
                                    dispatcher.dispatch(new Action<String>("product_pledge_confirm_action_request_message", model.getErr_msg()));

                                    //                                                常见错误处理
                                    if (model.getErr_code() == 403
                                        || model.getErr_code() == 404
                                        || model.getErr_code() == 500
                                        || model.getErr_code() == 405) {
                                        // The token action applies only to codes outside the five
                                        // handled above.
                                        dispatcher.dispatch(new Action<Object>("product_pledge_confirm_action_request_token"));
                                    }
                                }
                            }

                        }
                    }

                    @Override
                    public void onFailure(Call<PledgeConfirmOrderModel> call, Throwable t) {
                        dispatcher.dispatch(new Action<Object>("product_pledge_confirm_action_request_finish"));
                        dispatcher.dispatch(new Action<Object>("product_pledge_confirm_action_request_error"));
                    }
                });

    }

    /**
     * Loads pawn details. Its start, finish, message, token and error types use
     * product_pawn_action_request, which differs from the product_pawn_confirm types of the
     * payment and order calls.
     */
    public void pawnDetail(HashMap<String, String> requestMap) {
        //请求开始
        dispatcher.dispatch(new Action<Object>("product_pawn_action_request_start"));
        apiClient.pawnDetail(requestMap)
                .enqueue(new Callback<PawnDetailModel>() {
                    @Override
                    public void onResponse(Call<PawnDetailModel> call, Response<PawnDetailModel> response) {
                        dispatcher.dispatch(new Action<Object>("product_pawn_action_request_finish"));

                        PawnDetailModel model = response.body();
                        if (model != null) {
                            if (model.getErr_code() == 0) {

                                dispatcher.dispatch(new Action<Object>("product_pawn_action_request_success", model));

                            } else {
                                dispatcher.dispatch(new Action<String>("product_pawn_action_request_message", model.getErr_msg()));

                                //                                                常见错误处理
                                if (model.getErr_code() == 403
                                    || model.getErr_code() == 404
                                    || model.getErr_code() == 500
                                    || model.getErr_code() == 405) {
                                    dispatcher.dispatch(new Action<Object>("product_pawn_action_request_token"));
                                }
                            }

                        }
                    }

                    @Override
                    public void onFailure(Call<PawnDetailModel> call, Throwable t) {
                        dispatcher.dispatch(new Action<Object>("product_pawn_action_request_finish"));
                        dispatcher.dispatch(new Action<Object>("product_pawn_action_request_error"));
                    }
                });

    }

    /**
     * Confirms a pawn order, with the same branching as pledgeConfirmOrder. Codes 425 and 426 use
     * the product_pawn_confirm prefix, while 412, 427 and 429 use product_pawn_ without it. The
     * 412 type shares the product_pawn_action_request prefix with pawnDetail.
     */
    public void pawnConfirmOrder(HashMap<String, String> requestMap) {
        //请求开始
        dispatcher.dispatch(new Action<Object>("product_pawn_confirm_action_request_start"));
        apiClient.pawnConfirmOrderModel(requestMap)
                .enqueue(new Callback<PawnConfirmOrderModel>() {
                    @Override
                    public void onResponse(Call<PawnConfirmOrderModel> call, Response<PawnConfirmOrderModel> response) {
                        dispatcher.dispatch(new Action<Object>("product_pawn_confirm_action_request_finish"));

                        PawnConfirmOrderModel model = response.body();
                        if (model != null) {
                            if (model.getErr_code() == 0) {

                                dispatcher.dispatch(new Action<Object>("product_pawn_confirm_action_request_success", model));

                            } else {
                                // These five codes bypass both the message and token actions, as
                                // in pledgeConfirmOrder.
                                if (model.getErr_code() == 425) {
                                    dispatcher.dispatch(new Action<String>("product_pawn_confirm_action_request_go_verify", model.getErr_msg()));
                                } else if (model.getErr_code() == 426) {
                                    dispatcher.dispatch(new Action<String>("product_pawn_confirm_action_request_go_authorize", model.getErr_msg()));
                                } else if (model.getErr_code() == 412) {
                                    dispatcher.dispatch(new Action<String>("product_pawn_action_request_go_set_trade_psw", model.getErr_msg()));
                                } else if (model.getErr_code() == 427) {
                                    dispatcher.dispatch(new Action<String>("product_pawn_has_no_authority", model.getErr_msg()));
                                } else if (model.getErr_code() == 429) {
                                    dispatcher.dispatch(new Action<String>("product_pawn_go_refresh", model.getErr_msg()));
                                } else {
                                    dispatcher.dispatch(new Action<String>("product_pawn_confirm_action_request_message", model.getErr_msg()));

                                    //                                                常见错误处理
                                    if (model.getErr_code() == 403
                                        || model.getErr_code() == 404
                                        || model.getErr_code() == 500
                                        || model.getErr_code() == 405) {
                                        dispatcher.dispatch(new Action<Object>("product_pawn_confirm_action_request_token"));
                                    }
                                }
                            }

                        }
                    }

                    @Override
                    public void onFailure(Call<PawnConfirmOrderModel> call, Throwable t) {
                        dispatcher.dispatch(new Action<Object>("product_pawn_confirm_action_request_finish"));
                        dispatcher.dispatch(new Action<Object>("product_pawn_confirm_action_request_error"));
                    }
                });

    }


}
