/*
 * A screen for withdrawing physical gold: the user picks a bar size from a radio group, a bar
 * count, a delivery address and an optional coupon, then confirms with a six-digit payment
 * password in a dialog. Store events reach the Otto-subscribed onFetchChange, which fills in the
 * usable weight, shipping text, fee figures and default address. Every change to size, count or
 * coupon recomputes the displayed amounts through caluPayFee and calculateResultPay. Both stores
 * stay registered with the dispatcher from onCreate until onDestroy, while this activity listens
 * to FetchGoldStore only between onResume and onStop.
 */
package com.drarino.gm.user.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.drarino.gm.R;
import com.drarino.gm.app.flux.Store;
import com.drarino.gm.app.module.ModuleID;
import com.drarino.gm.app.router.MainRouter;
import com.drarino.gm.app.ui.BaseToolBarActivity;
import com.drarino.gm.assets.stores.DefaultAddressStore;
import com.drarino.gm.common.utils.UIHelper;
import com.drarino.gm.common.views.CalculateDialog;
import com.drarino.gm.common.views.TwoButtonDialog;
import com.drarino.gm.user.model.CouponsModel;
import com.drarino.gm.user.model.FetchGoldInfoModel;
import com.drarino.gm.user.model.MyAddressModel;
import com.drarino.gm.user.router.UserRouter;
import com.drarino.gm.user.router.UserUI;
import com.drarino.gm.user.stores.FetchGoldStore;
import com.squareup.otto.Subscribe;

import java.util.Locale;

