/*
 * Lists the records of a pledge account (investType "1") or a pawn account in a pull-to-refresh
 * list, with a header showing total invested and total income. Requests go out through
 * appActionsCreator, and results come back as Otto store-change events handled in onStoreChanged.
 * investType chooses which store is registered with the dispatcher (initDependencies, undone in
 * onDestroyView) and subscribed to (onResume, undone in onStop); the pawn path also registers the
 * default-address store. Pulling down reloads page 1 and replaces the rows, while pulling up asks
 * for the next page and appends it. Item buttons either publish a product after a confirm dialog
 * or start an extraction, which shows a bottom dialog with the default address before the request
 * is submitted.
 */
package com.drarino.gm.assets.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.drarino.gm.R;
import com.drarino.gm.app.flux.Store;
import com.drarino.gm.app.module.ModuleID;
import com.drarino.gm.app.router.MainRouter;
import com.drarino.gm.app.ui.BaseFragment;
import com.drarino.gm.assets.adapter.InvestAccountAdapter;
import com.drarino.gm.assets.models.InvestAccountItemModel;
import com.drarino.gm.assets.models.InvestAccountModel;
import com.drarino.gm.assets.stores.DefaultAddressStore;
import com.drarino.gm.assets.stores.InvestPawnAccountStore;
import com.drarino.gm.assets.stores.InvestPledgeAccountStore;
import com.drarino.gm.common.utils.UIHelper;
import com.drarino.gm.common.views.TwoButtonDialog;
import com.drarino.gm.user.model.MyAddressModel;
import com.drarino.gm.user.router.UserUI;
import com.drarino.gm.user.ui.MyAddressActivity;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 功能：投资账户
 */

