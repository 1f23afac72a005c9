/*
 * Screen that lists mall goods in a two-column pull-to-refresh grid, filtered by category radio
 * buttons. Each request goes through appActionsCreator with goodsType and pageNo in requestMap.
 * MallStore turns the results into change events, and onStoreChnange handles them by showing
 * progress, routing to login, or merging goods into mList. Page 1 replaces the list and later
 * pages append. The store is registered with the dispatcher for the activity's whole life, and
 * this activity subscribes to it from onResume until onStop.
 */
package com.drarino.gm.mall.ui;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.drarino.gm.R;
import com.drarino.gm.app.flux.Store;
import com.drarino.gm.app.module.ModuleID;
import com.drarino.gm.app.router.MainRouter;
import com.drarino.gm.app.ui.BaseToolBarActivity;
import com.drarino.gm.common.utils.UIHelper;
import com.drarino.gm.mall.adapter.JewelleryMallAdapter;
import com.drarino.gm.mall.model.MallModel;
import com.drarino.gm.mall.store.MallStore;
import com.drarino.gm.user.router.UserUI;
import com.squareup.otto.Subscribe;
import com.umeng.socialize.utils.ContextUtil;

import java.util.ArrayList;
import java.util.List;

public class MallActivity extends BaseToolBarActivity {


