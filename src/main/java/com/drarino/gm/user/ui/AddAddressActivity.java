/*
 * Collects a receiver name, an 11-digit phone number and an address, validates them, and sends an
 * add-address request through the action creator. The store is registered with the dispatcher in
 * initDependencies, and this activity subscribes to it between onResume and onStop. Its events
 * toggle the progress indicator, show toasts, open login, or close the form once the address is
 * saved.
 */
package com.drarino.gm.user.ui;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;

import com.drarino.gm.R;
import com.drarino.gm.app.flux.Store;
import com.drarino.gm.app.ui.BaseToolBarActivity;
import com.drarino.gm.common.utils.UIHelper;
import com.drarino.gm.common.views.ItemInputView;
import com.drarino.gm.user.router.UserRouter;
import com.drarino.gm.user.router.UserUI;
import com.drarino.gm.user.stores.AddAddressStore;
import com.squareup.otto.Subscribe;

public class AddAddressActivity extends BaseToolBarActivity {

    private ItemInputView nameView;
    private ItemInputView phoneView;
    private ItemInputView addressView;

    /**
     * Single shared store instance, registered with the dispatcher in initDependencies and
     * unregistered in onDestroy.
     */
    private AddAddressStore store;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_address_activity_layout);
        setTitle("添加新地址");
        // The toolbar's right text menu is the only trigger for saveAddress.
        setRightTextMenu("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAddress();
            }
        });

        setupViews();
        initDependencies();
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        nameView = (ItemInputView) findViewById(R.id.add_address_name_view);
        phoneView = (ItemInputView) findViewById(R.id.add_address_phone_view);
        // Caps the phone field at 11 digits, matching the exact-length check in saveAddress.
        phoneView.setMaxInput(11);
        phoneView.setInputType(InputType.TYPE_CLASS_NUMBER);
        addressView = (ItemInputView) findViewById(R.id.add_address_address_view);

    }

    /**
     * Checks the name, then the phone, then the address, and stops at the first failure with a
     * toast, so no request is sent until all three pass. For example, a 10-digit phone fails even
     * when the name and address are filled.
     */
    private void saveAddress() {
        String name = nameView.getInput();
        if (TextUtils.isEmpty(name)) {
            UIHelper.ToastMessage("请输入收货人姓名");
            return;
        }

        String phone = phoneView.getInput();
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            UIHelper.ToastMessage("请正确输入收货人手机号");
            return;
        }

        String address = addressView.getInput();
        if (TextUtils.isEmpty(address)) {
            UIHelper.ToastMessage("请输入收货人地址");
            return;
        }

        // The three keys go into the shared requestMap only for this call and are removed right
        // after, so later requests built from the same map do not carry them.
        requestMap.put("receiver", name);
        requestMap.put("receiverTel", phone);
        requestMap.put("receiverAddr", address);

        appActionsCreator.addAddress(requestMap);

        requestMap.remove("receiver");
        requestMap.remove("receiverTel");
        requestMap.remove("receiverAddr");
    }

    @Subscribe
    public void onStoreChanged(Store.StoreChangeEvent event) {
        switch (event.getType()) {
            case "add_address_action_request_start":
                showProgress("");
                break;

            case "add_address_action_request_finish":
                dismissProgress();
                break;

            case "add_address_action_request_error":
                UIHelper.ToastMessage(getString(R.string.net_error_message));

                break;

            // Unlike the about-us screen, a token event opens login without finishing this form.
            case "add_address_action_request_token":
                UserRouter.getInstance(this).showActivity(UserUI.LoginActivity);
                break;

            case "add_address_action_request_message":
                UIHelper.ToastMessage(event.getMessage());
                break;

            // Success closes the form.
            case "add_address_action_request_success":
                finish();
                break;


            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The subscription lasts from resume to stop. Unlike the other screens, no request is sent
        // on resume.
        store.register(this);
    }


    @Override
    protected void initDependencies() {
        super.initDependencies();

        store = AddAddressStore.getInstance();
        dispatcher.register(store);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Matching unsubscribe for the register in onResume.
        store.unregister(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dispatcher.unregister(store);
    }
}
