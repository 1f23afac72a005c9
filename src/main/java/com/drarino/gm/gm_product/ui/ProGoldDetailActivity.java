/*
 * Shows one gold product's details and sends the user on to buy it, using a flux flow:
 * initDependencies registers ProGoldDetailStore with the shared dispatcher, onResume subscribes
 * this screen to that store and requests the detail for productId, and onStoreChnage reacts to the
 * store's string-typed change events. A successful detail event keeps the model in the model field
 * and fills every view through setViewData. The two buy buttons read that kept model, so they do
 * nothing until the first detail arrives. Before routing to a buy screen, they check login,
 * real-name status, investment authorization and stock, and showTodoDialog sends the user to the
 * matching guide step.
 */
package com.drarino.gm.gm_product.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarino.gm.R;
import com.drarino.gm.app.flux.Store;
import com.drarino.gm.app.module.ModuleID;
import com.drarino.gm.app.router.MainRouter;
import com.drarino.gm.app.ui.BaseActivity;
import com.drarino.gm.common.utils.UIHelper;
import com.drarino.gm.common.views.CustomItemLinearlayout;
import com.drarino.gm.common.views.CustomLinearVerticalView;
import com.drarino.gm.common.views.GoldPriceView;
import com.drarino.gm.common.views.TwoButtonDialog;
import com.drarino.gm.gm_home.models.GoldPrice;
import com.drarino.gm.gm_home.stores.GoldPriceStore;
import com.drarino.gm.gm_product.model.ProGoldStockDetailModel;
import com.drarino.gm.gm_product.rounter.GProductUI;
import com.drarino.gm.gm_product.rounter.MProductRounter;
import com.drarino.gm.gm_product.store.ProGoldDetailStore;
import com.drarino.gm.user.router.UserUI;
import com.squareup.otto.Subscribe;

import java.util.Locale;

/**
 * 类描述：产品标详情页面
 */
public class ProGoldDetailActivity extends BaseActivity implements View.OnClickListener {
    private ProGoldDetailStore store;
    private String productId = "";
    private ImageView base_navigation_icon, img_refresh;
    private GoldPriceView goodPrice;
    private TextView pro_shouyi, tv_gold_earning, pro_title, tv_account_msg;
    private TextView pro_purchase;
    private CustomLinearVerticalView clv_has_sold, clv_invest_limit, clv_qigou_amt;
    private CustomItemLinearlayout cil_gold_type, cil_buy_shou_xue, cil_interset_grant, cil_risk_remind, cil_dao_qi, cil_zhuan_rang,
            cil_earn_form, cil_li_xi_calculate, cil_gold_up;
    private WebView webView;
    private Animation refreshAnim;

    private GoldPriceStore goldPriceStore;
    /**
     * Assigned nowhere in the code shown; the price shown comes from GoldPriceStore through
     * setGoldPrice.
     */
    private String actPrice = null;//当前金价
    /**
     * Last detail the store delivered. It stays null until the first success event, and both click
     * paths return early while it is null.
     */
    private ProGoldStockDetailModel model;
    /**
     * Kept as a field so the dialog's own listeners can dismiss it; each showTodoDialog call
     * replaces it with a new dialog.
     */
    private Dialog todoDialog;
    private TextView huoqiButton;

