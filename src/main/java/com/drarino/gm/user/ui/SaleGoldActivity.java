/*
 * Lets the user sell part of their gold: it shows the current gold price, the weight that can be
 * sold and the per-gram fee, and recalculates the fee and expected proceeds as a weight is typed.
 * Data arrives as Otto events through SaleGoldStore, which this activity listens to only between
 * onResume and onStop; each resume re-reads the cached price and requests fresh sale info through
 * the inherited appActionsCreator and requestMap. Until the sale info event sets model, the
 * confirm button, the sell-all button and the text watcher all do nothing. Confirming a valid
 * weight opens a password dialog whose confirm submits the weight and password, and store events
 * then close the screen, report errors or send the user to verification, password setup or login.
 */
package com.drarino.gm.user.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarino.gm.R;
import com.drarino.gm.app.flux.Store;
import com.drarino.gm.app.module.ModuleID;
import com.drarino.gm.app.router.MainRouter;
import com.drarino.gm.app.ui.BaseToolBarActivity;
import com.drarino.gm.common.utils.CalcUtils;
import com.drarino.gm.common.utils.DecimalInputFilter;
import com.drarino.gm.common.utils.UIHelper;
import com.drarino.gm.common.utils.Util;
import com.drarino.gm.common.views.GoldPriceView;
import com.drarino.gm.common.views.RemindDialog;
import com.drarino.gm.common.views.TwoButtonDialog;
import com.drarino.gm.gm_home.models.GoldPrice;
import com.drarino.gm.gm_home.stores.GoldPriceStore;
import com.drarino.gm.user.model.SaleGoldInfoModel;
import com.drarino.gm.user.router.UserRouter;
import com.drarino.gm.user.router.UserUI;
import com.drarino.gm.user.stores.SaleGoldStore;
import com.squareup.otto.Subscribe;

import java.util.Locale;

/**
 * 描述：卖出黄金界面
 */
public class SaleGoldActivity extends BaseToolBarActivity implements View.OnClickListener, TextWatcher {
    private TextView tv_confirm;  //确认卖出按钮
    private GoldPriceView prePrice;  //当前的金价
    private TextView tv_can_sale_gold;  //可卖黄金的克重
    private EditText tv_sale_weight;  //输入卖出黄金重量
    private TextView tv_predict_money; //预计收到金额
    private TextView tv_sellFee;  //每克的手续费

    /**
     * Stays 0 until GoldPriceStore holds a price, so estimates made before then show a total of 0.
     */
    private float nowPrice = 0;  //当前金价的实际价格
    /**
     * Set only when the confirm button passes validation, and read later by the password dialog's
     * submit, which sends it as goldAmt.
     */
    private double goldG; //输入的克重的实际值
    /**
     * Copied from the model on the sale info event; 0 or less makes confirm show the
     * insufficient-gold toast.
     */
    private double usableAmt;  //可卖黄金数量
    private double perSellFee;  //每克黄金的手续费
    private TextView shou_xu_view;  //总的手续费

    private SaleGoldStore store;  //卖出黄金的store
    private GoldPriceStore goldPriceStore; //黄金价格的store
    private SaleGoldInfoModel model;  //卖出黄金的数据对象
    /**
     * Both are dismissed in onPause; the sale dialog is rebuilt on every confirm, while the
     * password-error dialog is built once and reused.
     */
    private Dialog modifyPswDialog, saleDialog;
    private TwoButtonDialog todoDialog;

    /**
     * @param savedInstanceState
     * @function 用于初始化视图，
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sale_gold_activity_layout);
        setTitle(getString(R.string.sale_gold_title));
        // Views are set up before initDependencies because that method calls setGoldPrice, which
        // writes to prePrice.
        setupViews();
        initDependencies();
    }

    /**
     * 在activity的onresume()方法中向后台发送请求。
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the cached price each time the screen comes back, since it may have changed
        // while the screen was hidden.
        setGoldPrice();
        store.register(this); //只有在onresume方法的时候才监听
        // Runs on every resume, so returning from verification or password setup fetches the
        // sellable amount and fee again.
        appActionsCreator.getSaleGoldInfo(requestMap);  //获取可卖出的金额
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with the register in onResume; while stopped, store events are not delivered here.
        store.unregister(this);
    }

    /**
     * 取消监听
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the dispatcher registrations made in initDependencies.
        dispatcher.unregister(store);
        dispatcher.unregister(goldPriceStore);
    }

    /**
     * 处理依赖实例，如Action，Store，等
     */
    @Override
    protected void initDependencies() {
        super.initDependencies();
        store = SaleGoldStore.getInstance();
        goldPriceStore = GoldPriceStore.getInstance();
        dispatcher.register(goldPriceStore);
        dispatcher.register(store);
        // First price read of the screen; prePrice already exists because setupViews runs first in
        // onCreate.
        setGoldPrice();
        //dispatcher:应用所有的状态存储器stores通过它来进行注册。它也包含了action派遣的基础功能。
    }

