/*
 * Shows the user's borrowing records in a pull-to-refresh list fed by a flux-style store. onCreate
 * builds the views and registers the store with the dispatcher. Each onResume subscribes this
 * activity to the store and, after a short delay, starts a refresh whose pull-down handler asks
 * the action creator for the log. The store answers with typed change events, which onStoreChanged
 * turns into list updates, toasts or a jump to the login screen. onStop undoes the subscription
 * and the pending refresh, and onDestroy undoes the dispatcher registration.
 */
package com.drarino.gm.assets.ui;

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
import com.drarino.gm.app.module.ModuleID;
import com.drarino.gm.app.router.MainRouter;
import com.drarino.gm.app.ui.BaseToolBarActivity;
import com.drarino.gm.assets.adapter.BorrowLogAdapter;
import com.drarino.gm.assets.models.BorrowLogModel;
import com.drarino.gm.assets.stores.BorrowLogStore;
import com.drarino.gm.common.utils.UIHelper;
import com.drarino.gm.user.router.UserUI;
import com.squareup.otto.Subscribe;

public class BorrowLogActivity extends BaseToolBarActivity {
    private BorrowLogStore store;
    private PullToRefreshListView listView;
    private BorrowLogAdapter adapter;

    private Handler mHandler = new Handler();
    /**
     * Posted from onResume and cancelled in onStop, so the automatic refresh fires only while the
     * activity is in front. setRefreshing(true) shows the spinner, and in this library that leads
     * to the pull-down listener, which sends the request.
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
        setContentView(R.layout.borrow_log_activity_layout);
        setTitle(getString(R.string.borrow_log));
        setupViews();
        initDependencies();
    }

    @Override
    protected void onResume() {
        super.onResume();
        store.register(this);
        // After the 300 ms delay the refresh starts; if the activity stops inside that window,
        // onStop removes the callback and no load happens.
        mHandler.postDelayed(runnable, 300);
    }

    @Override
    protected void initDependencies() {
        super.initDependencies();
        store = BorrowLogStore.getInstance();
        dispatcher.register(store);
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        listView = (PullToRefreshListView) findViewById(R.id.borrow_log_list_view);
        // The view is inflated without a parent and handed to the list, which shows it in place of
        // the rows while the adapter is empty.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.list_empty_view, null);
        TextView emptyViewText = (TextView) emptyView.findViewById(R.id.list_empty_text);
        emptyViewText.setText("暂无借款记录");
        listView.setEmptyView(emptyView);
        // Only pull-down is enabled and no page parameter is sent, which is why the pull-up
        // handler is left empty.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        adapter = new BorrowLogAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Sends the inherited requestMap with no extra keys; the result comes back later
                // as store events, not as a return value.
                appActionsCreator.borrowLog(requestMap);

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });
    }

    @Subscribe
    public void onStoreChanged(Store.StoreChangeEvent event) {
        // Event types are matched by exact string, so any other type falls through the switch and
        // is ignored.
        switch (event.getType()) {
            case "borrow_log_action_request_start":
                break;

            case "borrow_log_action_request_finish":
                // Finish only stops the refresh spinner; the success and failure results arrive as
                // their own events.
                listView.onRefreshComplete();
                break;

            case "borrow_log_action_request_success":
                BorrowLogModel data = store.getModel();
                // A null model leaves the rows already shown untouched.
                if (data != null) {
                    adapter.setData(data.getBorrowList());
                    adapter.notifyDataSetChanged();
                }
                break;

            case "borrow_log_action_request_token":
                // A token event sends the user to the login screen in the user module.
                MainRouter.getInstance(this).showActivity(
                        ModuleID.USER_MODULE_ID,
                        UserUI.LoginActivity
                );
                break;

            case "borrow_log_action_request_message":
                UIHelper.ToastMessage(event.getMessage());
                break;

            case "borrow_log_action_request_error":
                UIHelper.ToastMessage(getString(R.string.net_error_message));
                break;
        }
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
}
