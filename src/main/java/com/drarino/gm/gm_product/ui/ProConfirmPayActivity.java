/*
 * Shows the confirm-order screen for a product purchase and drives its payment. onCreate either
 * commits a new order (mode 1) from the intent's amount and pay type, or reloads an existing order
 * (mode 2) by its orderId. Results come back as store events to onStoreChanged, which fills the
 * screen and starts a countdown of the order's remaining valid seconds. The confirm button opens
 * either a top-up prompt or a bottom pay dialog, whose pay button sends the trade password, pay
 * type and coupon id. Coupon choice returns through onActivityResult and re-runs setPayInfo to
 * refresh the amounts. Events are only received between onResume and onStop, when this screen is
 * registered with the store.
 */
package com.drarino.gm.gm_product.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarino.gm.R;
import com.drarino.gm.app.flux.Store;
import com.drarino.gm.app.module.ModuleID;
import com.drarino.gm.app.router.MainRouter;
import com.drarino.gm.app.ui.BaseToolBarActivity;
import com.drarino.gm.common.utils.CountDownTimer;
import com.drarino.gm.common.utils.UIHelper;
import com.drarino.gm.common.utils.Util;
import com.drarino.gm.common.views.CustomItemLinearlayout;
import com.drarino.gm.common.views.GoldPriceView;
import com.drarino.gm.common.views.OneButtonDialog;
import com.drarino.gm.common.views.TwoButtonDialog;
import com.drarino.gm.gm_home.models.GoldPrice;
import com.drarino.gm.gm_home.stores.GoldPriceStore;
import com.drarino.gm.gm_product.model.ProductConfirmPayModel;
import com.drarino.gm.gm_product.model.ProductOnLinePayModel;
import com.drarino.gm.gm_product.store.GProductConfirmPayStore;
import com.drarino.gm.user.model.CouponsModel;
import com.drarino.gm.user.router.UserUI;
import com.squareup.otto.Subscribe;

import java.util.Locale;

/**
 * Acts as the click listener for the screen's own buttons and for the buttons inside the inflated
 * pay dialog, so every click is routed through the single id switch in onClick.
 */
public class ProConfirmPayActivity extends BaseToolBarActivity implements View.OnClickListener {

    private TextView tv_limit_time;
    private TextView tv_commit, tv_has_coupon;
    private TextView tv_confirm_paytype;
    private LinearLayout rl_pay_type;
    /**
     * Holds the order-commit and online-pay results, which onStoreChanged reads back after the
     * matching success event.
     */
    private GProductConfirmPayStore store;
    private GoldPriceStore goldPriceStore;
    /**
     * Stays null until the first commit success event, and onClick ignores every click while it is
     * null.
     */
    private ProductConfirmPayModel proModel;
    private CountDownTimer countDownTimer;
    /**
     * Drives remainSec from the order's remaining valid seconds. It is created in onStoreChanged
     * and cancelled in onDestroy.
     */
    private CountDownTimer countDownRemainTimer;
    private TextView tv_dia_price, tv_dia_paytype_msg, tv_fukuan;
    private EditText tradePsw;
    private Dialog payDialog, chargeDialog, todoDialog, modifyPswDialog, remingDialog;

    private String productId, orderId;
    /**
     * Pay type codes, per the comments further down: 0 is gold balance, 1 is RMB balance and 3 is
     * demand-gold transfer-in. When the extras bundle exists but lacks the key, getInt yields 0,
     * which overrides this default of 1.
     */
    private int payType = 1;

    //支付订单时增加orderId前的参数：
    private boolean isGoldAmt;
    private double orderAmt;

    /**
     * -1 or 0 means the order has no valid time left; the confirm button needs a value above 0.
     */
    private int remainSec = -1;

    private TextView countDownText1, countDownText2;
    private GoldPriceView goldPriceView;

    private TextView tv_online_pay_money;
    private TextView tv_order_amount;
    private CustomItemLinearlayout ctl_pro_title, ctl_start_data, ctl_stop_data, ctl_time_limit, ctl_year_earning;
    private TextView pro_confirm_pay_by;

