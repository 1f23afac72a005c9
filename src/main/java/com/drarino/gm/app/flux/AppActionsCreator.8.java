package com.drarino.gm.app.flux;

import com.drarino.gm.app.model.SimpleResponseModel;
import com.drarino.gm.app.net.APIService;
import com.drarino.gm.assets.actions.BorrowAccountAction;
import com.drarino.gm.assets.actions.BorrowAddExpressAction;
import com.drarino.gm.assets.actions.BorrowLogAction;
import com.drarino.gm.assets.actions.ContractListAction;
import com.drarino.gm.assets.actions.DaysAction;
import com.drarino.gm.assets.actions.RepaymentInfoAction;
import com.drarino.gm.assets.models.BorrowAccountModel;
import com.drarino.gm.assets.models.BorrowLogModel;
import com.drarino.gm.assets.models.ContractListModel;
import com.drarino.gm.assets.models.RepaymentModel;
import com.drarino.gm.gm_home.models.DaysListModel;
import com.drarino.gm.user.actions.AreaCityAction;
import com.drarino.gm.user.actions.AreaProvinceAction;
import com.drarino.gm.user.actions.SubBankAction;
import com.drarino.gm.user.model.AreaListModel;
import com.drarino.gm.user.model.SubBankListModel;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends network requests for borrowing, repayment, area and bank lookups,
 * days, express and contract operations, and dispatches the resulting actions.
 */
public class AppActionsCreator {

    private APIService apiClient;
    /**
     * Every request method dispatches through this dispatcher in the order start, finish, then at
     * most a result. The exception is a null body, which stops after finish.
     */
    private Dispatcher dispatcher;

