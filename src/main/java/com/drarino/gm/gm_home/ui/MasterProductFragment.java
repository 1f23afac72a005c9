/*
 * Shows three product tabs, gold saving, pledge and pawn, in a ViewPager linked to a TabLayout.
 * The pledge and pawn tabs both use ProductPledgeFragment and are told apart by the "product_type"
 * argument each one receives. A private FragmentPagerAdapter maps each pager position to the
 * fragment list and the title array, which are built in the same order. A host can switch tabs by
 * index through changeStatus.
 */
package com.drarino.gm.gm_home.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.drarino.gm.R;
import com.drarino.gm.app.ui.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class MasterProductFragment extends BaseFragment {

    private ViewPager viewPager;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_master_product_layout, container, false);
        setupView(view);
        return view;
    }

    @Override
    public void setupView(View view) {
        View blankView = view.findViewById(R.id.product_blank_view);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) blankView.getLayoutParams();
        params.height = getStatusBarHeight();
        blankView.setLayoutParams(params);

        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.product_tab_layout);
        // Titles are listed in the same order as the fragments added below, and that order sets
        // which tab label sits over which page.
        String[] titleArray = new String[]{getString(R.string.product_save_gold), getString(R.string.product_pledge), getString(R.string.product_pawn)};
        List<Fragment> fragments = new ArrayList<>();
        ProductGoldFragment goldFragment = new ProductGoldFragment();
        Fragment middleFragment = new ProductPledgeFragment();
        Bundle middleData = new Bundle();
        middleData.putString("product_type", "product_type_pledge");
        middleFragment.setArguments(middleData);
        Fragment pawnFragment = new ProductPledgeFragment();
        Bundle pawnData = new Bundle();
        pawnData.putString("product_type", "product_type_pawn");
        pawnFragment.setArguments(pawnData);
        fragments.add(goldFragment);
        fragments.add(middleFragment);
        fragments.add(pawnFragment);
        // Uses the child fragment manager because these pages are nested inside this fragment.
        ProductPagerAdapter adapter = new ProductPagerAdapter(getChildFragmentManager(), fragments, titleArray);
        viewPager = (ViewPager) view.findViewById(R.id.product_view_pager);
        viewPager.setAdapter(adapter);
        // A limit of 3 pages on each side keeps all three tabs alive, so switching tabs does not
        // rebuild them.
        viewPager.setOffscreenPageLimit(3);
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Position 0 is gold, 1 is pledge and 2 is pawn. A call made before setupView has run is
     * ignored.
     */
    public void changeStatus(int position) {
        if (viewPager != null) {
            viewPager.setCurrentItem(position);
        }
    }


    /**
     * Serves the fixed fragment list and its titles by position. The count comes from the list, so
     * the title array must be at least as long as the list.
     */
    private class ProductPagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragments;
        private String[] titleArray;

        public ProductPagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] titleArray) {
            super(fm);
            this.fragments = fragments;
            this.titleArray = titleArray;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titleArray[position];
        }
    }
}
