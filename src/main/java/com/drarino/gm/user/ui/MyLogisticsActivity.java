/*
 * Shows two tabs, titled 寄送 (send) and 取回 (take back), backed by LogisticsSendFragment and
 * LogisticsBackFragment. The fragments are paged by a ViewPager, and TabLayout builds its tabs
 * from the adapter's page titles. The titles array and the fragment list are built side by side
 * and must keep the same length and order, since the adapter takes its page count from the titles
 * but its pages from the list.
 */
package com.drarino.gm.user.ui;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.drarino.gm.R;
import com.drarino.gm.app.ui.BaseToolBarActivity;
import com.drarino.gm.user.fragments.LogisticsBackFragment;
import com.drarino.gm.user.fragments.LogisticsSendFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：物流
 */
public class MyLogisticsActivity extends BaseToolBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_logistics_activity_layout);
        setTitle(getString(R.string.my_logistics));
        setupViews();
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        TabLayout tabLayout = (TabLayout) findViewById(R.id.my_logistics_tab);
        String[] titles = new String[]{"寄送", "取回"};
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new LogisticsSendFragment());
        fragments.add(new LogisticsBackFragment());
        ViewPager myLogisticsPager = (ViewPager) findViewById(R.id.my_logistics_pager);
        LogisticsPagerAdapter myLogisticsPagerAdapter =
                new LogisticsPagerAdapter(getSupportFragmentManager(), titles, fragments);
        myLogisticsPager.setAdapter(myLogisticsPagerAdapter);
        tabLayout.setupWithViewPager(myLogisticsPager);
    }

    /**
     * Pages over a fixed list, so getItem returns the same fragment instances that setupViews
     * created.
     */
    private class LogisticsPagerAdapter extends FragmentPagerAdapter {

        private String[] titles;
        private List<Fragment> fragmentList;

        public LogisticsPagerAdapter(FragmentManager fm, String[] titles, List<Fragment> fragmentList) {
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
            // The count comes from titles, so a titles entry without a matching fragment would
            // make getItem throw. Both currently hold two entries.
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
