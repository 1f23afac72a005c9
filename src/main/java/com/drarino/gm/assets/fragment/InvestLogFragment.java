/*
 * Shows a paged, pull-to-refresh list of account log entries without any filter. Pull-down and
 * pull-up put a pageNo into the shared requestMap and call appActionsCreator.investAccountLog.
 * InvestAccountLogStore then reports the outcome through Otto events, which onStoreChanged turns
 * into adapter updates, toasts or a login redirect. The fields page and isRefresh tie each result
 * to the kind of pull that asked for it.
 */
package com.drarino.gm.assets.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.drarino.gm.R;
import com.drarino.gm.app.flux.Store;
import com.drarino.gm.app.module.ModuleID;
import com.drarino.gm.app.router.MainRouter;
import com.drarino.gm.app.ui.BaseFragment;
import com.drarino.gm.assets.adapter.InvestLogAdapter;
import com.drarino.gm.assets.models.InvestAccountLogItemModel;
import com.drarino.gm.assets.models.InvestAccountLogModel;
import com.drarino.gm.assets.stores.InvestAccountLogStore;
import com.drarino.gm.common.utils.UIHelper;
import com.drarino.gm.user.router.UserUI;
import com.squareup.otto.Subscribe;

import java.util.List;

public class InvestLogFragment extends BaseFragment {
    private PullToRefreshListView listView;
    private InvestLogAdapter adapter;
    private InvestAccountLogStore store;
    /**
     * True means the next success replaces the adapter's rows; false means it appends them.
     */
    private boolean isRefresh = true;
    /**
     * Starts at 0 and is set to 1 by each pull-down, including the one triggered from onResume.
     */
    private int page;
    /**
     * Posted 200 ms after resume; putting the list into its refreshing state triggers
     * onPullDownToRefresh, so page 1 loads on each resume.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            listView.setRefreshing(true);
        }
    };
    private Handler mHandler = new Handler();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.invest_log_fragment_layout, container, false);
        setupView(view);
        initDependencies();
        return view;
    }

    @Override
    protected void initDependencies() {
        super.initDependencies();
        store = InvestAccountLogStore.getInstance();
        // Must happen before onResume, which registers this fragment with the store.
        dispatcher.register(store);
    }

    @Override
    public void onResume() {
        super.onResume();
        store.register(this);
        mHandler.postDelayed(runnable, 200);
    }

    @Override
    public void setupView(View view) {
        listView = (PullToRefreshListView) view.findViewById(R.id.invest_log_list_view);
        View viewCht = LayoutInflater.from(getActivity()).inflate(R.layout.list_empty_view, null);
        TextView textView = (TextView) viewCht.findViewById(R.id.list_empty_text);
        textView.setText("暂无数据");
        listView.setEmptyView(viewCht);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        adapter = new InvestLogAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                isRefresh = true;
                // pageNo is left in the shared requestMap after the call; the next request
                // overwrites it.
                requestMap.put("pageNo", page+"");
                appActionsCreator.investAccountLog(requestMap);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                isRefresh = false;
                // Example: with page 3 loaded this sends "4", and page only becomes 4 once a
                // non-empty success arrives.
                requestMap.put("pageNo", page+1+"");
                appActionsCreator.investAccountLog(requestMap);
            }
        });
    }

    @Subscribe
    public void onStoreChanged(Store.StoreChangeEvent event) {
        switch (event.getType()) {
            case "invest_account_log_action_request_start":
                break;
            case "invest_account_log_action_request_finish":
                // No progress dialog is used here, so finishing only stops the pull animation.
                listView.onRefreshComplete();
                break;
            case "invest_account_log_action_request_error":
                UIHelper.ToastMessage(getString(R.string.net_error_message));
                break;
            case "invest_account_log_action_request_token":
                MainRouter.getInstance(getActivity()).showActivity(ModuleID.USER_MODULE_ID, UserUI.LoginActivity);
                break;
            case "invest_account_log_action_request_message":
                UIHelper.ToastMessage(event.getMessage());
                break;
            case "invest_account_log_action_request_success":
                InvestAccountLogModel model = store.getModel();
                if (model != null) {
                    List<InvestAccountLogItemModel> list = model.getInvestList();
                    adapter.setData(isRefresh, list);
                    adapter.notifyDataSetChanged();
                    // An empty result shows the no-more-data toast only for a pull-up; an empty
                    // pull-down leaves the display to the adapter and the empty view.
                    if (list == null || list.size() == 0) {
                        if(!isRefresh){
                            UIHelper.ToastMessage("没有更多数据了");
                        }
                    } else {
                        if (!isRefresh) {
                            page = page + 1;
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        store.unregister(this);
        // Also drops a pending auto-refresh if the fragment stops before the 200 ms delay runs
        // out.
        mHandler.removeCallbacks(runnable);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the dispatcher registration done from onCreateView.
        dispatcher.unregister(store);
    }
}
