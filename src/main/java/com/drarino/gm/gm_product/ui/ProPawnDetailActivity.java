/*
 * Shows the detail page of one pawn-backed investment product and decides whether a purchase may
 * start from it. onCreate reads the status and product id extras, builds the views, then registers
 * the singleton PawnDetailStore with the inherited dispatcher. Each onResume subscribes this
 * activity to the store and sends a detail request keyed by the product id. Store change events,
 * delivered through Otto's @Subscribe, drive the progress indicator, toasts, the login redirect
 * and, on success, the cached model and the filled-in views. A purchase tap passes the protocol
 * checkbox, status, login, real-name and authorization checks in that order before routing to
 * order confirmation with the product id.
 */
package com.drarino.gm.gm_product.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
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
import com.drarino.gm.common.views.CycleViewPager;
import com.drarino.gm.common.views.PinchImageView;
import com.drarino.gm.common.views.TwoButtonDialog;
import com.drarino.gm.gm_product.model.PawnDetailModel;
import com.drarino.gm.gm_product.rounter.GProductUI;
import com.drarino.gm.gm_product.rounter.MProductRounter;
import com.drarino.gm.gm_product.store.PawnDetailStore;
import com.drarino.gm.user.router.UserUI;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Locale;

public class ProPawnDetailActivity extends BaseToolBarActivity implements View.OnClickListener {
    private CheckBox cb_protocol;//是否同意协议
    private TextView tv_protcol, tv_year_earn;
    private CycleViewPager banner;
    private CustomItemLinearlayout cil_borrow_money, cil_balance, cil_start_data, cil_stop_data, cil_borrower_person, cil_vertify_card,
            cil_location;

    private LinearLayout ll_good_root;
    private ImageLoader imageLoader;
    /**
     * Null until the first success event with a non-null store model; the purchase path returns
     * early while it is null, because the real-name and authorization flags come from it.
     */
    private PawnDetailModel model; //数据模型
    private TextView tv_pur_confirm;
    private Dialog dialog;
    private Dialog todoDialog;
    private PawnDetailStore store;
    /**
     * Read from the tender_status extra; the string "2" relabels and greys the purchase button in
     * setupViews and makes taps on it do nothing in onClick.
     */
    private String pawnStatus;//标状态
    private String prodictId;//产品ID

