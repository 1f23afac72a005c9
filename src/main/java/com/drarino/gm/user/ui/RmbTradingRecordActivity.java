/*
 * Shows a paged list of trading records that can be filtered by deal type through six tabs. In
 * onCreate the views are built and the RmbTradeRecordStore is registered with the dispatcher.
 * Every onResume subscribes this activity to the store and asks for page 1, and pulling up or
 * tapping a tab sends further requests through appActionsCreator. Results come back as
 * StoreChangeEvents to rmbAccountRecord, which replaces or extends mlist and refreshes the
 * adapter. pageNo and selectType are shared by the request code and the handler, and the handler
 * reads pageNo as it is when the event arrives.
 */
package com.drarino.gm.user.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.drarino.gm.R;
import com.drarino.gm.app.flux.Store;
import com.drarino.gm.app.ui.BaseToolBarActivity;
import com.drarino.gm.common.utils.UIHelper;
import com.drarino.gm.user.adapter.RmbTradeRecordAdapter;
import com.drarino.gm.user.model.RmbTradeRecordModel;
import com.drarino.gm.user.router.UserRouter;
import com.drarino.gm.user.router.UserUI;
import com.drarino.gm.user.stores.RmbTradeRecordStore;
import com.squareup.otto.Subscribe;

import java.util.LinkedList;
import java.util.List;