public class InvestAccountFragment extends BaseFragment {
    private String investType;
    private PullToRefreshListView listView;
    private InvestAccountAdapter adapter;
    /**
     * True for a pull-down (replace) request and false for a pull-up (append) request; the success
     * handler reads it later, so it must still describe the most recent request.
     */
    private boolean isRefresh = true;
    private View emptyView;
    private InvestPledgeAccountStore pledgeAccountStore;
    private InvestPawnAccountStore pawnAccountStore;
    private TextView totalInvestView;
    private TextView totalIncomeView;
    private TwoButtonDialog issueDialog;
    private DefaultAddressStore defaultAddressStore;
    private Dialog addressDialog;
    private TextView dialogNameView;
    private TextView dialogPhoneView;
    private TextView dialogDetailText;
    /**
     * The last page number that loaded successfully: it starts at 0 and is set to 1 by each
     * pull-down.
     */
    private int page;
    private OnFragmentDataRefreshListener listener;
    private Handler mHandler = new Handler();
    /**
     * Calling setRefreshing(true) starts the library's refresh, which runs onPullDownToRefresh and
     * so loads the first page.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            listView.setRefreshing(true);
        }
    };

    /**
     * Set only by the "get" button click and read by the address dialog's submit button, so it
     * holds the product of the most recent click.
     */
    private String getProductId;//提取时的产品ID


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null){
            // A missing key leaves investType null, and since null never equals "1" it takes the
            // pawn path in initDependencies and the lifecycle methods.
            investType = bundle.getString("type");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.invest_account_fragment_layout,container,false);
        setupView(view);
        // Stores are registered each time the view is created, and onDestroyView unregisters them.
        initDependencies();
        return view;
    }

    @Override
    public void setupView(View view) {
        listView = (PullToRefreshListView) view.findViewById(R.id.invest_account_list_view);
        emptyView = view.findViewById(R.id.invest_account_list_empty_view);

        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.my_invest_header_view_layout,null);
        totalInvestView = (TextView) headerView.findViewById(R.id.my_invest_header_total_invest);
        totalIncomeView = (TextView) headerView.findViewById(R.id.my_invest_header_total_income);
        // The header is added to the inner ListView, so it takes list position 0 ahead of the
        // adapter rows.
        listView.getRefreshableView().addHeaderView(headerView);

        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                isRefresh = true;
                // For example, after a pull-down loads page 1, a pull-up requests "2", and page
                // only becomes 2 if that page comes back non-empty.
                page = 1;
                // requestMap is shared across requests, so these keys are removed once the call
                // returns to keep them out of later requests built from the same map.
                requestMap.put("investType",investType);
                requestMap.put("pageNo",String.valueOf(page));
                if ("1".equals(investType)) {
                    appActionsCreator.investPledgeAccount(requestMap);
                }else {
                    appActionsCreator.investPawnAccount(requestMap);
                }
                requestMap.remove("investType");
                requestMap.remove("pageNo");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                isRefresh = false;
                requestMap.put("investType",investType);
                // page itself is not advanced here: if page 3 is loaded this asks for "4", and
                // after a failure or an empty result a retry asks for "4" again.
                requestMap.put("pageNo",String.valueOf(page + 1));
                if ("1".equals(investType)) {
                    appActionsCreator.investPledgeAccount(requestMap);
                }else {
                    appActionsCreator.investPawnAccount(requestMap);
                }
                requestMap.remove("investType");
                requestMap.remove("pageNo");
            }
        });

        adapter = new InvestAccountAdapter(getActivity(),investType);
        listView.setAdapter(adapter);
        adapter.setOnInvestButtonClickListener(new InvestAccountAdapter.OnInvestButtonClickListener() {
            @Override
            public void onIssueButtonClick(String productId) {
                showIssueProductDialog(productId);
            }

            @Override
            public void onGetButtonClick(String productId) {
                getProductId = productId;
                // "investPage" is added only for this address request and removed right after it.
                requestMap.put("investPage","1");
                appActionsCreator.getDefaultAddress(requestMap);
                requestMap.remove("investPage");
            }

            @Override
            public void onProtocolClick(String borrowType,String contractId) {
                Bundle bundle = new Bundle();
                bundle.putString("web_display_date_type", "web_show_contract");
                bundle.putString("web_contract_id",contractId);
                bundle.putString("web_borrow_type",borrowType);
                MainRouter.getInstance(getActivity()).showActivity(UserUI.WebActivity,bundle);
            }
        });
    }

    /**
     * 设置监听和依赖
     */
    @Override
    protected void initDependencies(){
        super.initDependencies();

        // Any value other than "1", including null, registers the pawn and default-address stores.
        if ("1".equals(investType)) {//质押
            pledgeAccountStore = InvestPledgeAccountStore.getInstance();
            dispatcher.register(pledgeAccountStore);
        }else {//典当
            pawnAccountStore = InvestPawnAccountStore.getInstance();
            defaultAddressStore = DefaultAddressStore.getInstance();
            dispatcher.register(pawnAccountStore);
            dispatcher.register(defaultAddressStore);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if ("1".equals(investType)){
            pledgeAccountStore.register(this);
        }else {
            pawnAccountStore.register(this);
        }
        // The first-page load is deferred by 200 ms; onStop removes it if the fragment stops
        // before it runs.
        mHandler.postDelayed(runnable,200);
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onStoreChanged(Store.StoreChangeEvent event) {
        // Event types are matched as plain strings, so a type string that matches no case reaches
        // the empty default.
        switch (event.getType()){
            case "invest_pawn_button_action_request_start"://典当按钮请求开始
            case "default_address_action_request_start"://默认地址请求开始
                showProgress("");
                break;
            case "invest_pawn_button_action_request_finish"://典当按钮请求结束
            case "default_address_action_request_finish"://默认地址请求结束
                dismissProgress();
                break;
            // This case acts only when investType is "1"; otherwise it falls through to the pawn
            // case, which acts only for "2", so any other investType ignores both success events.
            case "invest_pledge_account_action_request_success"://质押请求成功
                if ("1".equals(investType)){
                    InvestAccountModel model = pledgeAccountStore.getModel();
                    if (model != null){
                        // The listener is told only about positive amounts, as a two-decimal
                        // string: for example, 1234.5 becomes "1234.50".
                        if (listener != null && model.getRmbMoney() > 0){
                            listener.onDataRefresh(String.format(Locale.CHINESE,"%.2f",model.getRmbMoney()));
                        }
                        // Totals are rewritten only on a refresh, so appending a page leaves the
                        // header as it was.
                        if (isRefresh){
                            totalInvestView.setText(String.format(Locale.CHINESE,"%.2f元",model.getPledgeRmbMoney()));
                            totalIncomeView.setText(String.format(Locale.CHINESE,"%.2f元",model.getPledgeEarnings()));
                        }
                        ArrayList<InvestAccountItemModel> list = model.getInvestList();
                        adapter.setData(isRefresh,list);
                        adapter.notifyDataSetChanged();
                        // For example, an empty pull-up result shows the "no more data" toast and
                        // leaves page unchanged, while an empty pull-down result shows the
                        // placeholder.
                        if (list != null && list.size() != 0){
                            emptyView.setVisibility(View.GONE);
                            if (!isRefresh){
                                page++;
                            }
                        }else {
                            if (isRefresh){
                                emptyView.setVisibility(View.VISIBLE);
                            }else {
                                UIHelper.ToastMessage("没有更多数据了");
                            }
                        }
                    }
                    break;
                }
                // otherwise falls through to the pawn case
            case "invest_pawn_account_action_request_success"://典当请求成功
                // This mirrors the pledge branch, but reads the pawn store and the pawn totals.
                if ("2".equals(investType)){
                    InvestAccountModel model = pawnAccountStore.getModel();
                    if (model != null){
                        if (listener != null && model.getRmbMoney() > 0){
                            listener.onDataRefresh(String.format(Locale.CHINESE,"%.2f",model.getRmbMoney()));
                        }
                        if (isRefresh){
                            totalInvestView.setText(String.format(Locale.CHINESE,"%.2f元",model.getPawnRmbMoney()));
                            totalIncomeView.setText(String.format(Locale.CHINESE,"%.2f元",model.getPawnEarnings()));
                        }
                        ArrayList<InvestAccountItemModel> list = model.getInvestList();
                        adapter.setData(isRefresh,list);
                        adapter.notifyDataSetChanged();
                        if (list != null && list.size() != 0){
                            emptyView.setVisibility(View.GONE);
                            if (!isRefresh){
                                page++;
                            }
                        }else {
                            if (isRefresh){
                                emptyView.setVisibility(View.VISIBLE);
                            }else {
                                UIHelper.ToastMessage("没有更多数据了");
                            }
                        }
                    }
                }
                break;
            case "invest_pawn_account_action_request_error"://典当请求失败
            case "invest_pledge_account_action_request_error"://质押请求失败
            case "default_address_action_request_error"://默认地址请求失败
                // Errors from all three stores show the same generic network message.
                UIHelper.ToastMessage(getString(R.string.net_error_message));
                break;
            case "invest_pawn_account_action_request_token"://典当请求token问题
            case "invest_pledge_account_action_request_token"://质押请求token问题
            case "default_address_action_request_token"://默认地址token问题
                // Token problems from all three stores open the login screen.
                MainRouter.getInstance(getActivity()).showActivity(ModuleID.USER_MODULE_ID,UserUI.LoginActivity);
                break;
            case "invest_pawn_account_action_request_message"://典当服务器message
            case "invest_pledge_account_action_request_message"://质押服务器message
            case "default_address_action_request_message"://默认地址message
                UIHelper.ToastMessage(event.getMessage());
                break;
            case "invest_pawn_account_action_request_finish"://典当请求结束
            case "invest_pledge_account_action_request_finish"://质押请求结束
                // The refresh indicator is stopped on the finish event rather than on success or
                // error, so both outcomes clear it.
                listView.onRefreshComplete();
                break;
            case "default_address_action_request_success":
                // Default-address results are used only on the pawn path, the one path that
                // registers that store.
                if ("2".equals(investType)) {
                    MyAddressModel model = defaultAddressStore.getModel();
                    if (model != null) {
                        showDefaultAddressDialog(model);
                    }
                }
                break;
            case "invest_pawn_button_action_request_publish_success":
            case "invest_pawn_button_action_request_get_success":
                // After a publish or extraction succeeds, the list reloads from page 1 through the
                // pull-down listener.
                listView.setRefreshing(true);
                break;
            case "invest_pawn_account_action_request_start":
            case "invest_pledge_account_action_request_start":
            default:
                break;
        }
    }

    /**
     * 显示发布商品dialog
     */
    private void showIssueProductDialog(final String productId){
        // A new dialog is built on each call and the field is replaced; the callbacks read the
        // field, so they dismiss the most recently created dialog.
        issueDialog = new TwoButtonDialog(getActivity(), "是否确认发布商品", "否", "是", new TwoButtonDialog.TwoButtonOnClickListener() {
            @Override
            public void onCancel() {
                // Checking isFinishing avoids touching the dialog while the hosting activity is
                // going away.
                if (!getActivity().isFinishing() && issueDialog.isShowing()) issueDialog.dismiss();
            }

            @Override
            public void onConfirm() {
                if (!getActivity().isFinishing() && issueDialog.isShowing()) issueDialog.dismiss();

                // The product id is sent as "borrowId" and removed again after the call.
                requestMap.put("borrowId",productId);
                appActionsCreator.investAccountPublish(requestMap);
                requestMap.remove("borrowId");
            }
        });
        if (!getActivity().isFinishing() && !issueDialog.isShowing()) issueDialog.show();
    }

    /**
     * 默认地址dialog
     */
    private void showDefaultAddressDialog(final MyAddressModel model){
        // Each call dismisses any dialog still showing, then builds a new one and replaces
        // addressDialog.
        if (model == null) return;
        // Any address dialog still showing is dismissed before a new one takes its place, for
        // example when the user comes back from choosing an address.
        if (addressDialog != null && addressDialog.isShowing()) addressDialog.dismiss();
        addressDialog = new Dialog(getActivity(),R.style.dialog_bottom);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.show_default_address_dialog_layout,null);
        addressDialog.setContentView(view);
        Window dialogWindow = addressDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The dialog is given the display's width and a wrap-content height, and is anchored to
        // the bottom of the screen.
        lp.width = dialogWindow.getWindowManager().getDefaultDisplay().getWidth();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        addressDialog.getWindow().setGravity(Gravity.BOTTOM);

        Button saveButton = (Button) view.findViewById(R.id.default_address_button_view);
        dialogNameView = (TextView) view.findViewById(R.id.default_address_name_view);
        dialogPhoneView = (TextView) view.findViewById(R.id.default_address_phone_view);
        dialogDetailText = (TextView) view.findViewById(R.id.default_address_detail_view);
        View emptyView = view.findViewById(R.id.default_address_empty_view);//无默认地址布局
        View layoutView = view.findViewById(R.id.default_address_layout_view);//有默认地址布局

        dialogNameView.setText(model.getReceiver());
        dialogPhoneView.setText(model.getReceiverTel());
        String sb = model.getReceiveAddr();

        // Without an address, the "no default address" layout is shown and submit is disabled, so
        // the user must tap it and choose an address first.
        if (TextUtils.isEmpty(sb)){
            emptyView.setVisibility(View.VISIBLE);
            layoutView.setVisibility(View.GONE);
            saveButton.setEnabled(false);
        }else {
            emptyView.setVisibility(View.GONE);
            layoutView.setVisibility(View.VISIBLE);
            dialogDetailText.setText(sb);
        }

        view.findViewById(R.id.default_address_close_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeAddrssDialog();
            }
        });//关闭

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeAddrssDialog();

                // The extraction request is sent only when a product id was recorded by the "get"
                // button.
                if (!TextUtils.isEmpty(getProductId)){
                    requestMap.put("borrowId",getProductId);
                    appActionsCreator.investAccountGet(requestMap);
                    requestMap.remove("borrowId");
                }
            }
        });//提交提取申请

        View.OnClickListener chooseAddressListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), MyAddressActivity.class);
                intent.putExtra("show_address_type","show_address_for_get_product");
                // Request code 100 is the one onActivityResult checks for.
                startActivityForResult(intent,100);
            }
        };
        layoutView.setOnClickListener(chooseAddressListener);
        emptyView.setOnClickListener(chooseAddressListener);//选择地址

        if (!getActivity().isFinishing() && !addressDialog.isShowing()) addressDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A chosen address rebuilds the dialog from the returned model, which re-enables submit if
        // an address is now present.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK){
            if (data != null){
                MyAddressModel model = data.getParcelableExtra("data");
                if (model != null){
                    showDefaultAddressDialog(model);
                }
            }
        }
    }

    private void closeAddrssDialog(){
        // This assumes addressDialog exists; it is only reached from listeners attached to that
        // dialog after it was created.
        if (!getActivity().isFinishing() && addressDialog.isShowing()) addressDialog.dismiss();
    }

    @Override
    public void onStop() {
        super.onStop();
        if ("1".equals(investType)){
            // This undoes the subscription made in onResume for the same investType.
            pledgeAccountStore.unregister(this);
        }else {
            pawnAccountStore.unregister(this);
        }
        // Removing the callback stops a pending auto-refresh from running after the fragment has
        // stopped.
        mHandler.removeCallbacks(runnable);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if ("1".equals(investType)){
            // This undoes the dispatcher registrations made in initDependencies, using the same
            // investType split.
            dispatcher.unregister(pledgeAccountStore);
        }else {
            dispatcher.unregister(pawnAccountStore);
            dispatcher.unregister(defaultAddressStore);
        }
    }

    public void setOnFragmentDataRefresh(OnFragmentDataRefreshListener listener){
        this.listener = listener;
    }

    /**
     * The callback receives the account money as a two-decimal string, and only when it is
     * positive.
     */
    public interface OnFragmentDataRefreshListener{
        void onDataRefresh(String account);
    }
}
