/*
 * Shows the detail page of one pledge-backed investment product and decides whether a purchase may
 * start from it. onCreate reads the status and product id extras, builds the views, registers the
 * singleton PledgeDetailStore with the inherited dispatcher and sets a fixed placeholder title.
 * Each onResume subscribes this activity to the store and, when an id is present, sends a detail
 * request. Store change events, delivered through Otto's @Subscribe, show progress, toasts or the
 * login screen, or on success cache the model and fill the header, detail rows, property list and
 * picture banner. A purchase tap must pass the protocol checkbox, status, login, real-name and
 * authorization checks before the order confirmation screen opens.
 */
package com.drarino.gm.gm_product.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.drarino.gm.R;
import com.drarino.gm.app.flux.Store;
import com.drarino.gm.app.module.ModuleID;
import com.drarino.gm.app.router.MainRouter;
import com.drarino.gm.app.ui.BaseToolBarActivity;
import com.drarino.gm.common.utils.UIHelper;
import com.drarino.gm.common.views.CustomItemLinearlayout;
import com.drarino.gm.common.views.CustomLinearVerticalView;
import com.drarino.gm.common.views.CycleViewPager;
import com.drarino.gm.common.views.PinchImageView;
import com.drarino.gm.common.views.TwoButtonDialog;
import com.drarino.gm.gm_product.model.PlegdeDetailModel;
import com.drarino.gm.gm_product.rounter.GProductUI;
import com.drarino.gm.gm_product.rounter.MProductRounter;
import com.drarino.gm.gm_product.store.PledgeDetailStore;
import com.drarino.gm.user.router.UserUI;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Locale;

public class ProPledgeDetailActivity extends BaseToolBarActivity implements View.OnClickListener {
    private CycleViewPager banner;
    private CheckBox cb_protocol;
    private TextView tv_protcol;
    private TextView tv_invest;
    /**
     * Product id from the product_id extra; it keys the detail request and is passed on to order
     * confirmation.
     */
    private String prodictId;
    /**
     * From the tender_status extra; the string "3" greys and relabels the purchase button and
     * makes taps on it do nothing.
     */
    private String pledgeStatus;
    private Dialog dialog;
    /**
     * Kept in a field so the two-button listener can dismiss the instance it belongs to; every
     * showTodoDialog call replaces it with a new dialog.
     */
    private Dialog todoDialog;

    private TextView clv_year_earn;
    private CustomLinearVerticalView clv_qigou_money, clv_lend_limit;

    private CustomItemLinearlayout cil_borrow_money, cil_balance, cil_start_data, cil_stop_data, cil_borrower_person,
            cil_vertify_card, cil_location;
    private LinearLayout ll_good_root;

