/*
 * Shows the user's investment account as two tabs, pledge and pawn, each an InvestAccountFragment
 * chosen by a string "type" argument. The header total is not fetched here. Each fragment reports
 * a total through a listener that this activity attaches when the fragment is attached. A toolbar
 * menu opens the investment log, and a tap on the calculate view shows a dialog explaining how the
 * total is computed.
 */
package com.drarino.gm.assets.ui;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.drarino.gm.R;
import com.drarino.gm.app.ui.BaseToolBarActivity;
import com.drarino.gm.assets.fragment.InvestAccountFragment;
import com.drarino.gm.assets.router.AssetsRouter;
import com.drarino.gm.assets.router.AssetsUI;
import com.drarino.gm.common.views.CalculateDialog;

import java.util.ArrayList;
import java.util.List;

public class MyInvestActivity extends BaseToolBarActivity {

    /**
     * Header total. It is written only by the fragments' refresh callbacks, never by this activity
     * directly.
     */
    private TextView assetsView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invest_account_activity_layout);
        setTitle("我的投资");
        setRightTextMenu("交易历史", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AssetsRouter.getInstance(MyInvestActivity.this).showActivity(AssetsUI.INVEST_LOG);
            }
        });
        setupViews();
    }

    /**
     * Every investment fragment, new or restored, writes to the same header view, so the total
     * shown comes from whichever refreshed last.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // Only investment fragments get the listener. Any other fragment attached to this activity
        // is ignored.
        if (fragment instanceof InvestAccountFragment) {
            ((InvestAccountFragment) fragment).setOnFragmentDataRefresh(new InvestAccountFragment.OnFragmentDataRefreshListener() {
                @Override
                public void onDataRefresh(String total) {
                    // assetsView is read when the callback runs, not when it is attached. That
                    // matters because a restored fragment can attach during super.onCreate, before
                    // setupViews assigns the field. This works as long as the fragment reports its
                    // data after setup.
                    assetsView.setText(total);
                }
            });
        }
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        assetsView = (TextView) findViewById(R.id.invest_account_assets_view);
        findViewById(R.id.invest_account_calculate_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCalculateDialog();
            }
        });

        TabLayout tabLayout = (TabLayout) findViewById(R.id.cash_assets_tab_layout);
        // Titles must stay in the same order and count as the fragments below. Type "1" is pledge
        // and "2" is pawn.
        String[] titleArray = new String[]{getString(R.string.invest_pledge), getString(R.string.invest_pawn)};
        List<Fragment> fragmentList = new ArrayList<>();
        InvestAccountFragment pledgeFragment = new InvestAccountFragment();
        Bundle pledgeBundle = new Bundle();
        pledgeBundle.putString("type", "1");
        pledgeFragment.setArguments(pledgeBundle);
        fragmentList.add(pledgeFragment);
        InvestAccountFragment pawnFragment = new InvestAccountFragment();
        Bundle pawnBundle = new Bundle();
        pawnBundle.putString("type", "2");
        pawnFragment.setArguments(pawnBundle);
        fragmentList.add(pawnFragment);
        ViewPager viewPager = (ViewPager) findViewById(R.id.cash_assets_view_pager);
        viewPager.setAdapter(new InvestAdapter(getSupportFragmentManager(), titleArray, fragmentList));
        // With two pages, a limit of 2 keeps both fragments alive when the user switches tabs, so
        // neither is rebuilt and reloaded.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setupWithViewPager(viewPager);
    }

    private CalculateDialog dialog;

    private void showCalculateDialog() {
        // Built lazily once. Its cancel callback only closes it, and only while it is showing and
        // the activity is alive.
        if (dialog == null) {
            dialog = new CalculateDialog(this, "在投总资产＝在投质押资产＋在投典押资产", new CalculateDialog.OnCancelClickListener() {
                @Override
                public void onCancel() {
                    if (!MyInvestActivity.this.isFinishing() && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
        }

        if (!MyInvestActivity.this.isFinishing() && !dialog.isShowing()) {
            dialog.show();
        }
    }

    private class InvestAdapter extends FragmentPagerAdapter {

        private String[] titles;
        private List<Fragment> fragmentList;

        InvestAdapter(FragmentManager fm, String[] titleList, List<Fragment> pagerList) {
            super(fm);
            this.titles = titleList;
            this.fragmentList = pagerList;
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // getCount uses titles.length, so titles and fragmentList must have the same size or
            // getItem will go out of range.
            return titles[position];
        }
    }
}