    private CouponsModel couponModel;
    /**
     * Last gold price shown in goldPriceView, taken either from the cached store value or from a
     * later price event.
     */
    private float preGoldPrice;

    /**
     * Both start false and only become true on a commit success event; onClick returns early
     * unless both are true.
     */
    private boolean hasBindCard, hasSetPas;
    /**
     * Guards against double payment. It is cleared right after a pay request is sent and set again
     * on the commit finish event.
     */
    private boolean canPay = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pro_confirm_pay_layout);
        setTitle("确认订单");

        // A non-empty order_id means an existing order is being reopened; otherwise the product
        // id, amount and pay type describe a new order.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            productId = bundle.getString("product_data_id");
            orderId = bundle.getString("order_id");

            isGoldAmt = bundle.getBoolean("isGoldAmt");
            orderAmt = bundle.getDouble("orderAmt");
            payType = bundle.getInt("payType");
        }

        setupViews();
        initDependencies();
        // The shared request map is cleared and given credentials only when a user is present, so
        // every later request built on it carries open_id and access_token.
        mUser = appContext.getCurrentUser();
        if (mUser != null) {
            requestMap.clear();
            requestMap.put("open_id", mUser.getOpen_id());
            requestMap.put("access_token", mUser.getAccess_token());
        }

        // New order, mode 1. As an example, payType 1 with isGoldAmt true sends an empty
        // activeGoldPay, payType 3 sends "1", and payType 0 sends "0".
        if (TextUtils.isEmpty(orderId)) {
            requestMap.put("id", productId);
            requestMap.put("isGoldAmt", String.valueOf(isGoldAmt));
            requestMap.put("orderAmt", String.valueOf(orderAmt));
            //payType==3时传1(活期金转入), payType==1且isGoldAmt时传空, 其余传0
            if (payType == 3)
                requestMap.put("activeGoldPay", "1");
            else
            if (payType == 1 && isGoldAmt)
                requestMap.put("activeGoldPay", "");
            else
                requestMap.put("activeGoldPay", "0");
            // The order-specific keys are removed afterwards so that later requests built on the
            // same map, such as the pay request, carry only the credentials.
            appActionsCreator.productOrderCommit(requestMap, 1);
            requestMap.remove("id");
            requestMap.remove("isGoldAmt");
            requestMap.remove("orderAmt");
            requestMap.remove("activeGoldPay");
        } else {
            // Existing order, mode 2. Only the orderId is sent, and the pay type is later
            // rederived in setPayInfo from the order's activeGoldPay.
            requestMap.put("orderId", orderId);
            appActionsCreator.productOrderCommit(requestMap, 2);
            requestMap.remove("orderId");
        }
    }

    @Override
    protected void setupViews() {
        // The pay dialog's views, including the trade password field, are not bound here;
        // showPayDialog binds them the first time it runs.
        tv_limit_time = (TextView) findViewById(R.id.tv_pro_limit_time);
        tv_commit = (TextView) findViewById(R.id.tv_order_commit);//确认订单
        tv_commit.setOnClickListener(this);
        rl_pay_type = (LinearLayout) findViewById(R.id.rl_select_paytype);
        tv_confirm_paytype = (TextView) findViewById(R.id.tv_confirm_paytype);

        goldPriceView = (GoldPriceView) findViewById(R.id.tv_time_gold_price);
        countDownText1 = (TextView) findViewById(R.id.count_down_text1);
        countDownText2 = (TextView) findViewById(R.id.count_down_text2);

        tv_has_coupon = (TextView) findViewById(R.id.tv_has_coupon);
        ctl_start_data = (CustomItemLinearlayout) findViewById(R.id.ctl_statr_data);
        ctl_stop_data = (CustomItemLinearlayout) findViewById(R.id.ctl_stop_data);
        ctl_time_limit = (CustomItemLinearlayout) findViewById(R.id.ctl_time_limit);
        ctl_year_earning = (CustomItemLinearlayout) findViewById(R.id.ctl_year_profit);
        ctl_pro_title = (CustomItemLinearlayout) findViewById(R.id.ctl_pro_title);
        findViewById(R.id.ll_gold_coupon).setOnClickListener(this);

        tv_order_amount = (TextView) findViewById(R.id.tv_order_amount);
        tv_online_pay_money = (TextView) findViewById(R.id.tv_online_pay_money);

        pro_confirm_pay_by = (TextView) findViewById(R.id.pro_confirm_pay_by);

        findViewById(R.id.pro_confirm_charge_button).setOnClickListener(this);
    }

    /**
     * Refreshes the gold price from the cached store value and then starts receiving events. This
     * is paired with the unregister in onStop, so any event posted while the screen is stopped is
     * not delivered here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setGoldPrice();
        store.register(this);
    }

    /**
     * Does nothing when the store has no price yet; a later gold_price_action_request_success
     * event fills the view instead.
     */
    private void setGoldPrice() {
        GoldPrice goldPrice = goldPriceStore.getGoldPrice();
        if (goldPrice != null) {
            preGoldPrice = goldPrice.getPrice();
            goldPriceView.setPrice(preGoldPrice);
        }
    }

    /**
     * Runs in onCreate before the commit request is dispatched, so the store is already registered
     * with the dispatcher when the action arrives. It is unregistered in onDestroy.
     */
    @Override
    protected void initDependencies() {
        super.initDependencies();
        store = GProductConfirmPayStore.getInstance();
        goldPriceStore = GoldPriceStore.getInstance();
        dispatcher.register(store);
    }

    /**
     * Single handler for every store event, matched by its type string; types not listed here are
     * ignored.
     */
    @Subscribe
    public void onStoreChanged(Store.StoreChangeEvent event) {
        switch (event.getType()) {
            // A successful commit means the card and trade password checks passed, so both flags
            // are set and the confirm button turns red before the order fields are filled.
            case "product_commit_action_request_success":
                proModel = store.getProductCommitModel();
                if (proModel != null) {
                    hasBindCard = true;
                    hasSetPas = true;

                    tv_commit.setBackgroundColor(ContextCompat.getColor(this, R.color.base_red));

                    ctl_start_data.setTextCotent(proModel.getInterestStartDate());

                    //初始化优惠券
                    if (couponModel == null) {
                        if (proModel.getUseCoupon()) {
                            tv_has_coupon.setText("有可用优惠券");
                        } else {
                            tv_has_coupon.setText("无可用优惠券");
                        }
                    }

                    // A time limit of 0 marks a demand product, which has no term row; for
                    // example, 30 shows as "30天".
                    if (proModel.getTimeLimit() == 0) {//活期
                        ctl_time_limit.setVisibility(View.GONE);
                    } else {
                        ctl_time_limit.setTextCotent(proModel.getTimeLimit() + "天");
                    }

                    if (!TextUtils.isEmpty(proModel.getDueDate())) {//有到期时间
                        ctl_stop_data.setTextCotent(proModel.getDueDate());
                    } else {
                        ctl_stop_data.setVisibility(View.GONE);
                    }

                    // Shows the yearly rate with two decimals, e.g. 4.5 becomes "4.50%".
                    ctl_year_earning.setTextCotent(String.format(Locale.CHINESE, "%.2f%%", proModel.getYearRate()));

                    // Must run before the switch below, because for an existing order setPayInfo
                    // rewrites payType from the order's activeGoldPay and the switch reads it.
                    setPayInfo();
                    // Only RMB payment shows the usable balance row. Gold types hide it, and any
                    // other value leaves the row as laid out.
                    switch (payType) {
                        case 0://黄金余额支付
                            rl_pay_type.setVisibility(View.GONE);
                            break;
                        case 1://人民币余额支付
                            pro_confirm_pay_by.setText("账户余额");
                            tv_confirm_paytype.setText(String.format(Locale.CHINESE, "%.2f元", proModel.getRmbUsableAmt()));
                            break;
                        case 3://活期金转入
                            rl_pay_type.setVisibility(View.GONE);
                            break;
                    }

                    ctl_pro_title.setTextCotent(proModel.getName(), proModel.getGoldAmtTxt());

                    // For example, 90 seconds starts a 90000 ms timer ticking every second, and
                    // each tick writes the seconds left into tv_limit_time.
                    remainSec = proModel.getRemainValidSecs();
                    if (remainSec > 0) {
                        countDownRemainTimer = new CountDownTimer(remainSec * 1000, 1000L) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                // Keeping remainSec current lets the tv_order_commit check reject
                                // the order once time runs out.
                                remainSec = (int) (millisUntilFinished / 1000);
                                tv_limit_time.setText(String.valueOf(remainSec));
                            }

                            @Override
                            public void onFinish() {
                                // Setting -1 blocks the confirm button, and the expiry dialog then
                                // offers only to close the screen.
                                remainSec = -1;
                                tv_limit_time.setText(getString(R.string.product_order_is_invalid));
                                countDownText1.setVisibility(View.GONE);
                                countDownText2.setVisibility(View.GONE);
                                showRemainDialog();
                            }
                        };
                        countDownRemainTimer.start();

                        countDownText1.setVisibility(View.VISIBLE);
                        countDownText2.setVisibility(View.VISIBLE);
                    } else {
                        // An order with no valid seconds left goes straight to the expiry dialog,
                        // and no timer is started.
                        showRemainDialog();
                    }
                }
                break;
            case "product_commit_action_request_start":
                showProgress("数据加载中");
                break;
            case "product_commit_action_request_finish":
                // Any finished commit-store request re-enables payment, so the user can retry
                // after a pay attempt ends.
                canPay = true;
                dismissProgress();
                break;
            case "product_commit_action_request_error":
                UIHelper.ToastMessage(getString(R.string.net_error_message));
                break;
            case "product_commit_action_request_message":
            case "product_gold_has_no_authority":
                UIHelper.ToastMessage(event.getMessage());
                break;
            case "product_commit_action_request_go_authorize":
                showTodoDialog(2, event.getMessage());
                break;
            case "product_commit_action_request_go_verify":
                showTodoDialog(1, event.getMessage());
                break;
            case "product_commit_action_request_go_set_trade_psw":
                // Clearing hasSetPas and greying the button makes onClick ignore every click until
                // a new commit success sets it again.
                hasSetPas = false;
                tv_commit.setBackgroundColor(ContextCompat.getColor(this, R.color.colorHint));
                showTodoDialog(3, event.getMessage());
                break;
            case "product_commit_online_pay_send_code_action_request_success":
                UIHelper.ToastMessage("验证码发送成功");
                break;
            case "product_commit_online_pay_action_request_start":
                showProgress("正在支付");
                break;
            // Result code "1" opens the order list and closes this screen. Code "2" opens a web
            // pay page whose URL is carried in resultMsg and keeps this screen open. Other codes
            // only close the pay dialog.
            case "product_commit_online_pay_action_request_success":
                cancelPayDialog();
                ProductOnLinePayModel model = store.getProductOnLinePayModel();
                if (model != null) {
                    switch (model.getResultCode()) {
                        case "1":
                            //支付成功请等待
                            UIHelper.ToastMessage("支付成功");
                            MainRouter.getInstance(this).showActivity(UserUI.MyOrderActivity);
                            finish();
                            break;
                        case "2":
                            Bundle bundle = new Bundle();
                            bundle.putString("web_display_date_type", "web_pay_action");
                            bundle.putString("web_pay_url", model.getResultMsg());
                            MainRouter.getInstance(this).showActivity(ModuleID.USER_MODULE_ID, UserUI.WebActivity, bundle);
                            break;
                    }
                }
                break;
            // A token event sends the user to login and closes this screen.
            case "product_commit_action_request_token":
                MainRouter.getInstance(this).showActivity(ModuleID.USER_MODULE_ID, UserUI.LoginActivity);
                finish();
                break;
            // Returning here instead of breaking has the same effect, because nothing follows the
            // switch.
            case "gold_price_action_request_success":
                if (goldPriceStore.getGoldPrice() == null) {
                    return;
                }
                preGoldPrice = goldPriceStore.getGoldPrice().getPrice();
                goldPriceView.setPrice(preGoldPrice);
                break;
            // Wrong trade password. The dialog is built once: cancel closes the whole screen,
            // while "forgot password" opens password recovery and keeps this screen open.
            case "product_commit_action_request_pay_psw_error":
                if (modifyPswDialog == null) {
                    modifyPswDialog = new TwoButtonDialog(
                            this,
                            "交易密码不正确",
                            "取消",
                            "忘记密码",
                            new TwoButtonDialog.TwoButtonOnClickListener() {
                                @Override
                                public void onCancel() {
                                    if (!isFinishing() && modifyPswDialog.isShowing()) {
                                        modifyPswDialog.dismiss();
                                        finish();
                                    }
                                }

                                @Override
                                public void onConfirm() {
                                    if (!isFinishing() && modifyPswDialog.isShowing()) {
                                        modifyPswDialog.dismiss();
                                        MainRouter.getInstance(ProConfirmPayActivity.this).showActivity(UserUI.RetrieveTradePsdActivity);
                                    }
                                }
                            });
                }

                // The pay dialog is closed first so that only the error dialog is visible.
                if (modifyPswDialog != null && !modifyPswDialog.isShowing()) {
                    cancelPayDialog();
                    modifyPswDialog.show();
                }
                break;
        }
    }

    /**
     * Fills the pay amount and order amount views. Gold types show grams with three decimals, and
     * RMB shows yuan with two decimals minus any coupon. For example, an order of 100.00 with a
     * 10.00 coupon shows "90.00元" to pay and "100.00元" as the order amount.
     */
    private void setPayInfo() {
        String activeGoldPay = proModel.getActiveGoldPay();
        // Replacing a null with an empty string keeps the string switch below from throwing on a
        // null value.
        if (TextUtils.isEmpty(activeGoldPay))
            activeGoldPay = "";

        // For a new order, gold amounts come from the intent's orderAmt rather than from the
        // returned model.
        if (TextUtils.isEmpty(orderId)) {//下订单时payType
            if (payType == 0 || payType ==3) {
                tv_online_pay_money.setText(String.format(Locale.CHINESE, "%.3f克", orderAmt));
                tv_order_amount.setText(String.format(Locale.CHINESE, "%.3f克", orderAmt));
            } else {
                if (couponModel == null) {
                    tv_online_pay_money.setText(String.format(Locale.CHINESE, "%.2f元", proModel.getOrderAmt()));
                } else {
                    tv_online_pay_money.setText(String.format(Locale.CHINESE, "%.2f元", proModel.getOrderAmt()-couponModel.getCouponAmt()));
                }
                tv_order_amount.setText(String.format(Locale.CHINESE, "%.2f元", proModel.getOrderAmt()));
            }
        } else {//我的订单进来时payType
            // For an existing order, "0", "1" and "2" map to payTypes 1, 3 and 0. Any other value
            // keeps the payType read from the intent.
            switch (activeGoldPay) {
                case "0"://0人民币支付,将payType置为1
                    payType = 1;
                    break;
                case "1"://1活期金转入,将payType置为3
                    payType = 3;
                    break;
                case "2"://2黄金余额支付,将payType置为0
                    payType = 0;
                    break;
            }
            if (payType == 0 || payType == 3) {
                tv_online_pay_money.setText(String.format(Locale.CHINESE, "%.3f克", proModel.getOrderAmt()));
                tv_order_amount.setText(String.format(Locale.CHINESE, "%.3f克", proModel.getOrderAmt()));
            }else {//其他
                if (couponModel == null) {
                    tv_online_pay_money.setText(String.format(Locale.CHINESE, "%.2f元", proModel.getOrderAmt()));
                } else {
                    tv_online_pay_money.setText(String.format(Locale.CHINESE, "%.2f元", proModel.getOrderAmt()-couponModel.getCouponAmt()));
                }
                tv_order_amount.setText(String.format(Locale.CHINESE, "%.2f元", proModel.getOrderAmt()));
            }
        }
    }

    /**
     * Built once and reused. Its button always closes this screen, and the dialog is only shown
     * when the screen is not already finishing.
     */
    private void showRemainDialog() {
        if (remingDialog == null) {
            remingDialog = new OneButtonDialog(this, "订单已过期,请重新下单", "确认", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!isFinishing() && remingDialog.isShowing()) {
                        remingDialog.dismiss();
                    }
                    finish();
                }
            });
        }

        if (!isFinishing() && !remingDialog.isShowing()) {
            remingDialog.show();
        }
    }

    /**
     * Builds a fresh dialog on each call and replaces the stored reference. Cancel, whether by
     * button or by back, closes this screen, while confirm opens the guide at step 2 (verify) or
     * step 3 (authorize), or opens the set-password screen. An unknown type gives the confirm
     * button an empty label.
     */
    private void showTodoDialog(final int type, String message) {
        String todo = "";
        if (type == 1) {
            todo = "去认证";
        } else if (type == 2) {
            todo = "去授权";
        } else if (type == 3) {
            todo = "去设置";
        }

        todoDialog = new TwoButtonDialog(
                this,
                message,
                getString(R.string.cancel),
                todo,
                new TwoButtonDialog.TwoButtonOnClickListener() {
                    @Override
                    public void onCancel() {
                        if (todoDialog != null && todoDialog.isShowing()) {
                            todoDialog.dismiss();
                        }
                        finish();
                    }

                    @Override
                    public void onConfirm() {
                        if (todoDialog != null && todoDialog.isShowing()) {
                            todoDialog.dismiss();
                        }
                        Bundle bundle = new Bundle();
                        if (type == 1) {
                            bundle.putInt("guide_step", 2);
                            MainRouter.getInstance(ProConfirmPayActivity.this).showActivity(ModuleID.USER_MODULE_ID, UserUI.UserGuideActivity, bundle);
                        } else if (type == 2) {
                            bundle.putInt("guide_step", 3);
                            MainRouter.getInstance(ProConfirmPayActivity.this).showActivity(ModuleID.USER_MODULE_ID, UserUI.UserGuideActivity, bundle);
                        } else if (type == 3) {
                            MainRouter.getInstance(ProConfirmPayActivity.this).showActivity(ModuleID.USER_MODULE_ID, UserUI.SetTradePsdActivity);
                        }
                    }
                });

        todoDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                ProConfirmPayActivity.this.finish();
            }
        });

        if (!todoDialog.isShowing() && !isFinishing()) {
            todoDialog.show();
        }
    }

    /**
     * This guard covers every clickable view, including the coupon row and the top-up button, so
     * nothing responds before a successful commit or while the trade password is unset.
     */
    @Override
    public void onClick(View v) {
        if (!hasBindCard || !hasSetPas || proModel == null)
            return;

        switch (v.getId()) {
            case R.id.tv_zhifu_confirm://立即支付
                // tradePsw is bound at this point because the pay button lives in the pay dialog,
                // and showPayDialog binds both.
                String psw = tradePsw.getText().toString().trim();
                if (TextUtils.isEmpty(psw)) {
                    UIHelper.ToastMessage("交易密码为空");
                    return;
                }
                // The trade password must be exactly six characters once trimmed; an empty one has
                // already been rejected above.
                if (psw.length() != 6) {
                    UIHelper.ToastMessage("交易密码格式错误");
                    return;
                }

                // An empty couponId means no coupon is applied to the payment.
                String couponId = "";
                if (couponModel != null) {
                    couponId = couponModel.getId();
                }

                if (proModel == null)
                    return;

                requestMap.put("couponId", couponId);

                if (!canPay) {
                    UIHelper.ToastMessage("请勿重复支付");
                    return;
                }

                // The pay keys are added, sent and then removed, so the shared map goes back to
                // holding only the credentials.
                requestMap.put("orderId", proModel.getOrderId());
                requestMap.put("payType", String.valueOf(payType));
                requestMap.put("payPassword", psw);
                requestMap.put("terminalId", Util.getUniquePsuedoID());
                appActionsCreator.productOnLinePay(requestMap);
                requestMap.remove("orderId");
                requestMap.remove("payType");
                requestMap.remove("payPassword");
                requestMap.remove("terminalId");
                requestMap.remove("couponId");
                // Stays false until the finish event, so a second tap is answered with a "do not
                // pay twice" toast instead of a new request.
                canPay = false;
                cancelPayDialog();
                break;
            // Request code 0 is the one onActivityResult treats as a coupon selection. The order
            // id, the term in days and the amount are passed so the coupon list can match the
            // order.
            case R.id.ll_gold_coupon:
                if (proModel == null)
                    return;
                Bundle bundle = new Bundle();
                bundle.putString("product_id", proModel.getOrderId());
                bundle.putString("pro_type", String.valueOf(proModel.getTimeLimit()));
                bundle.putString("order_amt", String.valueOf(proModel.getOrderAmt()));
                MainRouter.getInstance(this).showActivityForResult(ModuleID.USER_MODULE_ID, this, UserUI.MyCouponsActivity, 0, bundle);
                break;
            // Checks run in this order: time left, bound card, trade password. With RMB payment, a
            // balance below the order amount opens the top-up dialog instead, e.g. a balance of
            // 50.00 against an order of 100.00. Gold types always go to the pay dialog.
            case R.id.tv_order_commit://确认订单，弹出支付框
                if (proModel == null)
                    return;
                if (remainSec <= 0) {
                    UIHelper.ToastMessage(getString(R.string.product_order_is_invalid));
                    return;
                }
                if (!hasBindCard) {
                    UIHelper.ToastMessage(getString(R.string.buy_product_bound_card_first));
                    return;
                }
                if (!hasSetPas) {
                    UIHelper.ToastMessage(getString(R.string.buy_product_set_trade_psd_first));
                    return;
                }
                if (payType == 1 && proModel.getRmbUsableAmt() < proModel.getOrderAmt()) {
                    showChargeDialog();
                } else {
                    showPayDialog();
                }
                break;
            case R.id.img_pay_cancel:
                cancelPayDialog();
                break;
            case R.id.pro_confirm_charge_button:
                MainRouter.getInstance(ProConfirmPayActivity.this).showActivity(ModuleID.USER_MODULE_ID, UserUI.ChargeActivity);
                break;
        }
    }

    /**
     * Clears the typed password as the dialog closes, so it does not reappear the next time the
     * dialog opens.
     */
    private void cancelPayDialog() {
        if (!isFinishing() && payDialog.isShowing()) {
            tradePsw.setText("");
            payDialog.dismiss();
        }
    }

    /**
     * The layout is inflated on every call, but only the first inflation is installed and bound.
     * Later calls reuse the views stored in the fields.
     */
    private void showPayDialog() {
        View cView = LayoutInflater.from(this).inflate(R.layout.dialog_online_pay_layout, null);
        if (payDialog == null) {
            payDialog = new Dialog(this, R.style.dialog_bottom);
            TextView tv_pay = (TextView) cView.findViewById(R.id.tv_zhifu_confirm);
            tv_pay.setOnClickListener(this);
            tv_dia_price = (TextView) cView.findViewById(R.id.dia_price);
            tv_dia_paytype_msg = (TextView) cView.findViewById(R.id.tv_dia_paytype_msg);
            tradePsw = (EditText) cView.findViewById(R.id.et_password);
            tv_fukuan = (TextView) cView.findViewById(R.id.tv_dia_fukuan);

            ImageView img_pay_cancel = (ImageView) cView.findViewById(R.id.img_pay_cancel);
            img_pay_cancel.setOnClickListener(this);

            payDialog.setContentView(cView);
            payDialog.setCanceledOnTouchOutside(false);
            Window dialogWindow = payDialog.getWindow();
            dialogWindow.setGravity(Gravity.CENTER);
            payDialog.setCanceledOnTouchOutside(true);
        }

        tv_fukuan.setVisibility(View.GONE);
        // Copies the already formatted amount from the screen, so the dialog shows the same
        // coupon-adjusted figure and unit.
        tv_dia_price.setText(tv_online_pay_money.getText());
        if (payType == 0) {
            tv_dia_paytype_msg.setText("使用黄金余额");
        } else if (payType == 3) {
            tv_dia_paytype_msg.setText("使用活期金转入");
        } else {
            tv_dia_paytype_msg.setText("使用现金余额");
        }

        if (!isFinishing() && !payDialog.isShowing()) {
            payDialog.show();
        }
    }

    /**
     * For request code 0, a null Intent leaves the current coupon unchanged. An Intent without a
     * coupon clears it and shows "no coupon" when the product allows coupons. Either non-null case
     * recomputes the amounts.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 0://优惠券
                if (data != null) {
                    couponModel = data.getParcelableExtra("data");
                    if (couponModel != null) {
                        tv_has_coupon.setText(String.format(Locale.CHINA, "抵扣%.2f元", couponModel.getCouponAmt()));
                    } else {
                        if (proModel.getUseCoupon()) {
                            tv_has_coupon.setText("不使用优惠券");
                        }
                    }
                    setPayInfo();
                }
                break;
        }
    }

    /**
     * Built once. Cancel, whether by button or by back, closes this screen, while confirm opens
     * the top-up screen and keeps this one in place.
     */
    public void showChargeDialog() {
        if (chargeDialog == null) {
            chargeDialog = new TwoButtonDialog(
                    this,
                    "余额不足请先进行充值",
                    "取消",
                    "去充值",
                    new TwoButtonDialog.TwoButtonOnClickListener() {
                        @Override
                        public void onCancel() {
                            if (!isFinishing() && chargeDialog.isShowing()) {
                                chargeDialog.dismiss();
                            }
                            ProConfirmPayActivity.this.finish();
                        }

                        @Override
                        public void onConfirm() {
                            if (!isFinishing() && chargeDialog.isShowing()) {
                                chargeDialog.dismiss();
                            }
                            MainRouter.getInstance(ProConfirmPayActivity.this).showActivity(ModuleID.USER_MODULE_ID, UserUI.ChargeActivity);
                        }
                    });

            chargeDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    ProConfirmPayActivity.this.finish();
                }
            });
        }

        if (!isFinishing() && !chargeDialog.isShowing()) {
            chargeDialog.show();
        }
    }

    /**
     * Cancelling the remaining-time timer stops onFinish from running and opening the expiry
     * dialog after the screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        dispatcher.unregister(store);

        if (countDownRemainTimer != null) {
            countDownRemainTimer.cancel();
            countDownRemainTimer = null;
        }
    }

    /**
     * Ends event delivery to this screen, matching the register in onResume.
     */
    @Override
    protected void onStop() {
        super.onStop();
        store.unregister(this);
    }

    /**
     * Back always closes the screen directly, whatever dialog state is showing.
     */
    @Override
    public void onBackPressed() {
        ProConfirmPayActivity.this.finish();
    }

    /**
     * Closes any open dialog while the screen is paused, and clears the typed trade password along
     * with the pay dialog.
     */
    @Override
    protected void onPause() {
        super.onPause();

        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        if (remingDialog != null && remingDialog.isShowing()) {
            remingDialog.dismiss();
        }

        if (todoDialog != null && todoDialog.isShowing()) {
            todoDialog.dismiss();
        }

        if (modifyPswDialog != null && modifyPswDialog.isShowing()) {
            modifyPswDialog.dismiss();
        }

        if (payDialog != null && payDialog.isShowing()) {
            tradePsw.setText("");
            payDialog.dismiss();
        }
    }
}
