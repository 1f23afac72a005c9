/*
 * Shows the detail of one product order: the delivery contact, the picture, the order times and
 * the payment amounts. onCreate reads the order number and type from the extras. onResume
 * subscribes to OrderProductStore and sends a productOrderDetail request. onStoreChanged maps the
 * store's events to progress, toasts, login or a fill of the views from the store's
 * OrderProductModel. The store stays registered with the dispatcher from initDependencies until
 * onDestroy, while the view subscription ends in onStop.
 */
package com.drarino.gm.user.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.drarino.gm.R;
import com.drarino.gm.app.flux.Store;
import com.drarino.gm.app.ui.BaseToolBarActivity;
import com.drarino.gm.common.utils.UIHelper;
import com.drarino.gm.common.views.AboutUsItemView;
import com.drarino.gm.user.model.OrderProductModel;
import com.drarino.gm.user.router.UserRouter;
import com.drarino.gm.user.router.UserUI;
import com.drarino.gm.user.stores.OrderProductStore;
import com.squareup.otto.Subscribe;

public class OrderProductDetailActivity extends BaseToolBarActivity {

    private TextView expressName, expressPhone, expressAddress;
    private TextView productNameView;
    private AboutUsItemView buyTimeView, sendTimeView, payTimeView;
    private AboutUsItemView productPriceView, couponsDiyongView, realPayView;
    private ImageView productPicView;

    private String orderNum, orderType;

    private OrderProductStore store;

    /**
     * Taken once in setupViews from the image loader's shared instance; setViewData relies on
     * setupViews having run first.
     */
    private ImageLoader imageLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_product_detail_layout);
        setTitle("订单详情");
        // Views and dependencies are set up before the extras are read; the order number and type
        // are needed only later, in onResume.
        setupViews();
        initDependencies();

        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            orderNum = bundle.getString("order_detail_no");
            orderType = bundle.getString("order_detail_type");
        }
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        expressName = (TextView) findViewById(R.id.order_product_location_name);
        expressPhone = (TextView) findViewById(R.id.order_product_location_phone);
        expressAddress = (TextView) findViewById(R.id.order_product_location_address);
        productNameView = (TextView) findViewById(R.id.order_product_name);
        buyTimeView = (AboutUsItemView) findViewById(R.id.order_product_buy_time);
        sendTimeView = (AboutUsItemView) findViewById(R.id.order_product_send_time);
        payTimeView = (AboutUsItemView) findViewById(R.id.order_product_pay_time);
        productPriceView = (AboutUsItemView) findViewById(R.id.order_product_price);
        couponsDiyongView = (AboutUsItemView) findViewById(R.id.order_product_coupons);
        realPayView = (AboutUsItemView) findViewById(R.id.order_product_real_pay);
        productPicView = (ImageView) findViewById(R.id.order_product_image);

        imageLoader = ImageLoader.getInstance();
    }

    /**
     * The send and over times are optional: an empty or null value hides its row, and a later call
     * does not show that row again. The view named buyTimeView shows getPayTime, and payTimeView
     * shows getOverTime.
     */
    private void setViewData(OrderProductModel model) {
        if (model == null) return;
        expressName.setText(model.getReceiver());
        expressPhone.setText(model.getReceiverTel());
        expressAddress.setText(model.getReceiveAddr());
        productNameView.setText(model.getGoodsName());
        // The image loader loads the picture asynchronously from the model's path, so the picture
        // can appear after the text fields.
        imageLoader.displayImage(model.getPicPath(), productPicView);
        buyTimeView.setSubContent(model.getPayTime());
        String sendTime = model.getSendTime();
        if (TextUtils.isEmpty(sendTime))
            sendTimeView.setVisibility(View.GONE);
        else
            sendTimeView.setSubContent(sendTime);
        String overTime = model.getOverTime();
        if (TextUtils.isEmpty(overTime))
            payTimeView.setVisibility(View.GONE);
        else
            payTimeView.setSubContent(overTime);
        productPriceView.setSubContent(model.getGoodsPrice());
        couponsDiyongView.setSubContent(model.getVoucher());
        realPayView.setSubContent(model.getActualPayment());
    }

    @Subscribe
    public void onStoreChanged(Store.StoreChangeEvent event) {
        // An event type that is not listed has no effect. The token case opens login while leaving
        // this screen open beneath it.
        switch (event.getType()) {
            case "order_product_action_request_start"://请求开始
                showProgress();
                break;
            case "order_product_action_request_finish"://请求完成
                dismissProgress();
                break;
            case "order_product_action_request_message"://消息
                UIHelper.ToastMessage(event.getMessage());
                break;
            case "order_product_action_request_token"://token失效
                UserRouter.getInstance(this).showActivity(UserUI.LoginActivity);
                break;
            case "order_product_action_request_error"://网络错误
                UIHelper.ToastMessage(getString(R.string.net_error_message));
                break;
            case "order_product_action_request_success"://请求成功
                // Data is pulled from the store on success rather than carried by the event, and a
                // null model is skipped.
                OrderProductModel model = store.getModel();
                if (model != null) {
                    setViewData(model);
                }
                break;
        }

    }

    @Override
    protected void initDependencies() {
        super.initDependencies();
        store = OrderProductStore.getInstance();
        dispatcher.register(store);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The screen subscribes before the request is sent, so any event the store posts during
        // the call can reach it.
        store.register(this);
        requestMap.put("orderNo", orderNum);
        requestMap.put("orderType",orderType);
        appActionsCreator.productOrderDetail(requestMap);
        // Only the two keys added above are removed, so the inherited map keeps any other entries
        // it already held.
        requestMap.remove("orderNo");
        requestMap.remove("orderType");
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