    @Override
    protected void setupViews() {
        super.setupViews();
        // setContentView has to run before any findViewById below, or every lookup would return
        // null.
        setContentView(R.layout.gold_stock_detail_layout);
        goodPrice = (GoldPriceView) findViewById(R.id.pro_gold_price);
        pro_shouyi = (TextView) findViewById(R.id.pro_shouyi);
        img_refresh = (ImageView) findViewById(R.id.pro_title_refresh);
        pro_title = (TextView) findViewById(R.id.pro_title);
        tv_gold_earning = (TextView) findViewById(R.id.tv_gold_earning);
        pro_purchase = (TextView) findViewById(R.id.pro_purchase);
        tv_account_msg = (TextView) findViewById(R.id.tv_account_msg);
        clv_has_sold = (CustomLinearVerticalView) findViewById(R.id.clv_has_sold);
        clv_qigou_amt = (CustomLinearVerticalView) findViewById(R.id.clv_qigou_amt);
        clv_invest_limit = (CustomLinearVerticalView) findViewById(R.id.clv_invest_limit);
        cil_gold_type = (CustomItemLinearlayout) findViewById(R.id.cil_gold_type);
        cil_earn_form = (CustomItemLinearlayout) findViewById(R.id.cil_earn_form);
        cil_interset_grant = (CustomItemLinearlayout) findViewById(R.id.ctl_interest_grant);
        cil_risk_remind = (CustomItemLinearlayout) findViewById(R.id.cil_risk_remind);
        cil_zhuan_rang = (CustomItemLinearlayout) findViewById(R.id.cil_zhuan_rang);
        cil_buy_shou_xue = (CustomItemLinearlayout) findViewById(R.id.cil_buy_shou_xue);
        cil_dao_qi = (CustomItemLinearlayout) findViewById(R.id.cil_dao_qi);
        cil_gold_up = (CustomItemLinearlayout) findViewById(R.id.cil_gold_up);
        cil_li_xi_calculate = (CustomItemLinearlayout) findViewById(R.id.cil_li_xi_calculate);
        base_navigation_icon = (ImageView) findViewById(R.id.base_navigation_icon);
        huoqiButton = (TextView) findViewById(R.id.gold_from_huo_qi_button);
        // The buttons' visibility is set later from the product type in setViewData; here only the
        // click listener is attached.
        huoqiButton.setOnClickListener(this);
        webView = (WebView) findViewById(R.id.pro_detail_wv);
        WebSettings webSettings = webView.getSettings();
        // 不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        base_navigation_icon.setOnClickListener(this);
        pro_purchase.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setupViews runs before initDependencies, so the views exist before the store can deliver
        // any event.
        setupViews();
        initDependencies();
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            // If extras exist but have no "product_id", Bundle.getString returns null, so
            // productId becomes null instead of staying "".
            productId = bundle.getString("product_id");
        }
    }

    @Override
    protected void initDependencies() {
        super.initDependencies();
        // 加载一个动画对象：
        refreshAnim = AnimationUtils.loadAnimation(this, R.anim.refresh_anim);

        goldPriceStore = GoldPriceStore.getInstance();
        // 注册store
        store = ProGoldDetailStore.getInstance();
        // Registered with the dispatcher once per activity instance and paired with the unregister
        // in onDestroy. The screen's own subscription to the store is handled separately in
        // onResume and onStop.
        dispatcher.register(store);
    }

    @Subscribe
    public void onStoreChnage(Store.StoreChangeEvent event) {
        switch (event.getType()) {
            // 返回的数据
            case "gold_price_action_request_success":
                setGoldPrice();
                break;
            case "product_detail_action_request_token":
                // 跳到登录页面
                MainRouter.getInstance(this).showActivity(ModuleID.USER_MODULE_ID, UserUI.LoginActivity);
                // finish closes this detail screen, so after login the user comes back to the
                // screen below it, not to this one.
                finish();
                break;
            case "product_detail_action_request_success":
                // 处理数据
                ProGoldStockDetailModel detailModel = store.getProductDetailModel();
                // A null model leaves the previous model and the views unchanged.
                if (null != detailModel) {
                    model = detailModel;
                    setViewData(detailModel);
                }
                break;
            // 网络报错
            case "product_detail_action_request_error":
                UIHelper.ToastMessage(getString(R.string.net_error_message));
                break;
            // 请求失败
            case "product_detail_action_request_message":
                UIHelper.ToastMessage(event.getMessage());
                break;
            //开始网络请求
            case "product_detail_action_request_start":
                // The start and finish events are accepted but change nothing on screen.
                break;
            //结束网络请求
            case "product_detail_action_request_finish":
                break;
        }
    }

    private void setViewData(ProGoldStockDetailModel detailModel) {
        if (null == detailModel) return;
        String productType = detailModel.getProductType();
        // Product types "2", "8" and "1" show the second buy button. The sold-out check further
        // down can hide it again, so the order of these steps matters.
        if ("2".equals(productType) || "8".equals(productType) || "1".equals(productType)) {
            huoqiButton.setVisibility(View.VISIBLE);
        } else {
            huoqiButton.setVisibility(View.GONE);
        }

        if ("5".equals(productType)) {
            Drawable drawable = getResources().getDrawable(R.drawable.product_label2);
            // setCompoundDrawables draws with the drawable's current bounds, so they are set to
            // its natural size first; without this the label would have zero size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_gold_earning.setCompoundDrawables(null, null, drawable, null);
        }
        if ("6".equals(productType)) {
            Drawable drawable = getResources().getDrawable(R.drawable.product_label3);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_gold_earning.setCompoundDrawables(null, null, drawable, null);
        }
        if ("5".equals(productType) || "6".equals(productType)) {
            pro_purchase.setText("立即买入");
        }
        pro_title.setText(detailModel.getName());
        // Rates and amounts are shown with two decimals, e.g. a yearRate of 5.5 shows as "5.50".
        pro_shouyi.setText(String.format(Locale.CHINESE, "%.2f", detailModel.getYearRate()));
        if (detailModel.isActiveGold()) {
            clv_invest_limit.setEndText("随时买卖");
        } else {
            clv_invest_limit.setEndText(detailModel.getTimeLimit() + "天");
        }
        clv_qigou_amt.setEndText(String.format(Locale.CHINESE, "%.2f", detailModel.getMinBuyAmt()) + "元");
        clv_has_sold.setEndText(String.format(Locale.CHINESE, "%.2f", detailModel.getSellAmt()) + "元");
        cil_gold_type.setTextCotent(detailModel.getProductGoldTypeTxt());
        cil_earn_form.setTextCotent(detailModel.getEarnStructureTxt());
        cil_interset_grant.setTextCotent(detailModel.getInterestGrantTxt());
        cil_risk_remind.setTextCotent(detailModel.getRiskWarnTxt());
        cil_zhuan_rang.setTextCotent(detailModel.getTransferTxt());
        cil_buy_shou_xue.setTextCotent(detailModel.getBuyFeeTxt());
        //得到到期时间文案
        String endtimeTxt = detailModel.getEndtimeTxt();
        // The else branch only sets the text and does not touch visibility.
        if (TextUtils.isEmpty(endtimeTxt)) {
            cil_dao_qi.setVisibility(View.GONE);
        } else {
            cil_dao_qi.setTextCotent(endtimeTxt);
        }
        cil_gold_up.setTextCotent(detailModel.getGoldRaseTxt());
        cil_li_xi_calculate.setTextCotent(detailModel.getInterestCalcuTxt());
        // Builds HTML so the two amounts show in red. With totalAmt 10000 and remainAmt 2500.5 the
        // text reads 共10000.00元 当前剩余2500.50元.
        String message = "共<font color='#E93B39'>" + String.format(Locale.CHINESE, "%.2f", detailModel.getTotalAmt()) + "</font>元" + " 当前剩余<font color='#E93B39'>" + String.format(Locale.CHINESE, "%.2f", detailModel.getRemainAmt()) + "</font>元";
        tv_account_msg.setText(Html.fromHtml(message));
        // Type "1" hides the totals and the sold amount and skips the sold-out check; every other
        // type is checked for remaining stock.
        if ("1".equals(detailModel.getProductType())) {
            tv_account_msg.setVisibility(View.GONE);
            clv_has_sold.setVisibility(View.GONE);
        } else {//已经卖完
            // Double.compare puts -0.0 below 0, so both 0.0 and -0.0 count as sold out; NaN
            // compares greater and does not.
            if (Double.compare(detailModel.getRemainAmt(), 0) <= 0) {
                pro_purchase.setText("已售完");
                pro_purchase.setBackgroundColor(ContextCompat.getColor(this, R.color.color_99));
                huoqiButton.setVisibility(View.GONE);
            }
        }
        String proConten = detailModel.getProductIntroduction();
        // The introduction is wrapped in a full HTML page with a UTF-8 charset and a zero body
        // margin, and loaded with no base URL. A null introduction is concatenated as the text
        // "null".
        webView.loadDataWithBaseURL(null, "<!DOCTYPE html><html lang=\"en\"><head><meta charset=\"utf-8\"></head>" +
                "<body style=\"margin:0;padding:0px;\">"+ proConten + "</body></html>", "text/html", "UTF-8", null);
    }

    private void setGoldPrice() {
        GoldPrice goldPrice = goldPriceStore.getGoldPrice();
        // With no cached price yet, it returns without animating. A later
        // gold_price_action_request_success event calls it again.
        if (null == goldPrice) return;
        goodPrice.setPrice(goldPrice.getPrice());
        // The refresh icon plays its animation each time a price is applied, both on resume and on
        // each price event.
        img_refresh.startAnimation(refreshAnim);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Subscribing in onResume and unsubscribing in onStop means events are only handled while
        // the screen is visible. The detail is requested again on every resume, so the data is
        // fresh after returning from a buy or guide screen.
        store.register(this);
        requestMap.put("id", productId);
        appActionsCreator.saveGoldDetail(requestMap);
        // "id" is taken out of the shared requestMap right after the call, so the key is not left
        // in the map for other code that uses it.
        requestMap.remove("id");
        // Shows the cached price straight away instead of waiting for a price event.
        setGoldPrice();
    }

    @Override
    protected void onStop() {
        super.onStop();
        store.unregister(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dispatcher.unregister(store);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.base_navigation_icon) {
            finish();
        } else if (i == R.id.gold_from_huo_qi_button) {//处理活期相关的点击时间
            if (mUser == null) {//未登录
                MainRouter.getInstance(this).showActivity(ModuleID.USER_MODULE_ID, UserUI.LoginActivity);
                return;
            }
            // Tapping before the detail has arrived does nothing, with no message.
            if (null == model) return;
            //处理是否实名认证和是否进行了投资授权
            if (!model.getTppStatus()) {//没有实名认证
                showTodoDialog(1, "请先实名认证");
                return;
            }
            if (!model.getTppTenderAuth()) {//没有跟第三方进行授权
                showTodoDialog(2, "请先进入投资授权");
                return;
            }

            if (!"1".equals(model.getProductType()) && Double.compare(model.getRemainAmt(), 0) <= 0) {
                //已经售完
                UIHelper.ToastMessage(getString(R.string.sale_all_product));
                return;
            }
            //这里开始进入活期购买流程
            Bundle bundle = new Bundle();
            // This route passes the id under "productId", while the purchase route below uses
            // "product_data_id".
            bundle.putString("productId", model.getId());
            MProductRounter.getInstance(this).showActivity(GProductUI.HUOQI_ROLL_IN_ACTIVITY, bundle);
        } else if (i == R.id.pro_purchase) {
            if (mUser == null) {
                // This path shows a toast before opening login; the other button's login check
                // opens login without one.
                UIHelper.ToastMessage(getString(R.string.buy_product_login_first));
                MainRouter.getInstance(this).showActivity(ModuleID.USER_MODULE_ID, UserUI.LoginActivity);
                return;
            }
            if (null == model) return;
            // Here stock is checked before real-name and authorization, so a sold-out product
            // shows the toast even to an unverified user.
            if (!"1".equals(model.getProductType()) && Double.compare(model.getRemainAmt(), 0) <= 0) {
                //已经售完
                UIHelper.ToastMessage(getString(R.string.sale_all_product));
                return;
            }
            // 处理是否实名认证和是否进行了投资授权
            if (!model.getTppStatus()) {//没有实名认证
                showTodoDialog(1, "请先实名认证");
                return;
            }
            if (!model.getTppTenderAuth()) {//没有跟第三方进行授权
                showTodoDialog(2, "请先进入投资授权");
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("product_data_id", model.getId());
            MProductRounter.getInstance(this).showActivity(GProductUI.GMPRODUCT_IMMESIATE_BUY__ACTIVITY, bundle);
        }
    }


    /**
     * 提示去授权
     */
    private void showTodoDialog(int type, String msg) {
        // Type 1 labels the confirm button 去认证 and type 2 labels it 去授权. Any other type gives an
        // empty label, and its confirm only dismisses the dialog.
        String str = "";
        if (type == 1) {
            str = "去认证";
        } else if (type == 2) {
            str = "去授权";
        }
        todoDialog = new TwoButtonDialog(this, msg, getString(R.string.cancel), str, new TwoButtonDialog.TwoButtonOnClickListener() {
            @Override
            public void onCancel() {

                if (null != todoDialog && todoDialog.isShowing()) {
                    todoDialog.dismiss();
                }
                // Pressing cancel closes the whole detail screen, not just the dialog.
                finish();
            }

            @Override
            public void onConfirm() {

                if (null != todoDialog && todoDialog.isShowing()) {
                    todoDialog.dismiss();
                }

                Bundle bundle = new Bundle();
                if (type == 1) {
                    // 进入第三方实名认证界面
                    bundle.putInt("guide_step", 2);
                    MainRouter.getInstance(ProGoldDetailActivity.this).showActivity(ModuleID.USER_MODULE_ID, UserUI.UserGuideActivity, bundle);
                } else if (type == 2) {
                    bundle.putInt("guide_step", 3);
                    MainRouter.getInstance(ProGoldDetailActivity.this).showActivity(ModuleID.USER_MODULE_ID, UserUI.UserGuideActivity, bundle);
                }
            }
        });

        todoDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Dismissing the dialog with back or a tap outside also closes the screen, the
                // same as pressing cancel.
                finish();
            }
        });

        // The dialog is shown only while the activity is not finishing.
        if (!todoDialog.isShowing() && !ProGoldDetailActivity.this.isFinishing()) {
            todoDialog.show();
        }
    }
}
