/*
 * Runs the buy screen for a gold savings product priced in real time. The user enters either a
 * cash amount or a gram weight, sees the matching estimate in the other unit, accepts the
 * investment protocol and is sent on to the payment confirmation screen. onCreate reads the
 * product id. Each onResume registers with the purchase store, requests the order confirmation
 * data and shows the cached gold price. Store events arrive through the Otto @Subscribe handler,
 * which fills the model and views and then calls switchBuyType. calculateType (0 for cash, 1 for
 * grams) is shared by every step and picks the input filter, labels, validation branch and
 * estimate direction.
 */
package com.drarino.gm.gm_product.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarino.gm.R;
import com.drarino.gm.app.flux.Store;
import com.drarino.gm.app.module.ModuleID;
import com.drarino.gm.app.router.MainRouter;
import com.drarino.gm.app.ui.BaseToolBarActivity;
import com.drarino.gm.common.utils.DecimalInputFilter;
import com.drarino.gm.common.utils.UIHelper;
import com.drarino.gm.common.views.GoldPriceView;
import com.drarino.gm.gm_home.stores.GoldPriceStore;
import com.drarino.gm.gm_product.model.ProductImmediateModel;
import com.drarino.gm.gm_product.rounter.GProductUI;
import com.drarino.gm.gm_product.rounter.MProductRounter;
import com.drarino.gm.gm_product.store.GProductImmediateBuyStore;
import com.drarino.gm.user.router.UserUI;
import com.squareup.otto.Subscribe;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.Locale;

/**
 * 活期理财产品（实时定价）
 */

public class ProImmediateBuyActivity extends BaseToolBarActivity implements View.OnClickListener,TextWatcher{

    /**
     * Stays null until a product_confirm_action_request_success event arrives; onClick, the cash
     * branch of switchBuyType and afterTextChanged all return early while it is null.
     */
    private ProductImmediateModel model;

    /**起购方式，金额起购 RMB*/
    private DecimalInputFilter cashDecimalInputFilter;
    /**起购方式，克重起购 GOLD*/
    private DecimalInputFilter goldDecimalInputFilter;

    /**是否是克重*/
    private boolean isGoldAmt;
    /**订单金额*/
    private double orderAmt;
    /**实际起购金额*/
    private double dSellAmt;


    //克重计算
    private int calculateByGold = 1;
    //金额计算
    private int calculateByRmb = 0;
    //当前计算方式
    private int calculateType ;
    //产品唯一id
    private String productId = "";
    //实时金价
    private float preGoldPrice = 0f;
    //购买的store
    private GProductImmediateBuyStore store;
    //金价的store
    private GoldPriceStore goldStore;



    private LinearLayout ll_predict;//预估金额父布局
    private Button tv_confirm; //马上下单
    private TextView tv_change; //切换
    private TextView tv_calculate_type; //当前计算方式
    private TextView tv_predict; //预估金额或预计克重
    private EditText tv_qigou_num; //当前购买的金额(克重) EditText
    private TextView tv_predict_price; //当前预期克重(金额),跟随金价变化
    private TextView tv_year_rate; //预期年化收益率
    private TextView tv_pur_start_day; //投资日
    private TextView tv_pur_stop_day; //终止日
    private TextView tv_touzi_xieyi; //投资协议
    private CheckBox cb_allow_protocol; //协议CheckBox
    private GoldPriceView tv_time_gold_price; //实时定价
    private LinearLayout endLayout; //投资终止日期布局

