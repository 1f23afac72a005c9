/*
 * Sale screen for active gold. onCreate binds the tab layout and pager, then registers
 * SaleGoldStore with the dispatcher. onResume subscribes to the store and, while no model is
 * cached yet, requests the sale info. When the info success arrives, the model is cached and two
 * tab fragments are built from it: transfer to gold balance and transfer to account balance. A
 * missing trade password opens a two-button dialog. Confirming routes to the password screen;
 * cancelling closes this activity. The other sale events get no reaction here.
 */
package com.drarino.gm.assets.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.drarino.gm.R;
import com.drarino.gm.app.flux.Store;
import com.drarino.gm.app.module.ModuleID;
import com.drarino.gm.app.router.MainRouter;
import com.drarino.gm.app.ui.BaseToolBarActivity;
import com.drarino.gm.assets.fragment.ToGoldAccountFragment;
import com.drarino.gm.assets.fragment.ToRMBAccountFragment;
import com.drarino.gm.common.views.TwoButtonDialog;
import com.drarino.gm.user.model.SaleGoldInfoModel;
import com.drarino.gm.user.router.UserUI;
import com.drarino.gm.user.stores.SaleGoldStore;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * 活期金出售
 */
public class ActiveGoldSaleActivity extends BaseToolBarActivity {
    private TabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * Kept in a field so the dialog's own listeners can dismiss it.
     */
    private Dialog todoDialog;
    private SaleGoldStore saleGoldStore;
    /**
     * Non-null after the first successful load; onResume then skips further requests, so the tabs
     * are built once per instance.
     */
    private SaleGoldInfoModel model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.active_gold_sale_activity_layout);
        setTitle("转出");

        setupViews();
        initDependencies();
    }


    @Override
    protected void setupViews() {
        super.setupViews();
        tabLayout = (TabLayout) findViewById(R.id.active_gold_sale_tab_layout);
        viewPager = (ViewPager) findViewById(R.id.active_gold_sale_view_pager);

    }

    /**
     * Each fragment gets its own Bundle holding the same model under the key data, so both tabs
     * start from the same sale info.
     */
    private void setViewData (SaleGoldInfoModel model) {



        // Titles are matched to fragments by index: title 0 goes with the first fragment added,
        // title 1 with the second.
        final String[] array = {"转到黄金余额", "转到账户余额"};
        List<Fragment> list = new ArrayList<>();
        ToGoldAccountFragment f1 = new ToGoldAccountFragment();
        Bundle data =new Bundle();
        data.putParcelable("data", model);
        f1.setArguments(data);

        list.add(f1);


        ToRMBAccountFragment f2 = new ToRMBAccountFragment();
        Bundle data1 =new Bundle();
        data1.putParcelable("data", model);
        f2.setArguments(data1);
        list.add(f2);

        ActiveFragmentAdapter adapter = new ActiveFragmentAdapter(
                getSupportFragmentManager(), array, list);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);

    }


    /**
     * Serves a fixed list of fragments and titles; the titles array defines the page count.
     */
    private class ActiveFragmentAdapter extends FragmentPagerAdapter {
        private String[] array;
        private List<Fragment> fragmentList;

        public ActiveFragmentAdapter(FragmentManager fm, String[] array, List<Fragment> list) {
            super(fm);
            this.array = array;
            this.fragmentList = list;
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            // The count comes from the titles, so the titles array and the fragment list must have
            // the same length, or getItem throws IndexOutOfBoundsException.
            return array.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return array[position];
        }


    }


    @Subscribe
    public void onStoreChanged(Store.StoreChangeEvent event) {
        switch (event.getType()) {
            // These states are received but produce no visible reaction on this screen.
            case "sale_gold_action_request_start":
            case "sale_gold_action_request_finish":
            case "sale_gold_action_request_error":
            case "sale_gold_action_request_message":

                break;
            case "get_sale_gold_Info_success":
                SaleGoldInfoModel model = saleGoldStore.getSaleGoldModel();
                if (model != null) {
                    this.model = model;
                    setViewData(model);
                }

                break;
            case "sale_gold_action_request_no_pay_psd":

                // Flag 3 labels the confirm button for setting a password and routes to
                // SetTradePsdActivity.
                showTodoDialog(3, "请先设置交易密码");
                break;
            case "sale_gold_action_request_token":

                break;
            case "sale_gold_action_trade_psw_error":
                break;


        }
    }

    /**
     * Flag 1 opens the user guide at step 2 and flag 2 at step 3; flag 3 opens the trade password
     * screen. Any other flag gives an empty button label, and confirming then only dismisses the
     * dialog.
     */
    private void showTodoDialog(final int flag, String msg) {
        String btn = "";
        if (flag == 1) {
            btn = "去认证";

        } else if (flag == 2) {
            btn = "去授权";

        } else if (flag == 3) {

            btn = "去设置";
        }
        todoDialog = new TwoButtonDialog(this, msg, getString(R.string.cancel),
                btn, new TwoButtonDialog.TwoButtonOnClickListener() {
            @Override
            public void onCancel() {
                if (todoDialog != null && todoDialog.isShowing()) {
                    todoDialog.dismiss();
                }
                // Declining closes the sale screen as well as the dialog.
                finish();

            }

            @Override
            public void onConfirm() {
                if (todoDialog != null && todoDialog.isShowing()) {
                    todoDialog.dismiss();
                }
                Bundle data = new Bundle();
                if (flag == 1) {
                    // The guide screen receives its starting step under the key guide_step.
                    data.putInt("guide_step", 2);
                    MainRouter.getInstance(ActiveGoldSaleActivity.this)
                            .showActivity(ModuleID.USER_MODULE_ID
                                    , UserUI.UserGuideActivity, data);

                } else if (flag == 2) {
                    data.putInt("guide_step", 3);
                    MainRouter.getInstance(ActiveGoldSaleActivity.this)
                            .showActivity(ModuleID.USER_MODULE_ID
                                    , UserUI.UserGuideActivity, data);
                } else if (flag == 3) {
                    MainRouter.getInstance(ActiveGoldSaleActivity.this)
                            .showActivity(ModuleID.USER_MODULE_ID
                                    , UserUI.SetTradePsdActivity);
                }

            }
        });
        // Cancelling with back or a touch outside also finishes the activity, matching the cancel
        // button.
        todoDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                finish();

            }
        });
        // The dialog is shown only when it is not already visible and the activity is not
        // finishing.
        if (!todoDialog.isShowing() && !isFinishing()) {
            todoDialog.show();

        }


    }


    @Override
    protected void initDependencies() {
        super.initDependencies();
        saleGoldStore = SaleGoldStore.getInstance();
        dispatcher.register(saleGoldStore);
    }

    @Override
    protected void onResume() {
        super.onResume();
        saleGoldStore.register(this);
        // Returning from the password screen does not refetch once a model is cached.
        if (model == null) appActionsCreator.getSaleActiveGoldInfo(requestMap);

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Paired with the register in onResume so events stop while the screen is hidden.
        saleGoldStore.unregister(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dispatcher.unregister(saleGoldStore);
    }
}
