package com.drarino.gm.app.flux;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import com.drarino.gm.app.model.SimpleResponseModel;
import com.drarino.gm.app.net.APIClient;
import com.drarino.gm.app.net.APIService;
import com.drarino.gm.app.net.HttpApiClient;
import com.drarino.gm.assets.actions.BorrowAccountAction;
import com.drarino.gm.assets.actions.BorrowAction;
import com.drarino.gm.assets.actions.BorrowAddExpressAction;
import com.drarino.gm.assets.actions.BorrowInfoAction;
import com.drarino.gm.assets.actions.BorrowLogAction;
import com.drarino.gm.assets.actions.ContractListAction;
import com.drarino.gm.assets.actions.DaysAction;
import com.drarino.gm.assets.actions.DefaultAddressAction;
import com.drarino.gm.assets.actions.GoldAccountAction;
import com.drarino.gm.assets.actions.GoldAccountLogAction;
import com.drarino.gm.assets.actions.InvestAccountLogAction;
import com.drarino.gm.assets.actions.InvestPawnAccountAction;
import com.drarino.gm.assets.actions.InvestPledgeAccountAction;
import com.drarino.gm.assets.actions.RepaymentInfoAction;
import com.drarino.gm.assets.models.ActiveDetailModel;
import com.drarino.gm.assets.models.BorrowAccountModel;
import com.drarino.gm.assets.models.BorrowInfoModel;
import com.drarino.gm.assets.models.BorrowLogModel;
import com.drarino.gm.assets.models.ContractListModel;
import com.drarino.gm.assets.models.GoldAccountLogModel;
import com.drarino.gm.assets.models.GoldAccountModel;
import com.drarino.gm.assets.models.ImgUploadMode;
import com.drarino.gm.assets.models.InvestAccountLogModel;
import com.drarino.gm.assets.models.InvestAccountModel;
import com.drarino.gm.assets.models.RepaymentModel;
import com.drarino.gm.common.utils.FileUtils;
import com.drarino.gm.gm_home.actions.GoldPriceAction;
import com.drarino.gm.gm_home.actions.HomeDataAction;
import com.drarino.gm.gm_home.actions.ProductGoldAction;
import com.drarino.gm.gm_home.actions.ProductPawnAction;
import com.drarino.gm.gm_home.actions.ProductPledgeAction;
import com.drarino.gm.gm_home.models.DaysListModel;
import com.drarino.gm.gm_home.models.GoldPrice;
import com.drarino.gm.gm_home.models.HomeDataModel;
import com.drarino.gm.gm_home.models.ProductGoldModel;
import com.drarino.gm.gm_home.models.ProductPawnModel;
import com.drarino.gm.gm_home.models.ProductPledgeModel;
import com.drarino.gm.gm_home.models.UploadContactModel;
import com.drarino.gm.gm_product.action.GoldDetailAction;
import com.drarino.gm.gm_product.model.HuoQiRollModel;
import com.drarino.gm.gm_product.model.PawnConfirmOrderModel;
import com.drarino.gm.gm_product.model.PawnDetailModel;
import com.drarino.gm.gm_product.model.PledgeConfirmOrderModel;
import com.drarino.gm.gm_product.model.PlegdeDetailModel;
import com.drarino.gm.gm_product.model.ProGoldStockDetailModel;
import com.drarino.gm.gm_product.model.ProductConfirmPayModel;
import com.drarino.gm.gm_product.model.ProductImmediateModel;
import com.drarino.gm.gm_product.model.ProductOnLinePayModel;
import com.drarino.gm.mall.action.MallDetailAction;
import com.drarino.gm.mall.model.MallDetailModel;
import com.drarino.gm.mall.model.MallModel;
import com.drarino.gm.mall.model.MallPayModel;
import com.drarino.gm.user.actions.AddAddressAction;
import com.drarino.gm.user.actions.AppUpdateAction;
import com.drarino.gm.user.actions.AreaCityAction;
import com.drarino.gm.user.actions.AreaProvinceAction;
import com.drarino.gm.user.actions.AssetsAction;
import com.drarino.gm.user.actions.BankCardInfoAction;
import com.drarino.gm.user.actions.BankListAction;
import com.drarino.gm.user.actions.BindBankCardAction;
import com.drarino.gm.user.actions.ChargeAction;
import com.drarino.gm.user.actions.LoginAction;
import com.drarino.gm.user.actions.MessageListAction;
import com.drarino.gm.user.actions.ModifyPswAction;
import com.drarino.gm.user.actions.MyAddressAction;
import com.drarino.gm.user.actions.MyCouponsAction;
import com.drarino.gm.user.actions.MyDetailAction;
import com.drarino.gm.user.actions.MyExpressBackAction;
import com.drarino.gm.user.actions.MyExpressSendAction;
import com.drarino.gm.user.actions.MyOrderGoldAction;
import com.drarino.gm.user.actions.MyOrderInvestAction;
import com.drarino.gm.user.actions.MyOrderProductAction;
import com.drarino.gm.user.actions.RegisterAction;
import com.drarino.gm.user.actions.RetrieveLoginPswAction;
import com.drarino.gm.user.actions.RetrieveTradePswAction;
import com.drarino.gm.user.actions.SetPasswordAction;
import com.drarino.gm.user.actions.SetTradePswAction;
import com.drarino.gm.user.actions.SubBankAction;
import com.drarino.gm.user.actions.UserCenterAction;
import com.drarino.gm.user.model.AboutUsModel;
import com.drarino.gm.user.model.AppUpdateModel;
import com.drarino.gm.user.model.AreaListModel;
import com.drarino.gm.user.model.AssetsModel;
import com.drarino.gm.user.model.AuthorizeModel;
import com.drarino.gm.user.model.BankCardInfo;
import com.drarino.gm.user.model.BankListModel;
import com.drarino.gm.user.model.ChargeBindBankInfo;
import com.drarino.gm.user.model.ChargeLimitModel;
import com.drarino.gm.user.model.ChargeRecordsModel;
import com.drarino.gm.user.model.FetchGoldInfoModel;
import com.drarino.gm.user.model.GoldTradeRecordModel;
import com.drarino.gm.user.model.GuideInfoModel;
import com.drarino.gm.user.model.InviteModel;
import com.drarino.gm.user.model.MessageDetailModel;
import com.drarino.gm.user.model.MessageListModel;
import com.drarino.gm.user.model.MyAddressListModel;
import com.drarino.gm.user.model.MyAddressModel;
import com.drarino.gm.user.model.MyBankCard;
import com.drarino.gm.user.model.MyCouponsModel;
import com.drarino.gm.user.model.MyDetail;
import com.drarino.gm.user.model.MyExpressListModel;
import com.drarino.gm.user.model.MyOrderListModel;
import com.drarino.gm.user.model.OrderDetailModel;
import com.drarino.gm.user.model.OrderProductModel;
import com.drarino.gm.user.model.RmbTradeRecordModel;
import com.drarino.gm.user.model.SaleGoldInfoModel;
import com.drarino.gm.user.model.SecurityResponse;
import com.drarino.gm.user.model.SubBankListModel;
import com.drarino.gm.user.model.UserCenterModel;
import com.drarino.gm.user.model.WithDrawRecordsModel;
import com.drarino.gm.user.model.WithdrawBankInfo;
import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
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
                            dispatcher.dispatch(new Action<String>("mall_pay__action_request_go_set_trade_psw", model.getErr_msg()));
                            return;
                        } else if (model.getErr_code() == 429) {
                            dispatcher.dispatch(new Action<String>("mall_pay__card_go_refresh", model.getErr_msg()));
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
     * dedicated codes. As in mallConfirPay, 412 goes to the set-trade-password action.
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


    /**
     * Neither field is assigned here. Both must be set before any request method runs, since every
     * method dereferences them.
     */

    /**
     * This posts the invite params and reports through invite_action_* types. Every request method
     * here keeps the same order: start before enqueue, finish first in both callbacks, then at
     * most one outcome action.
     */
    public void invite(HashMap<String, String> params) {
        this.dispatcher.dispatch(new Action("invite_action_request_start"));

        Call<InviteModel> call = apiClient.invite(params);
        call.enqueue(new Callback<InviteModel>() {
            @Override
            public void onResponse(Call<InviteModel> call, Response<InviteModel> response) {
                // Finish goes first so a store can clear its loading state before handling the
                // outcome. It is sent even when the body is null.
                dispatcher.dispatch(new Action("invite_action_request_finish"));
                // Retrofit leaves the body null for non-2xx HTTP responses and unparseable bodies.
                // Those cases end with finish alone, with no message or error action.
                InviteModel model = response.body();
                if (model != null) {
                    if (model.getErr_code() == 0) {
                        dispatcher.dispatch(new Action("invite_action_request_success", model));
                    } else {
                        // The message is dispatched before the token action, so the error text
                        // reaches the UI ahead of any redirect to login.
                        dispatcher.dispatch(new Action("invite_action_request_message", model.getErr_msg()));
                        if (model.getErr_code() == 403 || model.getErr_code() == 404 || model.getErr_code() == 500 || model.getErr_code() == 405) {//认证失败,去登录
                            dispatcher.dispatch(new Action("invite_action_request_token"));
                        }
                    }
                } else {
                    // Only this method logs a null body. The others drop it silently after finish.
                    Log.d("AppActionsCreator", "***************************onResponse: model == null**********************");
                }
            }

            @Override
            public void onFailure(Call<InviteModel> call, Throwable t) {
                dispatcher.dispatch(new Action("invite_action_request_finish"));
                dispatcher.dispatch(new Action("invite_action_request_error"));
            }
        });
    }
    /**
     * 借款信息提交
     *
     * @param maps     参数
     * @param filelist 图片文件路径列表
     */
    public void borrowInfo(Map<String, String> maps, List<String> filelist) {
        // There is one part per path, keyed by index: two paths give parts 0.png and 1.png. An
        // empty list sends only maps. A null list throws before start is dispatched.
        Map<String, RequestBody> filePartMap = new HashMap<>();
        for (int i = 0; i < filelist.size(); i++) {
            // The file is read when the request body is written, not here, so a missing or
            // unreadable path surfaces through onFailure.
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), new File(filelist.get(i)));
            // The key closes the quoted part name early and appends a filename. Inside name="...",
            // index 0 renders as name="uploadFile"; filename="0.png". The fixed locale keeps %d as
            // ASCII digits whatever the device locale is.
            filePartMap.put(String.format(Locale.CHINESE, "uploadFile\"; filename=\"%d.%s", i, "png"), requestBody);
        }
        // Start is dispatched only after all parts are built, so an exception while building them
        // never leaves a start without a matching finish.
        this.dispatcher.dispatch(new Action("borrow_action_request_start"));
        Call<SimpleResponseModel> call = apiClient.uploadImage(maps, filePartMap);
        call.enqueue(new Callback<SimpleResponseModel>() {
            @Override
            public void onResponse(Call<SimpleResponseModel> call, Response<SimpleResponseModel> response) {
                // A null body here dispatches only finish, so the UI gets neither text nor an
                // error action.
                dispatcher.dispatch(new Action("borrow_action_request_finish"));
                SimpleResponseModel model = response.body();
                if (model != null) {
                    if (model.getErr_code() == 0) {
                        // Success is flagged only for res_code 1 with err_code 0. res_msg is
                        // dispatched afterwards in either case, so the UI always gets text when
                        // err_code is 0.
                        if (model.getRes_code() == 1) {//申请成功
                            dispatcher.dispatch(new BorrowAction("borrow_action_request_success"));
                        }
                        dispatcher.dispatch(new Action("borrow_action_request_message", model.getRes_msg()));
                    } else {
                        String errMsg = model.getErr_msg();
                        // On a nonzero err_code, no success action is sent even if res_code is 1.
                        dispatcher.dispatch(new Action("borrow_action_request_message", errMsg));
                        if (model.getErr_code() == 403 || model.getErr_code() == 404
                                || model.getErr_code() == 500 || model.getErr_code() == 405) {//认证失败,去登录
                            dispatcher.dispatch(new Action("borrow_action_request_token"));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<SimpleResponseModel> call, Throwable t) {
                dispatcher.dispatch(new Action("borrow_action_request_finish"));
                dispatcher.dispatch(new Action("borrow_action_request_error"));
            }
        });
    }

    public void confirmBorrowInfo(Map<String, String> maps) {
        // This shares every borrow_action_* type with borrowInfo, so a store cannot tell the two
        // requests apart from the action type alone.
        this.dispatcher.dispatch(new Action("borrow_action_request_start"));
        Call<SimpleResponseModel> call = apiClient.confirmBorrowInfo(maps);
        call.enqueue(new Callback<SimpleResponseModel>() {
            @Override
            public void onResponse(Call<SimpleResponseModel> call, Response<SimpleResponseModel> response) {
                dispatcher.dispatch(new Action("borrow_action_request_finish"));
                SimpleResponseModel model = response.body();
                if (model != null) {
                    if (model.getErr_code() == 0) {
                        if (model.getRes_code() == 1) {//申请成功
                            dispatcher.dispatch(new BorrowAction("borrow_action_request_success"));
                        }
                        dispatcher.dispatch(new Action("borrow_action_request_message", model.getRes_msg()));
                    } else {
                        String errMsg = model.getErr_msg();
                        dispatcher.dispatch(new Action("borrow_action_request_message", errMsg));
                        if (model.getErr_code() == 403 || model.getErr_code() == 404
                                || model.getErr_code() == 500 || model.getErr_code() == 405) {//认证失败,去登录
                            dispatcher.dispatch(new Action("borrow_action_request_token"));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<SimpleResponseModel> call, Throwable t) {
                dispatcher.dispatch(new Action("borrow_action_request_finish"));
                dispatcher.dispatch(new Action("borrow_action_request_error"));
            }
        });
    }

    /**
     * 上传单个图片
     *
     * @param maps     参数
     * @param filePath 文件路径
     */
    public void uploadSingleImage(Map<String, String> maps, String filePath) {
        // Start is dispatched before the part is built, so a failure building it leaves start
        // without a matching finish.
        this.dispatcher.dispatch(new Action("upload_image_action_request_start"));
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), new File(filePath));
        // The third argument becomes the filename value. The formatted text is always uploadFile";
        // filename="file.png", and the part itself is named file.
        MultipartBody.Part part = MultipartBody.Part.createFormData("file",
                String.format(Locale.CHINESE, "uploadFile\"; filename=\"%s.%s", "file", "png"), requestBody);
        Call<ImgUploadMode> call = apiClient.uploadSingleImage(maps, part);
        call.enqueue(new Callback<ImgUploadMode>() {
            @Override
            public void onResponse(Call<ImgUploadMode> call, Response<ImgUploadMode> response) {
                dispatcher.dispatch(new Action("upload_image_action_request_finish"));
                ImgUploadMode model = response.body();
                if (model != null) {
                    // This endpoint reports success through res_code as a string, not err_code.
                    // With the literal first, a null res_code goes to the message branch. No token
                    // action is sent here for auth error codes.
                    if ("1".equals(model.getRes_code())) {
                        dispatcher.dispatch(new Action("upload_image_action_request_success", model));
                    } else {
                        dispatcher.dispatch(new Action("upload_image_action_request_message", model.getErr_msg()));
                    }
                }
            }

            @Override
            public void onFailure(Call<ImgUploadMode> call, Throwable t) {
                dispatcher.dispatch(new Action("upload_image_action_request_finish"));
                dispatcher.dispatch(new Action("upload_image_action_request_error"));
            }
        });

    }

    /**
     * 臻宝列表
     */
    public void pledgeList(Map<String, String> maps) {
        // For auth error codes this sends only the message and no token action, the same as
        // pawnList.
        this.dispatcher.dispatch(new Action("product_pledge_request_action_start"));
        Call<ProductPledgeModel> call = apiClient.pledgeList(maps);
        call.enqueue(new Callback<ProductPledgeModel>() {
            @Override
            public void onResponse(Call<ProductPledgeModel> call, Response<ProductPledgeModel> response) {
                dispatcher.dispatch(new Action("product_pledge_request_action_finish"));
                ProductPledgeModel model = response.body();
                if (model != null) {
                    if (model.getErr_code() == 0) {
                        dispatcher.dispatch(new ProductPledgeAction("product_pledge_request_action_success", model));
                    } else {
                        String errMsg = model.getErr_msg();
                        dispatcher.dispatch(new Action("product_pledge_request_action_message", errMsg));
                    }
                }
            }

            @Override
            public void onFailure(Call<ProductPledgeModel> call, Throwable t) {
                dispatcher.dispatch(new Action("product_pledge_request_action_finish"));
                dispatcher.dispatch(new Action("product_pledge_request_action_error"));
            }
        });
    }

    /**
     * 典当列表
     */
    public void pawnList(Map<String, String> maps) {
        // Auth error codes get only a message here. Success carries the model in a
        // ProductPawnAction.
        this.dispatcher.dispatch(new Action("product_pawn_request_action_start"));
        Call<ProductPawnModel> call = apiClient.pawnList(maps);
        call.enqueue(new Callback<ProductPawnModel>() {
            @Override
            public void onResponse(Call<ProductPawnModel> call, Response<ProductPawnModel> response) {
                dispatcher.dispatch(new Action("product_pawn_request_action_finish"));
                ProductPawnModel model = response.body();
                if (model != null) {
                    if (model.getErr_code() == 0) {
                        dispatcher.dispatch(new ProductPawnAction("product_pawn_request_action_success", model));
                    } else {
                        String errMsg = model.getErr_msg();
                        dispatcher.dispatch(new Action("product_pawn_request_action_message", errMsg));
                    }
                }
            }

            @Override
            public void onFailure(Call<ProductPawnModel> call, Throwable t) {
                dispatcher.dispatch(new Action("product_pawn_request_action_finish"));
                dispatcher.dispatch(new Action("product_pawn_request_action_error"));
            }
        });
    }

    /**
     * 黄金账户
     *
     * @param maps 参数
     */
    public void goldAccount(Map<String, String> maps) {
        // This follows the invite flow, but success is wrapped in a GoldAccountAction carrying the
        // model.
        this.dispatcher.dispatch(new Action("gold_account_action_request_start"));
        Call<GoldAccountModel> call = apiClient.goldAccount(maps);
        call.enqueue(new Callback<GoldAccountModel>() {
            @Override
            public void onResponse(Call<GoldAccountModel> call, Response<GoldAccountModel> response) {
                dispatcher.dispatch(new Action("gold_account_action_request_finish"));
                GoldAccountModel model = response.body();
                if (model != null) {
                    if (model.getErr_code() == 0) {
                        dispatcher.dispatch(new GoldAccountAction("gold_account_action_request_success", model));
                    } else {
                        String errMsg = model.getErr_msg();
                        dispatcher.dispatch(new Action("gold_account_action_request_message", errMsg));
                        if (model.getErr_code() == 403 || model.getErr_code() == 404
                                || model.getErr_code() == 500 || model.getErr_code() == 405) {//认证失败,去登录
                            dispatcher.dispatch(new Action("gold_account_action_request_token"));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<GoldAccountModel> call, Throwable t) {
                dispatcher.dispatch(new Action("gold_account_action_request_finish"));
                dispatcher.dispatch(new Action("gold_account_action_request_error"));
            }
        });
    }

    /**
     * 黄金账户明细
     *
     * @param maps 参数
     */
    public void goldLog(Map<String, String> maps) {
        this.dispatcher.dispatch(new Action("gold_account_log_action_request_start"));
        Call<GoldAccountLogModel> call = apiClient.goldAccountLog(maps);
        call.enqueue(new Callback<GoldAccountLogModel>() {
            @Override
            public void onResponse(Call<GoldAccountLogModel> call, Response<GoldAccountLogModel> response) {
                dispatcher.dispatch(new Action("gold_account_log_action_request_finish"));
                GoldAccountLogModel model = response.body();
                if (model != null) {
                    if (model.getErr_code() == 0) {
                        dispatcher.dispatch(new GoldAccountLogAction("gold_account_log_action_request_success", model));
                    } else {
                        String errMsg = model.getErr_msg();
                        dispatcher.dispatch(new Action("gold_account_log_action_request_message", errMsg));
                        if (model.getErr_code() == 403 || model.getErr_code() == 404
                                || model.getErr_code() == 500 || model.getErr_code() == 405) {//认证失败,去登录
                            dispatcher.dispatch(new Action("gold_account_log_action_request_token"));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<GoldAccountLogModel> call, Throwable t) {
                dispatcher.dispatch(new Action("gold_account_log_action_request_finish"));
                dispatcher.dispatch(new Action("gold_account_log_action_request_success"));
            }
        });
    }

    /**
     * 投资明细
     *
     * @param maps 参数
     */
    public void investLog(Map<String, String> maps) {
        // This dispatches the same gold_account_log_* types as goldLog and fills the same model
        // type, so a store handling those types reacts to either request.
        this.dispatcher.dispatch(new Action("gold_account_log_action_request_start"));
        Call<GoldAccountLogModel> call = apiClient.investLog(maps);
        call.enqueue(new Callback<GoldAccountLogModel>() {
            @Override
            public void onResponse(Call<GoldAccountLogModel> call, Response<GoldAccountLogModel> response) {
                dispatcher.dispatch(new Action("gold_account_log_action_request_finish"));
                GoldAccountLogModel model = response.body();
                if (model != null) {
                    if (model.getErr_code() == 0) {
                        dispatcher.dispatch(new GoldAccountLogAction("gold_account_log_action_request_success", model));
                    } else {
                        String errMsg = model.getErr_msg();
                        dispatcher.dispatch(new Action("gold_account_log_action_request_message", errMsg));
                        if (model.getErr_code() == 403 || model.getErr_code() == 404
                                || model.getErr_code() == 500 || model.getErr_code() == 405) {//认证失败,去登录
                            dispatcher.dispatch(new Action("gold_account_log_action_request_token"));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<GoldAccountLogModel> call, Throwable t) {
                dispatcher.dispatch(new Action("gold_account_log_action_request_finish"));
                dispatcher.dispatch(new Action("gold_account_log_action_request_success"));
            }
        });
    }

    /**
     * 臻宝账户
     *
     * @param maps 参数
     */
    public void investPledgeAccount(Map<String, String> maps) {
        // Success is wrapped in InvestPledgeAccountAction. Stores separate this from the pawn
        // account by action type, since the model type is shared.
        this.dispatcher.dispatch(new Action("invest_pledge_account_action_request_start"));
        // This calls the same endpoint as investPawnAccount. The two differ only in the params
        // passed and the action types dispatched.
        Call<InvestAccountModel> call = apiClient.investAccount(maps);
        call.enqueue(new Callback<InvestAccountModel>() {
            @Override
            public void onResponse(Call<InvestAccountModel> call, Response<InvestAccountModel> response) {
                dispatcher.dispatch(new Action("invest_pledge_account_action_request_finish"));
                InvestAccountModel model = response.body();
                if (model != null) {
                    if (model.getErr_code() == 0) {
                        dispatcher.dispatch(new InvestPledgeAccountAction("invest_pledge_account_action_request_success", model));
                    } else {
                        dispatcher.dispatch(new Action("invest_pledge_account_action_request_message", model.getErr_msg()));
                        if (model.getErr_code() == 403 || model.getErr_code() == 404
                                || model.getErr_code() == 500 || model.getErr_code() == 405) {//认证失败,去登录
                            dispatcher.dispatch(new Action("invest_pledge_account_action_request_token"));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<InvestAccountModel> call, Throwable t) {
                dispatcher.dispatch(new Action("invest_pledge_account_action_request_finish"));
                dispatcher.dispatch(new Action("invest_pledge_account_action_request_error"));
            }
        });
    }

    /**
     * 典当账户
     *
     * @param maps 参数
     */
    public void investPawnAccount(Map<String, String> maps) {
        // Success is wrapped in InvestPawnAccountAction, with the same InvestAccountModel payload
        // type as the pledge account.
        this.dispatcher.dispatch(new Action("invest_pawn_account_action_request_start"));
        Call<InvestAccountModel> call = apiClient.investAccount(maps);
        call.enqueue(new Callback<InvestAccountModel>() {
            @Override
            public void onResponse(Call<InvestAccountModel> call, Response<InvestAccountModel> response) {
                dispatcher.dispatch(new Action("invest_pawn_account_action_request_finish"));
                InvestAccountModel model = response.body();
                if (model != null) {
                    if (model.getErr_code() == 0) {
                        dispatcher.dispatch(new InvestPawnAccountAction("invest_pawn_account_action_request_success", model));
                    } else {
                        dispatcher.dispatch(new Action("invest_pawn_account_action_request_message", model.getErr_msg()));
                        if (model.getErr_code() == 403 || model.getErr_code() == 404
                                || model.getErr_code() == 500 || model.getErr_code() == 405) {//认证失败,去登录
                            dispatcher.dispatch(new Action("invest_pawn_account_action_request_token"));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<InvestAccountModel> call, Throwable t) {
                dispatcher.dispatch(new Action("invest_pawn_account_action_request_finish"));
                dispatcher.dispatch(new Action("invest_pawn_account_action_request_error"));
            }
        });
    }

    /**
     * 珠宝商品详情
     *
     * @param params 参数
     */
    public void jewelleryProductDetail(HashMap<String, String> params) {
        // Errors follow the invite flow: message first, then the token action for the listed
        // codes.
        this.dispatcher.dispatch(new Action("mall_detail_action_request_start"));

        Call<MallDetailModel> call = apiClient.jewelleryProductDetail(params);
        call.enqueue(new Callback<MallDetailModel>() {
            @Override
            public void onResponse(Call<MallDetailModel> call, Response<MallDetailModel> response) {
                dispatcher.dispatch(new Action("mall_detail_action_request_finish"));
                MallDetailModel model = response.body();
                if (model != null) {
                    if (model.getErr_code() == 0) {
                        // Success uses the plain Action with the model as payload rather than a
                        // typed action subclass.
                        dispatcher.dispatch(new Action("mall_detail_action_request_success", model));
                    } else {
                        dispatcher.dispatch(new Action("mall_detail_action_request_message", model.getErr_msg()));
                        if (model.getErr_code() == 403 || model.getErr_code() == 404 || model.getErr_code() == 500 || model.getErr_code() == 405) {//认证失败,去登录
                            dispatcher.dispatch(new Action("mall_detail_action_request_token"));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<MallDetailModel> call, Throwable t) {
                dispatcher.dispatch(new Action("mall_detail_action_request_finish"));
                dispatcher.dispatch(new Action("mall_detail_action_request_error"));
            }
        });
    }

    /**
     * 投资账户记录
     *
     * @param maps 参数
     */
    public void investAccountLog(Map<String, String> maps) {
        // The model goes out in an InvestAccountLogAction on success. Auth error codes add the
        // token action after the message.
        this.dispatcher.dispatch(new Action("invest_account_log_action_request_start"));
        Call<InvestAccountLogModel> call = apiClient.investAccountLog(maps);
        call.enqueue(new Callback<InvestAccountLogModel>() {
            @Override
            public void onResponse(Call<InvestAccountLogModel> call, Response<InvestAccountLogModel> response) {
                dispatcher.dispatch(new Action("invest_account_log_action_request_finish"));
                InvestAccountLogModel model = response.body();
                if (model != null) {
                    if (model.getErr_code() == 0) {
                        dispatcher.dispatch(new InvestAccountLogAction("invest_account_log_action_request_success", model));
                    } else {
                        dispatcher.dispatch(new Action("invest_account_log_action_request_message", model.getErr_msg()));
                        if (model.getErr_code() == 403 || model.getErr_code() == 404
                                || model.getErr_code() == 500 || model.getErr_code() == 405) {//认证失败,去登录
                            dispatcher.dispatch(new Action("invest_account_log_action_request_token"));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<InvestAccountLogModel> call, Throwable t) {
                dispatcher.dispatch(new Action("invest_account_log_action_request_finish"));
                dispatcher.dispatch(new Action("invest_account_log_action_request_error"));
            }
        });
    }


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


    /**
     * Carries every request except the app-update check, which goes through httpApiClient.
     */


    /**
     * type 0 calls myCoupons and type 1 calls coupons. Both feed the same my_coupons_* actions.
     * Any other type dispatches only the start action, and no finish or result follows it.
     */
    public void myCoupons(final Map<String, String> options, int type) {

        dispatcher.dispatch(new Action("my_coupons_action_request_start"));
        if (type == 0) {
            apiClient.myCoupons(options).enqueue(new Callback<MyCouponsModel>() {
                @Override
                public void onResponse(Call<MyCouponsModel> call, Response<MyCouponsModel> response) {
                    dispatcher.dispatch(new Action("my_coupons_action_request_finish"));
                    // Retrofit returns a null body for non-2xx HTTP responses or an empty body. In
                    // that case only finish is dispatched, with neither a message nor an error.
                    MyCouponsModel model = response.body();
                    if (model != null) {
                        // An err_code of 0 means success. Any other code always produces a message
                        // action carrying err_msg.
                        if (model.getErr_code() == 0) {
                            dispatcher.dispatch(new MyCouponsAction("my_coupons_action_request_success", model));
                        } else {
                            dispatcher.dispatch(new Action("my_coupons_action_request_message", model.getErr_msg()));
                            // For these four codes a token action follows the message action.
                            // Listeners that react to both get the message first.
                            if (model.getErr_code() == 403 || model.getErr_code() == 404 || model.getErr_code() == 500
                                    || model.getErr_code() == 405) {
                                dispatcher.dispatch(new Action("my_coupons_action_request_token"));
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<MyCouponsModel> call, Throwable t) {
                    dispatcher.dispatch(new Action("my_coupons_action_request_finish"));
                    dispatcher.dispatch(new Action("my_coupons_action_request_error"));
                }
            });
        } else if (type == 1) {
            apiClient.coupons(options).enqueue(new Callback<MyCouponsModel>() {
                @Override
                public void onResponse(Call<MyCouponsModel> call, Response<MyCouponsModel> response) {
                    dispatcher.dispatch(new Action("my_coupons_action_request_finish"));
                    MyCouponsModel model = response.body();
                    if (model != null) {
                        if (model.getErr_code() == 0) {
                            dispatcher.dispatch(new MyCouponsAction("my_coupons_action_request_success", model));
                        } else {
                            dispatcher.dispatch(new Action("my_coupons_action_request_message", model.getErr_msg()));
                            if (model.getErr_code() == 403 || model.getErr_code() == 404 || model.getErr_code() == 500
                                    || model.getErr_code() == 405) {
                                dispatcher.dispatch(new Action("my_coupons_action_request_token"));
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<MyCouponsModel> call, Throwable t) {
                    dispatcher.dispatch(new Action("my_coupons_action_request_finish"));
                    dispatcher.dispatch(new Action("my_coupons_action_request_error"));
                }
            });
        }
    }

    /**
     * Result actions use the borrow_info_* prefix. BorrowInfoAction wraps the success model.
     */
    public void borrowInfo(final Map<String, String> options) {

        dispatcher.dispatch(new Action("borrow_info_action_request_start"));
        apiClient.borrowInfo(options).enqueue(new Callback<BorrowInfoModel>() {
            @Override
            public void onResponse(Call<BorrowInfoModel> call, Response<BorrowInfoModel> response) {
                dispatcher.dispatch(new Action("borrow_info_action_request_finish"));
                BorrowInfoModel model = response.body();
                if (model != null) {
                    if (model.getErr_code() == 0) {
                        dispatcher.dispatch(new BorrowInfoAction("borrow_info_action_request_success", model));
                    } else {
                        dispatcher.dispatch(new Action("borrow_info_action_request_message", model.getErr_msg()));
                        if (model.getErr_code() == 403 || model.getErr_code() == 404 || model.getErr_code() == 500
                                || model.getErr_code() == 405) {
                            dispatcher.dispatch(new Action("borrow_info_action_request_token"));
                        } else if (model.getErr_code() == 412) {
                            dispatcher.dispatch(new Action("borrow_info_action_request_no_pay_psd"));
                        } else if (model.getErr_code() == 423) {
                            dispatcher.dispatch(new Action("borrow_info_action_request_no_real_name"));
                        }
                    }
                }
            }

            // A failure dispatches borrow_info finish and then error. The cause is not passed on.
            @Override
            public void onFailure(Call<BorrowInfoModel> call, Throwable t) {
                dispatcher.dispatch(new Action("borrow_info_action_request_finish"));
                dispatcher.dispatch(new Action("borrow_info_action_request_error"));
            }
        });
    }

    /**
     * Uses httpApiClient rather than apiClient. There is no token action here. Both success and
     * message are AppUpdateAction, with the message form carrying err_msg instead of a model.
     */
    public void updateInfo(final Map<String, String> options) {

        dispatcher.dispatch(new Action("app_update_info_action_request_start"));
        httpApiClient.appUpdate(options).enqueue(new Callback<AppUpdateModel>() {
            @Override
            public void onResponse(Call<AppUpdateModel> call, Response<AppUpdateModel> response) {
                dispatcher.dispatch(new Action("app_update_info_action_request_finish"));
                AppUpdateModel model = response.body();
                if (model != null) {
                    if (model.getErr_code() == 0) {
                        dispatcher.dispatch(new AppUpdateAction("app_update_info_action_request_success", model));
                    } else
                        dispatcher.dispatch(new AppUpdateAction("app_update_info_action_request_message", model.getErr_msg()));
                }
            }

            // An update-check failure produces finish then error as plain Actions, not
            // AppUpdateAction.
            @Override
            public void onFailure(Call<AppUpdateModel> call, Throwable t) {
                dispatcher.dispatch(new Action("app_update_info_action_request_finish"));
                dispatcher.dispatch(new Action("app_update_info_action_request_error"));
            }
        });
    }

    /**
     * context, fileName and url are captured by the anonymous AsyncTask and Callback, so they must
     * stay effectively final.
     */
    public void downloadApk(Context context, String fileName, String url) {

        new AsyncTask<Void, Long, Void>() {
            @Override
            protected void onPreExecute() {
                Log.i("downloader", "download onPreExecute");
                dispatcher.dispatch(new Action("app_download_action_request_start"));
                super.onPreExecute();
            }

            @Override
            protected Void doInBackground(Void... params) {

                // enqueue hands the call to Retrofit and returns at once. doInBackground returns
                // null right after and does not wait for the response or the file write.
                apiClient.downloadApp(url).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        Log.i("downloader", "download onResponse");
                        ResponseBody response_body = response.body();
                        // A null body means nothing is written. This path dispatches no action of
                        // its own.
                        if (response_body != null) {
                            try {
                                Log.i("downloader", "download startWrite");
                                InputStream inputStream = response_body.byteStream();
                                // FileUtils.writeFile reads the whole stream into the APK file
                                // named fileName. Any exception from reading or writing is caught
                                // below and only printed.
                                FileUtils.writeFile(FileUtils.FILE_TYPE_APK, context, inputStream, fileName);
                                Log.i("downloader", "download finishWrite");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Log.i("downloader", "download onFailure");
                        // Besides this one, onPostExecute also dispatches
                        // app_download_action_request_finish, so a failed download can produce it
                        // twice.
                        dispatcher.dispatch(new Action("app_download_action_request_finish"));
                    }
                });
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                Log.i("downloader", "download onPostExecute");
                dispatcher.dispatch(new Action("app_download_action_request_finish"));
                super.onPostExecute(result);
            }
        }.execute();

    }

    /**
     * The success action is a plain Action carrying the AuthorizeModel. Token codes are 403, 404,
     * 405 and 500, as in the other handlers.
     */
    public void authorize(final Map<String, String> options) {

        dispatcher.dispatch(new Action("authorize_action_request_start"));
        apiClient.authorize(options).enqueue(new Callback<AuthorizeModel>() {
            @Override
            public void onResponse(Call<AuthorizeModel> call, Response<AuthorizeModel> response) {
                dispatcher.dispatch(new Action("authorize_action_request_finish"));
                AuthorizeModel model = response.body();
                if (model != null) {
                    if (model.getErr_code() == 0) {
                        dispatcher.dispatch(new Action("authorize_action_request_success", model));
                    } else {
                        dispatcher.dispatch(new Action("authorize_action_request_message", model.getErr_msg()));
                        if (model.getErr_code() == 403 || model.getErr_code() == 404 || model.getErr_code() == 500
                                || model.getErr_code() == 405) {
                            dispatcher.dispatch(new Action("authorize_action_request_token"));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<AuthorizeModel> call, Throwable t) {
                dispatcher.dispatch(new Action("authorize_action_request_finish"));
                dispatcher.dispatch(new Action("authorize_action_request_error"));
            }
        });
    }

    /**
     * Fetches gold order details. Results use the order_detail_* prefix, and the success action
     * carries the OrderDetailModel.
     */
    public void goldOrderDetail(final Map<String, String> options) {

        dispatcher.dispatch(new Action("order_detail_action_request_start"));
        apiClient.goldOrderDetail(options).enqueue(new Callback<OrderDetailModel>() {
            @Override
            public void onResponse(Call<OrderDetailModel> call, Response<OrderDetailModel> response) {
                dispatcher.dispatch(new Action("order_detail_action_request_finish"));
                OrderDetailModel model = response.body();
                if (model != null) {
                    if (model.getErr_code() == 0) {
                        dispatcher.dispatch(new Action("order_detail_action_request_success", model));
                    } else {
                        dispatcher.dispatch(new Action("order_detail_action_request_message", model.getErr_msg()));
                        if (model.getErr_code() == 403 || model.getErr_code() == 404 || model.getErr_code() == 500
                                || model.getErr_code() == 405) {
                            dispatcher.dispatch(new Action("order_detail_action_request_token"));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<OrderDetailModel> call, Throwable t) {
                dispatcher.dispatch(new Action("order_detail_action_request_finish"));
                dispatcher.dispatch(new Action("order_detail_action_request_error"));
            }
        });
    }

    /**
     * Calls orderProductDetail on the API. Results use the order_product_* prefix, distinct from
     * the gold order detail actions.
     */
    public void productOrderDetail(final Map<String, String> options) {

        dispatcher.dispatch(new Action("order_product_action_request_start"));
        apiClient.orderProductDetail(options).enqueue(new Callback<OrderProductModel>() {
            @Override
            public void onResponse(Call<OrderProductModel> call, Response<OrderProductModel> response) {
                dispatcher.dispatch(new Action("order_product_action_request_finish"));
                OrderProductModel model = response.body();
                if (model != null) {
                    if (model.getErr_code() == 0) {
                        dispatcher.dispatch(new Action("order_product_action_request_success", model));
                    } else {
                        dispatcher.dispatch(new Action("order_product_action_request_message", model.getErr_msg()));
                        if (model.getErr_code() == 403 || model.getErr_code() == 404 || model.getErr_code() == 500
                                || model.getErr_code() == 405) {
                            dispatcher.dispatch(new Action("order_product_action_request_token"));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<OrderProductModel> call, Throwable t) {
                dispatcher.dispatch(new Action("order_product_action_request_finish"));
                dispatcher.dispatch(new Action("order_product_action_request_error"));
            }
        });
    }

    /**
     * Results use the active_gold_* prefix. The success action carries the ActiveDetailModel.
     */
    public void activeGoldDetail(final Map<String, String> options) {

        dispatcher.dispatch(new Action("active_gold_action_request_start"));
        apiClient.activeGoldDetail(options).enqueue(new Callback<ActiveDetailModel>() {
            @Override
            public void onResponse(Call<ActiveDetailModel> call, Response<ActiveDetailModel> response) {
                dispatcher.dispatch(new Action("active_gold_action_request_finish"));
                ActiveDetailModel model = response.body();
                if (model != null) {
                    if (model.getErr_code() == 0) {
                        dispatcher.dispatch(new Action("active_gold_action_request_success", model));
                    } else {
                        dispatcher.dispatch(new Action("active_gold_action_request_message", model.getErr_msg()));
                        if (model.getErr_code() == 403 || model.getErr_code() == 404 || model.getErr_code() == 500
                                || model.getErr_code() == 405) {
                            dispatcher.dispatch(new Action("active_gold_action_request_token"));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ActiveDetailModel> call, Throwable t) {
                dispatcher.dispatch(new Action("active_gold_action_request_finish"));
                dispatcher.dispatch(new Action("active_gold_action_request_error"));
            }
        });
    }

    /**
     * The actions use the translate_gold_* prefix even though the method and endpoint are
     * transferGoldBalance. Listeners must register the translate_ names.
     */
    public void transferGoldBalance(final Map<String, String> options) {

        dispatcher.dispatch(new Action("translate_gold_action_request_start"));
        apiClient.transferGoldBalance(options).enqueue(new Callback<SimpleResponseModel>() {
            @Override
            public void onResponse(Call<SimpleResponseModel> call, Response<SimpleResponseModel> response) {
                dispatcher.dispatch(new Action("translate_gold_action_request_finish"));
                SimpleResponseModel model = response.body();
                if (model != null) {
                    if (model.getErr_code() == 0) {
                        // Unlike the other handlers, success carries the server's res_msg string
                        // rather than the model.
                        dispatcher.dispatch(new Action("translate_gold_action_request_success", model.getRes_msg()));
                    } else {
                        dispatcher.dispatch(new Action("translate_gold_action_request_message", model.getErr_msg()));
                        if (model.getErr_code() == 403 || model.getErr_code() == 404 || model.getErr_code() == 500
                                || model.getErr_code() == 405) {
                            dispatcher.dispatch(new Action("translate_gold_action_request_token"));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<SimpleResponseModel> call, Throwable t) {
                dispatcher.dispatch(new Action("translate_gold_action_request_finish"));
                dispatcher.dispatch(new Action("translate_gold_action_request_error"));
            }
        });
    }

    /**
     * Results use the huo_qi_roll_* prefix. The success action carries the HuoQiRollModel.
     */
    public void huoQiRoll(final Map<String, String> options) {

        dispatcher.dispatch(new Action("huo_qi_roll_action_request_start"));
        apiClient.huoQiRoll(options).enqueue(new Callback<HuoQiRollModel>() {
            @Override
            public void onResponse(Call<HuoQiRollModel> call, Response<HuoQiRollModel> response) {
                dispatcher.dispatch(new Action("huo_qi_roll_action_request_finish"));
                HuoQiRollModel model = response.body();
                if (model != null) {
                    if (model.getErr_code() == 0) {
                        dispatcher.dispatch(new Action("huo_qi_roll_action_request_success", model));
                    } else {
                        dispatcher.dispatch(new Action("huo_qi_roll_action_request_message", model.getErr_msg()));
                        if (model.getErr_code() == 403 || model.getErr_code() == 404 || model.getErr_code() == 500
                                || model.getErr_code() == 405) {
                            dispatcher.dispatch(new Action("huo_qi_roll_action_request_token"));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<HuoQiRollModel> call, Throwable t) {
                dispatcher.dispatch(new Action("huo_qi_roll_action_request_finish"));
                dispatcher.dispatch(new Action("huo_qi_roll_action_request_error"));
            }
        });
    }

    /**
     * Only success and transport failure produce a result action here.
     */
    public void uploadContact(final Map<String, String> options) {

        dispatcher.dispatch(new Action("upload_contact_action_request_start"));
        apiClient.uploadContact(options).enqueue(new Callback<UploadContactModel>() {
            @Override
            public void onResponse(Call<UploadContactModel> call, Response<UploadContactModel> response) {
                dispatcher.dispatch(new Action("upload_contact_action_request_finish"));
                UploadContactModel model = response.body();
                if (model != null) {
                    // A nonzero err_code dispatches nothing after finish. It produces neither a
                    // message nor a token action.
                    if (model.getErr_code() == 0) {
                        dispatcher.dispatch(new Action("upload_contact_action_request_success", model));
                    }
                }
            }

            // This is the only route by which a failed contact upload reaches listeners.
            @Override
            public void onFailure(Call<UploadContactModel> call, Throwable t) {
                dispatcher.dispatch(new Action("upload_contact_action_request_finish"));
                dispatcher.dispatch(new Action("upload_contact_action_request_error"));
            }
        });
    }

    /**
     * A nonzero err_code yields only the message action. No code leads to a token action.
     */
    public void chargeLimit(final Map<String, String> options) {

        dispatcher.dispatch(new Action("charge_limit_action_request_start"));
        apiClient.chargeLimit(options).enqueue(new Callback<ChargeLimitModel>() {
            @Override
            public void onResponse(Call<ChargeLimitModel> call, Response<ChargeLimitModel> response) {
                dispatcher.dispatch(new Action("charge_limit_action_request_finish"));
                ChargeLimitModel model = response.body();
                if (model != null) {
                    if (model.getErr_code() == 0) {
                        dispatcher.dispatch(new Action("charge_limit_action_request_success", model));
                    } else {
                        dispatcher.dispatch(new Action("charge_limit_action_request_message", model.getErr_msg()));
                    }
                }
            }

            @Override
            public void onFailure(Call<ChargeLimitModel> call, Throwable t) {
                dispatcher.dispatch(new Action("charge_limit_action_request_finish"));
                dispatcher.dispatch(new Action("charge_limit_action_request_error"));
            }
        });
    }

    /**
     * Success carries no payload. A nonzero err_code yields only the message action, with no token
     * check.
     */
    public void takeCoupons(final Map<String, String> options) {

        dispatcher.dispatch(new Action("take_coupons_action_request_start"));
        apiClient.takeCoupons(options).enqueue(new Callback<SimpleResponseModel>() {
            @Override
            public void onResponse(Call<SimpleResponseModel> call, Response<SimpleResponseModel> response) {
                dispatcher.dispatch(new Action("take_coupons_action_request_finish"));
                SimpleResponseModel model = response.body();
                if (model != null) {
                    // SimpleResponseModel is shared with transferGoldBalance. Here only err_code
                    // and err_msg are read.
                    if (model.getErr_code()==0)
                    {
                        dispatcher.dispatch(new Action("take_coupons_action_request_success"));
                    }else
                    {
                        dispatcher.dispatch(new Action("take_coupons_action_request_message", model.getErr_msg()));
                    }
                }
            }

            @Override
            public void onFailure(Call<SimpleResponseModel> call, Throwable t) {
                dispatcher.dispatch(new Action("take_coupons_action_request_finish"));
                dispatcher.dispatch(new Action("take_coupons_action_request_error"));
            }
        });

    }

}
