package com.drarino.gm.app.flux;
import android.util.Log;

import com.drarino.gm.app.model.SimpleResponseModel;
import com.drarino.gm.app.net.APIClient;
import com.drarino.gm.app.net.APIService;
import com.drarino.gm.app.net.HttpApiClient;
import com.drarino.gm.user.actions.BankCardInfoAction;
import com.drarino.gm.user.actions.BankListAction;
import com.drarino.gm.user.actions.BindBankCardAction;
import com.drarino.gm.user.actions.LoginAction;
import com.drarino.gm.user.actions.ModifyPswAction;
import com.drarino.gm.user.actions.MyDetailAction;
import com.drarino.gm.user.actions.RegisterAction;
import com.drarino.gm.user.actions.SetPasswordAction;
import com.drarino.gm.user.actions.UserCenterAction;
import com.drarino.gm.user.model.BankCardInfo;
import com.drarino.gm.user.model.BankListModel;
import com.drarino.gm.user.model.MyBankCard;
import com.drarino.gm.user.model.MyDetail;
import com.drarino.gm.user.model.SecurityResponse;
import com.drarino.gm.user.model.UserCenterModel;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 *
 * AppActionsCreator/ActionsCreator 用于创建并分发行为的类
 *
 */
public class AppActionsCreator {

    private static final String TAG = "AppActionsCreator";

    /**
     * The JVM initializes this nested holder class only on the first getInstance call, and only
     * once under its class-init lock. So the single instance is created lazily with no explicit
     * synchronization.
     */
    private static class AppActionsCreatorHolder {
        private static final AppActionsCreator instance = new AppActionsCreator();
    }

    public static AppActionsCreator getInstance() {
        return AppActionsCreatorHolder.instance;
    }

    /**
     * err_code is compared against this value. 0 means the server accepted the call, and any other
     * value is a failure whose text is in err_msg.
     */
    private final int RESPONSE_SUCCESS_CODE = 0;
    /**
     * This is compared against res_code, not err_code. It is checked only after err_code is 0, and
     * only in some of the methods below.
     */
    private final int SUCCESS_REQUEST_CODE = 1;

    /**
     * The token checks below test only 403, 404, 405 and 500, which are matched against the body's
     * err_code.
     */
    private final int ERROR_CODE_500 = 500;
    private final int ERROR_CODE_403 = 403;
    private final int ERROR_CODE_404 = 404;
    private final int ERROR_CODE_405 = 405;
    private final int ERROR_CODE_412 = 412;
    private final int ERROR_CODE_423 = 423;
    private final int ERROR_CODE_413 = 413;
    private final int ERROR_CODE_410 = 410;
    private final int ERROR_CODE_425 = 425;
    private final int ERROR_CODE_426 = 426;

    /**
     * Every request in this class is sent through this client.
     */
    private APIService apiClient;

    private Dispatcher dispatcher;

    private APIService httpApiClient;
    /**
     * The constructor is private, so getInstance is the only entry point. The client and
     * dispatcher singletons are fetched once, when the holder class is first initialized, and
     * every method below relies on them being set.
     */
    private AppActionsCreator() {
        apiClient = APIClient.getInstance();
        dispatcher = Dispatcher.getInstance();

        httpApiClient = HttpApiClient.getInstance();
    }

