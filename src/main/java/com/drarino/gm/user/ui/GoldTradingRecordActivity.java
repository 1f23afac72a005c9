/*
 * Shows a paged list of gold account log entries that the user can filter by deal type. To load a
 * page, the activity puts dealType and pageNo into the shared requestMap, calls
 * appActionsCreator.goldAccountLog, and removes both keys again. Results come back from
 * GoldTradeRecordStore as StoreChangeEvents to goldAccountRecord, which replaces mlist on page 1
 * and appends to it on later pages. The store joins the dispatcher in initDependencies and leaves
 * it in onDestroy, but this activity listens to the store only between onResume and onStop. For
 * that reason onResume reloads page 1 of the current filter each time the screen returns.
 */
package com.drarino.gm.user.ui;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.drarino.gm.R;
import com.drarino.gm.app.flux.Store;
import com.drarino.gm.app.ui.BaseToolBarActivity;
import com.drarino.gm.common.utils.UIHelper;
import com.drarino.gm.user.adapter.GoldTradeRecordAdapter;
import com.drarino.gm.user.model.GoldTradeRecordModel;
import com.drarino.gm.user.router.UserRouter;
import com.drarino.gm.user.router.UserUI;
import com.drarino.gm.user.stores.GoldTradeRecordStore;
import com.squareup.otto.Subscribe;

import java.util.LinkedList;
import java.util.List;

public class GoldTradingRecordActivity extends BaseToolBarActivity implements View.OnClickListener {

    /**
     * Pull-to-refresh list of log rows. Only the pull-up gesture does anything, and it loads the
     * next page.
     */
    private PullToRefreshListView listView;
    /**
     * The six filter tabs. changeTextColor paints the one that matches selectType gold and the
     * other five white.
     */
    private TextView
            tv_all
            , tv_in
            , tv_earn
            , tv_out
            , tv_freeze
            , tv_redemation
            ;

    /**
     * The page last requested. A pull-up raises it before sending, and goldAccountRecord lowers it
     * again when that page fails or comes back empty, so the next pull-up asks for the same page.
     */
    private int pageNo = 1;

    private GoldTradeRecordStore store;
    /**
     * The last non-null model received from the store. It is only written here, never read back
     * for display.
     */
    private GoldTradeRecordModel model;
    /**
     * The backing list, owned by this activity and handed to the adapter once. It is changed in
     * place and never replaced, so the adapter sees new rows after notifyDataSetChanged.
     */
    private List<GoldTradeRecordModel.GoldAccountLogListBean> mlist;
    private GoldTradeRecordAdapter adapter;

