/*
 * Shows a paged list of notices with pull-down refresh and pull-up load-more, and opens a notice's
 * detail when it is tapped. Each pull puts pageNo into requestMap and calls
 * appActionsCreator.messageList. MessageListStore then posts events that end the refresh animation
 * and, on success, pass the store's notice list to the adapter. page and isRefresh are shared
 * between the pull listener and the event handler. isRefresh tells the adapter whether to replace
 * or append rows, and page moves forward only after a load-more that returns items.
 */
package com.drarino.gm.user.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.drarino.gm.R;
import com.drarino.gm.app.flux.Store;
import com.drarino.gm.app.ui.BaseToolBarActivity;
import com.drarino.gm.common.utils.UIHelper;
import com.drarino.gm.user.adapter.MessageListAdapter;
import com.drarino.gm.user.model.MessageListModel;
import com.drarino.gm.user.router.UserRouter;
import com.drarino.gm.user.router.UserUI;
import com.drarino.gm.user.stores.MessageListStore;
import com.squareup.otto.Subscribe;

import java.util.List;

public class MessageCenterActivity extends BaseToolBarActivity {
    private PullToRefreshListView listView;
    private MessageListAdapter adapter;
    private MessageListStore messageListStore;
    /**
     * Last page shown. Load-more asks for page + 1 and only advances on a non-empty success, so a
     * failed or empty load-more asks for the same page again.
     */
    private int page = 1;//页码
    /**
     * Set by the pull that started the current request and read when that request's success event
     * arrives.
     */
    private boolean isRefresh = true;//是否刷新

    /**
     * Used only to post and cancel the delayed runnable below.
     */
    private Handler mHandler = new Handler();//延迟刷新的handler

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_center_activity_layout);

        setTitle(getString(R.string.message_center_title));
        setupViews();
        initDependencies();
    }

    @Override
    protected void setupViews() {
        super.setupViews();

        listView = (PullToRefreshListView) findViewById(R.id.message_center_list_view);
        // BOTH turns on pull-down refresh and pull-up load-more.
        listView.setMode(PullToRefreshBase.Mode.BOTH);

        ListView refreshableView = listView.getRefreshableView();
        View emptyView = LayoutInflater.from(this).inflate(R.layout.list_empty_view, null);
        // The empty view shows in place of the rows whenever the adapter holds no items.
        refreshableView.setEmptyView(emptyView);
        TextView emptyText = (TextView) emptyView.findViewById(R.id.list_empty_text);
        emptyText.setText("暂无消息");

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                //下拉刷新
                isRefresh = true;
                // Reset to the first page so that a later load-more asks for page 2.
                page = 1;
                requestMap.put("pageNo", 1);
                appActionsCreator.messageList(requestMap);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                //上拉加载更多
                isRefresh = false;
                // For example, with page 2 this asks for page 3; page becomes 3 only when the
                // success event brings items.
                requestMap.put("pageNo", page + 1);
                appActionsCreator.messageList(requestMap);
            }
        });

        adapter = new MessageListAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position includes the list's refresh header row, so one is subtracted to
                // index the adapter; the item is taken as the message id string.
                String messageId = (String) adapter.getItem(position - 1);

                Bundle bundle = new Bundle();
                bundle.putString("message_detail_id",messageId);
                UserRouter.getInstance(MessageCenterActivity.this).showActivity(UserUI.MessageDetailActivity,bundle);
            }
        });
    }

    @Subscribe
    public void onMessageListStoreChanged(Store.StoreChangeEvent event) {
        switch (event.getType()) {
            case "message_list_action_request_start":
                break;
            case "message_list_action_request_finish":
                //列表刷新完成
                listView.onRefreshComplete();
                break;
            case "message_list_action_request_error":
                //加载错误
                UIHelper.ToastMessage(getString(R.string.net_error_message));
                break;
            case "message_list_action_request_success":
                //加载成功,解析数据到view中
                MessageListModel messageListModel = messageListStore.getMessageListModel();
                if (messageListModel != null && messageListModel.getNoticeList() != null) {
                    List noticeList = messageListModel.getNoticeList();
                    if (noticeList.size() > 0) {
                        // On refresh the adapter's rows are replaced; on load-more they are
                        // appended, and only then does page advance.
                        adapter.setData(isRefresh,noticeList);
                        adapter.notifyDataSetChanged();
                        if (!isRefresh) page++;//加载更多
                    } else {
                        //当前列表是最后一页
                        UIHelper.ToastMessage("没有更多数据");
                    }
                }
                break;
            case "message_list_action_request_message":
                //服务器返回的消息
                UIHelper.ToastMessage(event.getMessage());
                break;
            case "message_list_action_request_token":
                //token失效
                UserRouter.getInstance(this).showActivity(UserUI.LoginActivity);
                finish();
                break;
        }
    }

    @Override
    protected void initDependencies() {
        super.initDependencies();
        messageListStore = MessageListStore.getInstance();
        dispatcher.register(messageListStore);
    }

    @Override
    protected void onResume() {
        super.onResume();
        messageListStore.register(this);
        //页面加载完成后列表自动下拉刷新
        mHandler.postDelayed(runnable,200);
    }

    @Override
    protected void onStop() {
        super.onStop();
        messageListStore.unregister(this);
        mHandler.removeCallbacks(runnable);//取消可能存在的延迟刷新
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the dispatcher registration from initDependencies.
        dispatcher.unregister(messageListStore);
    }

    /**
     * Puts the list into its refreshing state; posted from onResume.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            listView.setRefreshing(true);
        }
    };
}