    /**
     * 获取注册短信验证码
     *
     * @param map
     */
    public void sendRegisterPhoneCode(Map<String, String> map) {
        Log.d(TAG, "sendRegisterPhoneCode: " + map);
        dispatcher.dispatch(new RegisterAction("register_action_request_start"));
        apiClient.sendPhoneCode(map).enqueue(new Callback<SimpleResponseModel>() {
            // Retrofit calls exactly one of onResponse or onFailure per enqueued call. Both
            // dispatch finish before anything else, so each start is matched by one finish
            // whatever the outcome.
            @Override
            public void onResponse(Call<SimpleResponseModel> call, Response<SimpleResponseModel> response) {
                // 请求结束
                dispatcher.dispatch(new RegisterAction("register_action_request_finish"));
                // Retrofit returns a null body for a non-2xx HTTP status or an unreadable reply.
                // In that case only the finish action above is dispatched, with no message and no
                // error action, and the same holds in every onResponse below.
                SimpleResponseModel model = response.body();
                if (model != null) {
                    // On success the server's res_msg goes out under the same message type that
                    // carries err_msg. The message action alone therefore does not tell success
                    // from failure.
                    if (model.getErr_code() == RESPONSE_SUCCESS_CODE) {
                        // 请求成功，返回信息
                        dispatcher.dispatch(new Action<>("register_action_request_message", model.getRes_msg()));
                    } else {
                        // 请求失败
                        dispatcher.dispatch(new Action<>("register_action_send_phone_code_error"));
                        // The send-code error fires here and again on network failure, so it marks
                        // any unsuccessful send. Here it comes before the message. On a network
                        // failure there is no message at all.
                        dispatcher.dispatch(new Action<>("register_action_request_message", model.getErr_msg()));
                    }
                }
            }

            // This runs for network errors and for exceptions while building the request or
            // parsing the reply. No server text exists, so only finish and error are dispatched,
            // and the same holds in every onFailure below.
            @Override
            public void onFailure(Call<SimpleResponseModel> call, Throwable t) {
                // 请求结束
                dispatcher.dispatch(new RegisterAction("register_action_request_finish"));
                // 网络请求出错
                dispatcher.dispatch(new RegisterAction("register_action_request_error"));
                dispatcher.dispatch(new Action<>("register_action_send_phone_code_error"));
            }
        });
    }

    /**
     * 注册
     *
     * @param map
     */
    public void register(Map<String, String> map) {
        // 请求开始
        dispatcher.dispatch(new RegisterAction("register_action_request_start"));
        apiClient.register(map).enqueue(new Callback<SecurityResponse>() {
            @Override
            public void onResponse(Call<SecurityResponse> call, Response<SecurityResponse> response) {
                //请求结束
                dispatcher.dispatch(new RegisterAction("register_action_request_finish"));
                SecurityResponse model = response.body();
                if (model != null) {
                    // On success the whole SecurityResponse travels with the action. A nonzero
                    // err_code dispatches only err_msg, with no token check.
                    if (model.getErr_code() == RESPONSE_SUCCESS_CODE) {
                        //请求成功，返回数据
                        dispatcher.dispatch(new RegisterAction("register_action_request_security_success", model));
                    } else {
                        //请求失败
                        dispatcher.dispatch(new Action<>("register_action_request_message", model.getErr_msg()));
                    }
                }
            }

            @Override
            public void onFailure(Call<SecurityResponse> call, Throwable t) {
                // 请求结束
                dispatcher.dispatch(new RegisterAction("register_action_request_finish"));
                // 网络请求出错
                dispatcher.dispatch(new RegisterAction("register_action_request_error"));
            }
        });
    }

    /**
     * 获取登录短信验证码
     *
     * @param map
     */
    public void sendLoginCode(Map<String, String> map) {
        // 请求开始
        dispatcher.dispatch(new LoginAction("login_action_request_start"));
        apiClient.sendLoginCode(map).enqueue(new Callback<SimpleResponseModel>() {
            @Override
            public void onResponse(Call<SimpleResponseModel> call, Response<SimpleResponseModel> response) {
                dispatcher.dispatch(new LoginAction("login_action_request_finish"));
                SimpleResponseModel model = response.body();
                if (model != null) {
                    if (model.getErr_code() == RESPONSE_SUCCESS_CODE) {
                        // 请求成功，返回信息
                        dispatcher.dispatch(new Action<>("login_action_request_message", model.getRes_msg()));
                    } else {
                        // 请求失败
                        dispatcher.dispatch(new LoginAction("login_action_send_code_request_error"));
                        // Same order as the register code path: the error action comes before the
                        // err_msg message, and onFailure also dispatches it.
                        dispatcher.dispatch(new Action<>("login_action_request_message", model.getErr_msg()));
                    }
                }
            }

            @Override
            public void onFailure(Call<SimpleResponseModel> call, Throwable t) {
                // 请求结束
                dispatcher.dispatch(new LoginAction("login_action_request_finish"));
                // 网络请求出错
                dispatcher.dispatch(new LoginAction("login_action_request_error"));
                dispatcher.dispatch(new LoginAction("login_action_send_code_request_error"));
            }
        });
    }

