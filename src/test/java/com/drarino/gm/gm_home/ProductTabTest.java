package com.drarino.gm.gm_home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TextView;

import com.drarino.gm.Backend;
import com.drarino.gm.R;
import com.drarino.gm.gm_home.stores.ProductGoldStore;
import com.drarino.gm.gm_home.ui.MainActivity;
import com.drarino.gm.gm_home.ui.MasterProductFragment;
import com.drarino.gm.gm_home.views.GoldProductItemView;
import com.drarino.gm.gm_product.ui.ProGoldDetailActivity;
import com.drarino.gm.gm_product.ui.ProPawnDetailActivity;
import com.drarino.gm.gm_product.ui.ProPledgeDetailActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** H1 and H2: the product tab's gold products and its pledge and pawn listings. */
@RunWith(RobolectricTestRunner.class)
public class ProductTabTest {

    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private Backend.Events events;

    @Before
    public void openTheProductTab() {
        Backend.get();
        events = new Backend.Events(ProductGoldStore.getInstance());
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        LaunchTest.tabs(main).getChildAt(1).performClick();
        events.await("product_data_action_request_success");
        events.await("product_pledge_request_action_success");
        events.await("product_pawn_request_action_success");
    }

    @After
    public void close() {
        events.close();
        controller.pause().stop().destroy();
    }

    private Fragment page(String productType) {
        MasterProductFragment product = (MasterProductFragment) LaunchTest.visibleTab(main);
        for (Fragment fragment : product.getChildFragmentManager().getFragments()) {
            if (fragment.getArguments() == null ? productType == null : productType.equals(fragment.getArguments().getString("product_type"))) {
                return fragment;
            }
        }
        throw new AssertionError("no page " + productType);
    }

    private static ListView list(Fragment page) {
        return ((PullToRefreshListView) page.getView().findViewById(R.id.product_pledge_list_view)).getRefreshableView();
    }

