/*
 * Shows the account tab: the user's phone, an unread-message icon and four asset figures, plus a
 * checkbox that masks those figures and buttons that route to other modules. Data follows a flux
 * flow. initDependencies registers MyDetailStore with the dispatcher. onResume and pull-down call
 * appActionsCreator.myDetail when a user is logged in. The store's change events reach
 * onStoreChanged through Otto, which updates the progress dialog, toasts and view values. The
 * fragment's store subscription is dropped in onStop and the store's dispatcher registration in
 * onDestroyView. mUser, appActionsCreator, requestMap and dispatcher are inherited rather than
 * declared here.
 */
package com.drarino.gm.gm_home.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.drarino.gm.R;
import com.drarino.gm.app.flux.Store;
import com.drarino.gm.app.module.ModuleID;
import com.drarino.gm.app.router.MainRouter;
import com.drarino.gm.app.ui.BaseFragment;
import com.drarino.gm.assets.router.AssetsUI;
import com.drarino.gm.common.utils.UIHelper;
import com.drarino.gm.gm_home.views.AssetsShowBlockView;
import com.drarino.gm.user.model.MyDetail;
import com.drarino.gm.user.router.UserUI;
import com.drarino.gm.user.stores.MyDetailStore;
import com.squareup.otto.Subscribe;

import java.util.Locale;