    /**
     * initDependencies runs before setupViews so both stores exist before any view can fire a
     * callback. productId is read here, before onResume first sends it with the confirmation
     * request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDependencies();
        setupViews();
        setTitle("立即购买");

        Bundle b = getIntent().getExtras();
        if(b!=null) {
            productId = b.getString("product_data_id");
        }
    }

    @Override
    protected void setupViews(){
        // The layout must be inflated before any findViewById call below, or every lookup returns
        // null.
        setContentView(R.layout.imm_buy_layout);
        ll_predict= (LinearLayout) findViewById(R.id.ll_predict_value);
        tv_confirm= (Button) this.findViewById(R.id.tv_pur_confirm);
        tv_change = (TextView) this.findViewById(R.id.tv_pur_change_unit);
        tv_calculate_type = (TextView) this.findViewById(R.id.tv_calculate_type);
        tv_predict= (TextView) this.findViewById(R.id.tv_predict);
        tv_qigou_num = (EditText)this.findViewById(R.id.tv_qigou_num);
        // Registering the activity as TextWatcher makes afterTextChanged run on every edit,
        // including the programmatic setText("") inside switchBuyType.
        tv_qigou_num.addTextChangedListener(this);
        tv_predict_price = (TextView) this.findViewById(R.id.tv_predict_price);
        tv_year_rate= (TextView) this.findViewById(R.id.tv_year_rate);
        tv_pur_start_day= (TextView) this.findViewById(R.id.tv_pur_start_day);
        tv_pur_stop_day= (TextView) this.findViewById(R.id.tv_pur_end_day);
        tv_touzi_xieyi= (TextView) this.findViewById(R.id.invest_protocols_title);
        cb_allow_protocol= (CheckBox) this.findViewById(R.id.invest_protocols_check);
        tv_time_gold_price = (GoldPriceView)this.findViewById(R.id.tv_time_gold_price);
        endLayout= (LinearLayout) this.findViewById(R.id.imm_buy_end_day_layout);
        tv_confirm.setOnClickListener(this);
        tv_change.setOnClickListener(this);
        tv_touzi_xieyi.setOnClickListener(this);

        //初始化输入限制
        goldDecimalInputFilter = new DecimalInputFilter(3);
        // The constructor arguments match the scales used in the estimate text: 3 for grams
        // ("%.3f克") and 2 for yuan ("%.2f元").
        cashDecimalInputFilter = new DecimalInputFilter(2);
    }

    @Override
    protected void initDependencies() {
        super.initDependencies();
        // Both stores come from getInstance. Registering the purchase store with the dispatcher
        // lets it receive the productOrderConfirm action, and onDestroy undoes this.
        goldStore = GoldPriceStore.getInstance();
        store = GProductImmediateBuyStore.getInstance();
        dispatcher.register(store);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Subscribes this activity to store change events; onStop unregisters it, so events are
        // only handled between these two lifecycle points.
        store.register(this);
        //获取产品订单确认
        requestMap.put("id",productId);
        appActionsCreator.productOrderConfirm(requestMap);
        // The id is removed right after the call so the inherited requestMap doesn't keep the key
        // for later requests.
        requestMap.remove("id");

        //设置需要的金价
        setGoldPrice();
    }


    /**
     * If no price is cached yet, preGoldPrice keeps its previous value, which starts at 0, and
     * cash-mode estimates then show 0.000克. This is called again when a
     * gold_price_action_request_success event arrives.
     */
    private void setGoldPrice() {
        if (goldStore.getGoldPrice() == null) {
            return;
        }
        preGoldPrice =(float)goldStore.getGoldPrice().getPrice();

        tv_time_gold_price.setPrice(preGoldPrice);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_pur_confirm:
                if (model == null) {
                    return;
                }

                String qigouNum;
                qigouNum = tv_qigou_num.getText().toString().trim();
                // The protocol check comes before the amount check, so an unchecked box is
                // reported even when the amount is also empty.
                if(!cb_allow_protocol.isChecked()){
                    UIHelper.ToastMessage("未同意投资管理协议");
                    return;
                }

                if (TextUtils.isEmpty(qigouNum)||Double.valueOf(qigouNum)==0)
                {
                    UIHelper.ToastMessage("购买金额为空");
                    return;
                }

                try {

                    dSellAmt = Double.parseDouble(qigouNum);

                    //比较当前是否为活动产品
                    if (model.isActivity()){
                        //是活动产品

                        switch (calculateType) {
                            // Cash purchase of an activity product: the amount must reach the
                            // minimum and must not exceed the remaining allowance. For example,
                            // with surplus 500 and input 600 the toast reads 最多可购买500.00元; with
                            // surplus 0 the limit-reached message is shown instead.
                            case 0://按金额购买
                                //验证最小起购金额
                                if (dSellAmt < model.getMinBuyAmt()) {
                                    UIHelper.ToastMessage(getString(R.string.qigou_no));
                                    return;
                                }
                                //验证剩余金额
                                if(dSellAmt > model.getSurplusMoney()){
                                    double money = model.getSurplusMoney();
                                    //根据剩余金额大小显示不同Toast
                                    if(Double.compare(money,0.0) == 0){
                                        UIHelper.ToastMessage("你已经达到活动金购买最大限额。有钱一起赚，赶紧邀请朋友来购买吧。");
                                    }else {
                                        UIHelper.ToastMessage(String.format(Locale.CHINESE, "最多可购买%.2f元", money));
                                    }
                                    return;
                                }
                                break;
                            // Gram purchases use a fixed 1 gram minimum, matching the 1克起购 hint
                            // set in switchBuyType. The remaining gram allowance is shown with
                            // three decimals.
                            case 1://按克重购买

                                //验证最小起购克重
                                if (dSellAmt < 1) {
                                    UIHelper.ToastMessage(getString(R.string.qigou_gold_no));
                                    return;
                                }
                                //验证剩余克重
                                if(dSellAmt > model.getSurplusGold()){
                                    double gold = model.getSurplusGold();

                                    if(Double.compare(gold,0.0) == 0){
                                        UIHelper.ToastMessage("你已经达到活动金购买最大限额。有钱一起赚，赶紧邀请朋友来购买吧。");
                                    }else {
                                        UIHelper.ToastMessage(String.format(Locale.CHINESE, "最多可购买%.3f克", gold));
                                    }
                                    return;
                                }
                                break;

                            default:
                                break;
                        }
                    }else {
                        //不是活动产品
                        switch (calculateType) {
                            // Non-activity products are checked only against the minimum; there is
                            // no remaining-allowance cap.
                            case 0://按金额购买
                                //验证最小起购金额
                                if (dSellAmt < model.getMinBuyAmt()) {
                                    UIHelper.ToastMessage(getString(R.string.qigou_no));
                                    return;
                                }

                                break;
                            case 1://按克重购买

                                //验证最小起购克重
                                if (dSellAmt < 1) {
                                    UIHelper.ToastMessage(getString(R.string.qigou_gold_no));
                                    return;
                                }
                                break;

                            default:
                                break;
                        }
                    }

                }catch (NumberFormatException e){
                    UIHelper.ToastMessage("输入信息不合法");
                }

                // orderAmt carries the entered number in whichever unit isGoldAmt selects, so the
                // payment screen reads it as grams when the flag is true and as yuan otherwise.
                Bundle b = new Bundle();
                b.putString("product_data_id",productId);
                b.putBoolean("isGoldAmt",isGoldAmt);
                b.putDouble("orderAmt",dSellAmt);
                b.putInt("payType",1);

                MProductRounter.getInstance(this).showActivity(GProductUI.GMPRODUCT_CONFIRM_PAY__ACTIVITY,b);


                break;
            case R.id.tv_pur_change_unit:
                // switchBuyType runs before calculateType changes. Its setText("") makes
                // afterTextChanged write a zero in the old unit, and switchBuyType then overwrites
                // that text with the zero for the new unit. The toggle is only visible for
                // gold-type products.
                if (calculateType == calculateByRmb) {
                    switchBuyType(calculateByGold);
                    calculateType = calculateByGold;
                } else {
                    switchBuyType(calculateByRmb);
                    calculateType = calculateByRmb;
                }
                break;
            case R.id.invest_protocols_title:
                // The protocol page opens only once the model is loaded and a user is present;
                // otherwise the tap does nothing.
                if (model == null) {
                    return;
                }

                if(mUser!=null){
                    Bundle b1 = new Bundle();
                    b1.putString("web_display_date_type","web_buy_protocol");
                    b1.putString("web_buy_protocol_id",model.getProtocolId());
                    MainRouter.getInstance(this).showActivity(ModuleID.USER_MODULE_ID,UserUI.WebActivity,b1);
                }

                break;
        }
    }



    @Subscribe
    public void onProductStoreChanged(Store.StoreChangeEvent event){
        // Dispatches on the event type string. Start and finish drive the progress dialog; the
        // message, error and token cases report failures.
        switch (event.getType()) {
            case "product_confirm_action_request_start"://产品订单确认开始
                showProgress(getString(R.string.loading));
                break;
            case "product_confirm_action_request_finish"://产品订单确认结束
                dismissProgress();
                break;
            case "gold_price_action_request_success"://实时定价
                setGoldPrice();
                break;
            case "product_confirm_action_request_message"://提示错误
                UIHelper.ToastMessage(event.getMessage());
                break;
            case "product_confirm_action_request_error"://提示请求错误
                UIHelper.ToastMessage(getString(R.string.net_error_message));
                break;
            case "product_confirm_action_request_success":

                model = store.getProductConfirmModel();

                if (model != null) {
                    productId = model.getId();
                    setTitle(model.getName());
                    // The yearly rate is shown with two decimals and a percent sign, so 4.5
                    // becomes 4.50%.
                    tv_year_rate.setText(String.format(Locale.CHINESE,"%.2f%%",model.getYearRate()));
                    tv_pur_start_day.setText(model.getInerestStartDate());
                    // With no due date the whole end-date row is hidden, not just left blank.
                    if(TextUtils.isEmpty(model.getDueDate())){
                        endLayout.setVisibility(View.GONE);
                    }else {
                        tv_pur_stop_day.setText(model.getDueDate());
                    }
                    tv_touzi_xieyi.setText(model.getProtocolName());

                    // Cash products fix the mode to cash and hide both the unit toggle and the
                    // estimate row. Gold products start in gram mode with both shown.
                    // switchBuyType then applies labels, hint and filter for the chosen mode.
                    if(!model.isIsGoldType()){
                        //金额产品
                        calculateType = calculateByRmb;
                        tv_change.setVisibility(View.GONE);
                        ll_predict.setVisibility(View.GONE);
                    }else {
                        //重量产品
                        calculateType = calculateByGold;
                        tv_change.setVisibility(View.VISIBLE);
                        ll_predict.setVisibility(View.VISIBLE);
                    }
                    //切换后初始化产品
                    switchBuyType(calculateType);
                }

                break;
            // An invalid token sends the user to login and closes this screen.
            case "product_confirm_action_request_token"://token无效需要再次登录
                MainRouter.getInstance(this).showActivity(ModuleID.USER_MODULE_ID,UserUI.LoginActivity);
                this.finish();
                break;
        }
    }

    /**
     * 改变购买类型
     * @param buyType GOLD RMB
     */
    private void switchBuyType(int buyType){
        //将编辑框清空
        tv_qigou_num.setText("");

        // The gram branch needs no model, but the cash branch needs it for the minimum-amount
        // hint. If the model is missing it returns after clearing the text, leaving isGoldAmt and
        // the labels unchanged.
        if (buyType == calculateByGold) {
            isGoldAmt = true;
            tv_change.setText(R.string.pro_purchase_symbol1);

            tv_calculate_type.setText("克重");
            tv_predict.setText("预计金额");
            tv_predict_price.setText("0.00元");
            tv_qigou_num.setHint("1克起购");
            tv_qigou_num.setFilters(new InputFilter[]{
                    goldDecimalInputFilter
            });
        } else {

            if(model == null){
                return;
            }

            isGoldAmt = false;
            tv_change.setText(R.string.pro_purchase_symbol);

            tv_calculate_type.setText("金额");
            tv_predict.setText("预计克重");
            tv_predict_price.setText("0.000克");
            // The hint is built from the min_by_rmb format string and the product's minimum buy
            // amount.
            tv_qigou_num.setHint(String.format(Locale.CHINESE, getString(R.string.min_by_rmb), model.getMinBuyAmt()));
            tv_qigou_num.setFilters(new InputFilter[]{cashDecimalInputFilter});
        }
    }

    /**
     * Empty because only afterTextChanged is needed, but TextWatcher requires this method.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Empty for the same reason; the estimate is computed once the edit is complete.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {


    }


    /**
     * Empty input shows zero in the counterpart unit: grams in cash mode, yuan in gram mode. The
     * float gold price goes through String.valueOf, so 280.5f becomes exactly 280.5 rather than
     * the long binary expansion new BigDecimal(double) would give. Activity products are estimated
     * with the fixed activity price, others with the live price.
     */
    @Override
    public void afterTextChanged(Editable s) {
        String sBuyNum = s.toString().trim();
        BigDecimal bigBuyNum;
        BigDecimal preBigDGoldPrice;
        if (sBuyNum.isEmpty()) {
            if (calculateType == calculateByRmb) {
                tv_predict_price.setText(String.format(Locale.CHINESE, "%.3f克", 0f));
            } else {
                tv_predict_price.setText(String.format(Locale.CHINESE, "%.2f元", 0f));
            }
            return;
        }
        if (model == null) {
            return;
        }
        bigBuyNum = new BigDecimal(sBuyNum);
        preBigDGoldPrice = new BigDecimal(String.valueOf(preGoldPrice));

        if(model.isActivity()){
            //活动产品按活动价格计算
            calcu(bigBuyNum);
        }else {
            //普通产品按实时金价计算
            calcu(bigBuyNum,preBigDGoldPrice);
        }
    }
        /**
         * Cash to grams divides by the activity price with DECIMAL128 precision and then truncates
         * to three places, so 1000 / 280 = 3.5714… shows as 3.571克. The zero-price guard avoids
         * the ArithmeticException that BigDecimal division by zero throws. Grams to cash
         * multiplies and truncates to two places, so 1.5 × 280.25 = 420.375 shows as 420.37元.
         */
        private void calcu(BigDecimal pBuyNum){
            //计算预计克重或金额
            BigDecimal bigActPrice = new BigDecimal(String.valueOf(model.getActivityPrice()));
            if (calculateType == calculateByRmb) {
                if (model.getActivityPrice() == 0) {
                tv_predict_price.setText(String.format(Locale.CHINESE, "%.3f克", 0f));
                } else {
                    BigDecimal bigResult = pBuyNum.divide(bigActPrice,MathContext.DECIMAL128);
                    tv_predict_price.setText(bigResult.setScale(3, BigDecimal.ROUND_DOWN).toString() + "克");
                }
            }else if(calculateType == calculateByGold){
                BigDecimal bigResult = pBuyNum.multiply(bigActPrice);
                tv_predict_price.setText(bigResult.setScale(2,BigDecimal.ROUND_DOWN).toString()+"元");
            }

        }

        /**
         * The same conversion using the live gold price. The zero guard tests the float field,
         * which holds the same value afterTextChanged passed in as the BigDecimal argument.
         */
        private void calcu(BigDecimal pBuyNum,BigDecimal preBigDGoldPirce) {
        //计算预计克重或金额
        if (calculateType == calculateByRmb) {
            if (preGoldPrice == 0) {
                tv_predict_price.setText(String.format(Locale.CHINESE, "%.3f克", 0f));
            } else {
                BigDecimal bigResult = pBuyNum.divide(preBigDGoldPirce,MathContext.DECIMAL128);
                tv_predict_price.setText(bigResult.setScale(3, BigDecimal.ROUND_DOWN).toString() + "克");
            }
        }else if(calculateType == calculateByGold){
            BigDecimal bigResult = pBuyNum.multiply(preBigDGoldPirce);
            tv_predict_price.setText(bigResult.setScale(2,BigDecimal.ROUND_DOWN).toString()+"元");
        }
    }




    /**
     * Undoes the dispatcher registration made in initDependencies.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        dispatcher.unregister(store);
    }

    /**
     * Pairs with the store registration in onResume, so the screen stops handling store events
     * once it is no longer visible.
     */
    @Override
    protected void onStop() {
        super.onStop();
        store.unregister(this);
    }
}
