/*
 * Shows gold account transactions in a paged pull-to-refresh list, filtered by deal type. A radio
 * group picks the type and reloads page 1; pull-down also reloads page 1, and pull-up asks for the
 * page after the last one loaded. The fields type, page and isRefresh are shared between the
 * request handlers and onStoreChanged. The handlers set them before each request, and the success
 * event reads them to pass the new rows to the adapter and to move page forward only after a
 * load-more that returned rows. The store subscription and the delayed first refresh follow
 * onResume and onStop.
 */
package com.drarino.gm.assets.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.IdRes;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.drarino.gm.R;
import com.drarino.gm.app.flux.Store;
import com.drarino.gm.app.module.ModuleID;
import com.drarino.gm.app.router.MainRouter;
import com.drarino.gm.app.ui.BaseToolBarActivity;
import com.drarino.gm.assets.adapter.GoldLogAdapter;
import com.drarino.gm.assets.models.GoldAccountLogItemModel;
import com.drarino.gm.assets.models.GoldAccountLogModel;
import com.drarino.gm.assets.stores.GoldAccountLogStore;
import com.drarino.gm.common.utils.UIHelper;
import com.drarino.gm.user.router.UserUI;
import com.squareup.otto.Subscribe;

import java.util.List;

public class GoldLogActivity extends BaseToolBarActivity {
    private GoldAccountLogStore logStore;
    private PullToRefreshListView listView;
    private GoldLogAdapter adapter;
    private Handler mHandler = new Handler();
    /**
     * Sent as dealType. It starts at "1", the value the radio2 button also sets.
     */
    private String type = "1";
    /**
     * The highest page loaded so far. Pull-up asks for page + 1, and only a non-empty result moves
     * it forward.
     */
    private int page = 1;
    /**
     * True for page-1 loads and false for load-more. The success handler reads it to tell the
     * adapter what kind of result arrived and to decide whether to advance page.
     */
    private boolean isRefresh = true;
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            listView.setRefreshing(true);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gold_log_activity_layout);
        setTitle(getString(R.string.gold_assets_trading_record));
        setupViews();
        initDependencies();
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        RadioGroup group = (RadioGroup) findViewById(R.id.gold_account_log_radio_group);
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // An id not listed here leaves type as it was, but the list is still cleared and
                // reloaded below.
                switch (checkedId) {
                    case R.id.gold_account_log_radio2:
                        type = "1";
                        break;
                    case R.id.gold_account_log_radio3:
                        type = "2";
                        break;
                    case R.id.gold_account_log_radio4:
                        type = "3";
                        break;

                    case R.id.gold_account_log_radio6:
                        type = "8";
                        break;

                    case R.id.gold_account_log_radio8:
                        type= "5";
                        break;
                    default:
                        break;
                }
                // The adapter gets the new type with no rows before the request goes out. The
                // progress dialog opened next is closed by the finish event.
                adapter.setData(true, null, type);
                adapter.notifyDataSetChanged();
                showProgress("数据加载中...");
                // This is the same page-1 request as pull-down, but sent directly rather than
                // through setRefreshing.
                page = 1;
                isRefresh = true;
                requestMap.put("dealType", type);
                requestMap.put("pageNo", String.valueOf(page));
                appActionsCreator.goldLog(requestMap);
                // Both keys are removed after the call so they don't linger in the shared
                // requestMap for other requests.
                requestMap.remove("dealType");
                requestMap.remove("pageNo");

            }
        });
        listView = (PullToRefreshListView) findViewById(R.id.gold_account_log_list_view);
        View emptyView = LayoutInflater.from(this).inflate(R.layout.list_empty_view, null);
        TextView emptyViewText = (TextView) emptyView.findViewById(R.id.list_empty_text);
        emptyViewText.setText("暂无数据");
        listView.setEmptyView(emptyView);
        // BOTH turns on pull-up as well, which is used to load more.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        adapter = new GoldLogAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                isRefresh = true;
                requestMap.put("dealType", type);
                requestMap.put("pageNo", String.valueOf(page));
                appActionsCreator.goldLog(requestMap);
                requestMap.remove("dealType");
                requestMap.remove("pageNo");

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // page is not changed here. For example, with page 1 this asks for pageNo 2, and
                // page becomes 2 only once that response has rows.
                isRefresh = false;
                requestMap.put("dealType", type);
                requestMap.put("pageNo", String.valueOf(page + 1));
                appActionsCreator.goldLog(requestMap);
                requestMap.remove("dealType");
                requestMap.remove("pageNo");

            }
        });
    }
    @Subscribe
    public void onStoreChanged(Store.StoreChangeEvent event) {
        switch (event.getType()) {
            case "gold_account_log_action_request_start":
                break;

            case "gold_account_log_action_request_finish":
                // Closes both the dialog from a radio change and the pull spinner, whichever of
                // them started the request.
                dismissProgress();
                listView.onRefreshComplete();
                break;

            case "gold_account_log_action_request_success":
                    // A null model skips the adapter update and leaves page unchanged.
                    GoldAccountLogModel data = logStore.getModel();
                if (data != null) {
                    List<GoldAccountLogItemModel> dataList = data.getGoldAccountLogList();
                    adapter.setData(isRefresh, dataList, type);
                    adapter.notifyDataSetChanged();
                    // A null or empty list is taken as the end of the data. A toast is shown and
                    // page stays put, so the next pull-up asks for the same page again.
                    if (dataList == null || dataList.size() == 0) {
                        UIHelper.ToastMessage("没有更多数据了");
                    } else {
                        if (!isRefresh) {
                            // Page-1 loads need no change here, because page was set to 1 when
                            // they were sent.
                            page += 1;
                        }

                    }

                }
                break;

            case "gold_account_log_action_request_token":
                MainRouter.getInstance(this).showActivity(
                        ModuleID.USER_MODULE_ID,
                        UserUI.LoginActivity
                );
                break;

            case "gold_account_log_action_request_message":
                UIHelper.ToastMessage(event.getMessage());
                break;

            case "gold_account_log_action_request_error":
                UIHelper.ToastMessage(getString(R.string.net_error_message));
                break;
        }
    }

    @Override
    protected void initDependencies() {
        super.initDependencies();
        logStore = GoldAccountLogStore.getInstance();
        dispatcher.register(logStore);
    }

    @Override
    protected void onResume() {
        super.onResume();
        logStore.register(this);
        // Each return to the activity reloads page 1 of the current type through the delayed
        // runnable.
        refreshData();

    }

    private void refreshData(){
        mHandler.postDelayed(runnable, 200);
    }

    @Override
    protected void onStop() {
        super.onStop();
        logStore.unregister(this);
        // Removes a refresh still pending from refreshData so it can't fire while the activity is
        // stopped.
        mHandler.removeCallbacks(runnable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
