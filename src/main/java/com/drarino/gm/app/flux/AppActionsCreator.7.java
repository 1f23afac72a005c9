package com.drarino.gm.app.flux;

import com.drarino.gm.app.model.SimpleResponseModel;
import com.drarino.gm.app.net.APIService;
import com.drarino.gm.assets.actions.DefaultAddressAction;
import com.drarino.gm.user.actions.AddAddressAction;
import com.drarino.gm.user.actions.MyAddressAction;
import com.drarino.gm.user.actions.MyExpressBackAction;
import com.drarino.gm.user.actions.MyExpressSendAction;
import com.drarino.gm.user.actions.MyOrderGoldAction;
import com.drarino.gm.user.actions.MyOrderInvestAction;
import com.drarino.gm.user.actions.MyOrderProductAction;
import com.drarino.gm.user.model.GuideInfoModel;
import com.drarino.gm.user.model.MyAddressListModel;
import com.drarino.gm.user.model.MyAddressModel;
import com.drarino.gm.user.model.MyExpressListModel;
import com.drarino.gm.user.model.MyOrderListModel;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Turns each network call into Flux actions sent through the dispatcher. Every method follows one
 * sequence: it sends a start action, enqueues the call, then sends the matching finish action
 * before any result, message, token or error action. Listeners can therefore clear loading state
 * on finish and rely on it arriving first, whichever way the call ends.
 */
public class AppActionsCreator {

    private Dispatcher dispatcher;

    private APIService apiClient;