    /**
     * Extras must be read before setupViews, because setupViews styles the purchase button from
     * pawnStatus; the store is wired up only after the views exist.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            pawnStatus = bundle.getString("tender_status");
            prodictId = bundle.getString("product_id");
        }
        setupViews();
        initDependencies();
    }

    @Override
    protected void initDependencies() {
        super.initDependencies();
        store = PawnDetailStore.getInstance();
        dispatcher.register(store);
    }

    /**
     * Subscribing here and unsubscribing in onStop means store events reach this activity only
     * while it is started, and the detail is requested again each time the page resumes, for
     * example on return from the login or guide screens.
     */
    @Override
    protected void onResume() {
        super.onResume();
        store.register(this);

        // The id is put into the inherited request map just for this call and removed right after,
        // so it does not stay in the map for later requests built from it.
        requestMap.put("id", prodictId);
        appActionsCreator.pawnDetail(requestMap);
        requestMap.remove("id");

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
    protected void setupViews() {
        super.setupViews();
        imageLoader = ImageLoader.getInstance();
        setContentView(R.layout.pawn_detail_layout);
        tv_pur_confirm = (TextView) findViewById(R.id.tv_pur_confirm);
        // With status "2" the button gets the fixed label and grey color but keeps its click
        // listener; onClick repeats the status test to ignore such taps.
        if (pawnStatus != null && "2".equals(pawnStatus)) {
            tv_pur_confirm.setText("还款中");
            tv_pur_confirm.setBackgroundColor(ContextCompat.getColor(this, R.color.color_99));
        }
        tv_pur_confirm.setOnClickListener(this);


        cb_protocol = (CheckBox) findViewById(R.id.invest_protocols_check);
        tv_protcol = (TextView) findViewById(R.id.invest_protocols_title);
        banner = (CycleViewPager) findViewById(R.id.cvp_pawn);
        tv_protcol.setOnClickListener(this);
        tv_year_earn = (TextView) findViewById(R.id.tv_earning);
        ll_good_root = (LinearLayout) findViewById(R.id.ll_good_root);

        cil_borrow_money = (CustomItemLinearlayout) findViewById(R.id.cil_borrow_money);
        cil_balance = (CustomItemLinearlayout) findViewById(R.id.cil_balance);
        cil_start_data = (CustomItemLinearlayout) findViewById(R.id.cil_start_data);
        cil_stop_data = (CustomItemLinearlayout) findViewById(R.id.cil_stop_data);
        cil_borrower_person = (CustomItemLinearlayout) findViewById(R.id.cil_borrower_person);
        cil_vertify_card = (CustomItemLinearlayout) findViewById(R.id.cil_vertify_card);
        cil_location = (CustomItemLinearlayout) findViewById(R.id.cil_location);
    }

    @Override
    public void onClick(View v) {
        // The checkbox test runs before the switch, so while the agreement box is unchecked both
        // the purchase button and the protocol title only show a toast.
        if (!cb_protocol.isChecked()) {
            UIHelper.ToastMessage("未同意典押投资协议");
            return;
        }
        switch (v.getId()) {
            case R.id.tv_pur_confirm:
                if (pawnStatus != null && "2".equals(pawnStatus)) {
                    return;
                }

                // Without a signed-in user the login screen opens and nothing else happens; the
                // detail is requested again when this activity resumes.
                if (mUser == null) {
                    MainRouter.getInstance(ProPawnDetailActivity.this).showActivity(ModuleID.USER_MODULE_ID, UserUI.LoginActivity);
                    return;
                }
                if (model == null) {
                    return;
                }
                // Real-name verification (dialog type 1) is tested before investment authorization
                // (type 2), so a user lacking both sees only the first prompt.
                if (!model.getTppStatus()) {
                    showTodoDialog(1, "请先实名认证");
                    return;

                }
                if (!model.getTppTenderAuth()) {
                    showTodoDialog(2, "请先进入投资授权");
                    return;
                }

                // Opens the pawn order confirmation screen with the same product id; with a null
                // id the tap silently does nothing.
                if (prodictId != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("product_id", prodictId);
                    MProductRounter.getInstance(this).showActivity(GProductUI.PAWN_CONFIRM_ORDER__ACTIVITY, bundle);
                }
                break;
            // Opens the in-app web page for the purchase protocol, selected by the fixed protocol
            // id "9".
            case R.id.invest_protocols_title:
                Bundle bundle = new Bundle();
                bundle.putString("web_display_date_type", "web_buy_protocol");
                bundle.putString("web_buy_protocol_id", "9");
                MainRouter.getInstance(this).showActivity(ModuleID.USER_MODULE_ID, UserUI.WebActivity, bundle);
                break;
        }
    }

    @Subscribe
    public void onStoreChnage(Store.StoreChangeEvent event) {
        switch (event.getType()) {
            case "product_pawn_action_request_start":
                showProgress(getString(R.string.loading));
                break;
            case "product_pawn_action_request_finish":
                dismissProgress();
                break;
            case "product_pawn_action_request_error":
                UIHelper.ToastMessage(getString(R.string.net_error_message));
                break;
            case "product_pawn_action_request_message":
                UIHelper.ToastMessage(event.getMessage());
                break;
            case "product_pawn_action_request_success":
                // The model is read from the store, not from the event; a null model leaves the
                // previously shown data and the cached model untouched.
                PawnDetailModel pawnDetailModel = store.getModel();
                if (pawnDetailModel != null) {
                    model = pawnDetailModel;
                    setViewData(pawnDetailModel);
                }
                break;
            case "product_pawn_action_request_token":
                // On the token event the login screen opens and this activity finishes, so the
                // user is not left on a page whose data could not load.
                MainRouter.getInstance(ProPawnDetailActivity.this).showActivity(ModuleID.USER_MODULE_ID, UserUI.LoginActivity);
                finish();
                break;
        }
    }

    // 给相应的控件设值
    private void setViewData(PawnDetailModel pawnDetailModel) {
        // Amounts are formatted with two decimals under Locale.CHINESE, which uses a dot
        // separator, so a rate of 8.5 shows as "8.50" and a borrow amount of 10000 as "10000.00元".
        setTitle(pawnDetailModel.getTenderTitle());
        tv_year_earn.setText(String.format(Locale.CHINESE, "%.2f", Double.valueOf(pawnDetailModel.getTenderRate())));
        cil_borrow_money.setTextCotent(String.format(Locale.CHINESE, "%.2f", Double.valueOf(pawnDetailModel.getBorrowMoney())) + "元");
        cil_balance.setTextCotent(pawnDetailModel.getDeadline() + "天");
        cil_start_data.setTextCotent(pawnDetailModel.getPublishTime());

        // The property rows are rebuilt from scratch because a success event can follow every
        // resume's request; without clearing, each reload would append the rows again.
        if(ll_good_root.getChildCount()!=0){
            ll_good_root.removeAllViews();
        }
        // Each key/value property becomes one row with a bottom-line background; an empty property
        // list leaves the container empty.
        for (PawnDetailModel.BorrowPawnPropListBean borrowPawnPropListBean : pawnDetailModel.getBorrowPawnPropList()) {
            CustomItemLinearlayout viewInstance = new CustomItemLinearlayout(ProPawnDetailActivity.this);
            viewInstance.setTextCotent(borrowPawnPropListBean.getKey(), borrowPawnPropListBean.getValue());
            viewInstance.setBackgroundResource(R.drawable.custom_block_bottom_line_layout_bg);
            ll_good_root.addView(viewInstance);
        }

        cil_borrower_person.setTextCotent(pawnDetailModel.getBorrowerName());
        cil_vertify_card.setTextCotent(pawnDetailModel.getIdNum());
        cil_location.setTextCotent(pawnDetailModel.getLocation());

        tv_protcol.setText("<<" + pawnDetailModel.getProtocolName() + ">>");
        // With no pictures the method returns here, so the banner is neither given images nor
        // started.
        final ArrayList<String> imgs = (ArrayList<String>) pawnDetailModel.getPicPath();
        if (imgs.size() == 0) {
            return;
        }
        banner.setImageResources(imgs, new CycleViewPager.ImageCycleViewListener() {
            @Override
            public void displayImage(String imageURL, ImageView imageView) {
                // Empty URLs are skipped, so the image loader is never asked to load them and that
                // page keeps its current image.
                if (!"".equals(imageURL)) {
                    imageLoader.displayImage(imageURL, imageView);
                }
            }

            @Override
            public void onImageClick(int position, View imageView) {
                // The clicked position indexes the same imgs list, so the tapped picture opens
                // full size in a zoomable dialog.
                ProPawnDetailActivity.this.showImageDialog(imgs.get(position));
            }
        });

        banner.startImageCycle();


    }


    //去认证或授权的弹窗
    private void showTodoDialog(final int type, String content) {
        // Type 1 labels the confirm button for verification and opens the user guide at step 2;
        // type 2 labels it for authorization and opens step 3; any other type gets an empty label
        // and a confirm that only dismisses.
        String btn_confirm = "";
        if (type == 1) {
            btn_confirm = "去认证";
        } else if (type == 2) {
            btn_confirm = "去授权";
        }
        // Cancelling, whether by the cancel button or by the dialog's own cancel such as the back
        // key, finishes this activity, so a user who declines leaves the detail page.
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
                            MainRouter.getInstance(ProPawnDetailActivity.this).showActivity(ModuleID.USER_MODULE_ID, UserUI.UserGuideActivity, bundle);
                        } else if (type == 2) {
                            bundle.putInt("guide_step", 3);
                            MainRouter.getInstance(ProPawnDetailActivity.this).showActivity(ModuleID.USER_MODULE_ID, UserUI.UserGuideActivity, bundle);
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
        // A new dialog is built on every call, and showing is skipped while the activity is
        // finishing, since a dialog shown on a finishing activity can fail with a bad window
        // token.
        if (!todoDialog.isShowing() && !ProPawnDetailActivity.this.isFinishing()) {
            todoDialog.show();
        }
    }

    //显示图片的弹窗
    private void showImageDialog(String imgUrl) {
        // Builds a new dialog for each tap, inflates the zoomable image layout without a parent,
        // and lets the image loader fill it asynchronously.
        dialog = new Dialog(ProPawnDetailActivity.this, R.style.CommonDialogStyle);
        View contentView = LayoutInflater.from(ProPawnDetailActivity.this).inflate(
                R.layout.mall_image_detail_dialog, null);
        dialog.setContentView(contentView);
        PinchImageView imageView = (PinchImageView) contentView
                .findViewById(R.id.mall_image_detail_view);

        imageLoader.displayImage(imgUrl, imageView);

        if (!ProPawnDetailActivity.this.isFinishing() && !dialog.isShowing()) {
            dialog.show();
        }
    }
}
