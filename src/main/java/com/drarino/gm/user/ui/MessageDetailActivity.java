/*
 * Shows the title, date and content of one notice whose id arrives in the start extras. On every
 * onResume it subscribes to MessageDetailStore and requests that id through
 * appActionsCreator.messageDetail. The success event reads the model from the store and fills the
 * three text views, while other events drive the progress dialog, toasts and, on an expired token,
 * the move to login.
 */
package com.drarino.gm.user.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.drarino.gm.R;
import com.drarino.gm.app.flux.Store;
import com.drarino.gm.app.ui.BaseToolBarActivity;
import com.drarino.gm.common.utils.UIHelper;
import com.drarino.gm.user.model.MessageDetailModel;
import com.drarino.gm.user.router.UserRouter;
import com.drarino.gm.user.router.UserUI;
import com.drarino.gm.user.stores.MessageDetailStore;
import com.squareup.otto.Subscribe;

public class MessageDetailActivity extends BaseToolBarActivity {
    private TextView messageTitleView;
    private TextView messageDateView;
    private TextView messageContentView;
    private MessageDetailStore detailStore;

    /**
     * Stays null when there are no extras or the key is absent; the request is then sent with a
     * null "id".
     */
    private String messageId;//传过来的消息ID

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_detail_activity_layout);

        setTitle(getString(R.string.message_center_title));
        setupViews();
        initDependencies();


        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            messageId = bundle.getString("message_detail_id");
        }
    }

    @Override
    protected void setupViews() {
        super.setupViews();

        messageTitleView = (TextView) findViewById(R.id.message_detail_title);
        messageDateView = (TextView) findViewById(R.id.message_detail_date);
        messageContentView = (TextView) findViewById(R.id.message_detail_content);
    }

    @Override
    protected void initDependencies() {
        super.initDependencies();
        detailStore = MessageDetailStore.getInstance();
        dispatcher.register(detailStore);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The request sits in onResume, so the detail is fetched again each time the screen
        // returns to the foreground.
        detailStore.register(this);
        //请求数据
        requestMap.put("id", messageId);
        appActionsCreator.messageDetail(requestMap);
    }

    @Subscribe
    public void onStoreChanged(Store.StoreChangeEvent event) {
        switch (event.getType()) {
            case "message_detail_action_request_start":
                showProgress("加载数据中");
                break;
            case "message_detail_action_request_finish":
                dismissProgress();
                break;
            case "message_detail_action_request_error":
                UIHelper.ToastMessage(getString(R.string.net_error_message));
                break;
            case "message_detail_action_request_success":
                //设置界面数据
                MessageDetailModel messageModel = detailStore.getMessageModel();
                if (messageModel != null) {
                    setViewData(messageModel);
                }
                break;
            case "message_detail_action_request_message":
                UIHelper.ToastMessage(event.getMessage());
                break;
            case "message_detail_action_request_token":
                UserRouter.getInstance(this).showActivity(UserUI.LoginActivity);
                finish();
                break;
        }
    }

    /**
     * 设置数据到界面
     */
    public void setViewData(MessageDetailModel messageModel) {
        // Safe to call with null; the views then keep their current text.
        if (messageModel == null) return;

        messageTitleView.setText(messageModel.getTitle());
        messageDateView.setText(messageModel.getNoticeTime());
        messageContentView.setText(messageModel.getContent());
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Unsubscribes while stopped; the dispatcher registration lasts until onDestroy.
        detailStore.unregister(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dispatcher.unregister(detailStore);
    }
}
