/*
 * Runs a screen for selling gold from the user's account for money, using a SaleGoldInfoModel
 * passed in the fragment arguments to show the gold that can be sold and the per-gram fee. While
 * the user types a weight, the fee and expected proceeds are recomputed from the latest gold price
 * held in nowPrice. Tapping confirm checks the weight, stores it in goldG and opens a password
 * dialog whose confirm button sends the sale through appActionsCreator. Store change events drive
 * the progress indicator, toasts, the login redirect, the wrong-password dialog and closing the
 * screen on success. The model must be read in onCreate before setupView uses it, and the two
 * stores are registered with the dispatcher from onCreateView until onDestroyView.
 */
package com.drarino.gm.assets.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarino.gm.R;
import com.drarino.gm.app.flux.Store;
import com.drarino.gm.app.router.MainRouter;
import com.drarino.gm.app.ui.BaseFragment;
import com.drarino.gm.common.utils.CalcUtils;
import com.drarino.gm.common.utils.DecimalInputFilter;
import com.drarino.gm.common.utils.UIHelper;
import com.drarino.gm.common.utils.Util;
import com.drarino.gm.common.views.GoldPriceView;
import com.drarino.gm.common.views.RemindDialog;
import com.drarino.gm.gm_home.models.GoldPrice;
import com.drarino.gm.gm_home.stores.GoldPriceStore;
import com.drarino.gm.user.model.SaleGoldInfoModel;
import com.drarino.gm.user.router.UserRouter;
import com.drarino.gm.user.router.UserUI;
import com.drarino.gm.user.stores.SaleGoldStore;
import com.squareup.otto.Subscribe;

import java.util.Locale;

public class ToRMBAccountFragment extends BaseFragment implements View.OnClickListener, TextWatcher {

    private GoldPriceView prePrice;
    private TextView tv_confirm;
    private GoldPriceStore goldPriceStore;
    /**
     * Latest price per gram taken from GoldPriceStore; it stays 0 until setGoldPrice finds a
     * price.
     */
    private float nowPrice = 0;
    private TextView shou_xu_view;
    private SaleGoldStore store;
    private double perSellFee;
    private EditText tv_sale_weight;
    private TextView tv_predict_money;
    private TextView tv_can_sale_gold;
    private double usableAmt;
    /**
     * Weight parsed at the last valid confirm tap; initSaleDialog and the sale request both reuse
     * it.
     */
    private double goldG;
    /**
     * Rebuilt on every valid confirm tap by initSaleDialog.
     */
    private Dialog saleDialog;
    private TextView tv_sale_confirm;
    private ImageView dialog_cancel;
    private TextView dialogPreMoney;
    private EditText tradePsw;
    /**
     * Created on the first wrong-password event and then reused.
     */
    private Dialog modifyPswDialog;
    private TextView tv_sellFee;
    private SaleGoldInfoModel model;

    /**
     * Reads the model under the key "data" here because setupView, run later from onCreateView,
     * needs it. With no arguments the model stays null, and the confirm, sell-all and preview
     * paths all return early.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b = getArguments();
        if (b != null) {
            model = b.getParcelable("data");
        }
    }

    @Override
    public
    @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sale_gold_activity_layout, container, false);
        setupView(view);
        initDependencies();
        return view;
    }

    /**
     * Registers both singleton stores with the dispatcher; onDestroyView unregisters the same two.
     */
    @Override
    protected void initDependencies() {
        super.initDependencies();
        goldPriceStore = GoldPriceStore.getInstance();
        dispatcher.register(goldPriceStore);

        store = SaleGoldStore.getInstance();
        dispatcher.register(store);
    }

    @Override
    public void setupView(View v) {
        TextView t1 = (TextView) v.findViewById(R.id.sale_gold_title1);
        TextView t2 = (TextView) v.findViewById(R.id.sale_gold_title2);
        TextView t3 = (TextView) v.findViewById(R.id.sale_gold_title3);
        tv_sellFee = (TextView) v.findViewById(R.id.tv_perSell);
        prePrice = (GoldPriceView) v.findViewById(R.id.gpv_sale_price);
        tv_sale_weight = (EditText) v.findViewById(R.id.tv_saled_weight);
        tv_predict_money = (TextView) v.findViewById(R.id.tv_predicte_money);
        tv_can_sale_gold = (TextView) v.findViewById(R.id.tv_can_sale_gold);
        tv_confirm = (TextView) v.findViewById(R.id.tv_confirm_sale);
        tv_confirm.setOnClickListener(this);
        // The watcher added next recomputes the fee and proceeds after every edit of the weight
        // field.
        tv_sale_weight.setFilters(new InputFilter[]{new DecimalInputFilter(3)});
        tv_sale_weight.addTextChangedListener(this);
        shou_xu_view = (TextView) v.findViewById(R.id.sale_gold_shou_xue_view);
        View tv_all = v.findViewById(R.id.sale_gold_all_button);
        tv_all.setOnClickListener(this);

        // Copies the usable amount and fee rate into fields; the usable gold is shown with three
        // decimals.
        if (model != null) {
            usableAmt = model.getUsableAmt();
            perSellFee = model.getPerSellFee();
            tv_sellFee.setText(String.format(Locale.CHINESE, getString(R.string.sale_gold_hint_content), perSellFee));
            String ss = String.format(Locale.CHINESE, "%.3f克", usableAmt);
            tv_can_sale_gold.setText(ss);
        }
    }

