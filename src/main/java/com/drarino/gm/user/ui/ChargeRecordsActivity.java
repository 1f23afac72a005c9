/*
 * Shows the user's recharge records in a pull-to-refresh list that loads them page by page.
 * Pulling down requests page 1, and pulling up requests the page after the last one loaded; both
 * go through the inherited requestMap and action creator. The ChargeRecordStore answers with
 * events that onStoreChanged handles. The pull listener and the event handler share page and
 * isRefresh, so the handler knows which pull produced the data. On each resume the list is put
 * into its refreshing state after a short delay.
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
import com.drarino.gm.user.adapter.ChargeRecordsAdapter;
import com.drarino.gm.user.model.ChargeRecordsModel;
import com.drarino.gm.user.router.UserRouter;
import com.drarino.gm.user.router.UserUI;
import com.drarino.gm.user.stores.ChargeRecordStore;
import com.squareup.otto.Subscribe;

import java.util.List;

/**
 * @Description: 充值记录界面
 */
public class ChargeRecordsActivity extends BaseToolBarActivity{

    private PullToRefreshListView listView;

    private ChargeRecordsAdapter adapter;

    /**
     * The last page loaded; it moves forward only after a pull-up returns rows.
     */
    private int page = 1;

    private ChargeRecordStore store;

    /**
     * True for a pull-down reload and false for a pull-up load of the next page; it is read when
     * the success event arrives.
     */
    private boolean isRefresh;

    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.charge_and_withdraw_detail_activity_layout);
        setTitle(getString(R.string.charge_detail));
        setupViews();
        initDependencies();



    }

    @Override
    protected void setupViews() {
        super.setupViews();

        listView = (PullToRefreshListView) findViewById(R.id.charge_and_withdraw_list);
        // BOTH allows the pull-down reload and the pull-up load of the next page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        ListView refreshableView = listView.getRefreshableView();
        View view = LayoutInflater.from(this).inflate(R.layout.list_empty_view, null);
        TextView textView = (TextView) view.findViewById(R.id.list_empty_text);
        textView.setText("暂无充值记录");
        // The ListView shows this text when the adapter has no rows.
        refreshableView.setEmptyView(view);

        adapter = new ChargeRecordsAdapter(this);
        listView.setAdapter(adapter);

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                isRefresh = true;
                page = 1;
                requestMap.put("pageNo", String.valueOf(page));
                appActionsCreator.chargeRecords(requestMap);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                isRefresh = false;
                // page is not advanced here. With page at 2, a pull-up asks for page 3, and page
                // becomes 3 only if that page comes back non-empty; after a failed or empty load,
                // the next pull-up asks for page 3 again.
                int requestPageNo = page + 1;
                requestMap.put("pageNo", String.valueOf(requestPageNo));
                appActionsCreator.chargeRecords(requestMap);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        store.register(this);
        // Posted with a 200 ms delay and removed in onStop so that it does not run on a stopped
        // screen.
        handler.postDelayed(runnable, 200);

    }

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            listView.setRefreshing(true);
        }
    };


    @Subscribe
    public void onStoreChanged(Store.StoreChangeEvent event) {
        switch (event.getType()) {
            case "charge_records_action_request_start":

                break;
            case "charge_records_action_request_finish":
                // Ends the refresh indicator when the request finishes.
                if (listView.isRefreshing())
                    listView.onRefreshComplete();
                break;
            case "charge_records_action_request_error":
                UIHelper.ToastMessage(getString(R.string.neterror));
                break;
            case "charge_records_action_request_message":
                UIHelper.ToastMessage(event.getMessage());
                break;
            case "charge_records_action_request_success":
                ChargeRecordsModel chargeRecordsModel = store.getChargeRecordsModel();
                if (null != chargeRecordsModel) {
                    List<ChargeRecordsModel.RechargeListBean> data = chargeRecordsModel.getRechargeList();
                    if (null != data) {
                        // An empty page leaves both the adapter and page unchanged; after a
                        // pull-down this also means the old rows stay.
                        if (data.size() == 0) {
                            UIHelper.ToastMessage(getString(R.string.list_no_more_data));
                        } else {
                            // A pull-up success moves page forward, while a pull-down has already
                            // reset it to 1.
                            if (!isRefresh) page++;
                            // isRefresh tells the adapter which kind of pull produced these rows.
                            adapter.setAdapterData(isRefresh, data);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }


                break;
            case "charge_records_action_request_token":
                // A token problem opens login and closes this list.
                UserRouter.getInstance(this).showActivity(UserUI.LoginActivity);
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    protected void initDependencies() {
        super.initDependencies();
        store = ChargeRecordStore.getInstance();
        dispatcher.register(store);
    }

    @Override
    protected void onStop() {
        super.onStop();
        store.unregister(this);
        handler.removeCallbacks(runnable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dispatcher.unregister(store);
    }
}
