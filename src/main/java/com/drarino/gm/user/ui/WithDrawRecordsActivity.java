/*
 * Shows the paged withdrawal history in a pull-to-refresh list. Pulling down reloads page 1 and
 * pulling up asks for the next page; both put pageNo in the shared requestMap and call
 * appActionsCreator. Results come back as WithDrawRecordStore change events, which are handled
 * only between onResume and onStop. A delayed call on each resume starts a refresh from code,
 * which is how the first page gets loaded.
 */
package com.drarino.gm.user.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.drarino.gm.R;
import com.drarino.gm.app.flux.Store;
import com.drarino.gm.app.ui.BaseToolBarActivity;
import com.drarino.gm.common.utils.UIHelper;
import com.drarino.gm.user.adapter.WithDrawRecordsAdapter;
import com.drarino.gm.user.model.WithDrawRecordsModel;
import com.drarino.gm.user.router.UserRouter;
import com.drarino.gm.user.router.UserUI;
import com.drarino.gm.user.stores.WithDrawRecordStore;
import com.squareup.otto.Subscribe;

import java.util.List;

public class WithDrawRecordsActivity extends BaseToolBarActivity{
    private PullToRefreshListView listView;
    private WithDrawRecordsAdapter adapter;
    private WithDrawRecordStore store;
    /**
     * Number of the last page loaded; it advances only when a load-more returns records.
     */
    private int page = 1;
    /**
     * Set when a request is sent and read when its success event arrives, then passed to the
     * adapter with the records to tell a reload from a load-more.
     */
    private boolean isRefresh;
    private Handler handler = new Handler();
    /**
     * Posted from onResume after 200 ms and removed in onStop, so a refresh is never started on a
     * stopped screen.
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
        setContentView(R.layout.charge_and_withdraw_detail_activity_layout);
        setTitle(getString(R.string.withdraw_detail));
        setupViews();
        initDependencies();
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        listView = (PullToRefreshListView) findViewById(R.id.charge_and_withdraw_list);
        // 下拉刷新，上拉加载更多
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        ListView refreshableView = listView.getRefreshableView();
        // The ListView shows this view whenever the adapter has no rows.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.list_empty_view, null);
        refreshableView.setEmptyView(emptyView);
        TextView emptyText = (TextView) emptyView.findViewById(R.id.list_empty_text);
        emptyText.setText("暂无提现记录");
        adapter = new WithDrawRecordsAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting page here means a refresh followed by a pull-up asks for page 2.
                page = 1;
                isRefresh = true;
                requestMap.put("pageNo", String.valueOf(page));
                appActionsCreator.getWithDrawBankRecords(requestMap);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                isRefresh = false;
                // page is not advanced yet, so a failed or empty response leaves the next pull-up
                // asking for the same page.
                requestMap.put("pageNo", String.valueOf(page + 1));
                appActionsCreator.getWithDrawBankRecords(requestMap);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        store.register(this);
        handler.postDelayed(runnable, 200);
    }

    @Subscribe
    public void onStoreChanged(Store.StoreChangeEvent event) {
        switch (event.getType()) {
            case "withdraw_records_action_request_success":
                WithDrawRecordsModel withDrawRecordsModel = store.getWithDrawRecordsModel();
                if (withDrawRecordsModel != null) {
                    List<WithDrawRecordsModel.CashListBean> cashList = withDrawRecordsModel.getCashList();
                    if (cashList != null) {
                        if (cashList.size() != 0) {
                            // Example: with page 2 loaded, a pull-up requests 3 and page becomes 3
                            // only if the response has records; an empty list gives the
                            // no-more-data toast and page stays 2.
                            if (!isRefresh) {
                                page = page + 1;
                            }
                            adapter.setAdapterData(isRefresh, cashList);
                            adapter.notifyDataSetChanged();
                        } else {
                            UIHelper.ToastMessage(getString(R.string.list_no_more_data));
                        }
                    }
                }
                break;
            case "withdraw_records_action_request_error":
                UIHelper.ToastMessage(getString(R.string.neterror));
                break;
            case "withdraw_records_action_request_token":
                UserRouter.getInstance(this).showActivity(UserUI.LoginActivity);
                finish();
                break;
            case "withdraw_records_action_request_finish":
                // Ends the spinner whether the request succeeded or failed.
                if (listView.isRefreshing()) {
                    listView.onRefreshComplete();
                }
                break;
            case "withdraw_records_action_request_message":
                UIHelper.ToastMessage(event.getMessage());
                break;

        }
    }

    @Override
    protected void initDependencies() {
        super.initDependencies();
        store = WithDrawRecordStore.getInstance();
        // Registered for the activity's lifetime and unregistered in onDestroy.
        dispatcher.register(store);
    }

    @Override
    protected void onStop() {
        super.onStop();
        store.unregister(this);
        // Drops the pending auto-refresh and ends any running spinner, because finish events are
        // no longer received once unregistered.
        handler.removeCallbacks(runnable);
        if (listView.isRefreshing()) {
            listView.onRefreshComplete();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dispatcher.unregister(store);
    }
}