    /**
     * 设置控件属性，监听，数据等
     */
    @Override
    protected void setupViews() {
        super.setupViews();
        tv_sellFee = (TextView) findViewById(R.id.tv_perSell);
        prePrice = (GoldPriceView) findViewById(R.id.gpv_sale_price);
        tv_sale_weight = (EditText) findViewById(R.id.tv_saled_weight);
        tv_predict_money = (TextView) findViewById(R.id.tv_predicte_money);
        tv_can_sale_gold = (TextView) findViewById(R.id.tv_can_sale_gold);
        tv_confirm = (TextView) findViewById(R.id.tv_confirm_sale);
        tv_confirm.setOnClickListener(this);
        tv_sale_weight.setFilters(new InputFilter[]{new DecimalInputFilter(3)});  //文本输入为3位小数的输入框
        // Every edit, including the setText from the sell-all button, runs afterTextChanged to
        // refresh the fee and proceeds.
        tv_sale_weight.addTextChangedListener(this);
        shou_xu_view = (TextView) findViewById(R.id.sale_gold_shou_xue_view);
        findViewById(R.id.sale_gold_all_button).setOnClickListener(this);
    }

    /**
     * 监听点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm_sale:
                //确认“确认”按钮时
                if (model == null) {
                    return;
                }
                if (usableAmt <= 0) {
                    UIHelper.ToastMessage("可卖黄金不足");
                    return;
                }
                String s = tv_sale_weight.getText().toString().trim();
                if (TextUtils.isEmpty(s)) {
                    UIHelper.ToastMessage(getString(R.string.sale_weight_empty));
                    return;
                }
                // Kept in the field because the password dialog's confirm, handled later in this
                // same method, sends this value.
                goldG = Double.parseDouble(s);
                // A weight equal to the sellable amount is allowed; with 5.0 usable, 5.000 passes
                // and 5.001 is rejected.
                if (goldG > usableAmt) {
                    UIHelper.ToastMessage(getString(R.string.gold_weight_less));
                    return;
                }
                // A fresh dialog is built on each confirm, so it shows the current predicted money
                // and an empty password field.
                initSaleDialog();
                if (!isFinishing() && !saleDialog.isShowing()) {
                    saleDialog.show();
                }
                break;
            case R.id.tv_sale_confirm:
                //交易密码确认设置
                String psw = tradePsw.getText().toString().trim();
                // tradePsw is set here because this case only fires from the dialog that
                // initSaleDialog built.
                if (TextUtils.isEmpty(psw)) {
                    UIHelper.ToastMessage("交易密码为空");
                    return;
                }
                // Only the length is checked, matching the six-character rule enforced in
                // SetTradePsdActivity.
                if (psw.length() != 6) {
                    UIHelper.ToastMessage("交易密码格式错误");
                    return;
                }
                requestMap.put("goldAmt",
                        String.valueOf(goldG));
                requestMap.put("payPassword", psw);
                appActionsCreator.saleGold(requestMap);
                // Both keys are removed right after the call so later requests built from the
                // shared map, such as the info request in onResume, do not carry the weight or
                // password.
                requestMap.remove("goldAmt");
                requestMap.remove("payPassword");
                break;
            case R.id.img_yanzheng_cancel:
                saleDialog.dismiss();
                break;
            case R.id.sale_gold_all_button:
                if (model == null) {
                    return;
                }
                // Fills in the whole sellable weight to 3 decimals, e.g. 12.3456 becomes "12.346";
                // Locale.CHINESE keeps '.' as the decimal point so the text parses back, and
                // setText triggers afterTextChanged to update fee and proceeds.
                tv_sale_weight.setText(String.format(Locale.CHINESE, "%.3f", model.getUsableAmt()));
                break;
            default:
                break;
        }
    }

    /**
     * 若监听到的store类型为sale_gold_action_request_success，即销售黄金的返回为成功，则finishi()当前页面。
     * 若监听到的store类型为get_sale_gold_Info_success，则获取数据模型，并在本次activity显示。
     *
     * @param event
     */
    @Subscribe
    public void onFetchChange(Store.StoreChangeEvent event) {
        // Receives events through the store registered in onResume; the type string picks the
        // reaction and unknown types are ignored.
        switch (event.getType()) {
            case "sale_gold_action_request_start":
                showProgress(getString(R.string.loading));
                break;
            case "sale_gold_action_request_error":
            case "gold_price_action_request_error":
                UIHelper.ToastMessage(getString(R.string.neterror));
                break;
            // Only this event hides the progress shown by the start events; the error and message
            // cases just toast.
            case "sale_gold_action_request_finish":
                dismissProgress();
                break;
            case "sale_gold_action_request_message":
                UIHelper.ToastMessage(event.getMessage());
                break;
            case "sale_gold_action_request_success":
                UIHelper.ToastMessage(event.getMessage());
                // A successful sale shows the server's message and closes the screen.
                finish();
                break;
            case "sale_gold_action_request_info_start":
                showProgress(getString(R.string.loading));
                break;
            case "gold_price_action_request_success":
                setGoldPrice();
                break;
            case "get_sale_gold_Info_success":
                // Caches the model and its amounts so the buttons and text watcher start working;
                // weight text already typed is not recalculated until the next edit.
                model = store.getSaleGoldModel();
                usableAmt = model.getUsableAmt();
                perSellFee = model.getPerSellFee();
                tv_sellFee.setText(String.format(Locale.CHINESE, getString(R.string.sale_gold_hint_content), perSellFee));
                String aa2 = String.format(Locale.CHINESE, "%.3f克", usableAmt);
                tv_can_sale_gold.setText(aa2);
                break;
            case "gold_price_action_request_message":
                UIHelper.ToastMessage(event.getMessage());
                break;
            case "sale_gold_action_request_no_verify":
                // Type 1 asks for identity verification; see showTodoDialog for where each choice
                // leads.
                showTodoDialog(1, "请先进行实名认证");
                break;
            case "sale_gold_action_request_token":
                //token失效，重新登录
                UserRouter.getInstance(SaleGoldActivity.this).showActivity(UserUI.LoginActivity);
                finish();
                break;
            case "sale_gold_action_request_no_pay_psd":
                showTodoDialog(2, getString(R.string.do_not_set_pay_psd));
                break;
            case "sale_gold_action_trade_psw_error":
                // Built once and reused on later password errors; its listener reads saleDialog
                // when clicked, not when built.
                if (modifyPswDialog == null) {
                    modifyPswDialog = RemindDialog.createDialog(this, new RemindDialog.DialogListener() {
                        @Override
                        public void confirm() {
                        }

                        @Override
                        public void cancel() {
                            // The sale dialog is closed and this screen finished only when that
                            // dialog is still showing; the password-change screen opens in either
                            // case.
                            if (saleDialog.isShowing()) {
                                saleDialog.dismiss();
                                finish();
                            }
                            MainRouter.getInstance(SaleGoldActivity.this).showActivity(UserUI.ModifyTradePsdActivity);
                        }
                    }, "忘记密码", "确认", "交易密码不正确");
                }
                if (modifyPswDialog != null && !modifyPswDialog.isShowing())
                    modifyPswDialog.show();
                break;
            default:

                break;
        }
    }