    /** The gold product row showing this name. */
    private static View goldRow(View gold, String name) {
        View row = Backend.shown(gold, name);
        while (!(row instanceof GoldProductItemView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** A listing row as the list draws it. */
    private static View row(Fragment page, int index) {
        ListView list = list(page);
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(index, null, list);
    }

    /** The names the listing rows show, in order. */
    private static List<String> rows(Fragment page) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < ((HeaderViewListAdapter) list(page).getAdapter()).getWrappedAdapter().getCount(); i++) {
            names.add(((TextView) row(page, i).findViewById(R.id.product_pledge_item_name_view)).getText().toString());
        }
        return names;
    }

    private void assertDetail(Class<?> screen, String productId, String status) {
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), detail.getComponent().getClassName());
        assertEquals(productId, detail.getStringExtra("product_id"));
        assertEquals(status, detail.getStringExtra("tender_status"));
    }

    /** Drags the list up from its end and lets go, as a user asks for the next page. */
    private void pullUp(Fragment page) {
        Backend.pullUp((PullToRefreshListView) page.getView().findViewById(R.id.product_pledge_list_view));
    }

    @Test
    public void goldProductsShowInTheirBlocksAndOpenTheirDetail() {
        View gold = page(null).getView();
        for (String text : new String[]{"活动金", "新手专享金", "特惠金", "安心金", "预期金", "稳盈金90天", "看涨金", "看跌金"}) {
            assertNotNull(text, Backend.shown(gold, text));
        }
        View soldOut = goldRow(gold, "稳盈金180天");
        assertEquals(View.VISIBLE, soldOut.findViewById(R.id.gold_product_sell_out_button).getVisibility());
        assertEquals(View.GONE, soldOut.findViewById(R.id.gold_product_buy_button).getVisibility());

        goldRow(gold, "稳盈金90天").findViewById(R.id.gold_product_buy_button).performClick();
        assertDetail(ProGoldDetailActivity.class, "g4", null);
    }

    /** A finger's tap on the middle of target, dispatched from root: it reaches only a view with a size. */
    private static void tap(View root, View target) {
        int[] at = new int[2];
        int[] origin = new int[2];
        target.getLocationInWindow(at);
        root.getLocationInWindow(origin);
        float x = at[0] - origin[0] + target.getWidth() / 2f;
        float y = at[1] - origin[1] + target.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aSoldOutProductOpensItsDetailWhenItsMarkIsTapped() {
        View soldOut = goldRow(page(null).getView(), "稳盈金180天");
        tap(soldOut, soldOut.findViewById(R.id.gold_product_sell_out_button));
        assertDetail(ProGoldDetailActivity.class, "g5", null);
    }

    @Test
    public void listingsShowAndOpenTheirDetails() {
        ((ViewPager) main.findViewById(R.id.product_view_pager)).setCurrentItem(1);
        Fragment pledge = page("product_type_pledge");
        assertEquals(Arrays.asList("黄金质押1期", "珠宝质押1期", "黄金质押2期"), rows(pledge));

        // An open listing's button opens its detail; a finished one's row does, an open one's row does not.
        row(pledge, 0).findViewById(R.id.product_pledge_item_button_view).performClick();
        assertDetail(ProPledgeDetailActivity.class, "p1", "1");
        list(pledge).performItemClick(null, 2 + 2, 0);
        assertDetail(ProPledgeDetailActivity.class, "p3", "3");
        list(pledge).performItemClick(null, 2, 0);
        assertNull(shadowOf(main).getNextStartedActivity());
        // A tap on a header row opens nothing.
        list(pledge).performItemClick(null, 1, 0);
        assertNull(shadowOf(main).getNextStartedActivity());

        Fragment pawn = page("product_type_pawn");
        assertEquals(Arrays.asList("钻戒典押1期", "黄金典押1期", "名包典押1期"), rows(pawn));
        list(pawn).performItemClick(null, 2 + 2, 0);
        assertDetail(ProPawnDetailActivity.class, "d3", "2");

        // The day picker offers the loan days the list came with.
        TextView day = (TextView) pawn.getView().findViewById(R.id.product_header_day_view);
        assertEquals("30天", day.getText().toString());
        pawn.getView().findViewById(R.id.product_header_show_choice_day_layout).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        NumberPicker days = (NumberPicker) picker.findViewById(R.id.product_pick_days_view);
        assertEquals(Arrays.asList("30天", "60天", "90天"), Arrays.asList(days.getDisplayedValues()));
        days.setValue(2);
        picker.findViewById(R.id.product_pick_days_button).performClick();
        assertEquals("90天", day.getText().toString());
    }

    @Test
    public void listingsPageToTheLastAndFilterByType() {
        ((ViewPager) main.findViewById(R.id.product_view_pager)).setCurrentItem(1);
        Fragment pledge = page("product_type_pledge");
        pullUp(pledge);
        events.await("product_pledge_request_action_success");
        assertEquals(Arrays.asList("黄金质押1期", "珠宝质押1期", "黄金质押2期", "黄金质押3期"), rows(pledge));
        // Past the last page nothing is added.
        pullUp(pledge);
        events.await("product_pledge_request_action_success");
        assertEquals("没有更多数据", ShadowToast.getTextOfLatestToast());
        assertEquals(4, rows(pledge).size());

        // A type reloads from the first page: jewellery has one listing, luxury none.
        pledge.getView().findViewById(R.id.product_pledge_header_view).performClick();
        View types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((RadioButton) types.findViewById(R.id.product_popup_type3)).setChecked(true);
        events.await("product_pledge_request_action_success");
        assertEquals("珠宝质押", ((TextView) pledge.getView().findViewById(R.id.product_pledge_header_type_view)).getText().toString());
        assertEquals(Collections.singletonList("珠宝质押1期"), rows(pledge));
        ((RadioButton) types.findViewById(R.id.product_popup_type4)).setChecked(true);
        events.await("product_pledge_request_action_success");
        assertEquals(0, rows(pledge).size());

        // Pawn types 1-3 are asked for as 4-6.
        Fragment pawn = page("product_type_pawn");
        pawn.getView().findViewById(R.id.product_pledge_header_view).performClick();
        ((RadioButton) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.product_popup_type2)).setChecked(true);
        events.await("product_pawn_request_action_success");
        assertEquals(Arrays.asList("黄金典押1期", "黄金典押2期"), rows(pawn));
    }
}