    /**
     * Handles change events by type string; any type not listed is ignored.
     */
    @Subscribe
    public void onFetchChange(Store.StoreChangeEvent event) {
        switch (event.getType()) {
            case "sale_gold_action_request_start":
                showProgress(getString(R.string.loading));
                break;

            case "sale_gold_action_request_error":
                UIHelper.ToastMessage(getString(R.string.neterror));
                break;

            case "sale_gold_action_request_finish":
                dismissProgress();
                break;

            case "sale_gold_action_request_message":
                UIHelper.ToastMessage(event.getMessage());
                break;

            case "sale_gold_action_request_success":
                UIHelper.ToastMessage(event.getMessage());
                // Closes the password dialog if it is still open, then finishes the hosting
                // activity, which ends this sale screen.
                if (!getActivity().isFinishing() && saleDialog.isShowing()) {
                    saleDialog.dismiss();
                }
                getActivity().finish();
                break;

            case "gold_price_action_request_success":
                setGoldPrice();
                break;
            case "sale_gold_action_request_token":
                UserRouter.getInstance(getActivity()).showActivity(UserUI.LoginActivity);
                break;
            case "sale_gold_action_trade_psw_error":
                if (modifyPswDialog == null) {
                    modifyPswDialog = RemindDialog.createDialog(getActivity(), new RemindDialog.DialogListener() {
                        @Override
                        public void confirm() {

                        }

                        // The cancel callback closes the sale dialog and opens the screen for
                        // changing the trade password.
                        @Override
                        public void cancel() {
                            if (saleDialog.isShowing()) {
                                saleDialog.dismiss();
                            }
                            MainRouter.getInstance(getActivity()).showActivity(UserUI.ModifyTradePsdActivity);
                        }

                    }, "忘记密码", "确认", "交易密码不正确");
                }
                if (modifyPswDialog != null && !modifyPswDialog.isShowing()) {
                    modifyPswDialog.show();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm_sale:
                // The checks run in order: model, usable gold, empty weight, unparsable weight,
                // then a weight above the usable amount.
                if (model == null) return;

                if (usableAmt <= 0) {
                    UIHelper.ToastMessage("可卖黄金不足");
                    return;
                }
                String weightStr = tv_sale_weight.getText().toString().trim();
                if (TextUtils.isEmpty(weightStr)) {
                    UIHelper.ToastMessage(getString(R.string.sale_weight_empty));
                    return;
                }
                try {
                    goldG = Double.parseDouble(weightStr);
                } catch (NumberFormatException e) {
                    UIHelper.ToastMessage(getString(R.string.sale_weight_empty));
                    return;
                }
                // A weight equal to usableAmt passes; only a larger one is refused.
                if (goldG > usableAmt) {
                    UIHelper.ToastMessage(getString(R.string.gold_weight_less));
                    return;
                }
                // Building the dialog anew means its amount reflects the current goldG and
                // nowPrice.
                initSaleDialog();
                if (!getActivity().isFinishing() && !saleDialog.isShowing()) saleDialog.show();
                break;
            case R.id.img_yanzheng_cancel:
                saleDialog.dismiss();
                break;
            case R.id.tv_sale_confirm:
                String sPsw = tradePsw.getText().toString().trim();
                if (TextUtils.isEmpty(sPsw)) {
                    UIHelper.ToastMessage("交易密码为空");
                    return;
                }
                // The trimmed password must be exactly six characters; the content itself is not
                // checked here.
                if (sPsw.length() != 6) {
                    UIHelper.ToastMessage("交易密码格式错误");
                    return;
                }
                // goldG is sent in its Double string form, so 2.5 is sent as "2.5".
                requestMap.put("goldAmt", String.valueOf(goldG));
                requestMap.put("payPassword", sPsw);
                requestMap.put("sellActiveGold", "1");
                appActionsCreator.saleGold(requestMap);
                // the shared request map must not keep the password after the request
                requestMap.remove("goldAmt");
                requestMap.remove("payPassword");
                requestMap.remove("sellActiveGold");
                break;
            case R.id.sale_gold_all_button:
                if (model == null) return;
                // Fills in the full usable amount with three decimals; setText fires
                // afterTextChanged, so the fee and proceeds update too.
                tv_sale_weight.setText(String.format(Locale.CHINESE, "%.3f", model.getUsableAmt()));
                break;
        }
    }

    /**
     * Does nothing when the store has no price yet, leaving nowPrice and the view unchanged.
     */
    private void setGoldPrice() {
        GoldPrice price = goldPriceStore.getGoldPrice();
        if (null != price) {
            nowPrice = price.getPrice();
            prePrice.setPrice(nowPrice);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Recomputes the fee and expected proceeds on every edit; an empty field shows both as zero.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (model == null) return;

        String input = s.toString();
        if (TextUtils.isEmpty(input)) {
            shou_xu_view.setText("0.00元");
            tv_predict_money.setText("0.00元");
            return;
        }
        // If parsing fails, inputNum stays 0 and the fee and total are computed from zero.
        Double inputNum = 0d;
        try {
            inputNum = Double.valueOf(input);
        } catch (NumberFormatException e) {
            Log.i("chen",e.getLocalizedMessage());
        }
        // The fee is weight times the per-gram fee; for example, 2.5 g at 0.5 gives 1.25, while
        // 0.001 g at 0.5 gives 0.0005, which is raised below to 0.01.
        double v = CalcUtils.multiply(inputNum, Double.valueOf(model.getPerSellFee()));
        // a non-zero fee is at least 0.01
        if (0.01 > v && v > 0) {
            v = 0.01;
        }
        String shouxu = Util.dimenCut(v, 2);
        shou_xu_view.setText(String.format(Locale.CHINESE, "%s元", shouxu));
        // Going through String.valueOf keeps the float's printed decimal, so 280.1f becomes 280.1
        // rather than its wider binary value.
        double totla = CalcUtils.multiply(Double.valueOf(String.valueOf(nowPrice)), inputNum);
        double y = 0;
        String formatNum = Util.dimenCut(totla, 2);
        try {
            // Proceeds are the two-decimal total minus the two-decimal fee, both parsed back from
            // their strings; for example, 2.5 g at 280 with fee 0.5 gives 700.00 − 1.25 = 698.75.
            double yy = Double.parseDouble(shouxu);
            double ty = Double.parseDouble(formatNum);
            y = ty - yy;
            tv_predict_money.setText(String.format(Locale.CHINESE, "%.2f元", y));
        } catch (NumberFormatException e) {
            Log.e("chen","input error number");
        }

    }

    /**
     * Inflates and wires a new password dialog on each call, using the fragment as the click
     * listener for its cancel and confirm views.
     */
    private void initSaleDialog() {
        View saleView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_sale_gold_layout, null);
        saleDialog = new Dialog(getActivity(), R.style.dialog_bottom);
        tv_sale_confirm = (TextView) saleView.findViewById(R.id.tv_sale_confirm);
        dialog_cancel = (ImageView) saleView.findViewById(R.id.img_yanzheng_cancel);
        dialogPreMoney = (TextView) saleView.findViewById(R.id.dia_price);
        tradePsw = (EditText) saleView.findViewById(R.id.et_sale_password);
        TextView tv = (TextView) saleView.findViewById(R.id.tv_online_pay);
        tv.setText("转到人民币余额");
        // Dialog amount is price times weight minus weight times fee rate, with no 0.01 minimum
        // and no cutting of the fee first; for example, 280 × 2.5 − 2.5 × 0.5 = 698.75.
        Double all = CalcUtils.multiply(Double.valueOf(String.valueOf(nowPrice)), Double.valueOf(goldG));
        Double noTax = CalcUtils.multiply(Double.valueOf(goldG), Double.valueOf(model.getPerSellFee()));
        all = all - noTax;
        dialogPreMoney.setText(Util.dimenCut(all, 2));
        dialog_cancel.setOnClickListener(this);
        tv_sale_confirm.setOnClickListener(this);
        saleDialog.setContentView(saleView);
        saleDialog.setCanceledOnTouchOutside(true);
        Window dialogWindow = saleDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        saleDialog.setCanceledOnTouchOutside(true);
    }


    /**
     * The fragment is registered with goldPriceStore only between onResume and onStop; the price
     * is refreshed at once from the value already in the store.
     */
    @Override
    public void onResume() {
        super.onResume();
        goldPriceStore.register(this);
        setGoldPrice();
    }

    /**
     * Closes any open dialog when the fragment pauses, unless the activity is already finishing.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (!getActivity().isFinishing()) {
            if (null != modifyPswDialog && modifyPswDialog.isShowing()) modifyPswDialog.dismiss();
            if (saleDialog != null && saleDialog.isShowing()) {
                saleDialog.dismiss();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        goldPriceStore.unregister(this);
    }

    /**
     * Pairs with initDependencies, which registered both stores when the view was created.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dispatcher.unregister(goldPriceStore);
        dispatcher.unregister(store);
    }
}