    public void borrowAccount(Map<String, String> param) {
        // Start is dispatched synchronously before the call is enqueued, so it always reaches
        // listeners before this request's finish.
        dispatcher.dispatch(new Action("borrow_account_action_request_start"));
        apiClient.borrowAccount(param).enqueue(new Callback<BorrowAccountModel>() {
            @Override
            public void onResponse(Call<BorrowAccountModel> call, Response<BorrowAccountModel> response) {
                // Finish is always dispatched before the result in both callbacks. This lets a
                // listener close its loading state before it handles success, message, token or
                // error.
                dispatcher.dispatch(new Action("borrow_account_action_request_finish"));
                BorrowAccountModel responseModel = response.body();
                // Retrofit gives a null body for a non-2xx HTTP status or an empty body. In that
                // case only the finish action has been sent: no success, message or error follows.
                // Listeners therefore must not wait for a result action after finish.
                if (null != responseModel) {
                    // An err_code of 0 means success regardless of the HTTP status seen by
                    // Retrofit. The model is passed whole in the typed action.
                    if (0 == responseModel.getErr_code()) {
                        dispatcher.dispatch(new BorrowAccountAction("borrow_account_action_request_success", responseModel));
                    } else {
                        dispatcher.dispatch(new Action<>("borrow_account_action_request_message", responseModel.getErr_msg()));
                        // The token action is sent only for err_code 403, 404, 405 or 500, and
                        // always after the message action for the same response. A listener that
                        // reacts to the token action sees the server's message first.
                        if (403 == responseModel.getErr_code() || 404 == responseModel.getErr_code() || 500 == responseModel.getErr_code() || 405 == responseModel.getErr_code()) {
                            dispatcher.dispatch(new Action("borrow_account_action_request_token"));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<BorrowAccountModel> call, Throwable t) {
                dispatcher.dispatch(new Action("borrow_account_action_request_finish"));
                // A transport-level failure (no HTTP response at all) yields finish then error,
                // with no message text. This is the only path that dispatches the error action.
                dispatcher.dispatch(new Action("borrow_account_action_request_error"));
            }
        });
    }

    public void borrowLog(Map<String, String> param) {
        dispatcher.dispatch(new Action("borrow_log_action_request_start"));
        apiClient.borrowLog(param).enqueue(new Callback<BorrowLogModel>() {
            @Override
            public void onResponse(Call<BorrowLogModel> call, Response<BorrowLogModel> response) {
                dispatcher.dispatch(new Action("borrow_log_action_request_finish"));
                BorrowLogModel responseModel = response.body();
                if (null != responseModel) {
                    if (0 == responseModel.getErr_code()) {
                        // Success carries the full model. A nonzero err_code sends its err_msg as
                        // a message, plus a token action for 403, 404, 405 or 500.
                        dispatcher.dispatch(new BorrowLogAction("borrow_log_action_request_success", responseModel));
                    } else {
                        dispatcher.dispatch(new Action<>("borrow_log_action_request_message", responseModel.getErr_msg()));
                        if (403 == responseModel.getErr_code() || 404 == responseModel.getErr_code() || 500 == responseModel.getErr_code() || 405 == responseModel.getErr_code()) {
                            dispatcher.dispatch(new Action("borrow_log_action_request_token"));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<BorrowLogModel> call, Throwable t) {
                dispatcher.dispatch(new Action("borrow_log_action_request_finish"));
                dispatcher.dispatch(new Action("borrow_log_action_request_error"));
            }
        });
    }

    public void repayment(Map<String, String> param) {
        dispatcher.dispatch(new Action("repayment_request_action_start"));
        apiClient.repayment(param).enqueue(new Callback<SimpleResponseModel>() {
            @Override
            public void onResponse(Call<SimpleResponseModel> call, Response<SimpleResponseModel> response) {
                dispatcher.dispatch(new Action("repayment_request_action_finish"));
                SimpleResponseModel responseModel = response.body();
                if (null != responseModel) {
                    if (0 == responseModel.getErr_code()) {
                        // In this method success also requires res_code 1. With err_code 0 and any
                        // other res_code, nothing is dispatched after finish: no success and no
                        // message.
                        if (1 == responseModel.getRes_code()) {
                            dispatcher.dispatch(new Action("repayment_request_action_success", responseModel.getRes_msg()));
                        }
                    } else {
                        // Nonzero err_code: the message first, then the token action only for 403,
                        // 404, 405 or 500.
                        dispatcher.dispatch(new Action("repayment_request_action_message", responseModel.getErr_msg()));
                        if (403 == responseModel.getErr_code() || 404 == responseModel.getErr_code() || 500 == responseModel.getErr_code() || 405 == responseModel.getErr_code()) {
                            dispatcher.dispatch(new Action("repayment_request_action_token"));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<SimpleResponseModel> call, Throwable t) {
                dispatcher.dispatch(new Action("repayment_request_action_finish"));
                dispatcher.dispatch(new Action("repayment_request_action_error"));
            }
        });
    }

    public void areaProvinceList(Map<String, String> param) {
        dispatcher.dispatch(new Action("area_province_action_request_start"));
        // Province and city lookups hit the same areaList endpoint. The caller's param map selects
        // the level, and only the action type names separate the two results.
        apiClient.areaList(param).enqueue(new Callback<AreaListModel>() {
            @Override
            public void onResponse(Call<AreaListModel> call, Response<AreaListModel> response) {
                dispatcher.dispatch(new Action("area_province_action_request_finish"));
                AreaListModel responseModel = response.body();
                if (null != responseModel) {
                    if (0 == responseModel.getErr_code()) {
                        dispatcher.dispatch(new AreaProvinceAction("area_province_action_request_success", responseModel));
                    } else {
                        // Area, sub bank and days lookups have no token branch. Any nonzero
                        // err_code, including 403 to 500, yields only the message action.
                        dispatcher.dispatch(new Action<>("area_province_action_request_message", responseModel.getErr_msg()));
                    }
                }
            }

            @Override
            public void onFailure(Call<AreaListModel> call, Throwable t) {
                dispatcher.dispatch(new Action("area_province_action_request_finish"));
                dispatcher.dispatch(new Action("area_province_action_request_error"));
            }
        });
    }

    public void areaCityList(Map<String, String> param) {
        dispatcher.dispatch(new Action("area_city_action_request_start"));
        // Same endpoint as the province lookup. Results arrive as area_city actions, so the two
        // lists never mix in listeners even when both requests are in flight.
        apiClient.areaList(param).enqueue(new Callback<AreaListModel>() {
            @Override
            public void onResponse(Call<AreaListModel> call, Response<AreaListModel> response) {
                dispatcher.dispatch(new Action("area_city_action_request_finish"));
                AreaListModel responseModel = response.body();
                if (null != responseModel) {
                    if (0 == responseModel.getErr_code()) {
                        dispatcher.dispatch(new AreaCityAction("area_city_action_request_success", responseModel));
                    } else {
                        dispatcher.dispatch(new Action<>("area_city_action_request_message", responseModel.getErr_msg()));
                    }
                }
            }

            @Override
            public void onFailure(Call<AreaListModel> call, Throwable t) {
                dispatcher.dispatch(new Action("area_city_action_request_finish"));
                dispatcher.dispatch(new Action("area_city_action_request_error"));
            }
        });
    }

    public void subBankList(Map<String, String> param) {
        dispatcher.dispatch(new Action("sub_bank_action_request_start"));
        apiClient.subBank(param).enqueue(new Callback<SubBankListModel>() {
            @Override
            public void onResponse(Call<SubBankListModel> call, Response<SubBankListModel> response) {
                dispatcher.dispatch(new Action("sub_bank_action_request_finish"));
                SubBankListModel responseModel = response.body();
                if (null != responseModel) {
                    if (0 == responseModel.getErr_code()) {
                        // Success carries the sub bank list model. A nonzero err_code yields only
                        // its message.
                        dispatcher.dispatch(new SubBankAction("sub_bank_action_request_success", responseModel));
                    } else {
                        dispatcher.dispatch(new Action<>("sub_bank_action_request_message", responseModel.getErr_msg()));
                    }
                }
            }

            @Override
            public void onFailure(Call<SubBankListModel> call, Throwable t) {
                dispatcher.dispatch(new Action("sub_bank_action_request_finish"));
                dispatcher.dispatch(new Action("sub_bank_action_request_error"));
            }
        });
    }

    public void getDays(Map<String, String> param) {
        dispatcher.dispatch(new Action("days_list_action_request_start"));
        apiClient.getDays(param).enqueue(new Callback<DaysListModel>() {
            @Override
            public void onResponse(Call<DaysListModel> call, Response<DaysListModel> response) {
                dispatcher.dispatch(new Action("days_list_action_request_finish"));
                DaysListModel responseModel = response.body();
                if (null != responseModel) {
                    if (0 == responseModel.getErr_code()) {
                        // Success carries the days list model. A nonzero err_code yields only its
                        // message.
                        dispatcher.dispatch(new DaysAction("days_list_action_request_success", responseModel));
                    } else {
                        dispatcher.dispatch(new Action<>("days_list_action_request_message", responseModel.getErr_msg()));
                    }
                }
            }

            @Override
            public void onFailure(Call<DaysListModel> call, Throwable t) {
                dispatcher.dispatch(new Action("days_list_action_request_finish"));
                dispatcher.dispatch(new Action("days_list_action_request_error"));
            }
        });
    }

    public void addExpressInfo(Map<String, String> param) {
        dispatcher.dispatch(new Action("borrow_add_express_info_action_start"));
        apiClient.addExpressInfo(param).enqueue(new Callback<SimpleResponseModel>() {
            @Override
            public void onResponse(Call<SimpleResponseModel> call, Response<SimpleResponseModel> response) {
                dispatcher.dispatch(new Action("borrow_add_express_info_action_finish"));
                SimpleResponseModel responseModel = response.body();
                if (null != responseModel) {
                    if (0 == responseModel.getErr_code()) {
                        // The unbraced if guards only the success dispatch below it. The message
                        // with res_msg is sent for every err_code 0 response, after success when
                        // res_code is 1 and alone otherwise. Adding a second statement under the
                        // if without braces would move it out of the condition.
                        if (1 == responseModel.getRes_code())
                            dispatcher.dispatch(new BorrowAddExpressAction("borrow_add_express_info_action_success"));
                        // Both outcomes, err_code 0 here and nonzero below, use the same message
                        // action type. Listeners tell them apart only by whether success preceded
                        // the message.
                        dispatcher.dispatch(new Action("borrow_add_express_info_action_message", responseModel.getRes_msg()));
                    } else {
                        dispatcher.dispatch(new Action("borrow_add_express_info_action_message", responseModel.getErr_msg()));
                        // Token action only for 403, 404, 405 or 500, after the message with
                        // err_msg.
                        if (403 == responseModel.getErr_code() || 404 == responseModel.getErr_code() || 500 == responseModel.getErr_code() || 405 == responseModel.getErr_code()) {
                            dispatcher.dispatch(new Action("borrow_add_express_info_action_token"));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<SimpleResponseModel> call, Throwable t) {
                dispatcher.dispatch(new Action("borrow_add_express_info_action_finish"));
                dispatcher.dispatch(new Action("borrow_add_express_info_action_error"));
            }
        });
    }

    public void confirmBorrow(Map<String, String> param) {
        dispatcher.dispatch(new Action("borrow_confirm_action_request_start"));
        apiClient.confirmBorrow(param).enqueue(new Callback<SimpleResponseModel>() {
            @Override
            public void onResponse(Call<SimpleResponseModel> call, Response<SimpleResponseModel> response) {
                dispatcher.dispatch(new Action("borrow_confirm_action_request_finish"));
                SimpleResponseModel responseModel = response.body();
                if (null != responseModel) {
                    if (0 == responseModel.getErr_code()) {
                        // Same unbraced pattern as the express call: success needs res_code 1, and
                        // the res_msg message follows for every err_code 0 response.
                        if (1 == responseModel.getRes_code())
                            dispatcher.dispatch(new Action<>("borrow_confirm_action_request_success"));
                        dispatcher.dispatch(new Action<>("borrow_confirm_action_request_message", responseModel.getRes_msg()));
                    } else {
                        dispatcher.dispatch(new Action<>("borrow_confirm_action_request_message", responseModel.getErr_msg()));
                        // Token action only for 403, 404, 405 or 500, after the message with
                        // err_msg.
                        if (403 == responseModel.getErr_code() || 404 == responseModel.getErr_code() || 500 == responseModel.getErr_code() || 405 == responseModel.getErr_code()) {
                            dispatcher.dispatch(new Action<>("borrow_confirm_action_request_token"));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<SimpleResponseModel> call, Throwable t) {
                dispatcher.dispatch(new Action("borrow_confirm_action_request_finish"));
                dispatcher.dispatch(new Action("borrow_confirm_action_request_error"));
            }
        });
    }

    public void myExpressBackConfirm(Map<String, String> param) {
        dispatcher.dispatch(new Action("my_express_back_confirm_action_request_start"));
        apiClient.myExpressBackConfirm(param).enqueue(new Callback<SimpleResponseModel>() {
            @Override
            public void onResponse(Call<SimpleResponseModel> call, Response<SimpleResponseModel> response) {
                dispatcher.dispatch(new Action("my_express_back_confirm_action_request_finish"));
                SimpleResponseModel responseModel = response.body();
                if (null != responseModel) {
                    if (0 == responseModel.getErr_code()) {
                        // Success needs res_code 1. The res_msg message is dispatched for every
                        // err_code 0 response, after success when it was sent.
                        if (1 == responseModel.getRes_code())
                            dispatcher.dispatch(new Action<>("my_express_back_confirm_action_request_success"));
                        dispatcher.dispatch(new Action<>("my_express_back_confirm_action_request_message", responseModel.getRes_msg()));
                    } else {
                        dispatcher.dispatch(new Action<>("my_express_back_confirm_action_request_message", responseModel.getErr_msg()));
                        // Token action only for 403, 404, 405 or 500, after the message with
                        // err_msg.
                        if (403 == responseModel.getErr_code() || 404 == responseModel.getErr_code() || 500 == responseModel.getErr_code() || 405 == responseModel.getErr_code()) {
                            dispatcher.dispatch(new Action<>("my_express_back_confirm_action_request_token"));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<SimpleResponseModel> call, Throwable t) {
                dispatcher.dispatch(new Action("my_express_back_confirm_action_request_finish"));
                dispatcher.dispatch(new Action("my_express_back_confirm_action_request_error"));
            }
        });
    }

    public void contractList(Map<String, String> param) {
        dispatcher.dispatch(new Action("contract_list_action_request_start"));
        apiClient.contractList(param).enqueue(new Callback<ContractListModel>() {
            @Override
            public void onResponse(Call<ContractListModel> call, Response<ContractListModel> response) {
                dispatcher.dispatch(new Action("contract_list_action_request_finish"));
                ContractListModel responseModel = response.body();
                if (null != responseModel) {
                    if (0 == responseModel.getErr_code()) {
                        dispatcher.dispatch(new ContractListAction("contract_list_action_request_success", responseModel));
                    } else {
                        dispatcher.dispatch(new Action<>("contract_list_action_request_message", responseModel.getErr_msg()));
                        // Token action only for 403, 404, 405 or 500, after the message with
                        // err_msg.
                        if (403 == responseModel.getErr_code() || 404 == responseModel.getErr_code() || 500 == responseModel.getErr_code() || 405 == responseModel.getErr_code()) {
                            dispatcher.dispatch(new Action("contract_list_action_request_token"));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ContractListModel> call, Throwable t) {
                dispatcher.dispatch(new Action("contract_list_action_request_finish"));
                dispatcher.dispatch(new Action("contract_list_action_request_error"));
            }
        });
    }

    public void signContract(Map<String, String> param) {
        dispatcher.dispatch(new Action("sign_contract_action_request_start"));
        apiClient.signContract(param).enqueue(new Callback<SimpleResponseModel>() {
            @Override
            public void onResponse(Call<SimpleResponseModel> call, Response<SimpleResponseModel> response) {
                dispatcher.dispatch(new Action("sign_contract_action_request_finish"));
                SimpleResponseModel responseModel = response.body();
                if (null != responseModel) {
                    if (0 == responseModel.getErr_code()) {
                        // Success needs res_code 1. The res_msg message is dispatched for every
                        // err_code 0 response, after success when it was sent.
                        if (1 == responseModel.getRes_code())
                            dispatcher.dispatch(new Action<>("sign_contract_action_request_success"));
                        dispatcher.dispatch(new Action<>("sign_contract_action_request_message", responseModel.getRes_msg()));
                    } else {
                        dispatcher.dispatch(new Action<>("sign_contract_action_request_message", responseModel.getErr_msg()));
                        // Token action only for 403, 404, 405 or 500, after the message with
                        // err_msg.
                        if (403 == responseModel.getErr_code() || 404 == responseModel.getErr_code() || 500 == responseModel.getErr_code() || 405 == responseModel.getErr_code()) {
                            dispatcher.dispatch(new Action<>("sign_contract_action_request_token"));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<SimpleResponseModel> call, Throwable t) {
                dispatcher.dispatch(new Action("sign_contract_action_request_finish"));
                dispatcher.dispatch(new Action("sign_contract_action_request_error"));
            }
        });
    }

    public void repaymentInfo(Map<String, String> param) {
        dispatcher.dispatch(new Action("repayment_info_action_request_start"));
        apiClient.repaymentInfo(param).enqueue(new Callback<RepaymentModel>() {
            @Override
            public void onResponse(Call<RepaymentModel> call, Response<RepaymentModel> response) {
                dispatcher.dispatch(new Action("repayment_info_action_request_finish"));
                RepaymentModel responseModel = response.body();
                if (null != responseModel) {
                    if (0 == responseModel.getErr_code()) {
                        // Success carries the whole repayment model. Nonzero codes are routed by
                        // value below, and each response produces at most one result action.
                        dispatcher.dispatch(new RepaymentInfoAction("repayment_info_action_request_success", responseModel));
                    } else if (403 == responseModel.getErr_code() || 404 == responseModel.getErr_code() || 500 == responseModel.getErr_code() || 405 == responseModel.getErr_code()) {
                        dispatcher.dispatch(new Action<>("repayment_info_action_request_token"));
                    } else if (425 == responseModel.getErr_code()) {
                        dispatcher.dispatch(new Action<>("repayment_info_action_request_no_verify", responseModel.getErr_msg()));
                    } else if (426 == responseModel.getErr_code()) {
                        dispatcher.dispatch(new Action<>("repayment_info_action_request_no_authorize", responseModel.getErr_msg()));
                    } else if (412 == responseModel.getErr_code()) {
                        dispatcher.dispatch(new Action<>("repayment_info_action_request_no_pay_psd", responseModel.getErr_msg()));
                    } else {
                        dispatcher.dispatch(new Action<>("repayment_info_action_request_message", responseModel.getErr_msg()));
                    }
                }
            }

            @Override
            public void onFailure(Call<RepaymentModel> call, Throwable t) {
                // Transport failure: finish then error, with none of the code-specific actions.
                dispatcher.dispatch(new Action("repayment_info_action_request_finish"));
                dispatcher.dispatch(new Action("repayment_info_action_request_error"));
            }
        });
    }

}
