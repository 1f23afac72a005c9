/*
 * Shows the detail of one gold order. onCreate reads the order number and type from the intent
 * extras. Each onResume sends a goldOrderDetail request with them through the inherited requestMap
 * and subscribes to OrderDetailStore. The store is registered with the dispatcher in
 * initDependencies and removed in onDestroy. onStoreChanged turns the store's change events into a
 * progress dialog, toasts, a jump to login or, on success, a fill of the views from the store's
 * OrderDetailModel. The subscription is dropped in onStop.
 */
package com.drarino.gm.user.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.drarino.gm.R;
import com.drarino.gm.app.flux.Store;
import com.drarino.gm.app.ui.BaseToolBarActivity;
import com.drarino.gm.common.utils.UIHelper;
import com.drarino.gm.common.views.AboutUsItemView;
import com.drarino.gm.user.model.OrderDetailModel;
import com.drarino.gm.user.router.UserRouter;
import com.drarino.gm.user.router.UserUI;
import com.drarino.gm.user.stores.OrderDetailStore;
import com.squareup.otto.Subscribe;

public class OrderGoldDetailActivity extends BaseToolBarActivity {

    private TextView productName, productRate, investMoney, investDays, investWeight;
    private AboutUsItemView investTime, startTime, endTime;
    private AboutUsItemView shouldPayView, couponsDiyong, couponsJiaxi, realPayView, benxiView;

    /**
     * Both stay null if the activity starts without extras, and are then put into the request map
     * as null.
     */
    private String orderNum, orderType;

    private OrderDetailStore store;

    private View investWeightLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_gold_detail_layout);
        setTitle("订单详情");
        setupViews();
        initDependencies();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            orderNum = bundle.getString("order_detail_no");
            orderType = bundle.getString("order_detail_type");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The two keys are added only for this call and removed right after it, so later requests
        // built on the same inherited map do not carry this order's number and type.
        requestMap.put("orderNo", orderNum);
        requestMap.put("orderType",orderType);
        appActionsCreator.goldOrderDetail(requestMap);
        requestMap.remove("orderNo");
        requestMap.remove("orderType");
        store.register(this);
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        productName = (TextView) findViewById(R.id.order_gold_name);
        productRate = (TextView) findViewById(R.id.order_card_radio_view);
        investMoney = (TextView) findViewById(R.id.order_gold_invest);
        investDays = (TextView) findViewById(R.id.order_gold_days);
        investWeight = (TextView) findViewById(R.id.order_gold_weight);
        investTime = (AboutUsItemView) findViewById(R.id.order_gold_invest_day);
        startTime = (AboutUsItemView) findViewById(R.id.order_gold_start_day);
        endTime = (AboutUsItemView) findViewById(R.id.order_gold_get_day);
        shouldPayView = (AboutUsItemView) findViewById(R.id.order_gold_should_pay);
        couponsDiyong = (AboutUsItemView) findViewById(R.id.order_gold_diyong_coupons);
        couponsJiaxi = (AboutUsItemView) findViewById(R.id.order_gold_jiaxi_coupons);
        realPayView = (AboutUsItemView) findViewById(R.id.order_gold_real_pay);
        benxiView = (AboutUsItemView) findViewById(R.id.order_gold_benxi);
        investWeightLayout = findViewById(R.id.order_card_gold_weight_layout);
    }

    @Override
    protected void initDependencies() {
        super.initDependencies();
        // Registered with the dispatcher here and unregistered in onDestroy, so the store takes
        // part in dispatch for the whole life of the activity, longer than the view subscription
        // made in onResume.
        store = OrderDetailStore.getInstance();
        dispatcher.register(store);
    }

    /**
     * Optional rows are hidden instead of shown blank: gold weight when the order type is not "1",
     * and the overTime, rate-coupon and expected-interest rows when their value is empty or null.
     * Nothing here makes a hidden row visible again, so a later call with a non-empty value still
     * leaves it gone.
     */
    private void setViewData(OrderDetailModel model) {
        if (model == null) return;
        productName.setText(model.getProductName());
        productRate.setText(model.getFixedYearRate());
        investMoney.setText(model.getInvestMoney());
        investDays.setText(model.getTimeLimit());
        // The comparison is written "1".equals(...), so a null order type counts as not "1" and
        // hides the weight row instead of throwing.
        if(!"1".equals(model.getOrderType())){//非黄金购买
            investWeightLayout.setVisibility(View.GONE);
        }else {
            investWeight.setText(model.getGoldAmt());
        }
        investTime.setSubContent(model.getInvestTime());
        startTime.setSubContent(model.getInterestStartDate());
        String endTimeStr = model.getOverTime();
        if (TextUtils.isEmpty(endTimeStr))
            endTime.setVisibility(View.GONE);
        else
            endTime.setSubContent(endTimeStr);
        shouldPayView.setSubContent(model.getShouldPay());
        couponsDiyong.setSubContent(model.getVoucher());
        String addRate = model.getRatCoupon();
        if (TextUtils.isEmpty(addRate))
            couponsJiaxi.setVisibility(View.GONE);
        else
            couponsJiaxi.setSubContent(addRate);
        realPayView.setSubContent(model.getActualPayment());
        String realEndPay = model.getExpectedInterest();
        if (TextUtils.isEmpty(realEndPay))
            benxiView.setVisibility(View.GONE);
        else
            benxiView.setSubContent(realEndPay);
    }

    @Subscribe
    public void onStoreChanged(Store.StoreChangeEvent event) {
        // Event types are plain strings matched by the switch, and any type that is not listed is
        // ignored. The token case opens the login screen without closing this one.
        switch (event.getType()) {
            case "order_detail_action_request_start"://请求开始
                showProgress();
                break;
            case "order_detail_action_request_finish"://请求完成
                dismissProgress();
                break;
            case "order_detail_action_request_message"://提示消息
                UIHelper.ToastMessage(event.getMessage());
                break;
            case "order_detail_action_request_token"://token
                UserRouter.getInstance(this).showActivity(UserUI.LoginActivity);
                break;
            case "order_detail_action_request_error"://网络错误
                UIHelper.ToastMessage(getString(R.string.net_error_message));
                break;
            case "order_detail_action_request_success"://请求成功
                // The response data is read from the store rather than from the event, and a null
                // model leaves the current views unchanged.
                OrderDetailModel model = store.getDetailModel();
                if (null != model) {
                    setViewData(model);
                }
                break;
        }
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
}
