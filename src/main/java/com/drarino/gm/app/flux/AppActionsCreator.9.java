package com.drarino.gm.app.flux;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.drarino.gm.app.model.SimpleResponseModel;
import com.drarino.gm.app.net.APIService;
import com.drarino.gm.assets.actions.BorrowInfoAction;
import com.drarino.gm.assets.models.ActiveDetailModel;
import com.drarino.gm.assets.models.BorrowInfoModel;
import com.drarino.gm.common.utils.FileUtils;
import com.drarino.gm.gm_home.models.UploadContactModel;
import com.drarino.gm.gm_product.model.HuoQiRollModel;
import com.drarino.gm.user.actions.AppUpdateAction;
import com.drarino.gm.user.actions.MyCouponsAction;
import com.drarino.gm.user.model.AppUpdateModel;
import com.drarino.gm.user.model.AuthorizeModel;
import com.drarino.gm.user.model.ChargeLimitModel;
import com.drarino.gm.user.model.MyCouponsModel;
import com.drarino.gm.user.model.OrderDetailModel;
import com.drarino.gm.user.model.OrderProductModel;
import java.io.InputStream;
import java.util.Map;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*
 * Runs the network requests for coupons, orders, gold, app updates, contacts
 * and APK downloads and dispatches their results as flux actions.
 */
public class AppActionsCreator {
    /**
     * Carries every request except the app-update check, which goes through httpApiClient.
     */
    private Dispatcher dispatcher;
    private APIService apiClient;
    private APIService httpApiClient;

    /**
     * The JVM initializes this holder class once, on first access, so exactly one
     * AppActionsCreator is built here without explicit locking.
     */
    private static class AppActionsCreatorHolder {
        private static final AppActionsCreator instance = new AppActionsCreator();
    }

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
