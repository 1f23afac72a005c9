package com.drarino.gm.app.flux;
import android.util.Log;

import com.drarino.gm.app.model.SimpleResponseModel;
import com.drarino.gm.app.net.APIService;
import com.drarino.gm.assets.actions.BorrowAction;
import com.drarino.gm.assets.actions.GoldAccountAction;
import com.drarino.gm.assets.actions.GoldAccountLogAction;
import com.drarino.gm.assets.actions.InvestAccountLogAction;
import com.drarino.gm.assets.actions.InvestPawnAccountAction;
import com.drarino.gm.assets.actions.InvestPledgeAccountAction;
import com.drarino.gm.assets.models.GoldAccountLogModel;
import com.drarino.gm.assets.models.GoldAccountModel;
import com.drarino.gm.assets.models.ImgUploadMode;
import com.drarino.gm.assets.models.InvestAccountLogModel;
import com.drarino.gm.assets.models.InvestAccountModel;
import com.drarino.gm.gm_home.actions.ProductPawnAction;
import com.drarino.gm.gm_home.actions.ProductPledgeAction;
import com.drarino.gm.gm_home.models.ProductPawnModel;
import com.drarino.gm.gm_home.models.ProductPledgeModel;
import com.drarino.gm.mall.model.MallDetailModel;
import com.drarino.gm.user.model.InviteModel;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * App Actions创建类
 *
 */
public class AppActionsCreator {
    /**
     * Neither field is assigned here. Both must be set before any request method runs, since every
     * method dereferences them.
     */
    private APIService apiClient;
    private Dispatcher dispatcher;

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
}