    /**
     * The dealType sent with every request. "" means all types; the tabs set it to "1" (in), "2"
     * (out), "3" (earning), "4" (freeze) or "8" (redemption).
     */
    private String selectType = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gold_trading_record_activity_layout);
        setTitle(getString(R.string.gold_trading_record));
        // Created before any request can be sent, so the success handler can always clear and fill
        // it.
        mlist = new LinkedList<>();
        setupViews();
        initDependencies();
    }

    @Override
    protected void initDependencies() {
        super.initDependencies();
        store = GoldTradeRecordStore.getInstance();
        // Lets the store receive dispatched actions; the matching unregister is in onDestroy.
        dispatcher.register(store);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Must come before the request below, so that its start, success and finish events reach
        // goldAccountRecord.
        store.register(this);
        // Starts again from page 1, so the success handler replaces the list rather than
        // appending to it.
        pageNo = 1;
        // The keys go in only for this one call and are removed right after, because requestMap is
        // shared by every request this activity sends.
        requestMap.put("dealType", selectType);
        requestMap.put("pageNo", String.valueOf(pageNo));
        appActionsCreator.goldAccountLog(requestMap);
        requestMap.remove("dealType");
        requestMap.remove("pageNo");
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Events posted after this point are not handled, which is why onResume requests page 1
        // again.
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

        // OnRefreshListener2 has separate callbacks for pull-down and pull-up. The pull-down body
        // is empty, so pulling down loads nothing.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshView.setRefreshing(false);
                // Moves to the next page before sending. Example: after page 2, a pull-up sends
                // pageNo=3, and an error or empty reply brings pageNo back to 2.
                pageNo++;
                requestMap.put("dealType", selectType);
                requestMap.put("pageNo", String.valueOf(pageNo));
                appActionsCreator.goldAccountLog(requestMap);
                requestMap.remove("dealType");
                requestMap.remove("pageNo");
            }
        });
    }

    @Subscribe
    public void goldAccountRecord(Store.StoreChangeEvent event) {
        // The type strings are set by the store, one for each stage of the goldAccountLog request.
        switch (event.getType()) {
            case "gold_trade_record_action_request_error":
                UIHelper.ToastMessage(getString(R.string.neterror));
                // Undoes a failed pull-up so a retry asks for the same page again. Page 1 is never
                // lowered, so pageNo stays at 1 or above.
                if (pageNo > 1) {
                    pageNo--;
                }
                break;
            case "gold_trade_record_action_request_start":
                break;
            case "gold_trade_record_action_request_finish":
                // Stops the pull-up indicator, whether the request succeeded or failed.
                listView.onRefreshComplete();
                break;
            case "gold_trade_record_action_request_success":

                GoldTradeRecordModel innerModel = store.getGoldTradeRecordModel();
                // A null model changes nothing, and the rows already shown stay.
                if (innerModel != null) {
                    model = innerModel;

                    // A null log list on page 1 empties mlist. On a later page it returns before
                    // addAll(), so the rows already shown stay.
                    if (pageNo == 1) {
                        // Page 1 replaces whatever was shown before, for example after a tab
                        // switch or in onResume.
                        mlist.clear();
                        if (innerModel.getGoldAccountLogList() == null) {
                            if (adapter != null) {
                                // The adapter is still null if the very first reply is empty. In
                                // that case there is nothing to notify and the list keeps no
                                // adapter.
                                adapter.notifyDataSetChanged();
                            }
                            UIHelper.ToastMessage("暂无数据");
                            return;
                        }

                        mlist.addAll(model.getGoldAccountLogList());
                    } else {

                        if (innerModel.getGoldAccountLogList() == null) {
                            UIHelper.ToastMessage("暂无更多数据");
                            // Steps back so the next pull-up asks for this same page again.
                            pageNo--;
                            return;
                        }

                        mlist.addAll(innerModel.getGoldAccountLogList());

                    }

                    // The first reply with rows creates the adapter over mlist. Later replies only
                    // notify it, because the adapter already holds that same list.
                    if (adapter == null) {

                        adapter = new GoldTradeRecordAdapter(this, mlist);

                        listView.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }

                }
                break;
            case "gold_trade_record_action_request_message":
                UIHelper.ToastMessage(event.getMessage());
                break;
            case "gold_trade_record_action_request_token":
                // The token case opens the login screen and closes this one.
                UserRouter.getInstance(this).showActivity(UserUI.LoginActivity);
                finish();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Every tab case follows the same steps. Tapping the tab that is already selected
            // returns at once. Otherwise it resets to page 1, stores the new dealType, repaints
            // the tabs and requests page 1.
            case R.id.tv_gold_record_all:

                //判断选中状态
                if (selectType.equals("")) {
                    return;
                }

                // Must be 1 before the request goes out, so the success handler takes the branch
                // that replaces the list.
                pageNo = 1;
                selectType = "";
                // changeTextColor reads selectType, so it must run after the assignment above.
                changeTextColor();

                //获取数据

                requestMap.put("dealType", selectType);
                requestMap.put("pageNo", String.valueOf(pageNo));
                appActionsCreator.goldAccountLog(requestMap);
                requestMap.remove("dealType");
                requestMap.remove("pageNo");
                break;

            case R.id.tv_gold_record_in:

                //判断选中状态
                if (selectType.equals("1")) {
                    return;
                }
                pageNo = 1;
                selectType = "1";
                //改变字体颜色
                changeTextColor();
                //获取数据
                requestMap.put("dealType", selectType);
                requestMap.put("pageNo", String.valueOf(pageNo));
                appActionsCreator.goldAccountLog(requestMap);
                requestMap.remove("dealType");
                requestMap.remove("pageNo");

                break;

            case R.id.tv_gold_record_out:
                //判断选中状态
                if (selectType.equals("2")) {
                    return;
                }

                pageNo = 1;
                selectType = "2";
                //改变字体颜色
                changeTextColor();
                //获取数据

                requestMap.put("dealType", selectType);
                requestMap.put("pageNo", String.valueOf(pageNo));
                appActionsCreator.goldAccountLog(requestMap);
                requestMap.remove("dealType");
                requestMap.remove("pageNo");

                break;

            case R.id.tv_gold_record_earning:
                //判断选中状态
                if (selectType.equals("3")) {
                    return;
                }

                pageNo = 1;
                selectType = "3";
                //改变字体颜色
                changeTextColor();

                //获取数据

                requestMap.put("dealType", selectType);
                requestMap.put("pageNo", String.valueOf(pageNo));
                appActionsCreator.goldAccountLog(requestMap);
                requestMap.remove("dealType");
                requestMap.remove("pageNo");

                break;
            case R.id.tv_gold_record_freeze:
                //判断选中状态
                if (selectType.equals("4")) {
                    return;
                }
                pageNo = 1;
                selectType = "4";
                //改变字体颜色
                changeTextColor();

                //获取数据
                requestMap.put("dealType", selectType);
                requestMap.put("pageNo", String.valueOf(pageNo));
                appActionsCreator.goldAccountLog(requestMap);
                requestMap.remove("dealType");
                requestMap.remove("pageNo");


                break;

            case R.id.tv_gold_record_redemption:
                //判断选中状态
                if (selectType.equals("8")) {
                    return;
                }
                pageNo = 1;
                selectType = "8";
                //改变字体颜色
                changeTextColor();
                //获取数据
                requestMap.put("dealType", selectType);
                requestMap.put("pageNo", String.valueOf(pageNo));
                appActionsCreator.goldAccountLog(requestMap);
                requestMap.remove("dealType");
                requestMap.remove("pageNo");
                break;

        }
    }

    /**
     * Paints the tab that matches selectType in colorGold and the other five white. A selectType
     * outside these six values leaves every colour unchanged.
     */
    private void changeTextColor() {
        switch (selectType) {

            case "":
                tv_all.setTextColor(ContextCompat.getColor(GoldTradingRecordActivity.this, R.color.colorGold));
                tv_in.setTextColor(getResources().getColor(R.color.white));
                tv_out.setTextColor(getResources().getColor(R.color.white));
                tv_freeze.setTextColor(getResources().getColor(R.color.white));
                tv_earn.setTextColor(getResources().getColor(R.color.white));
                tv_redemation.setTextColor(getResources().getColor(R.color.white));
                break;

            case "1":
                tv_in.setTextColor(getResources().getColor(R.color.colorGold));
                tv_all.setTextColor(getResources().getColor(R.color.white));
                tv_out.setTextColor(getResources().getColor(R.color.white));
                tv_freeze.setTextColor(getResources().getColor(R.color.white));
                tv_earn.setTextColor(getResources().getColor(R.color.white));
                tv_redemation.setTextColor(getResources().getColor(R.color.white));

                break;

            case "2":
                tv_out.setTextColor(getResources().getColor(R.color.colorGold));
                tv_in.setTextColor(getResources().getColor(R.color.white));
                tv_all.setTextColor(getResources().getColor(R.color.white));
                tv_freeze.setTextColor(getResources().getColor(R.color.white));
                tv_earn.setTextColor(getResources().getColor(R.color.white));
                tv_redemation.setTextColor(getResources().getColor(R.color.white));
                break;

            case "3":
                tv_earn.setTextColor(getResources().getColor(R.color.colorGold));
                tv_all.setTextColor(getResources().getColor(R.color.white));
                tv_out.setTextColor(getResources().getColor(R.color.white));
                tv_freeze.setTextColor(getResources().getColor(R.color.white));
                tv_in.setTextColor(getResources().getColor(R.color.white));
                tv_redemation.setTextColor(getResources().getColor(R.color.white));

                break;
            case "4":
                tv_freeze.setTextColor(getResources().getColor(R.color.colorGold));
                tv_all.setTextColor(getResources().getColor(R.color.white));
                tv_out.setTextColor(getResources().getColor(R.color.white));
                tv_in.setTextColor(getResources().getColor(R.color.white));
                tv_earn.setTextColor(getResources().getColor(R.color.white));
                tv_redemation.setTextColor(getResources().getColor(R.color.white));
                break;
            case "8":
                tv_redemation.setTextColor(getResources().getColor(R.color.colorGold));
                tv_all.setTextColor(getResources().getColor(R.color.white));
                tv_out.setTextColor(getResources().getColor(R.color.white));
                tv_in.setTextColor(getResources().getColor(R.color.white));
                tv_earn.setTextColor(getResources().getColor(R.color.white));
                tv_freeze.setTextColor(getResources().getColor(R.color.white));
                break;
        }

    }
}
