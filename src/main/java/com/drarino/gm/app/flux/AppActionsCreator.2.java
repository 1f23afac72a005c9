package com.drarino.gm.app.flux;

import com.drarino.gm.app.model.SimpleResponseModel;
import com.drarino.gm.app.net.APIService;
import com.drarino.gm.gm_home.actions.GoldPriceAction;
import com.drarino.gm.gm_home.actions.HomeDataAction;
import com.drarino.gm.gm_home.models.GoldPrice;
import com.drarino.gm.gm_home.models.HomeDataModel;
import com.drarino.gm.user.actions.AssetsAction;
import com.drarino.gm.user.actions.BankCardInfoAction;
import com.drarino.gm.user.actions.MessageListAction;
import com.drarino.gm.user.actions.RetrieveLoginPswAction;
import com.drarino.gm.user.actions.RetrieveTradePswAction;
import com.drarino.gm.user.actions.SetTradePswAction;
import com.drarino.gm.user.model.AssetsModel;
import com.drarino.gm.user.model.MessageListModel;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Each method turns one API call into a sequence of dispatcher actions. The action type strings
 * are the only contract with the stores, so renaming one means changing every store that matches
 * on it.
 */
public class AppActionsCreator {

    /**
     * Request methods call this on the caller's thread. Each callback reads dispatcher later,
     * after the method has returned, so neither field may be cleared while a request is in flight.
     */
    private APIService apiClient;
    private Dispatcher dispatcher;

    // 解绑银行卡
    public void applyUnbindBankCard(HashMap<String,String> map){
        // Start is dispatched synchronously, before enqueue, so stores always see it before any
        // finish from the callback.
        dispatcher.dispatch(new BankCardInfoAction("bank_card_info_action_request_start"));
        // Retrofit's enqueue is asynchronous. On Android it delivers onResponse and onFailure on
        // the main thread by default, so stores receive the result actions there.
        apiClient.applyUnbindBankCard(map).enqueue(new Callback<SimpleResponseModel>() {
            @Override
            public void onResponse(Call<SimpleResponseModel> call, Response<SimpleResponseModel> response) {
                // Finish goes out before the body is examined, so a loading state ends even when
                // the body turns out to be null.
                dispatcher.dispatch(new BankCardInfoAction("bank_card_info_action_request_finish"));
                // Retrofit leaves the body null for non-2xx HTTP statuses or an unconvertible
                // body. In that case stores get only start and finish, with no message, error or
                // token action.
                SimpleResponseModel model = response.body();
                if (model != null) {
                    // An err_code of 0 is the only success case. The res_msg string travels as the
                    // action payload.
                    if (model.getErr_code() == 0) {
                        dispatcher.dispatch(new Action<Object>("bank_card_info_action_request_unbind_success",model.getRes_msg()));
                    } else {
                        // Every nonzero err_code sends err_msg as a message first, so the text is
                        // shown even when the token action follows.
                        dispatcher.dispatch(new Action<Object>("bank_card_info_action_request_message",model.getErr_msg()));
                        // These are err_code values from the parsed body, not HTTP statuses, since
                        // an HTTP error yields a null body. Only these four codes add the token
                        // action; any other nonzero code produces only the message.
                        if(model.getErr_code()==403||model.getErr_code()==404||model.getErr_code()==500||model.getErr_code()==405){
                            dispatcher.dispatch(new Action<Object>("bank_card_info_action_request_token"));
                        }
                    }
                }

            }

            @Override
            public void onFailure(Call<SimpleResponseModel> call, Throwable t) {
                // onFailure means no usable response at all, such as a network error or a
                // conversion failure. Stores get finish and then error, with no server message.
                dispatcher.dispatch(new BankCardInfoAction("bank_card_info_action_request_finish"));
                dispatcher.dispatch(new BankCardInfoAction("bank_card_info_action_request_error"));

            }
        });
    }