    /**
     * 登录
     *
     * @param map
     */
    public void login(Map<String, String> map) {
        Log.d(TAG, "login");
// 请求开始
        dispatcher.dispatch(new LoginAction("login_action_request_start"));
        apiClient.login(map).enqueue(new Callback<SecurityResponse>() {
            @Override
            public void onResponse(Call<SecurityResponse> call, Response<SecurityResponse> response) {
                dispatcher.dispatch(new LoginAction("login_action_request_finish"));
                SecurityResponse model = response.body();
                if (model != null) {
                    // Same rule as register: success carries the SecurityResponse, and any nonzero
                    // err_code yields only the message, with no token check.
                    if (model.getErr_code() == RESPONSE_SUCCESS_CODE) {
                        // 请求成功，返回数据
                        dispatcher.dispatch(new LoginAction("login_action_request_success", model));
                    } else {
                        // 请求失败
                        dispatcher.dispatch(new Action<>("login_action_request_message", model.getErr_msg()));
                    }
                }
            }

            @Override
            public void onFailure(Call<SecurityResponse> call, Throwable t) {
                dispatcher.dispatch(new LoginAction("login_action_request_finish"));
                // 网络请求出错
                dispatcher.dispatch(new LoginAction("login_action_request_error"));
            }
        });
    }

