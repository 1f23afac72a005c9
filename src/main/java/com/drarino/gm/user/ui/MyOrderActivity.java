/*
 * Shows the user's orders in three tabs, each a MyOrderFragment that is told which order type to
 * list through a "type" argument. The order_from_my extra records where the screen was opened
 * from. On back, the screen just closes when that extra is set; otherwise it first opens the home
 * module's main activity on page 1.
 */
package com.drarino.gm.user.ui;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.drarino.gm.R;
import com.drarino.gm.app.module.ModuleID;
import com.drarino.gm.app.router.MainRouter;
import com.drarino.gm.app.ui.BaseToolBarActivity;
import com.drarino.gm.gm_home.router.HomeUI;
import com.drarino.gm.user.fragments.MyOrderFragment;

import java.util.ArrayList;
import java.util.List;

public class MyOrderActivity extends BaseToolBarActivity {

    /**
     * True only when the order_from_my extra holds the string "order_from_my"; any other value or
     * a missing extra leaves it false.
     */
    private boolean fromMy = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_order_activity_layout);
        setTitle(getString(R.string.my_order_title));
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            Object source = bundle.get("order_from_my");
            if ("order_from_my".equals(source)) {
                fromMy = true;
            }
        }

        setupViews();
    }

    @Override
    public void onBackClick() {
        if (!fromMy) {
            // Example: when the screen was opened without the extra, back opens MainActivity with
            // main_activity_intent_show_page set to 1 and then finishes this screen.
            Bundle bundle = new Bundle();
            bundle.putInt("main_activity_intent_show_page", 1);
            MainRouter.getInstance(MyOrderActivity.this).showActivity(ModuleID.GM_HOME_MODULE_ID, HomeUI.MainActivity, bundle);
        }
        finish();
    }

    @Override
    protected void setupViews() {
        super.setupViews();

        TabLayout tabLayout = (TabLayout) findViewById(R.id.my_order_tab_layout);

        ViewPager viewPager = (ViewPager) findViewById(R.id.my_order_view_pager);

        // Tab titles line up by index with the fragments below, whose type arguments are "1", "2"
        // and "3" in the same order.
        String[] titles = new String[]{getString(R.string.order_of_gold), getString(R.string.order_of_invest),
                getString(R.string.order_of_product)};
        List<Fragment> fragmentList = new ArrayList<>();
        MyOrderFragment gold = new MyOrderFragment();
        Bundle bundleGold = new Bundle();
        bundleGold.putString("type", "1");
        gold.setArguments(bundleGold);
        fragmentList.add(gold);

        MyOrderFragment invest = new MyOrderFragment();
        Bundle bundleInvest = new Bundle();
        bundleInvest.putString("type", "2");
        invest.setArguments(bundleInvest);
        fragmentList.add(invest);

        MyOrderFragment transfer = new MyOrderFragment();
        Bundle bundleTransfer = new Bundle();
        bundleTransfer.putString("type", "3");
        transfer.setArguments(bundleTransfer);
        fragmentList.add(transfer);

        viewPager.setAdapter(new MyOrderPagerAdapter(getSupportFragmentManager(), titles, fragmentList));
        // A limit of 3 covers every page, so with three tabs all fragments stay created while the
        // user switches between them.
        viewPager.setOffscreenPageLimit(3);
        tabLayout.setupWithViewPager(viewPager);
    }

    private class MyOrderPagerAdapter extends FragmentPagerAdapter {

        private String[] titles;
        private List<Fragment> fragmentList;

        public MyOrderPagerAdapter(FragmentManager fm, String[] titles, List<Fragment> fragmentList) {
            super(fm);
            this.titles = titles;
            this.fragmentList = fragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            // The page count comes from titles, so titles and fragmentList must keep the same
            // length.
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