public class RmbTradingRecordActivity extends BaseToolBarActivity implements View.OnClickListener {
    private PullToRefreshListView listView;
    /**
     * Backing list handed to the adapter; it is cleared and refilled in place, so the adapter only
     * needs notifyDataSetChanged to show new rows.
     */
    private List<RmbTradeRecordModel.RmbAccountLogListBean> mlist;
    private RmbTradeRecordAdapter adapter;
    private RmbTradeRecordModel model;
    private RmbTradeRecordStore store;
    private TextView tv_all, tv_in, tv_out, tv_freeze, tv_earn, tv_redemation;
    /**
     * 1-based number of the last page requested; the pull-up handler raises it before a request
     * and the error and empty-page branches lower it again.
     */
    private int pageNo = 1;
    /**
     * Deal-type code sent as "dealType"; the empty string is the value set by the all tab, and
     * each other tab sets its own code in onClick.
     */
    private String selectType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gold_trading_record_activity_layout);
        setTitle(getString(R.string.rmb_trading_record));
        setupViews();
        // The list is created before onResume can send the first request, so it exists by the time
        // a success event reaches the handler.
        mlist = new LinkedList<>();
        initDependencies();
    }

    @Override
    protected void initDependencies() {
        super.initDependencies();
        store = RmbTradeRecordStore.getInstance();
        // Registered here and unregistered in onDestroy, so the store stays attached to the
        // dispatcher across stop and resume, while this activity's own subscription is tied to
        // onResume and onStop.
        dispatcher.register(store);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Subscribing before sending the request lets the start and result events of that request
        // reach rmbAccountRecord.
        store.register(this);
        // This request is sent on every resume with the current filter from page 1, not only on
        // first start.
        pageNo = 1;
        requestMap.put("dealType", selectType);
        requestMap.put("pageNo", String.valueOf(pageNo));
        // The request parameters go in the shared requestMap and are removed right after the call,
        // so the map does not keep these keys for its next use; the same put, call, remove
        // sequence repeats in the pull-up handler and in onClick.
        appActionsCreator.rmbAccountLog(requestMap);
        requestMap.remove("dealType");
        requestMap.remove("pageNo");
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Events posted after onStop are not delivered here; the next onResume subscribes again
        // and reloads page 1.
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
        tv_all = (TextView) findViewById(R.id.tv_gold_record_all);
        tv_in = (TextView) findViewById(R.id.tv_gold_record_in);
        tv_earn = (TextView) findViewById(R.id.tv_gold_record_earning);
        tv_out = (TextView) findViewById(R.id.tv_gold_record_out);
        tv_freeze = (TextView) findViewById(R.id.tv_gold_record_freeze);
        tv_redemation = (TextView) findViewById(R.id.tv_gold_record_redemption);

        tv_all.setOnClickListener(this);
        tv_in.setOnClickListener(this);
        tv_earn.setOnClickListener(this);
        tv_out.setOnClickListener(this);
        tv_freeze.setOnClickListener(this);
        tv_redemation.setOnClickListener(this);

        listView = (PullToRefreshListView) findViewById(R.id.lv_gold_record);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // pageNo is raised before the request, so a pull-up from page 2 asks for page 3;
                // if that page fails or comes back empty, the handler lowers it back to 2.
                refreshView.setRefreshing(false);
                pageNo++;
                requestMap.put("dealType", selectType);
                requestMap.put("pageNo", String.valueOf(pageNo));
                appActionsCreator.rmbAccountLog(requestMap);
                requestMap.remove("dealType");
                requestMap.remove("pageNo");
            }
        });
    }

    /**
     * Handles every event type the store posts for this screen, keyed by the event's type string.
     */
    @Subscribe
    public void rmbAccountRecord(Store.StoreChangeEvent changeEvent) {
        switch (changeEvent.getType()) {
            case "rmb_trade_record_action_request_token":
                // On this event the login screen is opened and this activity is closed.
                UserRouter.getInstance(this).showActivity(UserUI.LoginActivity);
                this.finish();
                break;
            case "rmb_trade_record_action_request_error":
                // Undoes the pull-up increment so the next pull-up asks for the same page again;
                // page 1 is never lowered to 0.
                if (pageNo > 1)
                    pageNo--;
                UIHelper.ToastMessage(getString(R.string.neterror));
                break;
            case "rmb_trade_record_action_request_message":
                UIHelper.ToastMessage(changeEvent.getMessage());
                break;
            case "rmb_trade_record_action_request_success":
                RmbTradeRecordModel model = store.getRmbTradeRecordModel();
                // With no model nothing in the list or adapter changes.
                if (model == null)
                    return;
                this.model = model;
                // pageNo equal to 1 means the result belongs to a resume or tab switch, so it
                // replaces the rows instead of adding to them.
                if (pageNo == 1) {
                    // A null page-1 list empties the previous rows and shows a toast.
                    mlist.clear();
                    if (model.getRmbAccountLogList() == null) {
                        // If the first result on this screen is empty the adapter is still null
                        // here, so no adapter is created and the list view stays without one until
                        // a later success.
                        if (adapter != null)
                            adapter.notifyDataSetChanged();
                        UIHelper.ToastMessage("暂无数据");
                        return;
                    }
                    mlist.addAll(model.getRmbAccountLogList());
                } else {
                    // A null list on a later page keeps the rows already loaded and lowers pageNo
                    // again.
                    if (model.getRmbAccountLogList() == null) {
                        UIHelper.ToastMessage("暂无更多数据");
                        // Example: pageNo went from 3 to 4 on pull-up; an empty page 4 brings it
                        // back to 3, so the next pull-up asks for page 4 again.
                        pageNo--;
                        return;
                    }
                    mlist.addAll(model.getRmbAccountLogList());
                }
                // The adapter is created lazily on the first non-empty result and reused
                // afterwards, since it keeps a reference to mlist.
                if (adapter == null) {
                    adapter = new RmbTradeRecordAdapter(this, mlist);
                    listView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
                break;
            case "rmb_trade_record_action_request_start":
                showProgress(getString(R.string.loading));
                break;
            case "rmb_trade_record_action_request_finish":
                // Ends the pull-to-refresh indicator only when one is running, then hides the
                // loading dialog shown on the start event.
                if (listView.isRefreshing())
                    listView.onRefreshComplete();
                dismissProgress();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_gold_record_all:
                // Tapping the tab that is already selected sends no request and leaves the list as
                // it is.
                if (selectType.equals(""))
                    return;
                // Each tab case resets to page 1, stores the tab's code, recolors the tabs and
                // requests the first page, so the success handler clears mlist before adding the
                // new rows.
                pageNo = 1;
                selectType = "";
                changeTextColor();
                requestMap.put("dealType", selectType);
                requestMap.put("pageNo", String.valueOf(pageNo));
                appActionsCreator.rmbAccountLog(requestMap);
                requestMap.remove("dealType");
                requestMap.remove("pageNo");
                break;
            case R.id.tv_gold_record_in:
                if (selectType.equals("1"))
                    return;
                pageNo = 1;
                selectType = "1";
                changeTextColor();
                requestMap.put("dealType", selectType);
                requestMap.put("pageNo", String.valueOf(pageNo));
                appActionsCreator.rmbAccountLog(requestMap);
                requestMap.remove("dealType");
                requestMap.remove("pageNo");
                break;
            case R.id.tv_gold_record_out:
                if (selectType.equals("2"))
                    return;
                pageNo = 1;
                selectType = "2";
                changeTextColor();
                requestMap.put("dealType", selectType);
                requestMap.put("pageNo", String.valueOf(pageNo));
                appActionsCreator.rmbAccountLog(requestMap);
                requestMap.remove("dealType");
                requestMap.remove("pageNo");

                break;
            case R.id.tv_gold_record_freeze:
                if (selectType.equals("4"))
                    return;
                pageNo = 1;
                selectType = "4";
                changeTextColor();
                requestMap.put("dealType", selectType);
                requestMap.put("pageNo", String.valueOf(pageNo));
                appActionsCreator.rmbAccountLog(requestMap);
                requestMap.remove("dealType");
                requestMap.remove("pageNo");
                break;
            case R.id.tv_gold_record_earning:
                if (selectType.equals("3"))
                    return;
                pageNo = 1;
                selectType = "3";
                changeTextColor();
                requestMap.put("dealType", selectType);
                requestMap.put("pageNo", String.valueOf(pageNo));
                appActionsCreator.rmbAccountLog(requestMap);
                requestMap.remove("dealType");
                requestMap.remove("pageNo");
                break;
            case R.id.tv_gold_record_redemption:
                if (selectType.equals("8"))
                    return;
                pageNo = 1;
                selectType = "8";
                changeTextColor();
                requestMap.put("dealType", selectType);
                requestMap.put("pageNo", String.valueOf(pageNo));
                appActionsCreator.rmbAccountLog(requestMap);
                requestMap.remove("dealType");
                requestMap.remove("pageNo");
                break;
        }
    }

    /**
     * 修改点击颜色
     */
    private void changeTextColor() {
        // Colors the tab that matches selectType gold and the other five white, so exactly one of
        // the six tabs is highlighted for each code set in onClick; any other value leaves the
        // colors unchanged.
        switch (selectType) {
            case "":
                tv_all.setTextColor(getResources().getColor(R.color.colorGold));
                tv_in.setTextColor(getResources().getColor(R.color.white));
                tv_out.setTextColor(getResources().getColor(R.color.white));
                tv_freeze.setTextColor(getResources().getColor(R.color.white));
                tv_earn.setTextColor(getResources().getColor(R.color.white));
                tv_redemation.setTextColor(getResources().getColor(R.color.white));
                break;
            case "1":
                tv_all.setTextColor(getResources().getColor(R.color.white));
                tv_in.setTextColor(getResources().getColor(R.color.colorGold));
                tv_out.setTextColor(getResources().getColor(R.color.white));
                tv_freeze.setTextColor(getResources().getColor(R.color.white));
                tv_earn.setTextColor(getResources().getColor(R.color.white));
                tv_redemation.setTextColor(getResources().getColor(R.color.white));
                break;
            case "2":
                tv_all.setTextColor(getResources().getColor(R.color.white));
                tv_in.setTextColor(getResources().getColor(R.color.white));
                tv_out.setTextColor(getResources().getColor(R.color.colorGold));
                tv_freeze.setTextColor(getResources().getColor(R.color.white));
                tv_earn.setTextColor(getResources().getColor(R.color.white));
                tv_redemation.setTextColor(getResources().getColor(R.color.white));
                break;
            case "4":
                tv_all.setTextColor(getResources().getColor(R.color.white));
                tv_in.setTextColor(getResources().getColor(R.color.white));
                tv_out.setTextColor(getResources().getColor(R.color.white));
                tv_freeze.setTextColor(getResources().getColor(R.color.colorGold));
                tv_earn.setTextColor(getResources().getColor(R.color.white));
                tv_redemation.setTextColor(getResources().getColor(R.color.white));
                break;
            case "3":
                tv_all.setTextColor(getResources().getColor(R.color.white));
                tv_in.setTextColor(getResources().getColor(R.color.white));
                tv_out.setTextColor(getResources().getColor(R.color.white));
                tv_freeze.setTextColor(getResources().getColor(R.color.white));
                tv_earn.setTextColor(getResources().getColor(R.color.colorGold));
                tv_redemation.setTextColor(getResources().getColor(R.color.white));
                break;
            case "8":
                tv_all.setTextColor(getResources().getColor(R.color.white));
                tv_in.setTextColor(getResources().getColor(R.color.white));
                tv_out.setTextColor(getResources().getColor(R.color.white));
                tv_freeze.setTextColor(getResources().getColor(R.color.white));
                tv_earn.setTextColor(getResources().getColor(R.color.white));
                tv_redemation.setTextColor(getResources().getColor(R.color.colorGold));
                break;
        }
    }
}