    /**
     * 获取我的信息
     *
     * @param map
     */
    public void myDetail(Map<String, String> map) {
        // 请求开始
        dispatcher.dispatch(new MyDetailAction("my_detail_action_request_start"));
        apiClient.myDetail(map).enqueue(new Callback<MyDetail>() {
            @Override
            public void onResponse(Call<MyDetail> call, Response<MyDetail> response) {
                dispatcher.dispatch(new MyDetailAction("my_detail_action_request_finish"));
                MyDetail model = response.body();
                if (model != null) {
                    if (model.getErr_code() == RESPONSE_SUCCESS_CODE) {
                        // 请求成功
                        dispatcher.dispatch(new MyDetailAction("my_detail_action_request_success", model));
                    } else {
                        // 请求失败
                        dispatcher.dispatch(new Action<>("my_detail_action_request_message", model.getErr_msg()));
                        // The 403, 404, 500 and 405 tested here are err_code values in the body,
                        // not HTTP statuses. For these four the token action follows the message.
                        // Any other nonzero code dispatches only the message.
                        if (model.getErr_code() == ERROR_CODE_403 || model.getErr_code() == ERROR_CODE_404 || model.getErr_code() == ERROR_CODE_500 || model.getErr_code() == ERROR_CODE_405) {
                            // token出错
                            dispatcher.dispatch(new Action<>("my_detail_action_request_token"));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<MyDetail> call, Throwable t) {
                // 请求结束
                dispatcher.dispatch(new MyDetailAction("my_detail_action_request_finish"));
                // 网络请求出错
                dispatcher.dispatch(new MyDetailAction("my_detail_action_request_error"));
            }
        });
    }

    /**
     * 修改登录密码
     *
     * @param map
     */
    public void modifyPsw(HashMap<String, String> map) {
        // 请求开始
        dispatcher.dispatch(new ModifyPswAction("modify_action_request_start"));
        apiClient.modifyPsw(map).enqueue(new Callback<SimpleResponseModel>() {
            @Override
            public void onResponse(Call<SimpleResponseModel> call, Response<SimpleResponseModel> response) {
                dispatcher.dispatch(new Action<>("modify_action_request_finish"));
                SimpleResponseModel model = response.body();
                if (model != null) {
                    if (model.getErr_code() == RESPONSE_SUCCESS_CODE) {
                        // 请求成功
                        if (model.getRes_code() == SUCCESS_REQUEST_CODE) {
                            // Reached only when err_code is 0 and res_code is 1. With err_code 0
                            // and any other res_code, only res_msg is dispatched as a message,
                            // with no success action.
                            dispatcher.dispatch(new Action<>("modify_action_request_success"));
                        }
                        // Dispatched after the success action, so receivers see success first and
                        // then the text. It also goes out when res_code is not 1.
                        dispatcher.dispatch(new Action<>("modify_action_request_message", model.getRes_msg()));
                    } else {
                        // 请求失败
                        dispatcher.dispatch(new Action<>("modify_action_request_message", model.getErr_msg()));
                        // Same token rule as myDetail: only 403, 404, 500 and 405 add the token
                        // action after the message.
                        if (model.getErr_code() == ERROR_CODE_403 || model.getErr_code() == ERROR_CODE_404 || model.getErr_code() == ERROR_CODE_500 || model.getErr_code() == ERROR_CODE_405) {
                            dispatcher.dispatch(new Action<>("modify_action_request_token"));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<SimpleResponseModel> call, Throwable t) {
                // getMessage may return null, in which case the log shows "null". The dispatches
                // below do not depend on it.
                Log.e(TAG, "onFailure: " + t.getMessage());
                // 请求结束
                dispatcher.dispatch(new Action<>("modify_action_request_finish"));
                // 网络请求出错
                dispatcher.dispatch(new Action<>("modify_action_request_error"));
            }
        });
    }

    /**
     * 设置登录密码
     *
     * @param map
     */
    public void setLoginPsw(HashMap<String, String> map) {
        // 请求开始
        dispatcher.dispatch(new SetPasswordAction("set_password_action_request_start"));
        apiClient.setLoginPassword(map).enqueue(new Callback<SimpleResponseModel>() {
            @Override
            public void onResponse(Call<SimpleResponseModel> call, Response<SimpleResponseModel> response) {
                // 请求结束
                dispatcher.dispatch(new SetPasswordAction("set_password_action_request_finish"));
                SimpleResponseModel model = response.body();
                if (model != null) {
                    if (model.getErr_code() == RESPONSE_SUCCESS_CODE) {
                        // 请求成功
                        if (model.getRes_code() == SUCCESS_REQUEST_CODE) {
                            // Same rule as modifyPsw: success needs err_code 0 and res_code 1, and
                            // the message follows either way.
                            dispatcher.dispatch(new Action<>("set_password_action_request_success"));
                        }
                        dispatcher.dispatch(new Action<>("set_password_action_request_message", model.getRes_msg()));
                    } else {
                        // 请求失败
                        dispatcher.dispatch(new Action<>("set_password_action_request_message", model.getErr_msg()));
                        // Same token rule as myDetail. The message is always dispatched first.
                        if (model.getErr_code() == ERROR_CODE_403 || model.getErr_code() == ERROR_CODE_404 || model.getErr_code() == ERROR_CODE_500 || model.getErr_code() == ERROR_CODE_405) {
                            dispatcher.dispatch(new Action<>("set_password_action_request_token"));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<SimpleResponseModel> call, Throwable t) {
                // 请求结束
                dispatcher.dispatch(new Action<>("set_password_action_request_finish"));
                // 网络请求出错
                dispatcher.dispatch(new Action<>("set_password_action_request_error"));
            }
        });
    }

    /**
     * 个人中心信息
     * @param map
     */
    public void userCenter(HashMap<String, String> map) {
        // 请求开始
        dispatcher.dispatch(new UserCenterAction("user_center_action_request_start"));
        apiClient.userCenter(map).enqueue(new Callback<UserCenterModel>() {
            @Override
            public void onResponse(Call<UserCenterModel> call, Response<UserCenterModel> response) {
                dispatcher.dispatch(new UserCenterAction("user_center_action_request_finish"));
                UserCenterModel model = response.body();
                if (model != null) {
                    if (model.getErr_code() == RESPONSE_SUCCESS_CODE) {
                        // 请求成功
                        dispatcher.dispatch(new UserCenterAction("user_center_action_request_success", model));
                    } else {
                        // 请求失败
                        dispatcher.dispatch(new Action<>("user_center_action_request_message", model.getErr_msg()));
                        if (model.getErr_code() == ERROR_CODE_403 || model.getErr_code() == ERROR_CODE_404 || model.getErr_code() == ERROR_CODE_500 || model.getErr_code() == ERROR_CODE_405) {
                            // token出错
                            dispatcher.dispatch(new Action<>("user_center_action_request_token"));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<UserCenterModel> call, Throwable t) {
                // 请求结束
                dispatcher.dispatch(new UserCenterAction("user_center_action_request_finish"));
                // 网络请求出错
                dispatcher.dispatch(new UserCenterAction("user_center_action_request_error"));
            }
        });
    }

    /**
     * 请求开户银行列表
     * @param map
     */
    public void bankList(HashMap<String, String> map) {
        // 开始请求
        dispatcher.dispatch(new BankListAction("bank_list_action_request_start"));
        apiClient.bankList(map).enqueue(new Callback<BankListModel>() {
            @Override
            public void onResponse(Call<BankListModel> call, Response<BankListModel> response) {
                dispatcher.dispatch(new BankListAction("bank_list_action_request_finish"));
                BankListModel model = response.body();
                if (model != null) {
                    // There is no token check in this method. Any nonzero err_code yields only the
                    // message.
                    if (model.getErr_code() == RESPONSE_SUCCESS_CODE) {
                        // 请求成功
                        dispatcher.dispatch(new BankListAction("bank_list_action_request_success", model));
                    } else {
                        // 请求失败
                        dispatcher.dispatch(new Action<>("bank_list_action_request_message", model.getErr_msg()));
                    }
                }
            }

            @Override
            public void onFailure(Call<BankListModel> call, Throwable t) {
                // 请求结束
                dispatcher.dispatch(new BankListAction("bank_list_action_request_finish"));
                // 网络请求出错
                dispatcher.dispatch(new BankListAction("bank_list_action_request_error"));
            }
        });
    }

    /**
     * 绑定银行卡发送验证码
     *
     * @param map
     */
    public void sendBindBankCardPhoneCode(HashMap<String, String> map) {
        // 开始请求
        dispatcher.dispatch(new BindBankCardAction("bind_bank_card_action_request_start"));
        apiClient.sendBindBankCardPhoneCode(map).enqueue(new Callback<SimpleResponseModel>() {
            @Override
            public void onResponse(Call<SimpleResponseModel> call, Response<SimpleResponseModel> response) {
                dispatcher.dispatch(new BindBankCardAction("bind_bank_card_action_request_finish"));
                SimpleResponseModel model = response.body();
                if (model != null) {
                    if (model.getErr_code() == RESPONSE_SUCCESS_CODE) {
                        // 请求成功
                        if (model.getRes_code() != SUCCESS_REQUEST_CODE) {
                            // For this call an err_code of 0 is not enough. A res_code other than
                            // 1 still dispatches the send-code error, then res_msg as the message.
                            // For example, err_code 0 with res_code 2 gives the error and then the
                            // message.
                            dispatcher.dispatch(new BindBankCardAction("bind_bank_card_send_phone_code_action_request_error"));
                        }
                        dispatcher.dispatch(new Action<>("bind_bank_card_action_request_message", model.getRes_msg()));
                    } else {
                        // 请求失败
                        dispatcher.dispatch(new BindBankCardAction("bind_bank_card_send_phone_code_action_request_error"));
                        dispatcher.dispatch(new Action<>("bind_bank_card_action_request_message", model.getErr_msg()));
                    }
                }
            }

            @Override
            public void onFailure(Call<SimpleResponseModel> call, Throwable t) {
                // 请求结束
                dispatcher.dispatch(new BindBankCardAction("bind_bank_card_action_request_finish"));
                // 网络请求出错
                dispatcher.dispatch(new BindBankCardAction("bind_bank_card_action_request_error"));
            }
        });
    }

    /**
     * 绑定银行卡
     *
     * @param map
     */
    public void bindBankCard(HashMap<String, String> map) {
        // 开始请求
        dispatcher.dispatch(new BindBankCardAction("bind_bank_card_action_request_start"));
        apiClient.bindBankCard(map).enqueue(new Callback<SimpleResponseModel>() {
            @Override
            public void onResponse(Call<SimpleResponseModel> call, Response<SimpleResponseModel> response) {
                dispatcher.dispatch(new BindBankCardAction("bind_bank_card_action_request_finish"));
                SimpleResponseModel model = response.body();
                if (model != null) {
                    // Success here depends on err_code alone. res_code is never read, unlike in
                    // modifyPsw and setLoginPsw.
                    if (model.getErr_code() == RESPONSE_SUCCESS_CODE) {
                        // 请求成功
                        dispatcher.dispatch(new BindBankCardAction("bind_bank_card_action_request_success"));
                        dispatcher.dispatch(new Action<>("bind_bank_card_action_request_message", model.getRes_msg()));
                    } else {
                        // 请求失败
                        dispatcher.dispatch(new Action<>("bind_bank_card_action_request_message", model.getErr_msg()));
                        // Same token rule as myDetail, applied after the err_msg message.
                        if (model.getErr_code() == ERROR_CODE_403 || model.getErr_code() == ERROR_CODE_404 || model.getErr_code() == ERROR_CODE_500 || model.getErr_code() == ERROR_CODE_405) {
                            // token出错
                            dispatcher.dispatch(new Action<>("bind_bank_card_action_request_token"));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<SimpleResponseModel> call, Throwable t) {
                // 请求结束
                dispatcher.dispatch(new BindBankCardAction("bind_bank_card_action_request_finish"));
                // 网络请求出错
                dispatcher.dispatch(new BindBankCardAction("bind_bank_card_action_request_error"));
            }
        });
    }

    /**
     * 获取银行卡详细信息
     *
     * @param map
     */
    public void bankCardInfo(HashMap<String, String> map) {
        // 开始请求
        dispatcher.dispatch(new BankCardInfoAction("bank_card_info_action_request_start"));
        apiClient.bankCardInfo(map).enqueue(new Callback<BankCardInfo>() {
            @Override
            public void onResponse(Call<BankCardInfo> call, Response<BankCardInfo> response) {
                dispatcher.dispatch(new BankCardInfoAction("bank_card_info_action_request_finish"));
                BankCardInfo model = response.body();
                if (model != null) {
                    if (model.getErr_code() == RESPONSE_SUCCESS_CODE) {
                        // 请求成功
                        dispatcher.dispatch(new BankCardInfoAction("bank_card_info_action_request_success", model));
                    } else {
                        // 请求失败
                        dispatcher.dispatch(new Action<>("bank_card_info_action_request_message", model.getErr_msg()));
                        // Same token rule as myDetail, applied after the err_msg message.
                        if (model.getErr_code() == ERROR_CODE_403 || model.getErr_code() == ERROR_CODE_404 || model.getErr_code() == ERROR_CODE_500 || model.getErr_code() == ERROR_CODE_405) {
                            // token出错
                            dispatcher.dispatch(new Action<>("bank_card_info_action_request_token"));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<BankCardInfo> call, Throwable t) {
                // 请求结束
                dispatcher.dispatch(new BankCardInfoAction("bank_card_info_action_request_finish"));
                // 网络请求出错
                dispatcher.dispatch(new BankCardInfoAction("bank_card_info_action_request_error"));
            }
        });
    }

    /**
     * 获取我的银行卡
     *
     * @param map
     */
    public void myBankCard(HashMap<String, String> map) {
        // 开始请求
        dispatcher.dispatch(new Action<>("my_bank_card_action_request_start"));
        // Every action in this method is a plain Action, told apart from others only by its type
        // string.
        apiClient.myBankCard(map).enqueue(new Callback<MyBankCard>() {
            @Override
            public void onResponse(Call<MyBankCard> call, Response<MyBankCard> response) {
                dispatcher.dispatch(new Action<>("my_bank_card_action_request_finish"));
                MyBankCard model = response.body();
                if (model != null) {
                    if (model.getErr_code() == RESPONSE_SUCCESS_CODE) {
                        // 请求成功
                        dispatcher.dispatch(new Action<>("my_bank_card_action_request_success", model));
                    } else {
                        // 请求失败
                        dispatcher.dispatch(new Action<>("my_bank_card_action_request_message", model.getErr_msg()));
                        // Same token rule as myDetail, applied after the err_msg message.
                        if (model.getErr_code() == ERROR_CODE_403 || model.getErr_code() == ERROR_CODE_404 || model.getErr_code() == ERROR_CODE_500 || model.getErr_code() == ERROR_CODE_405) {
                            // token出错
                            dispatcher.dispatch(new Action<>("my_bank_card_action_request_token"));
                        }
                    }
                }
            }
            @Override
            public void onFailure(Call<MyBankCard> call, Throwable t) {
                // 请求结束
                dispatcher.dispatch(new Action<>("my_bank_card_action_request_finish"));
                // 网络请求出错
                dispatcher.dispatch(new Action<>("my_bank_card_action_request_error"));
            }
        });
    }

}