public class MasterMyFragment extends BaseFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private MyDetailStore myDetailStore;
    private TextView phoneView;
    private ImageView msgView;
    private AssetsShowBlockView cashUsableView;
    private AssetsShowBlockView goldUsableView;
    private AssetsShowBlockView goldAssetsView;
    private AssetsShowBlockView borrowView;
    private CheckBox seeBox;
    private PullToRefreshScrollView scrollView;
    /**
     * Holds the last formatted values in display order: usable cash, usable gold, gold total and
     * total borrowed. Keeping them here lets the checkbox toggle between masked and real values
     * without a new request. Until the first successful load, each entry is null.
     */
    private String[] dataArray = new String[4];
    /**
     * Shown in place of every figure while the checkbox is checked.
     */
    private String emptyData = "*****";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_master_my_layout, container, false);
        setupView(view);
        // Must run during view creation, because onResume uses myDetailStore and would fail if it
        // had not been assigned yet.
        initDependencies();
        return view;
    }

    @Override
    public void setupView(View view) {
        View blankView = view.findViewById(R.id.my_fragment_blank_view);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) blankView.getLayoutParams();
        params.height = getStatusBarHeight();
        blankView.setLayoutParams(params);

        scrollView = (PullToRefreshScrollView) view.findViewById(R.id.fragment_master_my_root_view);
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Data is requested only when a user is logged in. The refresh indicator is
                // cleared by the "my_detail_action_request_finish" event, or at once when no
                // request is made.
                if (mUser != null) {
                    appActionsCreator.myDetail(requestMap);
                } else {
                    refreshView.onRefreshComplete();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

            }
        });
        phoneView = (TextView) view.findViewById(R.id.my_fragment_phone_view);
        msgView = (ImageView) view.findViewById(R.id.my_fragment_msg_view);
        msgView.setOnClickListener(this);
        cashUsableView = (AssetsShowBlockView) view.findViewById(R.id.my_fragment_account_usable_view);
        goldUsableView = (AssetsShowBlockView) view.findViewById(R.id.my_fragment_gold_usable_view);
        goldAssetsView = (AssetsShowBlockView) view.findViewById(R.id.my_fragment_income_view);
        borrowView = (AssetsShowBlockView) view.findViewById(R.id.my_fragment_borrow_view);
        view.findViewById(R.id.my_fragment_charge_view).setOnClickListener(this);
        view.findViewById(R.id.my_fragment_withdraw_view).setOnClickListener(this);
        view.findViewById(R.id.my_fragment_gold_account_view).setOnClickListener(this);
        view.findViewById(R.id.my_fragment_invest_view).setOnClickListener(this);
        view.findViewById(R.id.my_fragment_borrow_account_view).setOnClickListener(this);
        view.findViewById(R.id.my_fragment_security_view).setOnClickListener(this);
        view.findViewById(R.id.my_fragment_logistics_view).setOnClickListener(this);
        view.findViewById(R.id.my_fragment_order_view).setOnClickListener(this);
        view.findViewById(R.id.my_fragment_help_view).setOnClickListener(this);
        view.findViewById(R.id.my_fragment_invite_view).setOnClickListener(this);
        view.findViewById(R.id.my_fragment_coupons_view).setOnClickListener(this);

        seeBox = (CheckBox) view.findViewById(R.id.my_fragment_see_view);
        seeBox.setOnCheckedChangeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Subscribes before sending the request, so this fragment is listening when the request's
        // start, finish and success events arrive.
        myDetailStore.register(this);
        if (mUser != null) {
            appActionsCreator.myDetail(requestMap);
        }
    }

    @Override
    protected void initDependencies() {
        super.initDependencies();

        myDetailStore = MyDetailStore.getInstance();
        dispatcher.register(myDetailStore);
    }

    @Subscribe
    public void onStoreChanged(Store.StoreChangeEvent event) {
        // Event types are matched as plain strings that the store emits. An unknown type, and the
        // error type, change nothing on screen.
        switch (event.getType()) {
            case "my_detail_action_request_start":
                showProgress("加载中...");
                break;
            // Clears both the pull-to-refresh indicator and the progress dialog, whether the load
            // came from a pull or from onResume.
            case "my_detail_action_request_finish":
                scrollView.onRefreshComplete();
                dismissProgress();
                break;
            case "my_detail_action_request_message":
                UIHelper.ToastMessage(event.getMessage());
                break;
            case "my_detail_action_request_success":
                // Reads the data from the store rather than from the event, so the view shows
                // whatever the store holds after the success event.
                MyDetail myDetail = myDetailStore.getMyDetail();
                if (myDetail != null) {
                    setViewData(myDetail);
                }
                break;
            case "my_detail_action_request_error":
                break;
        }
    }

    private void setViewData(MyDetail myDetail) {
        if (myDetail == null) {
            return;
        }
        phoneView.setText(myDetail.getPhone());
        int count = myDetail.getMessageCount();
        // Any positive message count shows the unread icon. Zero or a negative count shows the
        // plain message icon.
        msgView.setImageResource(count > 0 ? R.drawable.user_unread : R.drawable.user_message);
        // Cash and borrowed amounts are shown with two decimals and gold with three. For example,
        // 1234.5 becomes "1234.50" and 2.5 becomes "2.500". The gold total is shown exactly as the
        // model returns it.
        dataArray[0] = String.format(Locale.CHINESE, "%.2f", Double.valueOf(myDetail.getRmbUsableAmt()));
        dataArray[1] = String.format(Locale.CHINESE, "%.3f", Double.valueOf(myDetail.getGoldUsableAmt()));
        dataArray[2] = myDetail.getGoldTolalAmt();
        dataArray[3] = String.format(Locale.CHINESE, "%.2f", Double.valueOf(myDetail.getTotalBorrowMoney()));
        // Re-applies the current mask state, so fresh data stays hidden if the user had chosen to
        // hide it.
        seeAssetsBox(seeBox.isChecked());
    }

    private void seeAssetsBox(boolean chechecd) {
        // A checked box means the figures are hidden, and all four blocks show the mask string.
        if (chechecd) {
            cashUsableView.setValue(emptyData);
            goldUsableView.setValue(emptyData);
            goldAssetsView.setValue(emptyData);
            borrowView.setValue(emptyData);
        } else {
            cashUsableView.setValue(dataArray[0]);
            goldUsableView.setValue(dataArray[1]);
            goldAssetsView.setValue(dataArray[2]);
            borrowView.setValue(dataArray[3]);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        seeAssetsBox(isChecked);
    }

    @Override
    public void onClick(View v) {
        // When no user is logged in, every tappable item opens the login screen instead of its own
        // destination.
        if (mUser == null) {
            MainRouter.getInstance(getActivity()).showActivity(ModuleID.USER_MODULE_ID, UserUI.LoginActivity);
            return;
        }
        switch (v.getId()) {
            case R.id.my_fragment_msg_view:
                MainRouter.getInstance(getActivity()).showActivity(ModuleID.USER_MODULE_ID, UserUI.MessageCenterActivity);
                break;
            case R.id.my_fragment_borrow_account_view:
                MainRouter.getInstance(getActivity()).showActivity(ModuleID.ASSETS_MODULE_ID, AssetsUI.BORROW_ACCOUNT);
                break;
            case R.id.my_fragment_invest_view:
                MainRouter.getInstance(getActivity()).showActivity(ModuleID.ASSETS_MODULE_ID, AssetsUI.INVEST_ACCOUNT);
                break;
            case R.id.my_fragment_gold_account_view:
                MainRouter.getInstance(getActivity()).showActivity(ModuleID.ASSETS_MODULE_ID, AssetsUI.GOLD_ACCOUNT);
                break;
            case R.id.my_fragment_charge_view:
                MainRouter.getInstance(getActivity()).showActivity(ModuleID.USER_MODULE_ID, UserUI.ChargeActivity);
                break;
            case R.id.my_fragment_withdraw_view:
                MainRouter.getInstance(getActivity()).showActivity(ModuleID.USER_MODULE_ID, UserUI.WithDrawActivity);
                break;

            case R.id.my_fragment_security_view:
                MainRouter.getInstance(getActivity()).showActivity(ModuleID.USER_MODULE_ID, UserUI.UserCenterActivity);
                break;
            case R.id.my_fragment_logistics_view:
                MainRouter.getInstance(getActivity()).showActivity(ModuleID.USER_MODULE_ID, UserUI.MyLogistics);
                break;
            case R.id.my_fragment_order_view:
                //标识从tab我 订单进入
                Bundle bundle = new Bundle();
                // The receiving order screen checks this extra to know it was opened from the
                // account tab.
                bundle.putString("order_from_my", "order_from_my");
                MainRouter.getInstance(getActivity()).showActivity(ModuleID.USER_MODULE_ID, UserUI.MyOrderActivity, bundle);
                break;
            case R.id.my_fragment_help_view:
                Bundle bundle1 = new Bundle();
                // No URL is passed here. The type value alone tells WebActivity which page to
                // show.
                bundle1.putString("web_display_date_type", "web_help_center");
                MainRouter.getInstance(getActivity()).showActivity(ModuleID.USER_MODULE_ID, UserUI.WebActivity, bundle1);
                break;
            case R.id.my_fragment_invite_view:
                MainRouter.getInstance(getActivity()).showActivity(ModuleID.USER_MODULE_ID, UserUI.InviteFriends);
                break;
            case R.id.my_fragment_coupons_view:
                MainRouter.getInstance(getActivity()).showActivity(ModuleID.USER_MODULE_ID, UserUI.MyCouponsActivity);
                break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unsubscribes in onStop, so while the fragment is not visible, store events do not update
        // its views.
        myDetailStore.unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the dispatcher registration made in initDependencies, so a recreated view does
        // not leave the store registered twice.
        dispatcher.unregister(myDetailStore);
    }
}
