/*
 * Lists the loan contracts tied to one borrow record and lets the user sign them. The borrow id
 * and an optional preview flag come from the launching Intent. Each onResume subscribes to the
 * contract store and schedules a refresh, whose pull-down handler requests the list by borrowId.
 * Tapping a row opens that contract in the user module's web screen, and the sign button asks for
 * confirmation before it sends the sign request. onStoreChanged handles the events of both
 * requests: it shows a progress dialog while signing and closes the activity once signing
 * succeeds.
 */
package com.drarino.gm.assets.ui;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.drarino.gm.R;
import com.drarino.gm.app.flux.Store;
import com.drarino.gm.app.module.ModuleID;
import com.drarino.gm.app.router.MainRouter;
import com.drarino.gm.app.ui.BaseToolBarActivity;
import com.drarino.gm.assets.adapter.ContractListAdapter;
import com.drarino.gm.assets.models.ContractListItemModel;
import com.drarino.gm.assets.models.ContractListModel;
import com.drarino.gm.assets.stores.ContractListStore;
import com.drarino.gm.common.utils.UIHelper;
import com.drarino.gm.common.views.TwoButtonDialog;
import com.drarino.gm.user.router.UserUI;
import com.squareup.otto.Subscribe;

/**
 * 签订借款合同列表
 */
public class ContractListActivity extends BaseToolBarActivity {
    private ContractListStore store;
    private PullToRefreshListView listView;
    private ContractListAdapter adapter;
    //借款明细Id
    private String borrowId;
    //非空时为预览，隐藏签订按钮
    private String preview;

    /**
     * Built on first use by showSignDialog and reused after that.
     */
    private TwoButtonDialog signDialog;
    private Handler mHandler = new Handler();
    /**
     * Posted 200 ms after each onResume and removed in onStop. setRefreshing(true) ends up in the
     * pull-down listener, so this is how the list first loads.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            listView.setRefreshing(true);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sign_contract_activity_layout);
        setTitle("签订合同");
        Bundle bundle = getIntent().getExtras();
        // With no extras, both fields stay null. The pull-down then sends nothing and the sign
        // button does nothing, because both check borrowId first.
        if (bundle != null) {
            borrowId = bundle.getString("contract_list_borrow_id");
            preview = bundle.getString("contract_list_type");
        }
        setupViews();
        initDependencies();
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        listView = (PullToRefreshListView) findViewById(R.id.borrow_account_contract_list_view);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if(!TextUtils.isEmpty(borrowId)) {
                    // The key is added only for this call and removed right after, so later
                    // requests built from the same shared requestMap don't carry it.
                    requestMap.put("borrowId", borrowId);
                    appActionsCreator.contractList(requestMap);
                    requestMap.remove("borrowId");
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            }

        });
        adapter = new ContractListAdapter(this);
        listView.setAdapter(adapter);
        Button signButton = (Button) findViewById(R.id.sign_contract_button);
        // A null or empty preview leaves the button visible.
        if(!TextUtils.isEmpty(preview)) {
            signButton.setVisibility(View.GONE);
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions from the wrapped ListView count the pull-to-refresh header row first,
                // so position 1 maps to adapter item 0. A null item means nothing opens.
                ContractListItemModel itemModel = (ContractListItemModel) adapter.getItem(position - 1);
                if (itemModel != null) {
                    Bundle bundle = new Bundle();
                    // These three keys tell the web screen to show a single contract, chosen by
                    // its id and borrow type.
                    bundle.putString("web_display_date_type", "web_show_contract");
                    bundle.putString("web_contract_id", itemModel.getContractId());
                    bundle.putString("web_borrow_type", itemModel.getBorrowType());
                    MainRouter.getInstance(ContractListActivity.this).showActivity(
                            ModuleID.USER_MODULE_ID,
                            UserUI.WebActivity,
                            bundle);
                }
            }
        });
        signButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(borrowId)) {
                    showSignDialog(borrowId);
                }
            }
        });
    }

    @Subscribe
    public void onStoreChanged(Store.StoreChangeEvent event) {
        switch (event.getType()) {

            // Start needs no action for the list, because the pull spinner is already showing.
            case "contract_list_action_request_start":
                break;

            case "contract_list_action_request_finish":
                // Ends the pull spinner for the list request only; the sign request has its own
                // finish event further down.
                listView.onRefreshComplete();
                break;

            case "contract_list_action_request_success":
                ContractListModel contractListModel = store.getModel();
                // A null model keeps the rows already shown.
                if (contractListModel != null) {
                    adapter.setData(contractListModel.getContractList());
                    adapter.notifyDataSetChanged();
                }
                break;

            case "contract_list_action_request_token":
                MainRouter.getInstance(this).showActivity(
                        ModuleID.USER_MODULE_ID,
                        UserUI.LoginActivity
                );
                break;

            case "contract_list_action_request_error":
                UIHelper.ToastMessage(getString(R.string.net_error_message));
                break;

            case "contract_list_action_request_message":
                UIHelper.ToastMessage(event.getMessage());
                break;
            // Sign events carry their own prefix, so the sign request drives a blocking progress
            // dialog and never touches the list spinner.
            case "sign_contract_action_request_start":
                showProgress("");
                break;
            case "sign_contract_action_request_finish":
                dismissProgress();
                break;
            case "sign_contract_action_request_error":
                UIHelper.ToastMessage(getString(R.string.net_error_message));
                break;
            case "sign_contract_action_request_message":
                UIHelper.ToastMessage(event.getMessage());
                break;
            case "sign_contract_action_request_token":
                MainRouter.getInstance(this).showActivity(
                        ModuleID.USER_MODULE_ID,
                        UserUI.LoginActivity
                );
                break;
            case "sign_contract_action_request_success":
                //签订成功，直接结束页面
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        store.register(this);
        // The delay is 200 ms here; onStop cancels it if the activity leaves first.
        mHandler.postDelayed(runnable, 200);

    }

    @Override
    protected void initDependencies() {
        super.initDependencies();
        store = ContractListStore.getInstance();
        dispatcher.register(store);
    }

    @Override
    protected void onStop() {
        super.onStop();
        store.unregister(this);
        mHandler.removeCallbacks(runnable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the dispatcher.register call in initDependencies.
        dispatcher.unregister(store);

    }

    /**
     * 显示签订合同确认框
     */
    private void showSignDialog(final String borrowId) {
        // The dialog and its listener are built once. The listener keeps the borrowId from that
        // first call, which matches the field because the field is set only in onCreate.
        if (signDialog == null) {
            signDialog = new TwoButtonDialog(this,
                    "是否确认签订合同",
                    "否",
                    "是",
                    new TwoButtonDialog.TwoButtonOnClickListener() {
                        @Override
                        public void onCancel() {
                            // The isFinishing check keeps the dialog from being dismissed on a
                            // window that is already closing.
                            if (!isFinishing() && signDialog.isShowing()) {
                                signDialog.dismiss();
                            }
                        }

                        @Override
                        public void onConfirm() {
                            if (!isFinishing() && signDialog.isShowing()) {
                                signDialog.dismiss();
                            }
                            // The dialog is closed before the request goes out; the progress that
                            // follows comes from the sign start and finish events. The borrowId
                            // key is removed again at once so the shared map stays clean.
                            requestMap.put("borrowId", borrowId);
                            appActionsCreator.signContract(requestMap);
                            requestMap.remove("borrowId");
                        }
                    }
            );
        }
        // The dialog is shown only if it is not already up, so a double tap does not show it
        // twice.
        if (!isFinishing() && !signDialog.isShowing()) {
            signDialog.show();
        }
    }
}
