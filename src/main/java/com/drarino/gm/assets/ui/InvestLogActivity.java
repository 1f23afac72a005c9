/*
 * Hosts two transaction-history tabs, a detail fragment and a history fragment, in a ViewPager
 * linked to a TabLayout. The fragments are created once in setupViews. A small
 * FragmentPagerAdapter serves them by position and takes its tab titles from a parallel array.
 */
package com.drarino.gm.assets.ui;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.drarino.gm.R;
import com.drarino.gm.app.ui.BaseToolBarActivity;
import com.drarino.gm.assets.fragment.InvestDetailFragment;
import com.drarino.gm.assets.fragment.InvestLogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 投资记录页面
 */
public class InvestLogActivity extends BaseToolBarActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invest_log_activity_layout);
        setTitle("交易历史");

        setupViews();

    }

    @Override
    protected void setupViews() {
        super.setupViews();

        TabLayout tabLayout = (TabLayout) findViewById(R.id.invest_log_tab_layout);

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new InvestDetailFragment());
        fragments.add(new InvestLogFragment());
        // Index 0 titles the detail fragment and index 1 the history fragment, in the same order
        // as the list above.
        String[] tabTitles = new String[]{"交易明细", "历史记录"};

        ViewPager viewPager = (ViewPager) findViewById(R.id.invest_log_view_pager);
        viewPager.setAdapter(new InvestLogAdapter(getSupportFragmentManager(), tabTitles, fragments));
        // With only two pages, a limit of 2 keeps both fragments' pages retained, so switching
        // tabs does not tear either one down.
        viewPager.setOffscreenPageLimit(2);

        // Called after the adapter is set, so the tabs are built from getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * titles and fragmentList are read by the same position. getCount uses titles.length, so the
     * two must have the same length or getItem fails on a missing index.
     */
    private class InvestLogAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragmentList;
        private String[] titles;

        InvestLogAdapter(FragmentManager fm, String titles[], List<Fragment> fragmentList) {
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
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

}