    //换绑卡
    public void applyChangeBankCard(HashMap<String,String> map){
        // This follows the same flow as applyUnbindBankCard and shares its start, finish, message
        // and token types. Only the success type differs.
        dispatcher.dispatch(new BankCardInfoAction("bank_card_info_action_request_start"));
        apiClient.applyChangeBankCard(map).enqueue(new Callback<SimpleResponseModel>() {
            @Override
            public void onResponse(Call<SimpleResponseModel> call, Response<SimpleResponseModel> response) {
                dispatcher.dispatch(new BankCardInfoAction("bank_card_info_action_request_finish"));
                SimpleResponseModel model = response.body();
                if (model != null) {
                    if (model.getErr_code() == 0) {
                        dispatcher.dispatch(new Action<Object>("bank_card_info_action_request_change_success",model.getRes_msg()));
                    } else {
                        dispatcher.dispatch(new Action<Object>("bank_card_info_action_request_message",model.getErr_msg()));
                        if(model.getErr_code()==403||model.getErr_code()==404||model.getErr_code()==500||model.getErr_code()==405){
                            dispatcher.dispatch(new Action<Object>("bank_card_info_action_request_token"));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<SimpleResponseModel> call, Throwable t) {
                dispatcher.dispatch(new BankCardInfoAction("bank_card_info_action_request_finish"));
                dispatcher.dispatch(new BankCardInfoAction("bank_card_info_action_request_error"));

            }
        });
    }

    // 消息中心列表
    public void messageList(HashMap<String,Integer> map){
        // The map values are Integers here, unlike the other requests. A successful response
        // carries the whole MessageListModel, not just a string.
        dispatcher.dispatch(new MessageListAction("message_list_action_request_start"));
        apiClient.messageList(map).enqueue(new Callback<MessageListModel>() {
            @Override
            public void onResponse(Call<MessageListModel> call, Response<MessageListModel> response) {
                dispatcher.dispatch(new MessageListAction("message_list_action_request_finish"));
                MessageListModel messageListModel = response.body();
                if (messageListModel != null) {
                    if (messageListModel.getErr_code() == 0) {
                        dispatcher.dispatch(new MessageListAction("message_list_action_request_success",messageListModel));
                    } else {
                        dispatcher.dispatch(new Action<Object>("message_list_action_request_message",messageListModel.getErr_msg()));
                        if(messageListModel.getErr_code()==403||messageListModel.getErr_code()==404||messageListModel.getErr_code()==500||messageListModel.getErr_code()==405){
                            dispatcher.dispatch(new Action<Object>("message_list_action_request_token"));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<MessageListModel> call, Throwable t) {
                dispatcher.dispatch(new MessageListAction("message_list_action_request_finish"));
                dispatcher.dispatch(new MessageListAction("message_list_action_request_error"));
            }
        });
    }

    //发送找回登录密码验证码
    public void sendRetrieveLoginPasswordCode(HashMap<String,String> map){
        // Sending a code has no success action, only a message. The token check is absent too, so
        // any nonzero err_code is handled the same way.
        dispatcher.dispatch(new RetrieveLoginPswAction("retrievt_login_psw_action_request_start"));
        apiClient.sendRetrieveLoginPasswordCode(map).enqueue(new Callback<SimpleResponseModel>() {
            @Override
            public void onResponse(Call<SimpleResponseModel> call, Response<SimpleResponseModel> response) {
                dispatcher.dispatch(new RetrieveLoginPswAction("retrievt_login_psw_action_request_finish"));
                SimpleResponseModel simpleResponseModel = response.body();
                if (simpleResponseModel != null) {
                    if (simpleResponseModel.getErr_code() == 0) {
                        dispatcher.dispatch(new Action<Object>("retrievt_login_psw_action_request_message",simpleResponseModel.getRes_msg()));
                    } else {
                        // send_code_error goes out before the message whenever the server rejects
                        // the request.
                        dispatcher.dispatch(new RetrieveLoginPswAction("retrievt_login_psw_action_send_code_error"));
                        dispatcher.dispatch(new Action<Object>("retrievt_login_psw_action_request_message",simpleResponseModel.getErr_msg()));
                    }
                }
            }

            @Override
            public void onFailure(Call<SimpleResponseModel> call, Throwable t) {
                dispatcher.dispatch(new Action<Object>("retrievt_login_psw_action_request_error"));
                dispatcher.dispatch(new RetrieveLoginPswAction("retrievt_login_psw_action_request_finish"));
                // Failure also sends send_code_error, so the control that sent the code gets the
                // same signal as it does for a server rejection.
                dispatcher.dispatch(new RetrieveLoginPswAction("retrievt_login_psw_action_send_code_error"));
            }
        });
    }

    // 找回登录密码
    public void retrieveLoginPassword(HashMap<String,String> map){
        dispatcher.dispatch(new RetrieveLoginPswAction("retrievt_login_psw_action_request_start"));
        apiClient.retrieveLoginPassword(map).enqueue(new Callback<SimpleResponseModel>() {
            @Override
            public void onResponse(Call<SimpleResponseModel> call, Response<SimpleResponseModel> response) {
                dispatcher.dispatch(new RetrieveLoginPswAction("retrievt_login_psw_action_request_finish"));
                SimpleResponseModel simpleResponseModel = response.body();
                if (simpleResponseModel != null) {
                    if (simpleResponseModel.getErr_code() == 0) {
                        // The success action needs both err_code 0 and res_code 1. The message
                        // below is sent either way, so any other res_code shows res_msg without a
                        // success action.
                        if (simpleResponseModel.getRes_code() == 1){
                            dispatcher.dispatch(new Action<Object>("retrievt_login_psw_action_request_success"));
                        }
                        dispatcher.dispatch(new Action<Object>("retrievt_login_psw_action_request_message",simpleResponseModel.getRes_msg()));
                    } else {
                        dispatcher.dispatch(new Action<Object>("retrievt_login_psw_action_request_message",simpleResponseModel.getErr_msg()));
                        if(simpleResponseModel.getErr_code()==403||simpleResponseModel.getErr_code()==404||simpleResponseModel.getErr_code()==500||simpleResponseModel.getErr_code()==405){
                            dispatcher.dispatch(new Action<Object>("retrieve_login_psd_action_request_token"));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<SimpleResponseModel> call, Throwable t) {
                dispatcher.dispatch(new RetrieveLoginPswAction("retrievt_login_psw_action_request_finish"));
                dispatcher.dispatch(new RetrieveLoginPswAction("retrievt_login_psw_action_request_error"));
            }
        });
    }

    //设置交易密码
    public void setTradePsw(HashMap<String,String> map){
        // This is the same two-level check as retrieveLoginPassword. res_code must be 1 for
        // set_trade_psw_action_request_success.
        dispatcher.dispatch(new SetTradePswAction("set_trade_psw_action_request_start"));
        apiClient.setTradePsw(map).enqueue(new Callback<SimpleResponseModel>() {
            @Override
            public void onResponse(Call<SimpleResponseModel> call, Response<SimpleResponseModel> response) {
                dispatcher.dispatch(new SetTradePswAction("set_trade_psw_action_request_finish"));
                SimpleResponseModel simpleResponseModel = response.body();
                if (simpleResponseModel != null) {
                    if (simpleResponseModel.getErr_code() == 0) {
                        if (simpleResponseModel.getRes_code() == 1){
                            dispatcher.dispatch(new SetTradePswAction("set_trade_psw_action_request_success"));
                        }
                        dispatcher.dispatch(new Action<Object>("set_trade_psw_action_request_message",simpleResponseModel.getRes_msg()));
                    } else {
                        dispatcher.dispatch(new Action<Object>("set_trade_psw_action_request_message",simpleResponseModel.getErr_msg()));
                        if(simpleResponseModel.getErr_code()==403||simpleResponseModel.getErr_code()==404||simpleResponseModel.getErr_code()==500||simpleResponseModel.getErr_code()==405){
                            dispatcher.dispatch(new Action<Object>("set_trade_psd_action_request_token"));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<SimpleResponseModel> call, Throwable t) {
                dispatcher.dispatch(new SetTradePswAction("set_trade_psw_action_request_finish"));
                dispatcher.dispatch(new SetTradePswAction("set_trade_psw_action_request_error"));
            }
        });
    }

    //修改交易密码
    public void modifyTradePsw(HashMap<String,String> map){
        // This method dispatches plain Action objects rather than a typed subclass. Stores must
        // match it by type string alone.
        dispatcher.dispatch(new Action<Object>("modify_trade_psw_action_request_start"));
        apiClient.modifyTradePsw(map).enqueue(new Callback<SimpleResponseModel>() {
            @Override
            public void onResponse(Call<SimpleResponseModel> call, Response<SimpleResponseModel> response) {
                dispatcher.dispatch(new Action<Object>("modify_trade_psw_action_request_finish"));
                SimpleResponseModel simpleResponseModel = response.body();
                if (simpleResponseModel != null) {
                    if (simpleResponseModel.getErr_code() == 0) {
                        if (simpleResponseModel.getRes_code() == 1){
                            dispatcher.dispatch(new Action<Object>("modify_trade_psw__action_request_success"));
                        }
                        dispatcher.dispatch(new Action<Object>("modify_trade_psw_action_request_message",simpleResponseModel.getRes_msg()));
                    } else {
                        dispatcher.dispatch(new Action<Object>("modify_trade_psw_action_request_message",simpleResponseModel.getErr_msg()));
                        if(simpleResponseModel.getErr_code()==403||simpleResponseModel.getErr_code()==404||simpleResponseModel.getErr_code()==500||simpleResponseModel.getErr_code()==405){
                            dispatcher.dispatch(new Action<Object>("modify_trade_psw_action_request_token"));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<SimpleResponseModel> call, Throwable t) {
                dispatcher.dispatch(new Action<Object>("modify_trade_psw_action_request_finish"));
                dispatcher.dispatch(new Action<Object>("modify_trade_psw_action_request_error"));
            }
        });
    }

    //发送找回交易密码验证码
    public void sendRetrieveTradePasswordCode(HashMap<String,String> map){
        // This mirrors sendRetrieveLoginPasswordCode. It has no success action and no token check,
        // and send_code_error precedes the message.
        dispatcher.dispatch(new RetrieveTradePswAction("retrievt_trade_psw_action_request_start"));
        apiClient.sendRetrieveTradePswCode(map).enqueue(new Callback<SimpleResponseModel>() {
            @Override
            public void onResponse(Call<SimpleResponseModel> call, Response<SimpleResponseModel> response) {
                dispatcher.dispatch(new RetrieveTradePswAction("retrievt_trade_psw_action_request_finish"));
                SimpleResponseModel simpleResponseModel = response.body();
                if (simpleResponseModel != null) {
                    if (simpleResponseModel.getErr_code() == 0) {
                        dispatcher.dispatch(new Action<Object>("retrievt_trade_psw_action_request_message",simpleResponseModel.getRes_msg()));
                    } else {
                        dispatcher.dispatch(new Action<Object>("retrievt_trade_psw_action_send_code_error"));
                        dispatcher.dispatch(new Action<Object>("retrievt_trade_psw_action_request_message",simpleResponseModel.getErr_msg()));
                    }
                }
            }

            @Override
            public void onFailure(Call<SimpleResponseModel> call, Throwable t) {
                dispatcher.dispatch(new Action<Object>("retrievt_trade_psw_action_request_finish"));
                dispatcher.dispatch(new Action<Object>("retrievt_trade_psw_action_request_error"));
            }
        });
    }

    //找回交易密码
    public void retrieveTradePasswordCode(HashMap<String,String> map){
        // This calls retrieveTradePsw to submit the retrieval itself. Its start, finish and
        // message types are the same strings sendRetrieveTradePasswordCode uses, so stores cannot
        // tell from those which of the two requests is running.
        dispatcher.dispatch(new Action<Object>("retrievt_trade_psw_action_request_start"));
        apiClient.retrieveTradePsw(map).enqueue(new Callback<SimpleResponseModel>() {
            @Override
            public void onResponse(Call<SimpleResponseModel> call, Response<SimpleResponseModel> response) {
                dispatcher.dispatch(new Action<Object>("retrievt_trade_psw_action_request_finish"));
                SimpleResponseModel simpleResponseModel = response.body();
                if (simpleResponseModel != null) {
                    if (simpleResponseModel.getErr_code() == 0) {
                        // The success action requires res_code 1 on top of err_code 0, as in the
                        // other password submissions.
                        if (simpleResponseModel.getRes_code() == 1){
                            dispatcher.dispatch(new Action<Object>("retrievt_trade_psw_action_request_success"));
                        }
                        dispatcher.dispatch(new Action<Object>("retrievt_trade_psw_action_request_message",simpleResponseModel.getRes_msg()));
                    } else {
                        dispatcher.dispatch(new Action<Object>("retrievt_trade_psw_action_request_message",simpleResponseModel.getErr_msg()));
                        if(simpleResponseModel.getErr_code()==403||simpleResponseModel.getErr_code()==404||simpleResponseModel.getErr_code()==500||simpleResponseModel.getErr_code()==405){
                            dispatcher.dispatch(new Action<Object>("retrieve_trade_psd_action_request_token"));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<SimpleResponseModel> call, Throwable t) {
                dispatcher.dispatch(new RetrieveLoginPswAction("retrievt_trade_psw_action_request_finish"));
                dispatcher.dispatch(new RetrieveLoginPswAction("retrievt_trade_psw_action_request_error"));
            }
        });
    }

    // 黄金资产
    public void goldAssets(HashMap<String,String> map){
        // On success the whole AssetsModel travels in the action payload. Error handling follows
        // the shared err_code rules.
        dispatcher.dispatch(new AssetsAction("gold_assets_action_request_start"));
        apiClient.goldAssets(map).enqueue(new Callback<AssetsModel>() {
            @Override
            public void onResponse(Call<AssetsModel> call, Response<AssetsModel> response) {
                dispatcher.dispatch(new AssetsAction("gold_assets_action_request_finish"));
                AssetsModel assetsModel = response.body();
                if (assetsModel != null) {
                    if (assetsModel.getErr_code() == 0) {
                        dispatcher.dispatch(new AssetsAction("gold_assets_action_request_success",assetsModel));
                    } else {
                        dispatcher.dispatch(new Action<Object>("gold_assets_action_request_message",assetsModel.getErr_msg()));
                        if(assetsModel.getErr_code()==403||assetsModel.getErr_code()==404||assetsModel.getErr_code()==500||assetsModel.getErr_code()==405){
                            dispatcher.dispatch(new Action<Object>("gold_assets_action_request_token"));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<AssetsModel> call, Throwable t) {
                dispatcher.dispatch(new AssetsAction("gold_assets_action_request_finish"));
                dispatcher.dispatch(new AssetsAction("gold_assets_action_request_error"));
            }
        });
    }

    // 现金资产
    public void cashAssets(HashMap<String,String> map){
        // cashAssets dispatches the same gold_assets_action_* types as goldAssets. A store
        // listening for them receives both results and cannot tell from the type which request
        // answered.
        dispatcher.dispatch(new AssetsAction("gold_assets_action_request_start"));
        apiClient.cashAssets(map).enqueue(new Callback<AssetsModel>() {
            @Override
            public void onResponse(Call<AssetsModel> call, Response<AssetsModel> response) {
                dispatcher.dispatch(new AssetsAction("gold_assets_action_request_finish"));
                AssetsModel assetsModel = response.body();
                if (assetsModel != null) {
                    if (assetsModel.getErr_code() == 0) {
                        dispatcher.dispatch(new AssetsAction("gold_assets_action_request_success",assetsModel));
                    } else {
                        dispatcher.dispatch(new Action<Object>("gold_assets_action_request_message",assetsModel.getErr_msg()));
                        if(assetsModel.getErr_code()==403||assetsModel.getErr_code()==404||assetsModel.getErr_code()==500||assetsModel.getErr_code()==405){
                            dispatcher.dispatch(new Action<Object>("gold_assets_action_request_token"));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<AssetsModel> call, Throwable t) {
                dispatcher.dispatch(new AssetsAction("gold_assets_action_request_finish"));
                dispatcher.dispatch(new AssetsAction("gold_assets_action_request_error"));
            }
        });
    }

    /**
     * This takes no parameters and has no token check, so any nonzero err_code produces only a
     * message action.
     */
    public void goldPrice(){
        dispatcher.dispatch(new GoldPriceAction("gold_price_action_request_start"));
        apiClient.goldPrice().enqueue(new Callback<GoldPrice>() {
            @Override
            public void onResponse(Call<GoldPrice> call, Response<GoldPrice> response) {
                dispatcher.dispatch(new GoldPriceAction("gold_price_action_request_finish"));
                GoldPrice goldPrice = response.body();
                if(goldPrice != null){
                    // A GoldPrice with err_code 0 is passed whole in the success action.
                    if(goldPrice.getErr_code() == 0){
                        dispatcher.dispatch(new GoldPriceAction("gold_price_action_request_success", goldPrice));
                    }else{
                        dispatcher.dispatch(new Action<Object>("gold_price_action_request_message",goldPrice.getErr_msg()));
                    }
                }

            }

            @Override
            public void onFailure(Call<GoldPrice> call, Throwable t) {
                dispatcher.dispatch(new GoldPriceAction("gold_price_action_request_finish"));
                dispatcher.dispatch(new GoldPriceAction("gold_price_action_request_error"));
            }
        });
    }

    // 产品列表
    public void homeProductData(HashMap<String,String> map){
        // This is the same shape as goldPrice with no token handling. All of its action types use
        // the home_date_ prefix exactly as spelled here, and stores must match that spelling.
        dispatcher.dispatch(new HomeDataAction("home_date_action_request_start"));
        apiClient.homeProductData(map).enqueue(new Callback<HomeDataModel>() {
            @Override
            public void onResponse(Call<HomeDataModel> call, Response<HomeDataModel> response) {
                dispatcher.dispatch(new HomeDataAction("home_date_action_request_finish"));
                HomeDataModel homeDataModel = response.body();
                if(homeDataModel != null){
                    if(homeDataModel.getErr_code() == 0){
                        dispatcher.dispatch(new HomeDataAction("home_date_action_request_success", homeDataModel));
                    }else{
                        dispatcher.dispatch(new Action<Object>("home_date_action_request_message",homeDataModel.getErr_msg()));
                    }
                }

            }

            @Override
            public void onFailure(Call<HomeDataModel> call, Throwable t) {
                dispatcher.dispatch(new HomeDataAction("home_date_action_request_finish"));
                dispatcher.dispatch(new HomeDataAction("home_date_action_request_error"));
            }
        });
    }

}