    private void showTodoDialog(final int type, String message) {
        String confirm = "";
        if (type == 1)
            confirm = "去认证";
        else if (type == 2)
            confirm = "去设置";
        todoDialog = new TwoButtonDialog(this, message, getString(R.string.cancel), confirm, new TwoButtonDialog.TwoButtonOnClickListener() {
            @Override
            public void onConfirm() {
                if (!isFinishing() && todoDialog.isShowing()) {
                    todoDialog.dismiss();
                }
                if (type == 1) {
                    Bundle twoBundle = new Bundle();
                    twoBundle.putInt("guide_step", 2);
                    MainRouter.getInstance(SaleGoldActivity.this).showActivity(ModuleID.USER_MODULE_ID, UserUI.UserGuideActivity, twoBundle);
                } else if (type == 2) {
                    UserRouter.getInstance(SaleGoldActivity.this).showActivity(UserUI.SetTradePsdActivity);
                }
            }

            @Override
            public void onCancel() {
                if (!isFinishing() && todoDialog.isShowing()) {
                    todoDialog.dismiss();
                }
                finish();
            }
        });
        todoDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                finish();
            }
        });
        if (!isFinishing() && !todoDialog.isShowing()) {
            todoDialog.show();
        }
    }

    /**
     * Copies the store's cached price into nowPrice and the price view; a null price keeps the
     * previous value, which starts at 0.
     */
    private void setGoldPrice() {
        GoldPrice goldPrice = goldPriceStore.getGoldPrice();
        if (goldPrice != null) {
            nowPrice = goldPrice.getPrice();
            prePrice.setPrice(nowPrice);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dialogs are closed whenever the screen pauses; the sale dialog is rebuilt on the next
        // confirm, so a partly typed password is dropped.
        if (modifyPswDialog != null && modifyPswDialog.isShowing()) {
            modifyPswDialog.dismiss();
        }
        if (saleDialog != null && saleDialog.isShowing()) {
            saleDialog.dismiss();
        }
    }

    /**
     * Views of the password dialog, reassigned each time initSaleDialog builds it.
     */
    private TextView tv_sale_confirm, dialogPreMoney;
    private EditText tradePsw;
    private ImageView dialog_cancel;

    private void initSaleDialog() {
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with no parent because setContentView below makes the dialog's window its
        // container.
        View v = inflater.inflate(R.layout.dialog_sale_gold_layout, null);
        saleDialog = new Dialog(this, R.style.dialog_bottom);
        tv_sale_confirm = (TextView) v.findViewById(R.id.tv_sale_confirm);
        dialog_cancel = (ImageView) v.findViewById(R.id.img_yanzheng_cancel);
        dialogPreMoney = (TextView) v.findViewById(R.id.dia_price);
        tradePsw = (EditText) v.findViewById(R.id.et_sale_password);
        // Copies the predicted-money text as it stands, so the dialog shows the amount computed
        // when it opened.
        dialogPreMoney.setText(tv_predict_money.getText());
        // Both dialog buttons share the activity's onClick, where their ids select the submit and
        // cancel cases.
        dialog_cancel.setOnClickListener(this);
        tv_sale_confirm.setOnClickListener(this);

        //添加销售金额时弹出的界面；

        saleDialog.setContentView(v);
        saleDialog.setCanceledOnTouchOutside(true);
        saleDialog.getWindow().setGravity(Gravity.CENTER);
        saleDialog.setCanceledOnTouchOutside(true);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Nothing is computed before sale info arrives because the fee rate comes from the model.
        if (model == null) {
            return;
        }
        String ss = s.toString();
        if (TextUtils.isEmpty(ss)) {
            // Empty input resets both fee and proceeds to 0.00元.
            shou_xu_view.setText("0.00元");
            tv_predict_money.setText("0.00元");
            return;
        }
        Double count = 0.00D;
        try {
            // Unparseable text such as "." is only logged and leaves count at 0, so fee and
            // proceeds show 0.
            count = Double.valueOf(ss);
        } catch (NumberFormatException e) {
            Log.i("chen", e.getLocalizedMessage());
        }
        double alltotal = CalcUtils.multiply(count, model.getPerSellFee());
        // A fee above 0 but under one cent is raised to 0.01, e.g. 0.004 becomes 0.01; exactly 0
        // stays 0.
        alltotal = alltotal < 0.01 && alltotal > 0 ? 0.01 : alltotal;
        String shou = Util.dimenCut(alltotal, 2);
        shou_xu_view.setText(String.format(Locale.CHINESE, "%s元", shou));
        String total = Util.dimenCut
                (CalcUtils.multiply(Double.valueOf(String.valueOf(nowPrice)), count), 2);
        try {
            // Both rounded strings are parsed back so the proceeds equal the shown total minus the
            // shown fee, e.g. 500.00 and 1.25 give 498.75元.
            double shouxufei = Double.parseDouble(shou);
            double r = Double.parseDouble(total);
            tv_predict_money.setText(String.format(Locale.CHINESE, "%.2f元", (r - shouxufei)));
        } catch (NumberFormatException e) {
            Log.e("chen", "input error number");
        }
    }
}
