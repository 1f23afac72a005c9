package com.drarino.gm.app.flux;
import android.util.Log;

import com.drarino.gm.app.model.SimpleResponseModel;
import com.drarino.gm.app.net.APIService;
import com.drarino.gm.gm_product.action.GoldDetailAction;
import com.drarino.gm.gm_product.model.ProGoldStockDetailModel;
import com.drarino.gm.gm_product.model.ProductConfirmPayModel;
import com.drarino.gm.gm_product.model.ProductImmediateModel;
import com.drarino.gm.gm_product.model.ProductOnLinePayModel;
import com.drarino.gm.mall.action.MallDetailAction;
import com.drarino.gm.mall.model.MallPayModel;
import com.drarino.gm.user.model.AboutUsModel;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Turns each API call into dispatcher actions. A start action is sent before the request, and both
 * callbacks send the finish action first. Result actions follow: success, message, a dedicated
 * route, or token. Listeners match on the exact type strings, including the double-underscore
 * "mall_pay__" ones, so renaming any string breaks the link silently.
 */
public class AppActionsCreator {
    private Dispatcher dispatcher;
    private APIService apiClient;

    /**
     * Sells gold and reports the outcome through "sale_gold_action_*" actions. Success needs both
     * err_code 0 and res_code 1.
     */
    public void saleGold(HashMap<String, String> param) {
        // The request carries the trade password, so its contents are not logged
        Log.d("AppActionsCreator", "saleGold");
        dispatcher.dispatch(new Action<>("sale_gold_action_request_start"));
        apiClient.sellGold(param).enqueue(new Callback<SimpleResponseModel>() {

            @Override
            public void onResponse(Call<SimpleResponseModel> call, Response<SimpleResponseModel> response) {
                // Finish comes before every result action, so the finish is seen even when the
                // body is null and nothing else follows.
                dispatcher.dispatch(new Action<>("sale_gold_action_request_finish"));
                SimpleResponseModel model = response.body();
                // A null body ends the request with only the finish action. No error or message is
                // sent.
                if (model != null) {
                    if (model.getErr_code() == 0) {
                        // On err_code 0, any res_code other than 1 is still not a success. Its
                        // res_msg goes out as a plain message.
                        if (model.getRes_code() == 1) {
                            dispatcher.dispatch(new Action<String>("sale_gold_action_request_success", model.getRes_msg()));
                        } else {
                            dispatcher.dispatch(new Action<String>("sale_gold_action_request_message", model.getRes_msg()));
                        }
                    } else {//answer error
                        // Code 413 takes its own branch. It carries no payload and gets neither
                        // the generic message nor the token action.
                        if (model.getErr_code() == 413) {
                            dispatcher.dispatch(new Action<String>("sale_gold_action_trade_psw_error"));
                        } else {
                            dispatcher.dispatch(new Action<String>("sale_gold_action_request_message", model.getErr_msg()));
                            // The message is dispatched before the token action, so listeners get
                            // the error text first. Only these four codes also trigger the token
                            // action.
                            if (model.getErr_code() == 403 || model.getErr_code() == 404 || model.getErr_code() == 500 || model.getErr_code() == 405) {
                                dispatcher.dispatch(new Action<String>("sale_gold_action_request_token"));
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<SimpleResponseModel> call, Throwable t) {
                // A transport failure sends finish, then error, with no message text.
                dispatcher.dispatch(new Action<>("sale_gold_action_request_finish"));
                dispatcher.dispatch(new Action<>("sale_gold_action_request_error"));
            }
        });
    }

    /**
     * Start, finish, token and error use GoldDetailAction, but the success model goes out wrapped
     * in a MallDetailAction. Listeners must accept both classes under the
     * "product_detail_action_*" types.
     */
    public void saveGoldDetail(HashMap<String, String> param) {
        dispatcher.dispatch(new GoldDetailAction("product_detail_action_request_start"));
        apiClient.saveGoldDetail(param).enqueue(new Callback<ProGoldStockDetailModel>() {

            @Override
            public void onResponse(Call<ProGoldStockDetailModel> call, Response<ProGoldStockDetailModel> response) {
                dispatcher.dispatch(new GoldDetailAction("product_detail_action_request_finish"));
                ProGoldStockDetailModel model = response.body();
                if (model != null) {
                    if (model.getErr_code() == 0) {
                        dispatcher.dispatch(new MallDetailAction("product_detail_action_request_success",model));
                    } else {
                        dispatcher.dispatch(new Action<String>("product_detail_action_request_message",
                                model.getErr_msg()));
                        if (model.getErr_code() == 403 || model.getErr_code() == 404 || model.getErr_code() == 500 || model.getErr_code() == 405) {
                            dispatcher.dispatch(new GoldDetailAction("product_detail_action_request_token"));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ProGoldStockDetailModel> call, Throwable t) {
                dispatcher.dispatch(new GoldDetailAction("product_detail_action_request_finish"));
                dispatcher.dispatch(new GoldDetailAction("product_detail_action_request_error"));
            }
        });
    }

    /**
     * Confirms a product order. On err_code 0 the whole ProductImmediateModel is the success
     * payload.
     */
    public void productOrderConfirm(HashMap<String, String> param) {
        dispatcher.dispatch(new Action<>("product_confirm_action_request_start"));
        apiClient.productOrderConfirm(param).enqueue(new Callback<ProductImmediateModel>() {

            @Override
            public void onResponse(Call<ProductImmediateModel> call, Response<ProductImmediateModel> response) {
                dispatcher.dispatch(new Action<>("product_confirm_action_request_finish"));
                ProductImmediateModel model = response.body();
                if (model != null) {
                    if (model.getErr_code() == 0) {
                        dispatcher.dispatch(new Action<ProductImmediateModel>("product_confirm_action_request_success", model));
                    } else {
                        dispatcher.dispatch(new Action<String>("product_confirm_action_request_message",
                                model.getErr_msg()));
                        if (model.getErr_code() == 403 || model.getErr_code() == 404 || model.getErr_code() == 500 || model.getErr_code() == 405) {
                            dispatcher.dispatch(new Action<String>("product_confirm_action_request_token"));
                        }
                    }
                } else {
                    // Only the finish action has been sent for this request. No error action
                    // follows a null body.
                    Log.d("AppActionsCreator", "***************************onResponse: model == null**********************");
                }
            }

            @Override
            public void onFailure(Call<ProductImmediateModel> call, Throwable t) {
                dispatcher.dispatch(new Action<>("product_confirm_action_request_finish"));
                dispatcher.dispatch(new Action<>("product_confirm_action_request_error"));
            }
        });
    }

    /**
     * Takes no parameters. Any non-zero err_code is reported as a message, and the four token
     * codes also send the token action.
     */
    public void aboutUs() {
        dispatcher.dispatch(new Action<>("about_us_action_request_start"));
        apiClient.aboutUs().enqueue(new Callback<AboutUsModel>() {

            @Override
            public void onResponse(Call<AboutUsModel> call, Response<AboutUsModel> response) {
                dispatcher.dispatch(new Action<>("about_us_action_request_finish"));
                AboutUsModel model = response.body();
                if (model != null) {
                    if (model.getErr_code() == 0) {
                        dispatcher.dispatch(new Action<AboutUsModel>("about_us_action_request_success", model));
                    } else {
                        dispatcher.dispatch(new Action<String>("about_us_action_request_message",
                                model.getErr_msg()));
                        if (model.getErr_code() == 403 || model.getErr_code() == 404 || model.getErr_code() == 500 || model.getErr_code() == 405) {
                            dispatcher.dispatch(new Action<String>("about_us_action_request_token"));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<AboutUsModel> call, Throwable t) {
                dispatcher.dispatch(new Action<>("about_us_action_request_finish"));
                dispatcher.dispatch(new Action<>("about_us_action_request_error"));
            }
        });
    }

    /**
     * Codes 425, 426, 410, 412 and 429 each go to a dedicated action carrying err_msg, then
     * return. Those codes never reach the generic message or the token check.
     */
    public void mallConfirPay(HashMap<String, String> param) {
        Log.d("AppActionsCreator", "productOrderCommit:" + param);
        dispatcher.dispatch(new Action<>("mall_pay_action_request_start"));
        apiClient.mallProductCommit(param).enqueue(new Callback<MallPayModel>() {

            @Override
            public void onResponse(Call<MallPayModel> call, Response<MallPayModel> response) {
                dispatcher.dispatch(new Action<>("mall_pay_action_request_finish"));
                MallPayModel model = response.body();
                if (model != null) {
                    if (model.getErr_code() == 0) {
                        dispatcher.dispatch(new Action<MallPayModel>("mall_pay_action_request_success", model));
                    } else {
                        // Every branch of this chain returns early. A new dedicated code must be
                        // added here, above the generic message, or it will also show as a plain
                        // error.
                        if (model.getErr_code() == 425) {
                            dispatcher.dispatch(new Action<String>("mall_pay_action_request_go_verify", model.getErr_msg()));
                            return;
                        } else if (model.getErr_code() == 426) {
                            dispatcher.dispatch(new Action<String>("mall_pay_action_request_go_authorize", model.getErr_msg()));
                            return;
                        } else if (model.getErr_code() == 410) {
                            dispatcher.dispatch(new Action<String>("mall_pay__action_request_go_bind_bank", model.getErr_msg()));
                            return;
                        } else if (model.getErr_code() == 412) {
                            dispatcher.dispatch(new Action<String>("mall_pay__card_go_refresh", model.getErr_msg()));
                            return;
                        } else if (model.getErr_code() == 429) {
                            dispatcher.dispatch(new Action<String>("mall_pay__action_request_go_set_trade_psw", model.getErr_msg()));
                            return;
                        }
                        dispatcher.dispatch(new Action<String>("mall_pay_action_request_message",
                                model.getErr_msg()));
                        if (model.getErr_code() == 403 || model.getErr_code() == 404 || model.getErr_code() == 500 || model.getErr_code() == 405) {
                            dispatcher.dispatch(new Action<String>("mall_pay_action_request_token"));
                        }
                    }
                } else {
                    Log.d("AppActionsCreator", "***************************onResponse: model == null**********************");
                }
            }

            @Override
            public void onFailure(Call<MallPayModel> call, Throwable t) {
                dispatcher.dispatch(new Action<>("mall_pay_action_request_finish"));
                dispatcher.dispatch(new Action<>("mall_pay_action_request_error"));
            }
        });
    }

    /**
     * Uses the same mallProductCommit endpoint as mallConfirPay but handles only 410 and 412 as
     * dedicated codes. Here 412 goes to the set-trade-password action, while in mallConfirPay it
     * goes to the card-refresh action. The same code therefore reaches a different screen
     * depending on which method sent it.
     */
    public void mallPay(HashMap<String, String> param) {
        dispatcher.dispatch(new Action<>("product_commit_action_request_start"));
        apiClient.mallProductCommit(param).enqueue(new Callback<MallPayModel>() {

            @Override
            public void onResponse(Call<MallPayModel> call, Response<MallPayModel> response) {
                dispatcher.dispatch(new Action<>("mall_pay_action_request_finish"));
                MallPayModel model = response.body();
                if (model != null) {
                    if (model.getErr_code() == 0) {
                        dispatcher.dispatch(new Action<MallPayModel>("mall_pay_action_request_success", model));
                    } else {
                        // Codes 425, 426 and 429, which mallConfirPay handles on their own, fall
                        // through here to the generic message.
                        if (model.getErr_code() == 410) {
                            dispatcher.dispatch(new Action<String>("mall_pay__action_request_go_bind_bank", model.getErr_msg()));
                            return;
                        } else if (model.getErr_code() == 412) {
                            dispatcher.dispatch(new Action<String>("mall_pay__action_request_go_set_trade_psw", model.getErr_msg()));
                            return;
                        }
                        dispatcher.dispatch(new Action<String>("mall_pay_action_request_message",
                                model.getErr_msg()));
                        if (model.getErr_code() == 403 || model.getErr_code() == 404 || model.getErr_code() == 500 || model.getErr_code() == 405) {
                            dispatcher.dispatch(new Action<String>("mall_pay_action_request_token"));
                        }
                    }
                } else {
                    Log.d("AppActionsCreator", "***************************onResponse: model == null**********************");
                }
            }

            @Override
            public void onFailure(Call<MallPayModel> call, Throwable t) {
                dispatcher.dispatch(new Action<>("mall_pay_action_request_finish"));
                dispatcher.dispatch(new Action<>("mall_pay_action_request_error"));
            }
        });
    }

    /**
     * flag 1 calls productOrderCommit and flag 2 calls productOrderDetail. Any other flag returns
     * without dispatching anything, not even the start action. Both branches share the
     * "product_commit_action_*" types, so listeners cannot tell which endpoint answered.
     */
    public void productOrderCommit(HashMap<String, String> param, int flag) {
        Log.d("AppActionsCreator", "productOrderCommit:" + param);
        // Applies to both flag branches: the parameter map is written to the log before the
        // request is sent.
        if (flag == 1) {
            dispatcher.dispatch(new Action<>("product_commit_action_request_start"));
            apiClient.productOrderCommit(param).enqueue(new Callback<ProductConfirmPayModel>() {

                @Override
                public void onResponse(Call<ProductConfirmPayModel> call, Response<ProductConfirmPayModel> response) {
                    dispatcher.dispatch(new Action<>("product_commit_action_request_finish"));
                    ProductConfirmPayModel model = response.body();
                    if (model != null) {
                        if (model.getErr_code() == 0) {
                            dispatcher.dispatch(new Action<ProductConfirmPayModel>("product_commit_action_request_success", model));
                        } else {
                            // Codes 425, 426, 412 and 427 each return after their dedicated
                            // action. Other codes get the generic message, and the four token
                            // codes also get the token action.
                            if (model.getErr_code() == 425) {
                                dispatcher.dispatch(new Action<String>("product_commit_action_request_go_verify", model.getErr_msg()));
                                return;
                            } else if (model.getErr_code() == 426) {
                                dispatcher.dispatch(new Action<String>
                                        ("product_commit_action_request_go_authorize", model.getErr_msg()));
                                return;
                            } else if (model.getErr_code() == 412) {
                                dispatcher.dispatch(new Action<String>
                                        ("product_commit_action_request_go_set_trade_psw", model.getErr_msg()));
                                return;
                            } else if (model.getErr_code() == 427) {
                                dispatcher.dispatch(new Action<String>
                                        ("product_gold_has_no_authority", model.getErr_msg()));
                                return;
                            }
                            dispatcher.dispatch(new Action<String>("product_commit_action_request_message",
                                    model.getErr_msg()));
                            if (model.getErr_code() == 403 || model.getErr_code() == 404 || model.getErr_code() == 500 || model.getErr_code() == 405) {
                                dispatcher.dispatch(new Action<String>("product_commit_action_request_token"));
                            }
                        }
                    } else {
                        Log.d("AppActionsCreator", "***************************onResponse: model == null**********************");
                    }
                }

                @Override
                public void onFailure(Call<ProductConfirmPayModel> call, Throwable t) {
                    dispatcher.dispatch(new Action<>("product_commit_action_request_finish"));
                    dispatcher.dispatch(new Action<>("product_commit_action_request_error"));
                }
            });
        }else if (flag == 2){
            dispatcher.dispatch(new Action<>("product_commit_action_request_start"));
            apiClient.productOrderDetail(param).enqueue(new Callback<ProductConfirmPayModel>() {

                @Override
                public void onResponse(Call<ProductConfirmPayModel> call, Response<ProductConfirmPayModel> response) {
                    dispatcher.dispatch(new Action<>("product_commit_action_request_finish"));
                    ProductConfirmPayModel model = response.body();
                    if (model != null) {
                        if (model.getErr_code() == 0) {
                            dispatcher.dispatch(new Action<ProductConfirmPayModel>("product_commit_action_request_success", model));
                        } else {
                            // Same routing as flag 1, but without the 427 case.
                            if (model.getErr_code() == 425) {
                                dispatcher.dispatch(new Action<String>("product_commit_action_request_go_verify", model.getErr_msg()));
                                return;
                            } else if (model.getErr_code() == 426) {
                                dispatcher.dispatch(new Action<String>
                                        ("product_commit_action_request_go_authorize", model.getErr_msg()));
                                return;
                            } else if (model.getErr_code() == 412) {
                                dispatcher.dispatch(new Action<String>
                                        ("product_commit_action_request_go_set_trade_psw", model.getErr_msg()));
                                return;
                            }
                            dispatcher.dispatch(new Action<String>("product_commit_action_request_message",
                                    model.getErr_msg()));
                            if (model.getErr_code() == 403 || model.getErr_code() == 404 || model.getErr_code() == 500 || model.getErr_code() == 405) {
                                dispatcher.dispatch(new Action<String>("product_commit_action_request_token"));
                            }
                        }
                    } else {
                        Log.d("AppActionsCreator", "***************************onResponse: model == null**********************");
                    }
                }

                @Override
                public void onFailure(Call<ProductConfirmPayModel> call, Throwable t) {
                    dispatcher.dispatch(new Action<>("product_commit_action_request_finish"));
                    dispatcher.dispatch(new Action<>("product_commit_action_request_error"));
                }
            });
        }
    }

    /**
     * Shares the product_commit start, finish, message, token and error types with
     * productOrderCommit. Only success uses its own type,
     * product_commit_online_pay_action_request_success.
     */
    public void productOnLinePay(HashMap<String, String> param) {
        dispatcher.dispatch(new Action<>("product_commit_action_request_start"));
        apiClient.producOnLinePay(param).enqueue(new Callback<ProductOnLinePayModel>() {

            @Override
            public void onResponse(Call<ProductOnLinePayModel> call, Response<ProductOnLinePayModel> response) {
                dispatcher.dispatch(new Action<>("product_commit_action_request_finish"));
                ProductOnLinePayModel model = response.body();
                if (model != null) {
                    if (model.getErr_code() == 0) {
                        dispatcher.dispatch(new Action<ProductOnLinePayModel>("product_commit_online_pay_action_request_success", model));
                    } else {
                        // Code 413 sends the pay-password error with err_msg as payload, unlike
                        // saleGold's 413, which sends none. It skips the generic message and the
                        // token check.
                        if (model.getErr_code() == 413) {
                            dispatcher.dispatch(new Action<String>
                                    ("product_commit_action_request_pay_psw_error", model.getErr_msg()));
                        } else {
                            dispatcher.dispatch(new Action<String>("product_commit_action_request_message",
                                    model.getErr_msg()));
                            if (model.getErr_code() == 403 || model.getErr_code() == 404 || model.getErr_code() == 500 || model.getErr_code() == 405) {
                                dispatcher.dispatch(new Action<String>("product_commit_action_request_token"));
                            }
                        }
                    }
                } else {
                    Log.d("AppActionsCreator", "***************************onResponse: model == null**********************");
                }
            }

            @Override
            public void onFailure(Call<ProductOnLinePayModel> call, Throwable t) {
                dispatcher.dispatch(new Action<>("product_commit_action_request_finish"));
                dispatcher.dispatch(new Action<>("product_commit_action_request_error"));
            }
        });
    }

    /**
     * Same shape as productOnLinePay but uses the "product_pledge_*" types. Listeners for product
     * commits therefore never see these actions.
     */
    public void pledgeOnLinePay(HashMap<String, String> param) {
        dispatcher.dispatch(new Action<>("product_pledge_confirm_action_request_start"));
        apiClient.pledgeOnLinePay(param).enqueue(new Callback<ProductOnLinePayModel>() {

            @Override
            public void onResponse(Call<ProductOnLinePayModel> call,
                                   Response<ProductOnLinePayModel> response) {
                dispatcher.dispatch(new Action<>("product_pledge_confirm_action_request_finish"));
                ProductOnLinePayModel model = response.body();
                if (model != null) {
                    if (model.getErr_code() == 0) {
                        dispatcher.dispatch(new Action<ProductOnLinePayModel>("product_pledge_online_pay_action_request_success", model));
                    } else {
                        // Code 413 goes only to the pledge pay-password action. Every other
                        // non-zero code sends the generic pledge message, and the four token codes
                        // also send the pledge token action.
                        if (model.getErr_code() == 413) {
                            dispatcher.dispatch(new Action<String>
                                    ("product_pledge_action_request_pay_psw_error", model.getErr_msg()));
                        } else {
                            dispatcher.dispatch(new Action<String>("product_pledge_confirm_action_request_message",
                                    model.getErr_msg()));
                            if (model.getErr_code() == 403 || model.getErr_code() == 404 || model.getErr_code() == 500 || model.getErr_code() == 405) {
                                dispatcher.dispatch(new Action<String>("product_pledge_confirm_action_request_token"));
                            }
                        }
                    }
                } else {
                    Log.d("AppActionsCreator", "***************************onResponse: model == null**********************");
                }
            }

            // Finish before error, matching the order used on a response.
            @Override
            public void onFailure(Call<ProductOnLinePayModel> call, Throwable t) {
                dispatcher.dispatch(new Action<>("product_pledge_confirm_action_request_finish"));
                dispatcher.dispatch(new Action<>("product_pledge_confirm_action_request_error"));
            }
        });
    }

}
