/*
 * Shows a paged, pull-to-refresh list of account log entries filtered by a deal type the user
 * picks with radio buttons. Every load sends the current type and a page number through
 * appActionsCreator.investLog using the shared requestMap. The result comes back as Otto events
 * from GoldAccountLogStore. The fields type, page and isRefresh carry the request's context over
 * to that event. The store is registered with the dispatcher while the view exists, and this
 * fragment listens to the store between onResume and onStop.
 */
package com.drarino.gm.assets.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.drarino.gm.R;
import com.drarino.gm.app.flux.Store;
import com.drarino.gm.app.module.ModuleID;
import com.drarino.gm.app.router.MainRouter;
import com.drarino.gm.app.ui.BaseFragment;
import com.drarino.gm.assets.adapter.GoldLogAdapter;
import com.drarino.gm.assets.models.GoldAccountLogItemModel;
import com.drarino.gm.assets.models.GoldAccountLogModel;
import com.drarino.gm.assets.stores.GoldAccountLogStore;
import com.drarino.gm.common.utils.UIHelper;
import com.drarino.gm.user.router.UserUI;
import com.squareup.otto.Subscribe;

import java.util.List;

public class InvestDetailFragment extends BaseFragment{
    private PullToRefreshListView listView;
    private GoldLogAdapter adapter;
    private GoldAccountLogStore logStore;
    private Handler mHandler = new Handler();
    /**
     * Current deal-type filter, sent as dealType and passed to the adapter; it starts as "3", the
     * value the listener gives for invest_detail_radio4.
     */
    private String type = "3";
    /**
     * Last page whose rows were appended; pull-up asks for page + 1 and only advances this after a
     * non-empty success.
     */
    private int page = 1;
    /**
     * Tells the success handler whether the adapter should replace its rows (true, after a
     * pull-down or a filter change) or append them (false, after a pull-up).
     */
    private boolean isRefresh = true;
    /**
     * Posted from onResume to put the list into its refreshing state, which the pull-to-refresh
     * view reports to the pull-down listener, so each resume reloads page 1.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            listView.setRefreshing(true);
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.invest_detail_fragment_layout,container, false);
        setupView(view);
        // Must run before onResume, which registers with logStore and would fail on a null store.
        initDependencies();
        return view;
    }

    @Override
    public void setupView(View view) {
        RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.invest_detail_radio_group);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // An id not listed here leaves type unchanged, but the reload below still runs.
                switch (checkedId){
                    case R.id.invest_detail_radio4:
                        type = "3";
                        break;
                    case R.id.invest_detail_radio5:
                        type = "4";
                        break;
                    case R.id.invest_detail_radio7:
                        type="12";
                        break;
                    default:
                        break;
                }
                // Clears the rows with a null list in refresh mode, so entries of the old type
                // don't stay on screen while the new page loads.
                adapter.setData(true, null, type);
                adapter.notifyDataSetChanged();
                showProgress("数据加载中...");
                page = 1;
                isRefresh = true;
                // requestMap is shared through the base class, so these keys are added for this
                // call only and removed right after to keep them out of other requests.
                requestMap.put("dealType", type);
                requestMap.put("pageNo",page+"");
                appActionsCreator.investLog(requestMap);
                requestMap.remove("dealType");
                requestMap.remove("pageNo");
            }
        });
        listView = (PullToRefreshListView) view.findViewById(R.id.invest_detail_list_view);
        View viewCht = LayoutInflater.from(getActivity()).inflate(R.layout.list_empty_view, null);
        TextView textView = (TextView) viewCht.findViewById(R.id.list_empty_text);
        textView.setText("暂无数据");
        listView.setEmptyView(viewCht);
        // BOTH enables pull-down, which reloads page 1, and pull-up, which fetches the next page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        adapter = new GoldLogAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                isRefresh = true;
                requestMap.put("dealType", type);
                requestMap.put("pageNo",page+"");
                appActionsCreator.investLog(requestMap);
                requestMap.remove("dealType");
                requestMap.remove("pageNo");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                isRefresh = false;
                requestMap.put("dealType", type);
                // Example: with page 2 loaded this asks for "3", and page itself stays 2 until the
                // success event confirms that rows came back.
                requestMap.put("pageNo",page+1+"");
                appActionsCreator.investLog(requestMap);
                requestMap.remove("dealType");
                requestMap.remove("pageNo");
            }
        });
    }

    @Subscribe
    public void onStoreChanged(Store.StoreChangeEvent event){
        switch (event.getType()){
            case "gold_account_log_action_request_start":
                break;
            case "gold_account_log_action_request_finish":
                // Ends both the progress dialog shown on a filter change and the pull animation,
                // whichever one started the request.
                dismissProgress();
                listView.onRefreshComplete();
                break;
            case "gold_account_log_action_request_error":
                UIHelper.ToastMessage(getString(R.string.net_error_message));
                break;
            case "gold_account_log_action_request_token":
                MainRouter.getInstance(getActivity()).showActivity(ModuleID.USER_MODULE_ID, UserUI.LoginActivity);
                break;
            case "gold_account_log_action_request_message":
                UIHelper.ToastMessage(event.getMessage());
                break;
            case "gold_account_log_action_request_success":
                GoldAccountLogModel model = logStore.getModel();
                if(model != null){
                    List<GoldAccountLogItemModel> list = model.getGoldAccountLogList();
                    adapter.setData(isRefresh,list,type);
                    adapter.notifyDataSetChanged();
                    // An empty page leaves page unchanged. With page 2, a pull-up asks for 3, gets
                    // nothing and shows the toast, and the next pull-up asks for 3 again.
                    if(list == null || list.size() ==0){
                        UIHelper.ToastMessage("没有更多数据了");
                    }else {
                        if(!isRefresh){
                            page = page +1;
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void initDependencies() {
        super.initDependencies();
        logStore = GoldAccountLogStore.getInstance();
        // Paired with the dispatcher unregistration in onDestroyView.
        dispatcher.register(logStore);
    }

    @Override
    public void onResume() {
        super.onResume();
        logStore.register(this);
        mHandler.postDelayed(runnable, 200);
    }

    @Override
    public void onStop() {
        super.onStop();
        logStore.unregister(this);
        // Cancels a pending auto-refresh if the fragment stops within 200 ms of resuming.
        mHandler.removeCallbacks(runnable);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dispatcher.unregister(logStore);
    }
}
