package com.drarino.gm.app.flux;

import com.drarino.gm.app.model.SimpleResponseModel;
import com.drarino.gm.app.net.APIService;
import com.drarino.gm.gm_home.actions.ProductGoldAction;
import com.drarino.gm.gm_home.models.ProductGoldModel;
import com.drarino.gm.user.actions.ChargeAction;
import com.drarino.gm.user.model.ChargeBindBankInfo;
import com.drarino.gm.user.model.ChargeRecordsModel;
import com.drarino.gm.user.model.FetchGoldInfoModel;
import com.drarino.gm.user.model.MyOrderListModel;
import com.drarino.gm.user.model.SaleGoldInfoModel;
import com.drarino.gm.user.model.WithDrawRecordsModel;
import com.drarino.gm.user.model.WithdrawBankInfo;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Turns each screen request into Flux actions: a start action is dispatched before the call is
 * enqueued, and the call's outcome comes back through Retrofit callbacks as further actions.
 * Stores match these by type string, so renaming any string here silently stops the store that
 * listens for it.
 */
public class AppActionsCreator {

    private Dispatcher dispatcher;
    private APIService apiClient;

    /**
     * Loads product data. Unlike the other requests, no error code here triggers a token action,
     * and a non-zero code only yields a message.
     */
    public void productGoldData() {

        // The start action goes out synchronously, before the call is enqueued, so it always
        // reaches stores ahead of that request's finish action.
        dispatcher.dispatch(new ProductGoldAction("product_data_action_request_start"));

        Call<ProductGoldModel> call = apiClient.productGoldData();

        call.enqueue(new Callback<ProductGoldModel>() {
            @Override
            public void onResponse(Call<ProductGoldModel> call, Response<ProductGoldModel> response) {
                // Finish is dispatched before any result action in every callback, so a store can
                // end its loading state first. It then sees success, message or token afterwards.
                dispatcher.dispatch(new ProductGoldAction("product_data_action_request_finish"));
                // Retrofit yields a null body when the HTTP status is not successful. In that case
                // only finish is dispatched, with no message or error.
                ProductGoldModel model = response.body();
                if (null != model) {
                    if (model.getErr_code() == 0) {
                        dispatcher.dispatch(new ProductGoldAction("product_data_action_request_success", model));
                    } else {
                        // This message uses a plain Action rather than ProductGoldAction, so the
                        // store must accept both types under the product_data prefix.
                        dispatcher.dispatch(new Action<String>("product_data_action_request_message", model.getErr_msg()));
                    }
                }

            }

            @Override
            public void onFailure(Call<ProductGoldModel> call, Throwable t) {
                // On transport failure both finish and error are sent, with no message text.
                dispatcher.dispatch(new ProductGoldAction("product_data_action_request_finish"));
                dispatcher.dispatch(new ProductGoldAction("product_data_action_request_error"));
            }
        });
    }

