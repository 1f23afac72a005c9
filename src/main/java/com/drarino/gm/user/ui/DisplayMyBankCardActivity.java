/*
 * Lists the user's bank cards and returns the tapped card to the screen that started this one. The
 * card id passed in the "id" extra goes to the adapter along with the list. Each resume registers
 * with the shared MyBankCardStore and requests the cards, and the success event passes the store's
 * card list to the adapter. A tap puts the chosen CardDetail in the "data" extra with RESULT_OK
 * and closes the screen, so callers start this screen for a result.
 */
package com.drarino.gm.user.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.drarino.gm.R;
import com.drarino.gm.app.flux.Store;
import com.drarino.gm.app.ui.BaseToolBarActivity;
import com.drarino.gm.common.utils.UIHelper;
import com.drarino.gm.user.adapter.DisplayCardAdapter;
import com.drarino.gm.user.model.CardDetail;
import com.drarino.gm.user.model.MyBankCard;
import com.drarino.gm.user.router.UserRouter;
import com.drarino.gm.user.router.UserUI;
import com.drarino.gm.user.stores.MyBankCardStore;
import com.squareup.otto.Subscribe;

public class DisplayMyBankCardActivity extends BaseToolBarActivity {

    private RecyclerView recyclerView;

    private DisplayCardAdapter adapter;

    private MyBankCardStore store;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.display_my_bank_layout);
        setTitle("提现");
        setupViews();
        initDependencies();
    }

    @Override
    protected void initDependencies() {
        super.initDependencies();
        store = MyBankCardStore.getInstance();
        dispatcher.register(store);
    }

    @Override
    protected void setupViews() {
        // The extras are read before super.setupViews. With no extras the id is an empty string,
        // and extras without an "id" key give null.
        Bundle bundle = getIntent().getExtras();
        String bankNO = null;
        if(bundle != null){
            bankNO = bundle.getString("id");
        }else{
            bankNO = "";
        }
        super.setupViews();
        recyclerView = (RecyclerView) findViewById(R.id.withdraw_display_bank_list);
        adapter = new DisplayCardAdapter(this,bankNO);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        adapter.setOnClickListener(new DisplayCardAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(CardDetail cardDetail) {
                Intent intent = new Intent();
                // The caller reads the chosen card back from the result Intent under the "data"
                // key.
                intent.putExtra("data",cardDetail);
                setResult(RESULT_OK,intent);
                finish();
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        store.register(this);
        // Requested on each resume, so the list reloads whenever the screen returns to the front.
        appActionsCreator.myBankCard(requestMap);

    }

    @Subscribe
    public void onStoreChanged(Store.StoreChangeEvent event) {
        switch (event.getType()) {
            case "my_bank_card_action_request_start":
                showProgress();
                break;
            case "my_bank_card_action_request_finish":
                dismissProgress();
                break;
            case "my_bank_card_action_request_error":
                UIHelper.ToastMessage(getString(R.string.net_error_message));
                break;
            case "my_bank_card_action_request_token":
                // Opens login but leaves this screen open, unlike the charge screens, which finish
                // here.
                UserRouter.getInstance(this).showActivity(UserUI.LoginActivity);
                break;
            case "my_bank_card_action_request_message":
                UIHelper.ToastMessage(event.getMessage());
                break;
            case "my_bank_card_action_request_success":
                MyBankCard myCards = store.getMyBankCard();
                // A null result leaves the current rows; otherwise the card list inside is passed
                // to the adapter unchanged.
                if(myCards != null){
                    adapter.setData(myCards.getBankCardList());
                    adapter.notifyDataSetChanged();
                }

                break;
            default:
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Listening stops while the screen is hidden; the dispatcher keeps the store until
        // onDestroy.
        store.unregister(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dispatcher.unregister(store);
    }
}