    private PledgeDetailStore store;
    /**
     * Null until a success event brings a non-null store model; onClick ignores purchase taps
     * until then.
     */
    private PlegdeDetailModel model;
    private ImageLoader imageLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read before setupViews because setupViews tests pledgeStatus to style the
        // purchase button.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            pledgeStatus = extras.getString("tender_status");
            prodictId = extras.getString("product_id");
        }
        setupViews();
        initDependencies();
        // Placeholder title shown until the first success event, when setViewData replaces it with
        // the tender title.
        setTitle("黄金质押001");
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        imageLoader = ImageLoader.getInstance();
        setContentView(R.layout.pledge_detail_layout);
        banner = (CycleViewPager) findViewById(R.id.cvp_pledge);
        cb_protocol = (CheckBox) findViewById(R.id.invest_protocols_check);
        tv_protcol = (TextView) findViewById(R.id.invest_protocols_title);
        tv_invest = (TextView) findViewById(R.id.tv_pur_confirm);
        tv_protcol.setOnClickListener(this);
        tv_invest.setOnClickListener(this);

        // The status check only changes label and color; the click listener stays set, so onClick
        // tests the same status again to ignore taps.
        if (pledgeStatus != null && "3".equals(pledgeStatus)) {
            tv_invest.setText("还款中");
            tv_invest.setBackgroundColor(ContextCompat.getColor(this, R.color.color_99));
        }


        clv_qigou_money = (CustomLinearVerticalView) findViewById(R.id.clv_qigou_money);
        clv_year_earn = (TextView) findViewById(R.id.tv_year_rate);
        clv_lend_limit = (CustomLinearVerticalView) findViewById(R.id.clv_lend_limit);

        cil_borrow_money = (CustomItemLinearlayout) findViewById(R.id.cil_borrow_money);
        cil_balance = (CustomItemLinearlayout) findViewById(R.id.cil_balance);
        cil_start_data = (CustomItemLinearlayout) findViewById(R.id.cil_start_data);
        cil_stop_data = (CustomItemLinearlayout) findViewById(R.id.cil_stop_data);

        ll_good_root = (LinearLayout) findViewById(R.id.ll_good_root);
        cil_borrower_person = (CustomItemLinearlayout) findViewById(R.id.cil_borrower_person);
        cil_vertify_card = (CustomItemLinearlayout) findViewById(R.id.cil_vertify_card);
        cil_location = (CustomItemLinearlayout) findViewById(R.id.cil_location);
    }

    // 给相应的控件设值
    private void setViewData(PlegdeDetailModel plegdeDetailModel) {

        // The header shows the minimum purchase, the annual rate and the term in days, for example
        // a start money of 100 and a rate of 12 become "100.00元" and "12.00" with two decimals
        // under Locale.CHINESE.
        setTitle(plegdeDetailModel.getTenderTitle());

        clv_qigou_money.setStartText(String.format(Locale.CHINESE, "%.2f", Double.valueOf(plegdeDetailModel.getStartMoney())) + "元");
        clv_year_earn.setText(String.format(Locale.CHINESE, "%.2f", Double.valueOf(plegdeDetailModel.getTenderRate())));
        clv_lend_limit.setStartText(plegdeDetailModel.getDeadline() + "天");

        cil_borrow_money.setTextCotent(String.format(Locale.CHINESE, "%.2f", Double.valueOf(plegdeDetailModel.getBorrowMoney())) + "元");
        // The remaining amount uses the same two-decimal yuan format, and the repayment time goes
        // into the stop-date row.
        cil_balance.setTextCotent(String.format(Locale.CHINESE, "%.2f", Double.valueOf(plegdeDetailModel.getLeftMoney())) + "元");
        cil_start_data.setTextCotent(plegdeDetailModel.getPublishTime());
        cil_stop_data.setTextCotent(plegdeDetailModel.getRepayment());

        // Cleared first because every resume requests the detail again; otherwise each success
        // event would append another copy of the property rows.
        if(ll_good_root.getChildCount()!=0){
            ll_good_root.removeAllViews();
        }
        // One row per key/value property with a bottom-line background; an empty list leaves the
        // container empty.
        for (PlegdeDetailModel.BorrowPawnPropListBean borrowPawnPropListBean : plegdeDetailModel.getBorrowPawnPropList()) {
            CustomItemLinearlayout viewInstance = new CustomItemLinearlayout(ProPledgeDetailActivity.this);
            viewInstance.setTextCotent(borrowPawnPropListBean.getKey(), borrowPawnPropListBean.getValue());
            viewInstance.setBackgroundResource(R.drawable.custom_block_bottom_line_layout_bg);
            ll_good_root.addView(viewInstance);
        }

        cil_borrower_person.setTextCotent(plegdeDetailModel.getBorrowerName());
        cil_vertify_card.setTextCotent(plegdeDetailModel.getIdNum());
        cil_location.setTextCotent(plegdeDetailModel.getLocation());

        tv_protcol.setText("<<" + plegdeDetailModel.getProtocolName() + ">>");

        // With an empty picture list the banner is neither filled nor started, and the method ends
        // here.
        final ArrayList<String> imgs = (ArrayList<String>) plegdeDetailModel.getPicPath();
        if (imgs.size() == 0) {
            return;
        }
        banner.setImageResources(imgs, new CycleViewPager.ImageCycleViewListener() {

            @Override
            public void displayImage(String imageURL, ImageView imageView) {
                // Empty URLs are not passed to the image loader, so that banner page keeps
                // whatever it already shows.
                if (!"".equals(imageURL)) {
                    imageLoader.displayImage(imageURL, imageView);
                }

            }

            @Override
            public void onImageClick(int position, View imageView) {
                // The click position indexes the same imgs list and opens that picture in the
                // zoomable dialog.
                ProPledgeDetailActivity.this.showImageDialog(imgs.get(position));

            }
        });
        banner.startImageCycle();
    }

    @Override
    protected void initDependencies() {
        super.initDependencies();
        store = PledgeDetailStore.getInstance();
        dispatcher.register(store);
    }

    @Override
    protected void onResume() {
        super.onResume();
        store.register(this);

        // Without a product id no request is sent, though the activity still subscribes to the
        // store; the id is removed from the inherited request map right after use.
        if(prodictId!=null){
            requestMap.put("id", prodictId);
            appActionsCreator.pledgeDetail(requestMap);
            requestMap.remove("id");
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
        // Stops the banner's automatic cycling, which setViewData starts each time data with
        // pictures arrives.
        banner.stopImageCycle();
    }

    @Override
    public void onClick(View v) {
        // This test runs before the switch, so an unchecked agreement box blocks opening the
        // protocol page as well as purchasing.
        if (!cb_protocol.isChecked()) {
            UIHelper.ToastMessage("未同意典押投资协议");
            return;
        }
        switch (v.getId()) {
            case R.id.invest_protocols_title://查看协议
                // Opens the in-app web page for the purchase protocol, selected by the fixed
                // protocol id "8".
                Bundle bundle = new Bundle();
                bundle.putString("web_display_date_type", "web_buy_protocol");
                bundle.putString("web_buy_protocol_id", "8");
                MainRouter.getInstance(this).showActivity(ModuleID.USER_MODULE_ID, UserUI.WebActivity, bundle);

                break;
            case R.id.tv_pur_confirm://购买确定
                if (pledgeStatus != null && "3".equals(pledgeStatus)) {
                    return;
                }

                // With no signed-in user only the login screen opens; this activity reloads the
                // detail when it resumes afterwards.
                if (mUser == null) {
                    MainRouter.getInstance(this).showActivity(ModuleID.USER_MODULE_ID, UserUI.LoginActivity);
                    return;
                }
                if (model == null) {
                    return;
                }
                // Real-name verification (type 1) is checked before investment authorization (type
                // 2), so only the first missing step is prompted.
                if (!model.getTppStatus()) {
                    showTodoDialog(1, "请先实名认证");
                    return;
                }

                if (!model.getTppTenderAuth()) {
                    showTodoDialog(2, "请先进入投资授权");
                    return;
                }

                // TextUtils.isEmpty rejects an empty id as well as null, in which case the tap
                // does nothing.
                if (!TextUtils.isEmpty(prodictId)) {
                    bundle = new Bundle();
                    bundle.putString("product_id", prodictId);
                    MProductRounter.getInstance(this).showActivity(GProductUI.PLEDGE_CONFIRM_ORDER__ACTIVITY, bundle);
                }
                break;
        }
    }

    @Subscribe
    public void onStoreChange(Store.StoreChangeEvent event) {
        switch (event.getType()) {
            case "product_pledge_action_request_start":
                showProgress(getString(R.string.loading));
                break;
            case "product_pledge_action_request_finish":
                dismissProgress();
                break;
            case "product_pledge_action_request_error":
                UIHelper.ToastMessage(getString(R.string.net_error_message));
                break;
            case "product_pledge_action_request_message":
                UIHelper.ToastMessage(event.getMessage());
                break;
            case "product_pledge_action_request_success":
                // The model comes from the store, not the event; a null model keeps the old data
                // and cached model.
                PlegdeDetailModel pledgeDetailModel = store.getModel();
                if (pledgeDetailModel != null) {
                    model = pledgeDetailModel;
                    setViewData(model);
                }
                break;
            case "product_pledge_action_request_token":
                // The token event sends the user to the login screen and finishes this activity.
                MainRouter.getInstance(ProPledgeDetailActivity.this).showActivity(ModuleID.USER_MODULE_ID, UserUI.LoginActivity);
                finish();
                break;
        }
    }

    //显示图片的弹窗
    private void showImageDialog(String imgUrl) {
        // A new dialog is created for each picture tap, with the zoomable image layout inflated
        // without a parent.
        dialog = new Dialog(ProPledgeDetailActivity.this, R.style.CommonDialogStyle);
        View contentView = LayoutInflater.from(ProPledgeDetailActivity.this).inflate(
                R.layout.mall_image_detail_dialog, null);
        dialog.setContentView(contentView);
        PinchImageView imageView = (PinchImageView) contentView
                .findViewById(R.id.mall_image_detail_view);
        // The zoomable view is stretched to the first value of UIHelper.getScreenDisplay(), taken
        // as the screen width; the cast requires the view's layout params in that layout to be
        // LinearLayout params.
        int[] screenDisplay = UIHelper.getScreenDisplay();
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) imageView.getLayoutParams(); //取图片控件当前的布局参数
        linearParams.width = screenDisplay[0];
        imageView.setLayoutParams(linearParams);
        imageLoader.displayImage(imgUrl, imageView);

        // Showing is skipped while the activity is finishing, since a dialog on a finishing
        // activity can fail with a bad window token.
        if (!ProPledgeDetailActivity.this.isFinishing() && !dialog.isShowing()) {
            dialog.show();
        }
    }

    //去认证或授权的弹窗
    private void showTodoDialog(final int type, String content) {
        // Type 1 labels the confirm button for verification and opens the user guide at step 2,
        // type 2 for authorization at step 3; any other type gets an empty label and a confirm
        // that only dismisses.
        String btn_confirm = "";
        if (type == 1) {
            btn_confirm = "去认证";
        } else if (type == 2) {
            btn_confirm = "去授权";
        }
        // Both the cancel button and a dialog cancel such as the back key finish this activity, so
        // declining the prompt also leaves the detail page.
        todoDialog = new TwoButtonDialog(this,
                content,
                getString(R.string.cancel),
                btn_confirm,
                new TwoButtonDialog.TwoButtonOnClickListener() {
                    @Override
                    public void onCancel() {
                        if (todoDialog != null && todoDialog.isShowing()) {
                            todoDialog.dismiss();
                        }
                        finish();//关闭当前界面

                    }

                    @Override
                    public void onConfirm() {
                        if (todoDialog != null && todoDialog.isShowing()) {
                            todoDialog.dismiss();
                        }

                        Bundle bundle = new Bundle();
                        if (type == 1) {
                            bundle.putInt("guide_step", 2);
                            MainRouter.getInstance(ProPledgeDetailActivity.this).showActivity(ModuleID.USER_MODULE_ID, UserUI.UserGuideActivity, bundle);
                        } else if (type == 2) {
                            bundle.putInt("guide_step", 3);
                            MainRouter.getInstance(ProPledgeDetailActivity.this).showActivity(ModuleID.USER_MODULE_ID, UserUI.UserGuideActivity, bundle);
                        }

                    }
                }
        );

        todoDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                finish();//关闭当前界面
            }
        });
        // The fresh dialog is never already showing, so in practice only the finishing check can
        // stop it from being shown.
        if (!todoDialog.isShowing() && !ProPledgeDetailActivity.this.isFinishing()) {
            todoDialog.show();
        }
    }


}