    /**
     * The start type lacks the charge_ prefix, while the finish and result types use it, so a
     * store has to listen for both names.
     */
    public void getBindBankInfo(HashMap<String,String> params) {
        dispatcher.dispatch(new Action<String>("action_request_bank_info_start"));
        Call<ChargeBindBankInfo> call = apiClient.getChargeBindBankInfo(params);
        call.enqueue(new Callback<ChargeBindBankInfo>() {
            @Override
            public void onResponse(Call<ChargeBindBankInfo> call, Response<ChargeBindBankInfo> response) {
                // The finish type here is the same one chargeFromBank uses, so a store cannot tell
                // the two requests apart by it.
                dispatcher.dispatch(new Action<String>("charge_action_request_finish"));
                ChargeBindBankInfo model = response.body();
                if (null != model) {
                    if (model.getErr_code() == 0) {
                        dispatcher.dispatch(new ChargeAction("get_bind_bankInfo_success", model));
                    } else if (model.getErr_code() == 425) {
                        // Code 425 gets its own action type and skips both the generic message and
                        // the token check.
                        dispatcher.dispatch(new Action<String>("charge_action_request_no_verify",model.getErr_msg()));
                    }
                    else {
                        dispatcher.dispatch(new Action<String>("charge_action_request_message",model.getErr_msg()));
                        // The message is dispatched before the token action, and only codes 403,
                        // 404, 405 and 500 add it. For example, code 403 produces finish, then
                        // message, then token.
                        if (model.getErr_code() == 403 || model.getErr_code() == 404 || model.getErr_code() == 500
                                || model.getErr_code() == 405) {
                            dispatcher.dispatch(new Action<String>("charge_action_request_token"));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ChargeBindBankInfo> call, Throwable t) {
                dispatcher.dispatch(new Action<String>("charge_action_request_finish"));
                dispatcher.dispatch(new Action<String>("charge_action_request_error"));
            }
        });
    }

    /**
     * Starts a charge. A zero err_code only means the request was handled; res_code decides
     * success.
     */
    public void chargeFromBank(HashMap<String,String> params) {
        dispatcher.dispatch(new Action<String>("charge_action_request_start"));
        Call<SimpleResponseModel> call = apiClient.chargeFromBank(params);
        call.enqueue(new Callback<SimpleResponseModel>() {
            @Override
            public void onResponse(Call<SimpleResponseModel> call, Response<SimpleResponseModel> response) {
                dispatcher.dispatch(new Action<String>("charge_action_request_finish"));
                SimpleResponseModel model = response.body();
                if (null != model) {
                    if (model.getErr_code() == 0) {
                        // res_code 1 dispatches success and then still dispatches res_msg as a
                        // message. Any other res_code yields only the message.
                        if (model.getRes_code() == 1) {
                            dispatcher.dispatch(new Action<String>("charge_action_request_success"));
                        }
                        dispatcher.dispatch(new Action<String>("charge_action_request_message",model.getRes_msg()));
                    } else {
                        dispatcher.dispatch(new Action<String>("charge_action_request_message",model.getErr_msg()));
                        if (model.getErr_code() == 403 || model.getErr_code() == 404 || model.getErr_code() == 500
                                || model.getErr_code() == 405) {
                            dispatcher.dispatch(new Action<String>("charge_action_request_token"));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<SimpleResponseModel> call, Throwable t) {
                dispatcher.dispatch(new Action<String>("charge_action_request_finish"));
                dispatcher.dispatch(new Action<String>("charge_action_request_error"));
            }
        });
    }

    /**
     * Loads charge records. The whole model travels as the success payload.
     */
    public void chargeRecords(HashMap<String,String> params) {
        dispatcher.dispatch(new Action<String>("charge_records_action_request_start"));
        Call<ChargeRecordsModel> call = apiClient.chargeRecords(params);
        call.enqueue(new Callback<ChargeRecordsModel>() {
            @Override
            public void onResponse(Call<ChargeRecordsModel> call, Response<ChargeRecordsModel> response) {
                dispatcher.dispatch(new Action<String>("charge_records_action_request_finish"));
                ChargeRecordsModel model = response.body();
                if (null != model) {
                    if (model.getErr_code() == 0) {
                        dispatcher.dispatch(new Action<ChargeRecordsModel>("charge_records_action_request_success", model));
                    } else {
                        dispatcher.dispatch(new Action<String>("charge_records_action_request_message",model.getErr_msg()));
                        if (model.getErr_code() == 403 || model.getErr_code() == 404 || model.getErr_code() == 500
                                || model.getErr_code() == 405) {
                            dispatcher.dispatch(new Action<String>("charge_records_action_request_token"));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ChargeRecordsModel> call, Throwable t) {
                dispatcher.dispatch(new Action<String>("charge_records_action_request_finish"));
                dispatcher.dispatch(new Action<String>("charge_records_action_request_error"));
            }
        });
    }

    /**
     * Bank info for withdrawal. Its finish type is shared with withDrawFromBank.
     */
    public void getWithDrawBankInfo(HashMap<String,String> params){
        dispatcher.dispatch(new Action<String>("withdraw_action_request_bank_info_start"));
        Call<WithdrawBankInfo> call = apiClient.getWithDrawBindBankInfo(params);
        call.enqueue(new Callback<WithdrawBankInfo>() {
            @Override
            public void onResponse(Call<WithdrawBankInfo> call, Response<WithdrawBankInfo> response) {
                dispatcher.dispatch(new Action<String>("withdraw_action_request_finish"));
                WithdrawBankInfo model = response.body();
                if (null != model) {
                    if (model.getErr_code() == 0) {
                        dispatcher.dispatch(new Action<WithdrawBankInfo>("withdraw_bankInfo_success", model));
                    } else if(model.getErr_code() == 410) {
                        // Code 410 has its own action type, carrying err_msg, and no token check.
                        dispatcher.dispatch(new Action<String>("withdraw_action_request_no_bind_card",model.getErr_msg()));
                    } else if(model.getErr_code() == 425) {
                        dispatcher.dispatch(new Action<String>("withdraw_action_request_no_verify",model.getErr_msg()));
                    } else {
                        dispatcher.dispatch(new Action<String>("withdraw_action_request_message",model.getErr_msg()));
                        if (model.getErr_code() == 403 || model.getErr_code() == 404 || model.getErr_code() == 500
                                || model.getErr_code() == 405) {
                            dispatcher.dispatch(new Action<String>("withdraw_action_request_token"));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<WithdrawBankInfo> call, Throwable t) {
                // This failure handler dispatches error before finish, unlike the other handlers
                // in this class.
                dispatcher.dispatch(new Action<String>("withdraw_action_request_error"));
                dispatcher.dispatch(new Action<String>("withdraw_action_request_finish"));
            }
        });
    }

    /**
     * Starts a withdrawal. res_code is handled as in chargeFromBank: 1 adds success, and res_msg
     * is always sent as a message.
     */
    public void withDrawFromBank(HashMap<String,String> params) {
        dispatcher.dispatch(new Action<String>("withdraw_action_request_start"));
        Call<SimpleResponseModel> call = apiClient.withDraw(params);
        call.enqueue(new Callback<SimpleResponseModel>() {
            @Override
            public void onResponse(Call<SimpleResponseModel> call, Response<SimpleResponseModel> response) {
                dispatcher.dispatch(new Action<String>("withdraw_action_request_finish"));
                SimpleResponseModel model = response.body();
                if (null != model) {
                    if (model.getErr_code() == 0) {
                        if (model.getRes_code() == 1) {
                            dispatcher.dispatch(new Action<String>("withdraw_action_request_success"));
                        }
                        dispatcher.dispatch(new Action<String>("withdraw_action_request_message", model.getRes_msg()));
                    } else  {
                        dispatcher.dispatch(new Action<String>("withdraw_action_request_message", model.getErr_msg()));
                        if (model.getErr_code() == 403 || model.getErr_code() == 404 || model.getErr_code() == 500
                                || model.getErr_code() == 405) {
                            dispatcher.dispatch(new Action<String>("withdraw_action_request_token"));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<SimpleResponseModel> call, Throwable t) {
                dispatcher.dispatch(new Action<String>("withdraw_action_request_finish"));
                dispatcher.dispatch(new Action<String>("withdraw_action_request_error"));
            }
        });
    }

    /**
     * Loads withdrawal records. A non-zero code yields a message, and the four listed codes also
     * yield a token action.
     */
    public void getWithDrawBankRecords(HashMap<String,String> params) {
        dispatcher.dispatch(new Action<String>("withdraw_records_action_request_start"));
        Call<WithDrawRecordsModel> call = apiClient.withDrawRecords(params);
        call.enqueue(new Callback<WithDrawRecordsModel>() {
            @Override
            public void onResponse(Call<WithDrawRecordsModel> call, Response<WithDrawRecordsModel> response) {
                dispatcher.dispatch(new Action<String>("withdraw_records_action_request_finish"));
                WithDrawRecordsModel model = response.body();
                if (null != model) {
                    if (model.getErr_code() == 0) {
                        dispatcher.dispatch(new Action<WithDrawRecordsModel>("withdraw_records_action_request_success", model));
                    } else {
                        dispatcher.dispatch(new Action<String>("withdraw_records_action_request_message", model.getErr_msg()));
                        if (model.getErr_code() == 403 || model.getErr_code() == 404 || model.getErr_code() == 500
                                || model.getErr_code() == 405) {
                            dispatcher.dispatch(new Action<String>("withdraw_records_action_request_token"));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<WithDrawRecordsModel> call, Throwable t) {
                dispatcher.dispatch(new Action<String>("withdraw_records_action_request_finish"));
                dispatcher.dispatch(new Action<String>("withdraw_records_action_request_error"));
            }
        });
    }

    /**
     * Loads the gold order list. The whole model is the success payload.
     */
    public void orderList(HashMap<String,String> params) {
        dispatcher.dispatch(new Action<String>("order_gold_list_action_request_start"));
        Call<MyOrderListModel> call = apiClient.orderList(params);
        call.enqueue(new Callback<MyOrderListModel>() {
            @Override
            public void onResponse(Call<MyOrderListModel> call, Response<MyOrderListModel> response) {
                dispatcher.dispatch(new Action<String>("order_gold_list_action_request_finish"));
                MyOrderListModel model = response.body();
                if (null != model) {
                    if (model.getErr_code() == 0) {
                        dispatcher.dispatch(new Action<MyOrderListModel>("order_gold_list_action_request_success", model));
                    } else {
                        dispatcher.dispatch(new Action<String>("order_gold_list_action_request_message", model.getErr_msg()));
                        if (model.getErr_code() == 403 || model.getErr_code() == 404 || model.getErr_code() == 500
                                || model.getErr_code() == 405) {
                            dispatcher.dispatch(new Action<String>("order_gold_list_action_request_token"));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<MyOrderListModel> call, Throwable t) {
                dispatcher.dispatch(new Action<String>("order_gold_list_action_request_finish"));
                dispatcher.dispatch(new Action<String>("order_gold_list_action_request_error"));
            }
        });
    }

    /**
     * Loads the fetch-gold input info. Its finish, message and token types are shared with
     * fetchGold; only the start and success types differ.
     */
    public void getFetchGoldInfo(HashMap<String,String> params) {
        dispatcher.dispatch(new Action<String>("fetch_gold_action_request_info_start"));
        Call<FetchGoldInfoModel> call = apiClient.fetchGoldInput(params);
        call.enqueue(new Callback<FetchGoldInfoModel>() {
            @Override
            public void onResponse(Call<FetchGoldInfoModel> call, Response<FetchGoldInfoModel> response) {
                dispatcher.dispatch(new Action<String>("fetch_gold_action_request_finish"));
                FetchGoldInfoModel model = response.body();
                if (null != model) {
                    if (model.getErr_code() == 0) {
                        dispatcher.dispatch(new Action<FetchGoldInfoModel>("get_fetch_gold_Info_success", model));
                    } else if (model.getErr_code() == 425) {
                            // Codes 425 and 412 are checked before the generic branch, so neither
                            // ever produces a token action.
                            dispatcher.dispatch(new Action<String>("fetch_gold_action_request_no_verify",model.getErr_msg()));
                        }
                    else if(model.getErr_code() == 412) {
                        // Unlike the 425 branch, this action carries no payload, not even err_msg.
                        dispatcher.dispatch(new Action<String>("fetch_gold_action_request_no_pay_psd"));
                    }
                    else {
                        dispatcher.dispatch(new Action<String>("fetch_gold_action_request_message",model.getErr_msg()));
                        if (model.getErr_code() == 403 || model.getErr_code() == 404 || model.getErr_code() == 500
                                || model.getErr_code() == 405) {
                            dispatcher.dispatch(new Action<String>("fetch_gold_action_request_token"));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<FetchGoldInfoModel> call, Throwable t) {
                dispatcher.dispatch(new Action<String>("fetch_gold_action_request_finish"));
                dispatcher.dispatch(new Action<String>("fetch_gold_action_request_error"));
            }
        });
    }

    /**
     * Submits a gold fetch. Unlike chargeFromBank, success itself carries res_msg, and the message
     * is sent only when res_code is not 1.
     */
    public void fetchGold(HashMap<String,String> params) {
        dispatcher.dispatch(new Action<String>("fetch_gold_action_request_start"));
        Call<SimpleResponseModel> call = apiClient.fetchGold(params);
        call.enqueue(new Callback<SimpleResponseModel>() {
            @Override
            public void onResponse(Call<SimpleResponseModel> call, Response<SimpleResponseModel> response) {
                dispatcher.dispatch(new Action<String>("fetch_gold_action_request_finish"));
                SimpleResponseModel model = response.body();
                if (null != model) {
                    if (model.getErr_code() == 0) {
                        if (model.getRes_code() == 1) {
                            dispatcher.dispatch(new Action<String>("fetch_gold_action_request_success",model.getRes_msg()));
                        } else {
                            dispatcher.dispatch(new Action<String>("fetch_gold_action_request_message",model.getRes_msg()));
                        }
                    } else {
                        dispatcher.dispatch(new Action<String>("fetch_gold_action_request_message",model.getErr_msg()));
                        if (model.getErr_code() == 403 || model.getErr_code() == 404 || model.getErr_code() == 500
                                || model.getErr_code() == 405) {
                            dispatcher.dispatch(new Action<String>("fetch_gold_action_request_token"));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<SimpleResponseModel> call, Throwable t) {
                dispatcher.dispatch(new Action<String>("fetch_gold_action_request_finish"));
                dispatcher.dispatch(new Action<String>("fetch_gold_action_request_error"));
            }
        });
    }

    /**
     * Sale info and active-gold sale info use identical action types. Stores therefore cannot tell
     * which of the two requests a result came from.
     */
    public void getSaleGoldInfo(HashMap<String,String> params) {
        dispatcher.dispatch(new Action<String>("sale_gold_action_request_info_start"));
        Call<SaleGoldInfoModel> call = apiClient.sellGoldInput(params);
        call.enqueue(new Callback<SaleGoldInfoModel>() {
            @Override
            public void onResponse(Call<SaleGoldInfoModel> call, Response<SaleGoldInfoModel> response) {
                dispatcher.dispatch(new Action<String>("sale_gold_action_request_finish"));
                SaleGoldInfoModel model = response.body();
                if (null != model) {
                    if (model.getErr_code() == 0) {
                        dispatcher.dispatch(new Action<SaleGoldInfoModel>("get_sale_gold_Info_success", model));
                    } else if (model.getErr_code() == 425) {
                        dispatcher.dispatch(new Action<String>("sale_gold_action_request_no_verify",model.getErr_msg()));
                    }
                    else if(model.getErr_code() == 412){
                        dispatcher.dispatch(new Action<String>("sale_gold_action_request_no_pay_psd"));
                    } else {
                        dispatcher.dispatch(new Action<String>("sale_gold_action_request_message",model.getErr_msg()));
                        if (model.getErr_code() == 403 || model.getErr_code() == 404 || model.getErr_code() == 500
                                || model.getErr_code() == 405) {
                            dispatcher.dispatch(new Action<String>("sale_gold_action_request_token"));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<SaleGoldInfoModel> call, Throwable t) {
                dispatcher.dispatch(new Action<String>("sale_gold_action_request_finish"));
                dispatcher.dispatch(new Action<String>("sale_gold_action_request_error"));
            }
        });
    }

    /**
     * Same handling as getSaleGoldInfo, but sent through the sellActiveGold endpoint.
     */
    public void getSaleActiveGoldInfo(HashMap<String,String> params) {
        dispatcher.dispatch(new Action<String>("sale_gold_action_request_info_start"));
        Call<SaleGoldInfoModel> call = apiClient.sellActiveGold(params);
        call.enqueue(new Callback<SaleGoldInfoModel>() {
            @Override
            public void onResponse(Call<SaleGoldInfoModel> call, Response<SaleGoldInfoModel> response) {
                dispatcher.dispatch(new Action<String>("sale_gold_action_request_finish"));
                SaleGoldInfoModel model = response.body();
                if (null != model) {
                    if (model.getErr_code() == 0) {
                        dispatcher.dispatch(new Action<SaleGoldInfoModel>("get_sale_gold_Info_success", model));
                    } else if (model.getErr_code() == 425) {
                        dispatcher.dispatch(new Action<String>("sale_gold_action_request_no_verify",model.getErr_msg()));
                    }
                    else if(model.getErr_code() == 412){
                        dispatcher.dispatch(new Action<String>("sale_gold_action_request_no_pay_psd"));
                    } else {
                        dispatcher.dispatch(new Action<String>("sale_gold_action_request_message",model.getErr_msg()));
                        if (model.getErr_code() == 403 || model.getErr_code() == 404 || model.getErr_code() == 500
                                || model.getErr_code() == 405) {
                            dispatcher.dispatch(new Action<String>("sale_gold_action_request_token"));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<SaleGoldInfoModel> call, Throwable t) {
                dispatcher.dispatch(new Action<String>("sale_gold_action_request_finish"));
                dispatcher.dispatch(new Action<String>("sale_gold_action_request_error"));
            }
        });
    }

}