    /**
     * 发布投包账号
     */
    public void investAccountPublish(Map<String, String> queryMap) {
        // Sent before enqueue, so a listener sees the start action before any callback can send
        // finish. The publish and get methods share these button start and finish types, so one
        // loading indicator covers both requests.
        dispatcher.dispatch(new Action<>("invest_pawn_button_action_request_start"));
        apiClient.investAccountPublish(queryMap).enqueue(new Callback<SimpleResponseModel>() {
            @Override
            public void onResponse(Call<SimpleResponseModel> call, Response<SimpleResponseModel> response) {
                // Finish goes out first on every path, including the one where the body is null
                // and nothing else follows.
                dispatcher.dispatch(new Action<>("invest_pawn_button_action_request_finish"));
                // Retrofit returns a null body for a non-2xx HTTP status or an empty body. In that
                // case only finish is sent, with no message and no error action.
                SimpleResponseModel responseModel = response.body();
                if (responseModel != null) {
                    // An err_code of 0 means the request itself was accepted. The outcome of the
                    // operation is then read from res_code.
                    if (responseModel.getErr_code() == 0) {
                        // Only a res_code of 1 counts as success. With any other res_code under
                        // err_code 0, listeners get just the message below and no success action.
                        if (responseModel.getRes_code() == 1) {
                            dispatcher.dispatch(new Action<>("invest_pawn_button_action_request_publish_success"));
                        }
                        // The server's res_msg is sent whether or not res_code was 1, and always
                        // after the success action, so it arrives after any state the success
                        // action changed.
                        dispatcher.dispatch(new Action<>("invest_pawn_account_action_request_message", responseModel.getRes_msg()));
                    } else {
                        // For a non-zero err_code, err_msg is sent before the token action. A
                        // listener that reacts to the token action still gets the text first.
                        dispatcher.dispatch(new Action<>("invest_pawn_account_action_request_message", responseModel.getErr_msg()));
                        // Only these four codes (403, 404, 405, 500) trigger the token action. Any
                        // other non-zero err_code produces the message alone.
                        if (responseModel.getErr_code() == 403 || responseModel.getErr_code() == 404 ||
                                responseModel.getErr_code() == 500 || responseModel.getErr_code() == 405) {
                            dispatcher.dispatch(new Action<>("invest_pawn_account_action_request_token"));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<SimpleResponseModel> call, Throwable t) {
                // A transport or parsing failure never reaches the message path. Listeners get
                // finish and then a bare error action with no text.
                dispatcher.dispatch(new Action<>("invest_pawn_button_action_request_finish"));
                dispatcher.dispatch(new Action<>("invest_pawn_account_action_request_error"));
            }
        });
    }

    /**
     * 获取投包账号
     */
    public void investAccountGet(Map<String, String> queryMap) {
        // This reuses the publish method's start, finish, message, token and error types. Only the
        // success type differs, so a listener telling the two apart must key on the success
        // action.
        dispatcher.dispatch(new Action<>("invest_pawn_button_action_request_start"));
        apiClient.investAccountGet(queryMap).enqueue(new Callback<SimpleResponseModel>() {
            @Override
            public void onResponse(Call<SimpleResponseModel> call, Response<SimpleResponseModel> response) {
                dispatcher.dispatch(new Action<>("invest_pawn_button_action_request_finish"));
                SimpleResponseModel responseModel = response.body();
                if (responseModel != null) {
                    if (responseModel.getErr_code() == 0) {
                        if (responseModel.getRes_code() == 1) {
                            dispatcher.dispatch(new Action<>("invest_pawn_button_action_request_get_success"));
                        }
                        dispatcher.dispatch(new Action<>("invest_pawn_account_action_request_message", responseModel.getRes_msg()));
                    } else {
                        dispatcher.dispatch(new Action<>("invest_pawn_account_action_request_message", responseModel.getErr_msg()));
                        if (responseModel.getErr_code() == 403 || responseModel.getErr_code() == 404 ||
                                responseModel.getErr_code() == 500 || responseModel.getErr_code() == 405) {
                            dispatcher.dispatch(new Action<>("invest_pawn_account_action_request_token"));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<SimpleResponseModel> call, Throwable t) {
                dispatcher.dispatch(new Action<>("invest_pawn_button_action_request_finish"));
                dispatcher.dispatch(new Action<>("invest_pawn_account_action_request_error"));
            }
        });
    }

    /**
     * 获取默认地址
     */
    public void getDefaultAddress(Map<String, String> queryMap) {
        dispatcher.dispatch(new Action<>("default_address_action_request_start"));
        // This response carries data rather than a res_code. An err_code of 0 is the only
        // condition for success, and no message is sent on that path.
        apiClient.getDefaultAddress(queryMap).enqueue(new Callback<MyAddressModel>() {
            @Override
            public void onResponse(Call<MyAddressModel> call, Response<MyAddressModel> response) {
                dispatcher.dispatch(new Action<>("default_address_action_request_finish"));
                MyAddressModel responseModel = response.body();
                if (responseModel != null) {
                    if (responseModel.getErr_code() == 0) {
                        // The success action carries the whole response model. A listener reads
                        // the address from it rather than from a separate message.
                        dispatcher.dispatch(new DefaultAddressAction("default_address_action_request_success", responseModel));
                    } else {
                        dispatcher.dispatch(new Action<>("default_address_action_request_message", responseModel.getErr_msg()));
                        if (responseModel.getErr_code() == 403 || responseModel.getErr_code() == 404 ||
                                responseModel.getErr_code() == 500 || responseModel.getErr_code() == 405) {
                            dispatcher.dispatch(new Action<>("default_address_action_request_token"));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<MyAddressModel> call, Throwable t) {
                dispatcher.dispatch(new Action<>("default_address_action_request_finish"));
                dispatcher.dispatch(new Action<>("default_address_action_request_error"));
            }
        });
    }

    /**
     * 获取我的黄金订单列表
     */
    public void myOrderGold(Map<String, String> queryMap) {
        dispatcher.dispatch(new Action<>("order_gold_list_action_request_start"));
        // The gold, invest and product order lists all call the same myOrder endpoint. The shown
        // code passes queryMap and nothing else, so queryMap alone decides which list comes back.
        // The distinct action types keep each list's listener from handling another list's
        // results.
        apiClient.myOrder(queryMap).enqueue(new Callback<MyOrderListModel>() {
            @Override
            public void onResponse(Call<MyOrderListModel> call, Response<MyOrderListModel> response) {
                dispatcher.dispatch(new Action<>("order_gold_list_action_request_finish"));
                MyOrderListModel responseModel = response.body();
                if (responseModel != null) {
                    if (responseModel.getErr_code() == 0) {
                        // The result is wrapped in a gold-specific action type. Sharing a type
                        // with the other two order lists would send one response to all three.
                        dispatcher.dispatch(new MyOrderGoldAction("order_gold_list_action_request_success", responseModel));
                    } else {
                        dispatcher.dispatch(new Action<>("order_gold_list_action_request_message", responseModel.getErr_msg()));
                        if (responseModel.getErr_code() == 403 || responseModel.getErr_code() == 404 ||
                                responseModel.getErr_code() == 500 || responseModel.getErr_code() == 405) {
                            dispatcher.dispatch(new Action<>("order_gold_list_action_request_token"));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<MyOrderListModel> call, Throwable t) {
                dispatcher.dispatch(new Action<>("order_gold_list_action_request_finish"));
                dispatcher.dispatch(new Action<>("order_gold_list_action_request_error"));
            }
        });
    }

    /**
     * 获取我的投包订单列表
     */
    public void myOrderInvest(Map<String, String> queryMap) {
        dispatcher.dispatch(new Action<>("order_invest_list_action_request_start"));
        // Same endpoint as the gold order list. Only queryMap and the action types set this
        // request apart.
        apiClient.myOrder(queryMap).enqueue(new Callback<MyOrderListModel>() {
            @Override
            public void onResponse(Call<MyOrderListModel> call, Response<MyOrderListModel> response) {
                dispatcher.dispatch(new Action<>("order_invest_list_action_request_finish"));
                MyOrderListModel responseModel = response.body();
                if (responseModel != null) {
                    if (responseModel.getErr_code() == 0) {
                        dispatcher.dispatch(new MyOrderInvestAction("order_invest_list_action_request_success", responseModel));
                    } else {
                        dispatcher.dispatch(new Action<>("order_invest_list_action_request_message", responseModel.getErr_msg()));
                        if (responseModel.getErr_code() == 403 || responseModel.getErr_code() == 404 ||
                                responseModel.getErr_code() == 500 || responseModel.getErr_code() == 405) {
                            dispatcher.dispatch(new Action<>("order_invest_list_action_request_token"));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<MyOrderListModel> call, Throwable t) {
                dispatcher.dispatch(new Action<>("order_invest_list_action_request_finish"));
                dispatcher.dispatch(new Action<>("order_invest_list_action_request_error"));
            }
        });
    }

    /**
     * 获取我的商品订单列表
     */
    public void myOrderProduct(Map<String, String> queryMap) {
        dispatcher.dispatch(new Action<>("order_product_list_action_request_start"));
        // Same endpoint as the gold and invest order lists. Only queryMap and the action types set
        // this request apart.
        apiClient.myOrder(queryMap).enqueue(new Callback<MyOrderListModel>() {
            @Override
            public void onResponse(Call<MyOrderListModel> call, Response<MyOrderListModel> response) {
                dispatcher.dispatch(new Action<>("order_product_list_action_request_finish"));
                MyOrderListModel responseModel = response.body();
                if (responseModel != null) {
                    if (responseModel.getErr_code() == 0) {
                        dispatcher.dispatch(new MyOrderProductAction("order_product_list_action_request_success", responseModel));
                    } else {
                        dispatcher.dispatch(new Action<>("order_product_list_action_request_message", responseModel.getErr_msg()));
                        if (responseModel.getErr_code() == 403 || responseModel.getErr_code() == 404 ||
                                responseModel.getErr_code() == 500 || responseModel.getErr_code() == 405) {
                            dispatcher.dispatch(new Action<>("order_product_list_action_request_token"));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<MyOrderListModel> call, Throwable t) {
                dispatcher.dispatch(new Action<>("order_product_list_action_request_finish"));
                dispatcher.dispatch(new Action<>("order_product_list_action_request_error"));
            }
        });
    }

    /**
     * 获取引导信息
     */
    public void guideInfo(Map<String, String> queryMap) {
        dispatcher.dispatch(new Action<>("guide_info_action_request_start"));
        apiClient.guideInfo(queryMap).enqueue(new Callback<GuideInfoModel>() {
            @Override
            public void onResponse(Call<GuideInfoModel> call, Response<GuideInfoModel> response) {
                dispatcher.dispatch(new Action<>("guide_info_action_request_finish"));
                GuideInfoModel responseModel = response.body();
                if (responseModel != null) {
                    if (responseModel.getErr_code() == 0) {
                        // The model goes out in a plain Action rather than a dedicated action
                        // class. A listener has to cast the payload to GuideInfoModel.
                        dispatcher.dispatch(new Action<>("guide_info_action_request_success", responseModel));
                    } else {
                        dispatcher.dispatch(new Action<>("guide_info_action_request_message", responseModel.getErr_msg()));
                        if (responseModel.getErr_code() == 403 || responseModel.getErr_code() == 404 ||
                                responseModel.getErr_code() == 500 || responseModel.getErr_code() == 405) {
                            dispatcher.dispatch(new Action<>("guide_info_action_request_token"));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<GuideInfoModel> call, Throwable t) {
                dispatcher.dispatch(new Action<>("guide_info_action_request_finish"));
                dispatcher.dispatch(new Action<>("guide_info_action_request_error"));
            }
        });
    }

    /**
     * 获取我的地址列表
     */
    public void myAddress(Map<String, String> queryMap) {
        dispatcher.dispatch(new Action<>("my_address_action_request_start"));
        apiClient.myAddress(queryMap).enqueue(new Callback<MyAddressListModel>() {
            @Override
            public void onResponse(Call<MyAddressListModel> call, Response<MyAddressListModel> response) {
                dispatcher.dispatch(new Action<>("my_address_action_request_finish"));
                MyAddressListModel responseModel = response.body();
                if (responseModel != null) {
                    if (responseModel.getErr_code() == 0) {
                        // The success action carries the full list model. The list may be empty
                        // while err_code is still 0.
                        dispatcher.dispatch(new MyAddressAction("my_address_action_request_success", responseModel));
                    } else {
                        dispatcher.dispatch(new Action<>("my_address_action_request_message", responseModel.getErr_msg()));
                        if (responseModel.getErr_code() == 403 || responseModel.getErr_code() == 404 ||
                                responseModel.getErr_code() == 500 || responseModel.getErr_code() == 405) {
                            dispatcher.dispatch(new Action<>("my_address_action_request_token"));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<MyAddressListModel> call, Throwable t) {
                dispatcher.dispatch(new Action<>("my_address_action_request_finish"));
                dispatcher.dispatch(new Action<>("my_address_action_request_error"));
            }
        });
    }

    /**
     * 添加地址
     */
    public void addAddress(Map<String, String> queryMap) {
        dispatcher.dispatch(new Action<>("add_address_action_request_start"));
        // Add reports through res_code like the account methods. Its message type is separate from
        // the one used by setting and deleting an address.
        apiClient.addAddress(queryMap).enqueue(new Callback<SimpleResponseModel>() {
            @Override
            public void onResponse(Call<SimpleResponseModel> call, Response<SimpleResponseModel> response) {
                dispatcher.dispatch(new Action<>("add_address_action_request_finish"));
                SimpleResponseModel responseModel = response.body();
                if (responseModel != null) {
                    if (responseModel.getErr_code() == 0) {
                        if (responseModel.getRes_code() == 1) {
                            // The success action carries no payload. A listener that needs the new
                            // address has to request the list again.
                            dispatcher.dispatch(new AddAddressAction("add_address_action_request_success"));
                        }
                        dispatcher.dispatch(new Action<>("add_address_action_request_message", responseModel.getRes_msg()));
                    } else {
                        dispatcher.dispatch(new Action<>("add_address_action_request_message", responseModel.getErr_msg()));
                        if (responseModel.getErr_code() == 403 || responseModel.getErr_code() == 404 ||
                                responseModel.getErr_code() == 500 || responseModel.getErr_code() == 405) {
                            dispatcher.dispatch(new Action<>("add_address_action_request_token"));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<SimpleResponseModel> call, Throwable t) {
                dispatcher.dispatch(new Action<>("add_address_action_request_finish"));
                dispatcher.dispatch(new Action<>("add_address_action_request_error"));
            }
        });
    }

    /**
     * 设置默认地址
     */
    public void setDefaultAddress(Map<String, String> queryMap) {
        // Setting and deleting an address share these start and finish types. Their message, token
        // and error types belong to the address list, so the list screen shows their outcome.
        dispatcher.dispatch(new Action<>("address_action_request_start"));
        apiClient.setDefaultAddress(queryMap).enqueue(new Callback<SimpleResponseModel>() {
            @Override
            public void onResponse(Call<SimpleResponseModel> call, Response<SimpleResponseModel> response) {
                dispatcher.dispatch(new Action<>("address_action_request_finish"));
                SimpleResponseModel responseModel = response.body();
                if (responseModel != null) {
                    if (responseModel.getErr_code() == 0) {
                        if (responseModel.getRes_code() == 1) {
                            dispatcher.dispatch(new Action<>("modify_default_address_action_request_success"));
                        }
                        // The my-address message type is reused here, so a listener cannot tell
                        // from the type whether the text came from loading, setting or deleting.
                        dispatcher.dispatch(new Action<>("my_address_action_request_message", responseModel.getRes_msg()));
                    } else {
                        dispatcher.dispatch(new Action<>("my_address_action_request_message", responseModel.getErr_msg()));
                        if (responseModel.getErr_code() == 403 || responseModel.getErr_code() == 404 ||
                                responseModel.getErr_code() == 500 || responseModel.getErr_code() == 405) {
                            dispatcher.dispatch(new Action<>("my_address_action_request_token"));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<SimpleResponseModel> call, Throwable t) {
                dispatcher.dispatch(new Action<>("address_action_request_finish"));
                // The error goes out under the list's error type, the same one a failed list load
                // uses.
                dispatcher.dispatch(new Action<>("my_address_action_request_error"));
            }
        });
    }

    /**
     * 删除地址
     */
    public void deleteAddress(Map<String, String> queryMap) {
        // Shares start, finish, message, token and error types with setDefaultAddress. Only the
        // success type tells a delete apart from a default change.
        dispatcher.dispatch(new Action<>("address_action_request_start"));
        apiClient.deleteAddress(queryMap).enqueue(new Callback<SimpleResponseModel>() {
            @Override
            public void onResponse(Call<SimpleResponseModel> call, Response<SimpleResponseModel> response) {
                dispatcher.dispatch(new Action<>("address_action_request_finish"));
                SimpleResponseModel responseModel = response.body();
                if (responseModel != null) {
                    if (responseModel.getErr_code() == 0) {
                        if (responseModel.getRes_code() == 1) {
                            dispatcher.dispatch(new Action<>("delete_address_action_request_success"));
                        }
                        dispatcher.dispatch(new Action<>("my_address_action_request_message", responseModel.getRes_msg()));
                    } else {
                        dispatcher.dispatch(new Action<>("my_address_action_request_message", responseModel.getErr_msg()));
                        if (responseModel.getErr_code() == 403 || responseModel.getErr_code() == 404 ||
                                responseModel.getErr_code() == 500 || responseModel.getErr_code() == 405) {
                            dispatcher.dispatch(new Action<>("my_address_action_request_token"));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<SimpleResponseModel> call, Throwable t) {
                dispatcher.dispatch(new Action<>("address_action_request_finish"));
                dispatcher.dispatch(new Action<>("my_address_action_request_error"));
            }
        });
    }

    /**
     * 获取我的寄出快递列表
     */
    public void myExpressSend(Map<String, String> queryMap) {
        dispatcher.dispatch(new Action<>("my_express_send_action_request_start"));
        // The send and back lists call the same myExpress endpoint. Which list comes back depends
        // only on queryMap, and the send and back action types keep their results apart.
        apiClient.myExpress(queryMap).enqueue(new Callback<MyExpressListModel>() {
            @Override
            public void onResponse(Call<MyExpressListModel> call, Response<MyExpressListModel> response) {
                dispatcher.dispatch(new Action<>("my_express_send_action_request_finish"));
                MyExpressListModel responseModel = response.body();
                if (responseModel != null) {
                    if (responseModel.getErr_code() == 0) {
                        dispatcher.dispatch(new MyExpressSendAction("my_express_send_action_request_success", responseModel));
                    } else {
                        dispatcher.dispatch(new Action<>("my_express_send_action_request_message", responseModel.getErr_msg()));
                        if (responseModel.getErr_code() == 403 || responseModel.getErr_code() == 404 ||
                                responseModel.getErr_code() == 500 || responseModel.getErr_code() == 405) {
                            dispatcher.dispatch(new Action<>("my_express_send_action_request_token"));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<MyExpressListModel> call, Throwable t) {
                dispatcher.dispatch(new Action<>("my_express_send_action_request_finish"));
                dispatcher.dispatch(new Action<>("my_express_send_action_request_error"));
            }
        });
    }

    /**
     * 获取我的寄回快递列表
     */
    public void myExpressBack(Map<String, String> queryMap) {
        dispatcher.dispatch(new Action<>("my_express_back_action_request_start"));
        // Same endpoint as the send list. Only queryMap and the back action types set this request
        // apart.
        apiClient.myExpress(queryMap).enqueue(new Callback<MyExpressListModel>() {
            @Override
            public void onResponse(Call<MyExpressListModel> call, Response<MyExpressListModel> response) {
                dispatcher.dispatch(new Action<>("my_express_back_action_request_finish"));
                MyExpressListModel responseModel = response.body();
                if (responseModel != null) {
                    if (responseModel.getErr_code() == 0) {
                        dispatcher.dispatch(new MyExpressBackAction("my_express_back_action_request_success", responseModel));
                    } else {
                        dispatcher.dispatch(new Action<>("my_express_back_action_request_message", responseModel.getErr_msg()));
                        if (responseModel.getErr_code() == 403 || responseModel.getErr_code() == 404 ||
                                responseModel.getErr_code() == 500 || responseModel.getErr_code() == 405) {
                            dispatcher.dispatch(new Action<>("my_express_back_action_request_token"));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<MyExpressListModel> call, Throwable t) {
                dispatcher.dispatch(new Action<>("my_express_back_action_request_finish"));
                dispatcher.dispatch(new Action<>("my_express_back_action_request_error"));
            }
        });
    }

}