    private static final String TAG = "MallActivity";
    private PullToRefreshGridView gridView;
    private MallStore store;
    /**
     * Pixels taken off the screen width when sizing the grid.
     */
    public static final int GRID_MAGIN = 24;
    private LinearLayout root;
    private JewelleryMallAdapter adapter;
    private RadioGroup radioGroup;
    /**
     * 全部
     */
    private String goodsType = "0";
    /**
     * 分页
     */
    private int pageNo = 1;
    /**
     * 分页时，判断是否还有数据
     */
    private Boolean hasData = false;
    private MallModel model;
    /**
     * The same list instance is handed to the adapter, so it is only cleared or appended to, never
     * reassigned.
     */
    private List<MallModel.GoodsListBean> mList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupViews();
        // Must run before onResume, which uses the store this method assigns.
        initDependencies();
        setTitle(getString(R.string.jewellery_mall));
    }

    @Override
    protected void initDependencies() {
        super.initDependencies();
        mList = new ArrayList<>();
        store = MallStore.getInstance();
        // Lets dispatched actions reach MallStore; undone in onDestroy.
        dispatcher.register(store);
    }


    @Override
    protected void onResume() {
        super.onResume();
        store.register(this);
        //刷新
        pageNo = 1;
        requestMap.put("goodsType", goodsType);
        requestMap.put("pageNo", String.valueOf(pageNo));
        appActionsCreator.jewelleryProduct(requestMap);
        requestMap.remove("goodType");
        requestMap.remove("pageNo");
    }

    @Override
    protected void onStop() {
        super.onStop();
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
        setContentView(R.layout.activity_mall_layout);
        radioGroup = (RadioGroup) findViewById(R.id.rg_mall);
        gridView = (PullToRefreshGridView) findViewById(R.id.pull_grid);
        View empty = LayoutInflater.from(this).inflate(R.layout.list_empty_view, null);
        ((TextView) empty.findViewById(R.id.list_empty_text)).setText("暂无商品");
        gridView.setEmptyView(empty);
        gridView.setLayoutParams(getLayoutParms());
        // Two columns separated by 12 px.
        gridView.getRefreshableView().setNumColumns(2);
        gridView.getRefreshableView().setHorizontalSpacing(12);
        gridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                refreshView.setRefreshing();
                // Going back to page 1 makes the success handler clear mList before adding.
                pageNo = 1;
                Log.d(TAG, "onPullDownToRefresh: " + pageNo);
                requestMap.put("goodsType", goodsType);
                requestMap.put("pageNo", String.valueOf(pageNo));
                appActionsCreator.jewelleryProduct(requestMap);
                requestMap.remove("goodType");
                requestMap.remove("pageNo");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                refreshView.setRefreshing();
                // No request is sent here, so no finish event will arrive; the refresh indicator
                // has to be ended at once.
                if (!hasData) {
                    UIHelper.ToastMessage("暂无更多数据");
                    refreshView.onRefreshComplete();
                    return;
                }
                // The page number is raised before the request; since it is not 1, the results are
                // appended.
                pageNo++;
                Log.d(TAG, "onPullUpToRefresh: " + pageNo);
                requestMap.put("goodsType", goodsType);
                requestMap.put("pageNo", String.valueOf(pageNo));
                appActionsCreator.jewelleryProduct(requestMap);
                requestMap.remove("goodType");
                requestMap.remove("pageNo");
            }
        });
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Tints the checked button red and reloads for it; every other RadioButton child
                // turns grey.
                int childCount = radioGroup.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childAt = radioGroup.getChildAt(i);
                    if (childAt instanceof RadioButton) {
                        RadioButton childView = (RadioButton) childAt;
                        if (childView.getId() == checkedId) {
                            childView.setTextColor(ContextCompat.getColor(ContextUtil.getContext(), R.color.base_red));
                            loadData(childView.getId());
                        } else {
                            childView.setTextColor(ContextCompat.getColor(ContextUtil.getContext(), R.color.color_66));
                        }
                    }
                }
            }
        });
    }

    private ViewGroup.LayoutParams getLayoutParms() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // For example, a 1080 px wide screen gives 1080 - 24 = 1056 px, with height matching the
        // parent.
        int width = dm.widthPixels - GRID_MAGIN;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
        return layoutParams;
    }

    private void loadData(int id) {
        pageNo = 1;
        // Maps the button to a category code: all 0, precious metal 1, rb_zhubao 2, rb_minpin 3;
        // any other id keeps the previous goodsType.
        switch (id) {
            case R.id.rb_zhubao:
                goodsType = "2";
                break;
            case R.id.rb_all:
                goodsType = "0";
                break;
            case R.id.rb_precious_metal:
                goodsType = "1";
                break;
            case R.id.rb_minpin:
                goodsType = "3";
                break;
        }

        requestMap.put("goodsType", goodsType);
        requestMap.put("pageNo", String.valueOf(pageNo));
        appActionsCreator.jewelleryProduct(requestMap);

        requestMap.remove("goodType");
        requestMap.remove("pageNo");
    }


    @Subscribe
    public void onStoreChnange(Store.StoreChangeEvent event) {
        switch (event.getType()) {
            case "mall_action_request_start":
                showProgress(getString(R.string.loading));
                break;
            case "mall_action_request_finish":
                dismissProgress();
                // Ends any pull gesture's spinner once the request completes.
                if (gridView.isRefreshing()) {
                    gridView.onRefreshComplete();
                }
                break;
            case "mall_action_request_error":
                UIHelper.ToastMessage(getString(R.string.net_error_message));
                break;
            case "mall_action_request_token":
                // An expired login opens the login screen through MainRouter and closes this one.
                MainRouter.getInstance(this).showActivity(ModuleID.USER_MODULE_ID, UserUI.LoginActivity);
                finish();
                break;
            case "mall_action_request_message":
                UIHelper.ToastMessage(event.getMessage());
                break;
            case "mall_action_request_success":
                // Page 1 means a refresh, resume or category change, so the old goods are dropped
                // first.
                if (pageNo == 1) {
                    mList.clear();
                }
                MallModel model = store.getMallModel();
                if (null != model && model.getGoodsList() != null) {
                    this.model = model;
                    // An empty page leaves the list as it is and stops paging; for example, if
                    // page 3 is empty, pages 1 and 2 stay shown and pull-up only shows a toast.
                    if (model.getGoodsList().size() == 0) {
                        hasData = false;
                        UIHelper.ToastMessage("暂无更多数据");
                    } else {
                        hasData = true;
                        mList.addAll(this.model.getGoodsList());
                    }
                } else {
                    // A missing model or goods list empties the grid, whatever the page.
                    mList.clear();
                }
                // The adapter is built on the first success and bound to mList; later successes
                // only notify it.
                if (adapter == null) {
                    adapter = new JewelleryMallAdapter(this, mList);
                    gridView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
                break;

        }
    }

}