public class GetGoldActivity extends BaseToolBarActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {
    /**
     * Built anew on each showTodoDialog call; onPause dismisses whichever instance is current.
     */
    private TwoButtonDialog todoDialog;
    private TextView tv_gold, tv_sum, tv_sub, tv_plus, tv_name, tv_phone, tv_address,
            cil_wuliu, tv_pay_view, tv_dia_paytype_msgs, tv_dia_price, cil_pay_fee,
            tv_dia_bank_lasts, tv_fukuan, couponsView;
    private EditText tradePsw;
    private LinearLayout ll_address, ll_name_phone;
    private RadioGroup rg_weight;
    /**
     * sum is the bar count and never drops below 1; goldType is the 1-based index of the checked
     * radio button, so the requested grams are goldType * 5 * sum, e.g. second button and 3 bars
     * give 2 * 5 * 3 = 30 g.
     */
    private int sum = 1, goldType = 1;
    private CalculateDialog calculateDialog;
    /**
     * Both are set to the same object when info arrives; model feeds the fee and rule
     * calculations, infoModel gates the clicks and weight limits.
     */
    private FetchGoldInfoModel model, infoModel;
    /**
     * Null means no coupon applies; it is set only from the coupon picker's result.
     */
    private CouponsModel couponsModel;
    private Dialog payDialog, dialog;
    private FetchGoldStore store;
    private DefaultAddressStore addressStore;
    private TextView tv_confirm;
    private TwoButtonDialog bindBankDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.get_gold_layout);
        setTitle(getString(R.string.get_gold_title));
        setupViews();
        // Runs after setupViews, and onResume relies on store being assigned here.
        initDependencies();
    }

    @Override
    protected void initDependencies() {
        super.initDependencies();
        store = FetchGoldStore.getInstance();
        addressStore = DefaultAddressStore.getInstance();
        dispatcher.register(store);
        dispatcher.register(addressStore);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering before the requests below lets their start, finish and success events reach
        // onFetchChange.
        store.register(this);
        // After returning from a picker the info fetch is skipped, because its success event would
        // overwrite the coupon text set in onActivityResult.
        if (!couponsResume) {
            appActionsCreator.getFetchGoldInfo(requestMap);
        } else
            couponsResume = false;
        // Fetched on every resume, but onFetchChange only applies it while no receiver name is
        // shown, so an address chosen in the picker is kept.
        appActionsCreator.getDefaultAddress(requestMap);
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        tv_gold = (TextView) findViewById(R.id.tv_can_get_gold_weight);
        findViewById(R.id.tv_sub).setOnClickListener(this);
        tv_sum = (TextView) findViewById(R.id.tv_sum);
        findViewById(R.id.tv_plus).setOnClickListener(this);
        tv_name = (TextView) findViewById(R.id.tv_receiver_name);
        ll_name_phone = (LinearLayout) findViewById(R.id.ll_name);
        ll_address = (LinearLayout) findViewById(R.id.ll_select_address);
        ll_address.setOnClickListener(this);
        findViewById(R.id.get_gold_image_dot).setOnClickListener(this);
        tv_phone = (TextView) findViewById(R.id.tv_receiver_phone);
        tv_address = (TextView) findViewById(R.id.tv_receiver_address);
        rg_weight = (RadioGroup) findViewById(R.id.rg_weight);
        cil_wuliu = (TextView) findViewById(R.id.cil_wuliu);
        tv_pay_view = (TextView) findViewById(R.id.fetch_gold_pay_view);
        findViewById(R.id.fetch_gold_coupons_layout).setOnClickListener(this);
        couponsView = (TextView) findViewById(R.id.fetch_gold_coupons_view);
        cil_pay_fee = (TextView) findViewById(R.id.cil_pay_fee);
        rg_weight.setOnCheckedChangeListener(this);
        ((RadioButton) rg_weight.getChildAt(0)).setChecked(true);
        findViewById(R.id.tv_get_gold_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(tv_name.getText())) {
                    UIHelper.ToastMessage("收货地址为空");
                    return;
                }
                // Info has not arrived yet, so there is no usable weight to check against.
                if (infoModel == null)
                    return;
                // Example: usable 12.5 g with goldType 1 and sum 3 requests 15 g, which exceeds
                // the limit and is refused.
                if (goldType * 5 * sum > infoModel.getUsableAmt()) {
                    UIHelper.ToastMessage("超过最大提金数额");
                    return;
                }
                showPayDialog();
            }
        });
    }

    @Subscribe
    public void onFetchChange(final Store.StoreChangeEvent payload) {
        switch (payload.getType()) {
            case "fetch_gold_action_request_error":
                UIHelper.ToastMessage(getString(R.string.neterror));
                break;
            case "fetch_gold_action_request_finish":
                dismissProgress();
                break;
            case "fetch_gold_action_request_info_start":
            case "fetch_gold_action_request_start":
                showProgress(getString(R.string.loading));
                break;
            case "get_fetch_gold_Info_success":
                infoModel = store.getFetchGoldInfoModel();
                if (infoModel != null) {
                    model = infoModel;
                    // The usable weight is shown with three decimals inside a coloured font span,
                    // rendered through Html.fromHtml.
                    String msg = "您当前账户可提黄金重量为<font color='#fe5e44'>"
                            + String.format(Locale.CHINESE, "%.3f", model.getUsableAmt()) + "</font>克";
                    tv_gold.setText(Html.fromHtml(msg));
                    cil_wuliu.setText(model.getExpress());
                    cil_pay_fee.setText(String.format(Locale.CHINESE, "%.2f元", caluPayFee()));
                    tv_pay_view.setText(String.format(Locale.CHINESE, "%.2f元", calculateResultPay()));
                    String useCoupon = infoModel.getUseCoupon();
                    // useCoupon is the coupon count as a string; only exactly "0" shows the
                    // no-coupon text.
                    if ("0".equals(useCoupon))
                        couponsView.setText("无可用优惠券");
                    else {
                        couponsView.setText(String.format(Locale.CHINESE, "%s张优惠券", useCoupon));
                    }
                }
                break;
            case "fetch_gold_action_request_success":
                UIHelper.ToastMessage(payload.getMessage());
                // Clears the password field and closes the pay dialog before leaving the screen.
                cancelPayDialog();
                finish();
                break;
            case "fetch_gold_action_request_message":
                UIHelper.ToastMessage(payload.getMessage());
                break;
            case "fetch_gold_action_request_token":
                UserRouter.getInstance(this).showActivity(UserUI.LoginActivity);
                finish();
                break;
            case "default_address_action_request_success":
                MyAddressModel myAddressModel = addressStore.getModel();
                // Only fills the receiver fields while none are shown, so a previously picked
                // address wins over the default.
                if (myAddressModel != null && TextUtils.isEmpty(tv_name.getText())) {
                    ll_name_phone.setVisibility(View.VISIBLE);
                    tv_name.setText(myAddressModel.getReceiver());
                    tv_phone.setText(myAddressModel.getReceiverTel());
                    tv_address.setText(myAddressModel.getReceiveAddr());
                }
                break;
            case "fetch_gold_action_request_no_pay_psd":
                showTodoDialog(2, getString(R.string.do_not_set_pay_psd));
                break;
            case "fetch_gold_action_request_no_verify":
                showTodoDialog(1, payload.getMessage());
                break;
        }
    }

    /**
     * Type 1 opens the user guide at step 2 and type 2 opens trade-password setup; the cancel
     * button and a back-press cancel both finish this activity.
     */
    private void showTodoDialog(final int type, String msg) {
        todoDialog = new TwoButtonDialog(this, msg, getString(R.string.cancel), getString(R.string.to_set),
                new TwoButtonDialog.TwoButtonOnClickListener() {
                    @Override
                    public void onCancel() {
                        if (!isFinishing() && todoDialog.isShowing())
                            todoDialog.dismiss();
                        finish();
                    }

                    @Override
                    public void onConfirm() {
                        if (!isFinishing() && todoDialog.isShowing())
                            todoDialog.dismiss();
                        if (type == 1) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("guide_step", 2);
                            MainRouter.getInstance(GetGoldActivity.this).showActivity(ModuleID.USER_MODULE_ID, UserUI.UserGuideActivity, bundle);
                        } else if (type == 2) {
                            UserRouter.getInstance(GetGoldActivity.this).showActivity(UserUI.SetTradePsdActivity);
                        }
                    }
                });
        todoDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                finish();
            }
        });
        if (!isFinishing() && !todoDialog.isShowing())
            todoDialog.show();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with the register call in onResume, so events arriving while stopped are not
        // delivered here.
        store.unregister(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dispatcher.unregister(store);
        dispatcher.unregister(addressStore);
    }

    /**
     * 手续费计算
     */
    private Double caluPayFee() {
        // Before info arrives the fee is zero.
        if (model == null)
            return 0.00;
        // Fee is grams times the per-gram process charge plus one premium per bar, e.g. goldType
        // 2, sum 3, process 1.5, premium 10 gives 30 * 1.5 + 3 * 10 = 75.
        return goldType * 5 * sum * model.getProcess() + sum * model.getPremium();
    }

    /**
     * 计算最终结果
     */
    private double calculateResultPay() {
        double notCouponPay = caluPayFee();
        if (couponsModel == null)
            return notCouponPay;
        else {
            // The coupon is subtracted and the result floored at zero, e.g. fee 75 with a 100
            // coupon gives -25, so 0 is returned.
            double latestPay = notCouponPay - couponsModel.getCouponAmt();
            if (latestPay >= 0)
                return latestPay;
            else
                return 0d;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!isFinishing() && todoDialog != null && todoDialog.isShowing())
            todoDialog.dismiss();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // goldType becomes the checked child's index plus one, and the fee lines are refreshed;
        // each child is cast to RadioButton to colour the checked one red and the rest grey.
        for (int m = 0; m < group.getChildCount(); m++) {
            if (checkedId == group.getChildAt(m).getId()) {
                goldType = m + 1;
                cil_pay_fee.setText(String.format(Locale.CHINESE, "%.2f元", caluPayFee()));
                tv_pay_view.setText(String.format(Locale.CHINESE, "%.2f元", calculateResultPay()));
                ((RadioButton) group.getChildAt(m)).setTextColor(ContextCompat.getColor(this, R.color.base_red));
            } else {
                ((RadioButton) group.getChildAt(m)).setTextColor(ContextCompat.getColor(this, R.color.color_66));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Every click is ignored until info has loaded; this also covers the pay dialog's confirm
        // and close buttons, which are routed here.
        if (infoModel == null)
            return;
        switch (v.getId()) {
            case R.id.ll_select_address:
                Bundle bundle = new Bundle();
                bundle.putString("show_address_type", "add");
                // Request code 1 is matched in onActivityResult to read the chosen address.
                UserRouter.getInstance(this).showActivityForResult(this, UserUI.MyAddress, 1, bundle);
                break;
            case R.id.tv_sub:
                // Keeps sum at least 1.
                if (sum <= 1)
                    return;
                tv_sum.setText(String.valueOf(--sum));
                cil_pay_fee.setText(String.format(Locale.CHINESE, "%.2f元", caluPayFee()));
                tv_pay_view.setText(String.format(Locale.CHINESE, "%.2f元", calculateResultPay()));
                break;
            case R.id.tv_plus:
                // One more bar is allowed only if the weight left after the current choice covers
                // a whole bar, e.g. usable 22 g, goldType 1, sum 4 leaves 2 g, under 5 g, so the
                // increase is refused.
                if (infoModel.getUsableAmt() - goldType * 5 * sum < goldType * 5) {
                    UIHelper.ToastMessage("提金克重超出剩余黄金克重");
                    return;
                }
                tv_sum.setText(String.valueOf(++sum));
                cil_pay_fee.setText(String.format(Locale.CHINESE, "%.2f元", caluPayFee()));
                tv_pay_view.setText(String.format(Locale.CHINESE, "%.2f元", calculateResultPay()));
                break;
            case R.id.img_pay_cancel:
                cancelPayDialog();
                break;
            case R.id.get_gold_image_dot:
                showCalculateDialog();
                break;
            case R.id.fetch_gold_coupons_layout:
                Bundle coupons = new Bundle();
                // Request code 11 is matched in onActivityResult to read the chosen coupon.
                coupons.putString("pro_type", "5");
                UserRouter.getInstance(this).showActivityForResult(this, UserUI.MyCouponsActivity, 11, coupons);
                break;
            case R.id.tv_zhifu_confirm:
                getGold();
                break;
        }
    }

    private void getGold() {
        String trade_pass = tradePsw.getText().toString();
        // The password must be exactly six characters; it is read before cancelPayDialog, which
        // clears the field.
        if (!TextUtils.isEmpty(trade_pass) && trade_pass.length() == 6) {
            cancelPayDialog();
            requestMap.put("payPassword", trade_pass);
            // goldGram is the weight of one bar and payMoney is the total after any coupon.
            requestMap.put("goldGram", String.valueOf(goldType * 5));
            requestMap.put("goldCount", String.valueOf(sum));
            requestMap.put("payMoney", String.valueOf(calculateResultPay()));
            if (couponsModel != null)
                requestMap.put("couponId", couponsModel.getCouponId());
            appActionsCreator.fetchGold(requestMap);
            // The order-specific keys are removed after dispatch, so later info and address
            // requests built from the shared requestMap do not carry them.
            requestMap.remove("goldGram");
            requestMap.remove("goldCount");
            requestMap.remove("payMoney");
            requestMap.remove("payPassword");
            requestMap.remove("couponId");
        } else {
            UIHelper.ToastMessage("请输入完整支付密码");
        }
    }

    /**
     * Set on every activity result, including cancelled ones, and cleared by the next onResume.
     */
    private boolean couponsResume = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        couponsResume = true;
        if (requestCode == 1 && resultCode == RESULT_OK) {
            Bundle b = data.getExtras();
            MyAddressModel myAddressModel = (MyAddressModel) b.get("data");
            if (myAddressModel != null) {
                ll_name_phone.setVisibility(View.VISIBLE);
                tv_name.setText(myAddressModel.getReceiver());
                tv_phone.setText(myAddressModel.getReceiverTel());
                tv_address.setText(myAddressModel.getReceiveAddr());
            } else {
                ll_name_phone.setVisibility(View.GONE);
                tv_address.setText("请选择收货地址");
            }
        } else if (requestCode == 11 && resultCode == RESULT_OK) {
            // A null extra clears any earlier coupon and shows the no-coupon text.
            couponsModel = data.getParcelableExtra("data");
            if (couponsModel != null) {
                float nowPay = couponsModel.getCouponAmt();
                couponsView.setText(String.format(Locale.CHINESE, "-%.2f(优惠券金额)", nowPay));
            } else {
                couponsView.setText("不使用优惠券");
            }
            // Only the total is refreshed; the fee line does not depend on the coupon.
            tv_pay_view.setText(String.format(Locale.CHINESE, "%.2f元", calculateResultPay()));
        }
    }

    private void showPayDialog() {
        // The view is inflated on every call but used only when the dialog is first built.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_online_pay_layout, null);
        // The dialog and its fields are created once and reused, so tradePsw exists only after the
        // first showing.
        if (payDialog == null) {
            payDialog = new Dialog(this, R.style.dialog_bottom);
            tv_confirm = (TextView) view.findViewById(R.id.tv_zhifu_confirm);
            tv_confirm.setOnClickListener(this);
            tv_dia_paytype_msgs = (TextView) view.findViewById(R.id.tv_dia_paytype_msg);
            tv_dia_price = (TextView) view.findViewById(R.id.dia_price);
            tv_dia_bank_lasts = (TextView) view.findViewById(R.id.tv_dia_bank_pay_lasts);
            tv_dia_bank_lasts.setVisibility(View.GONE);
            tradePsw = (EditText) view.findViewById(R.id.et_password);
            tv_fukuan = (TextView) view.findViewById(R.id.tv_dia_fukuan);
            tv_fukuan.setText("费用支付");
            tv_dia_paytype_msgs.setText("使用现金余额");
            ((ImageView) view.findViewById(R.id.img_pay_cancel)).setOnClickListener(this);
            payDialog.setContentView(view);
            payDialog.setCanceledOnTouchOutside(false);
            Window dialogWindow = payDialog.getWindow();
            dialogWindow.setGravity(Gravity.CENTER);
            payDialog.setCanceledOnTouchOutside(false);
        }
        if (!isFinishing() && !payDialog.isShowing()) {
            // The price is refreshed on every show, since size, count or coupon may have changed.
            tv_dia_price.setText(String.format(Locale.CHINESE, "%.2f元", calculateResultPay()));
            payDialog.show();
        }
    }

    private void cancelPayDialog() {
        if (payDialog != null && !isFinishing() && payDialog.isShowing()) {
            // Clears the typed password so it is not shown again when the dialog is reused.
            tradePsw.setText("");
            payDialog.dismiss();
        }
    }

    private void showCalculateDialog() {
        if (model == null)
            return;
        // The rule text is formatted with the process charge and premium from the loaded info.
        String msg = String.format(Locale.CHINESE, getString(R.string.get_gold_rule_text),
                model.getProcess(), model.getPremium());
        // Created once, so later showings keep the message built on the first call.
        if (calculateDialog == null)
            calculateDialog = new CalculateDialog(this, msg,
                    new CalculateDialog.OnCancelClickListener() {
                        @Override
                        public void onCancel() {
                            if (!isFinishing() && calculateDialog.isShowing())
                                calculateDialog.dismiss();
                        }
                    });
        if (!isFinishing() && !calculateDialog.isShowing())
            calculateDialog.show();
    }
}
