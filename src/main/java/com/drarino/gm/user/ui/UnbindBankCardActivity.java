/*
 * Shows the user's bank cards and a button that opens the web page for binding another card. On
 * each resume the activity subscribes to MyBankCardStore and asks appActionsCreator for the card
 * data. The store then posts StoreChangeEvents, and onBankCardInfoStoreChanged turns them into a
 * progress indicator, toasts, a jump to login, or a rebuild of the card list through setViewData.
 * The store is added to the dispatcher in onCreate and removed in onDestroy. This activity's own
 * subscription is added in onResume and dropped in onStop.
 */
package com.drarino.gm.user.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarino.gm.R;
import com.drarino.gm.app.flux.Store;
import com.drarino.gm.app.ui.BaseToolBarActivity;
import com.drarino.gm.common.utils.UIHelper;
import com.drarino.gm.common.views.BankCardView;
import com.drarino.gm.user.model.CardDetail;
import com.drarino.gm.user.model.MyBankCard;
import com.drarino.gm.user.router.UserRouter;
import com.drarino.gm.user.router.UserUI;
import com.drarino.gm.user.stores.MyBankCardStore;
import com.squareup.otto.Subscribe;

import java.util.List;

/**
 * @Description: 解绑银行卡页面
 */
public class UnbindBankCardActivity extends BaseToolBarActivity implements View.OnClickListener{
    /**
     * Card data from the last successful response. It stays null until the first one arrives, and
     * onClick ignores taps while it is null.
     */
    private MyBankCard myBankCard;
    private TextView button;
    /**
     * Holds one BankCardView per card. It is emptied and refilled on every successful response.
     */
    private LinearLayout containerLayout;
    private MyBankCardStore myBankCardStore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.unbind_bank_card_activity_layout);
        setTitle("我的银行卡");
        setupViews();
        // Runs in onCreate so that myBankCardStore is already set when onResume registers with it.
        initDependencies();
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        containerLayout = (LinearLayout) findViewById(R.id.bank_card_include_layout);
        button = (TextView) findViewById(R.id.bank_card_add_button);
        button.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Subscribe before sending the request so the events produced by that request reach this
        // activity.
        myBankCardStore.register(this);
        // Runs on every resume, so coming back from the bind page reloads the list.
        appActionsCreator.myBankCard(requestMap);
    }

    @Override
    protected void initDependencies() {
        super.initDependencies();
        myBankCardStore = MyBankCardStore.getInstance();
        dispatcher.register(myBankCardStore);
    }

    @Override
    public void onClick(View v) {
        if(myBankCard == null){
            return;
        }
        if(v.getId() == R.id.bank_card_add_button){
            Bundle bundle = new Bundle();
            // Tells WebActivity to show its bind-card content.
            bundle.putString("web_display_date_type", "web_bind_bank_card");
            UserRouter.getInstance(this).showActivity(UserUI.WebActivity, bundle);
        }
    }

    @Subscribe
    public void onBankCardInfoStoreChanged(Store.StoreChangeEvent event) {
        // Event types not listed here are ignored.
        switch (event.getType()) {
            case "my_bank_card_action_request_start":
                showProgress("");
                break;
            case "my_bank_card_action_request_finish":
                dismissProgress();
                break;
            case "my_bank_card_action_request_error":
                UIHelper.ToastMessage(getString(R.string.net_error_message));
                break;
            case "my_bank_card_action_request_message":
                UIHelper.ToastMessage(event.getMessage());
                break;
            case "my_bank_card_action_request_success":
                // This local shadows the field; setViewData stores it into the field.
                MyBankCard myBankCard = myBankCardStore.getMyBankCard();
                if(myBankCard != null){
                    setViewData(myBankCard);
                }
                break;
            case "my_bank_card_action_request_token":
                // The login screen replaces this one, which finishes.
                UserRouter.getInstance(this).showActivity(UserUI.LoginActivity);
                this.finish();
                break;
        }
    }

    /**
     * Stores the data and rebuilds the list: old views are removed, the button is made visible,
     * and one BankCardView per CardDetail is added with its index. With a null or empty list the
     * container stays empty and the button stays visible.
     */
    private void setViewData(MyBankCard myBankCard){
        this.myBankCard = myBankCard;
        List<CardDetail> cardDetailList = myBankCard.getBankCardList();
        containerLayout.removeAllViews();
        button.setVisibility(View.VISIBLE);
        if(cardDetailList != null && cardDetailList.size() > 0){
            for(int i=0;i<cardDetailList.size();i++) {
                BankCardView bankCardView = new BankCardView(this);
                // The view is attached first and then given its CardDetail and its position i in
                // the list.
                containerLayout.addView(bankCardView);
                bankCardView.setData(cardDetailList.get(i),i);
            }
            // The add button is hidden only when exactly three cards are listed. With any other
            // count it is shown.
            if(cardDetailList.size() == 3){
                button.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        myBankCardStore.unregister(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the dispatcher registration in initDependencies.
        dispatcher.unregister(myBankCardStore);
    }
}
