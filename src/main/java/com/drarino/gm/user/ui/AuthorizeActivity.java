/*
 * Shows whether the tender and repay authorizations are granted, and lets the user start each
 * missing one in a web screen. Every onResume requests the current state. The success event
 * updates both rows, and when both flags are "1" while bindBank is "0" it offers a dialog that
 * either opens the bank-binding web page or closes this screen. A web screen returning RESULT_OK
 * also closes it. The store is registered with the dispatcher in initDependencies and subscribed
 * to between onResume and onStop.
 */
package com.drarino.gm.user.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.drarino.gm.R;
import com.drarino.gm.app.flux.Store;
import com.drarino.gm.app.ui.BaseToolBarActivity;
import com.drarino.gm.common.utils.UIHelper;
import com.drarino.gm.common.views.AboutUsItemView;
import com.drarino.gm.common.views.TwoButtonDialog;
import com.drarino.gm.user.model.AuthorizeModel;
import com.drarino.gm.user.router.UserRouter;
import com.drarino.gm.user.router.UserUI;
import com.drarino.gm.user.stores.AuthorizeStore;
import com.squareup.otto.Subscribe;

public class AuthorizeActivity extends BaseToolBarActivity implements View.OnClickListener {

    private AuthorizeStore store;
    /**
     * Latest state from a successful response. It is null until then, and onClick does nothing
     * while it is null.
     */
    private AuthorizeModel authorizeModel;

    private AboutUsItemView authorizeInvestView;
    private AboutUsItemView authorizeBackView;

    /**
     * Created once, the first time a state needing bank binding arrives, and reused after that.
     * onDestroy dismisses it if it is showing.
     */
    private TwoButtonDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.authorize_activity_layout);
        setTitle("账户托管");

        setupViews();
        initDependencies();
    }

    @Override
    protected void setupViews() {
        super.setupViews();

        authorizeInvestView = (AboutUsItemView) findViewById(R.id.authorize_invest_view);
        authorizeBackView = (AboutUsItemView) findViewById(R.id.authorize_pay_back_view);

        authorizeBackView.setOnClickListener(this);
        authorizeInvestView.setOnClickListener(this);

    }

    @Subscribe
    public void onStoreChanged(Store.StoreChangeEvent event) {
        switch (event.getType()) {
            case "authorize_action_request_start":
                showProgress();
                break;

            case "authorize_action_request_finish":
                dismissProgress();
                break;

            case "authorize_action_request_error":
                UIHelper.ToastMessage(getString(R.string.net_error_message));
                break;

            case "authorize_action_request_token":
                UserRouter.getInstance(this).showActivity(UserUI.LoginActivity);
                break;

            case "authorize_action_request_message":
                UIHelper.ToastMessage(event.getMessage());
                break;

            // A null model returns early, leaving the rows and authorizeModel as before.
            case "authorize_action_request_success":
                AuthorizeModel model = store.getModel();
                if (model == null) {
                    return;
                }

                authorizeModel = model;

                // A value of "1" hides the row's arrow and shows the granted label. Any other
                // value, including null, shows the not-granted label and keeps the arrow.
                if ("1".equals(model.getTppTenderAuth())) {
                    authorizeInvestView.arrowGone();
                    authorizeInvestView.setSubContent("已授权");
                } else {
                    authorizeInvestView.setSubContent("未授权");
                }

                if ("1".equals(model.getTppRepayAuth())) {
                    authorizeBackView.arrowGone();
                    authorizeBackView.setSubContent("已授权");
                } else {
                    authorizeBackView.setSubContent("未授权");
                }

                // Offers bank binding only when both flags are "1" and getBindBank is exactly "0".
                // Any other bindBank value, such as null, shows nothing.
                if ("1".equals(model.getTppTenderAuth())
                        && "1".equals(model.getTppRepayAuth())
                        && "0".equals(model.getBindBank())) {
                    if (dialog == null) {
                        dialog = new TwoButtonDialog(this, "继续绑定银行卡", "取消", "去绑定", new TwoButtonDialog.TwoButtonOnClickListener() {
                            @Override
                            public void onCancel() {
                                if (!isFinishing() && dialog != null && dialog.isShowing()) {
                                    dialog.dismiss();
                                }

                                // Cancel closes this screen on every click, after dismissing the
                                // dialog if it is still showing.
                                AuthorizeActivity.this.finish();
                            }

                            @Override
                            public void onConfirm() {
                                if (!isFinishing() && dialog != null && dialog.isShowing()) {
                                    dialog.dismiss();
                                }

                                // Confirm opens the bank-binding web page but leaves this screen
                                // open, so the next onResume requests the state again.
                                Bundle bundle = new Bundle();
                                bundle.putString("web_display_date_type", "web_bind_bank_card");
                                UserRouter.getInstance(AuthorizeActivity.this).showActivity(UserUI.WebActivity, bundle);
                            }
                        });
                        // Cancelling with the back key or an outside touch also closes the screen,
                        // just like the cancel button.
                        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                AuthorizeActivity.this.finish();
                            }
                        });
                    }

                    // Avoids a second show when a later success event arrives while the dialog is
                    // already open.
                    if (!isFinishing() && dialog != null && !dialog.isShowing()) {
                        dialog.show();
                    }

                }

                break;


            default:
                break;
        }
    }

    /**
     * Each row opens the authorization web page with its own url value and request code: the
     * invest row uses "1" and 100, the pay-back row uses "2" and 101. A row whose flag is already
     * "1" does nothing.
     */
    @Override
    public void onClick(View v) {
        if (authorizeModel == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.authorize_invest_view:
                if ("1".equals(authorizeModel.getTppTenderAuth())) {
                    return;
                }

                Bundle bundle = new Bundle();
                bundle.putString("web_display_date_type", "web_type_authorize");
                bundle.putString("web_authorize_url", "1");
                UserRouter.getInstance(this).showActivityForResult(this, UserUI.WebActivity, 100, bundle);
                break;

            case R.id.authorize_pay_back_view:
                if ("1".equals(authorizeModel.getTppRepayAuth())) {
                    return;
                }

                Bundle bundle1 = new Bundle();
                bundle1.putString("web_display_date_type", "web_type_authorize");
                bundle1.putString("web_authorize_url", "2");
                UserRouter.getInstance(this).showActivityForResult(this, UserUI.WebActivity, 101, bundle1);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so RESULT_OK from either web page closes this screen.
        // Any other result leaves it open, and onResume then reloads the state.
        if (resultCode == Activity.RESULT_OK) {
            finish();
        }
    }

    @Override
    protected void initDependencies() {
        super.initDependencies();

        store = AuthorizeStore.getInstance();
        // Registered once per instance here and unregistered in onDestroy.
        dispatcher.register(store);

    }

    @Override
    protected void onResume() {
        super.onResume();
        store.register(this);

        // Requests the state on every resume, including after a web page returns without
        // RESULT_OK.
        appActionsCreator.authorize(requestMap);
    }

    @Override
    protected void onStop() {
        super.onStop();
        store.unregister(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Dismisses a dialog that is still showing before the activity goes away.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dispatcher.unregister(store);
    }
}
