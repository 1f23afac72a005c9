package com.drarino.gm.user;

import static com.drarino.gm.gm_product.BuyGoldTest.payWith;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.drarino.gm.Backend;
import com.drarino.gm.R;
import com.drarino.gm.backend.BackendServer;
import com.drarino.gm.gm_home.LaunchTest;
import com.drarino.gm.gm_home.ui.MainActivity;
import com.drarino.gm.gm_product.BuyGoldTest;
import com.drarino.gm.gm_product.ui.PawnConfirmOrderActivity;
import com.drarino.gm.gm_product.ui.ProConfirmPayActivity;
import com.drarino.gm.user.stores.MyOrderGoldStore;
import com.drarino.gm.user.ui.MyCouponsActivity;
import com.drarino.gm.user.ui.MyOrderActivity;
import com.drarino.gm.user.ui.OrderGoldDetailActivity;
import com.drarino.gm.user.ui.OrderProductDetailActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;

/** U26 my orders in three tabs, U27 a gold or investment order's detail, U28 a mall order's detail. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

    private Backend.Events events;
    private BackendServer.Account account;

    @Before
    public void setUp() {
        BackendServer backend = Backend.get();
        account = backend.account(BuyGoldTest.investor(backend));
        account.cash = new BigDecimal("60000");
        events = new Backend.Events(MyOrderGoldStore.getInstance());
    }

    @After
    public void tearDown() {
        events.close();
        Backend.closeAll();
    }

    /** Orders yuan of a gold product on its pay screen and pays it with the first coupon, or leaves it unpaid. */
    private void buyGold(String productId, double yuan, boolean pay) {
        ProConfirmPayActivity screen = Backend.open(ProConfirmPayActivity.class, new Intent().putExtra("product_data_id", productId)
                .putExtra("isGoldAmt", false).putExtra("orderAmt", yuan).putExtra("payType", 1));
        events.await("product_commit_action_request_success");
        if (pay) {
            screen.findViewById(R.id.ll_gold_coupon).performClick();
            MyCouponsActivity coupons = Backend.next(MyCouponsActivity.class);
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            events.await("my_coupons_action_request_success");
            ((PullToRefreshListView) coupons.findViewById(R.id.my_coupons_list_view)).getRefreshableView().performItemClick(null, 2, 0);
            Backend.result(screen, coupons);
            screen.findViewById(R.id.tv_order_commit).performClick();
            payWith("123456");
            events.await("product_commit_online_pay_action_request_success");
        }
        Backend.closeAll();
    }

    /** A paid mall order as the mall's purchase will keep it (the mall is not built yet): goods, price, coupon, address. */
    private void mallOrder(String no) {
        BackendServer.Order o = new BackendServer.Order();
        o.id = o.orderNo = no;
        o.orderType = "3";
        o.productId = "m1";
        o.productName = "足金转运珠手链";
        o.picPath = "";
        o.amount = new BigDecimal("1280");
        o.paid = new BigDecimal("1270");
        o.couponId = account.coupons.get(0).id;
        account.coupons.get(0).used = true;
        o.receiver = "张三";
        o.receiverTel = "13800000000";
        o.receiveAddr = "浙江省杭州市西湖区文三路1号";
        o.created = System.currentTimeMillis();
        o.status = "已支付";
        account.orders.add(0, o);
    }

    /** My orders from the My tab, once each tab's first page has come. */
    private MyOrderActivity myOrders() {
        MainActivity main = Backend.open(MainActivity.class, null);
        LaunchTest.tabs(main).getChildAt(3).performClick();
        events.await("my_detail_action_request_success");
        main.findViewById(R.id.my_fragment_order_view).performClick();
        MyOrderActivity orders = Backend.next(MyOrderActivity.class);
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        for (String type : new String[]{"gold", "invest", "product"}) {
            events.await("order_" + type + "_list_action_request_success");
        }
        return orders;
    }

    /** Selects tab i (0 gold, 1 investments, 2 mall) and returns its list. */
    private static PullToRefreshListView tab(MyOrderActivity orders, int i) {
        ((TabLayout) orders.findViewById(R.id.my_order_tab_layout)).getTabAt(i).select();
        for (Fragment fragment : orders.getSupportFragmentManager().getFragments()) {
            if (String.valueOf(i + 1).equals(fragment.getArguments().getString("type"))) {
                return (PullToRefreshListView) fragment.getView().findViewById(R.id.my_order_fragment_list_view);
            }
        }
        throw new AssertionError("no tab " + i);
    }

    private static int count(PullToRefreshListView pull) {
        return ((HeaderViewListAdapter) pull.getRefreshableView().getAdapter()).getWrappedAdapter().getCount();
    }

    private static String row(PullToRefreshListView pull, int i, int id) {
        ListView list = pull.getRefreshableView();
        return Backend.text(list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list), id);
    }

    private static void tap(PullToRefreshListView pull, int i) {
        ListView list = pull.getRefreshableView();
        list.performItemClick(null, i + list.getHeaderViewsCount(), 0);
    }

    /** A row's value on a detail screen. */
    private static String item(Activity detail, int id) {
        return Backend.text(detail.findViewById(id), R.id.about_us_content_view);
    }

    @Test
    public void listsTheOrdersInThreeTabsAndShowsAGoldOrInvestmentOrdersDetail() {
        buyGold("g6", 2000, true);
        buyGold("g7", 1000, false);
        PawnConfirmOrderActivity confirm = Backend.open(PawnConfirmOrderActivity.class, new Intent().putExtra("product_id", "d1"));
        events.await("product_pawn_confirm_action_request_success");
        confirm.findViewById(R.id.tv_order_commit).performClick();
        payWith("123456");
        events.await("product_pawn_online_pay_action_request_success");
        Backend.closeAll();

        MyOrderActivity orders = myOrders();
        PullToRefreshListView gold = tab(orders, 0);
        assertEquals(2, count(gold));
        assertEquals("看跌金", row(gold, 0, R.id.my_order_item_productName));
        assertEquals("待支付", row(gold, 0, R.id.my_order_item_status));
        assertEquals("看涨金", row(gold, 1, R.id.my_order_item_productName));
        assertEquals("2000.00元", row(gold, 1, R.id.my_order_item_amount));
        assertEquals("1990.00元", row(gold, 1, R.id.my_order_item_payamt));
        assertEquals("已支付", row(gold, 1, R.id.my_order_item_status));
        tap(gold, 1);
        OrderGoldDetailActivity detail = Backend.next(OrderGoldDetailActivity.class);
        events.await("order_detail_action_request_success");
        View shown = detail.getWindow().getDecorView();
        assertEquals("看涨金", Backend.text(shown, R.id.order_gold_name));
        assertEquals("7.0%", Backend.text(shown, R.id.order_card_radio_view));
        assertEquals("30天", Backend.text(shown, R.id.order_gold_days));
        assertEquals(account.orders.get(2).grams + "克", Backend.text(shown, R.id.order_gold_weight));
        assertEquals("2000.00元", item(detail, R.id.order_gold_should_pay));
        assertEquals("10.00元", item(detail, R.id.order_gold_diyong_coupons));
        assertEquals("1990.00元", item(detail, R.id.order_gold_real_pay));
        // 7% a year over 30 days; no rate coupon.
        assertEquals("11.50元", item(detail, R.id.order_gold_benxi));
        assertEquals(View.GONE, detail.findViewById(R.id.order_gold_jiaxi_coupons).getVisibility());
        Backend.close(detail);

        PullToRefreshListView invest = tab(orders, 1);
        assertEquals(1, count(invest));
        assertEquals("钻戒典押1期", row(invest, 0, R.id.my_order_item_productName));
        tap(invest, 0);
        detail = Backend.next(OrderGoldDetailActivity.class);
        events.await("order_detail_action_request_success");
        shown = detail.getWindow().getDecorView();
        assertEquals("10.0%", Backend.text(shown, R.id.order_card_radio_view));
        assertEquals("50000.00元", Backend.text(shown, R.id.order_gold_invest));
        assertEquals(View.GONE, detail.findViewById(R.id.order_card_gold_weight_layout).getVisibility());
        assertEquals("821.91元", item(detail, R.id.order_gold_benxi));

        // No mall orders yet.
        PullToRefreshListView mall = tab(orders, 2);
        View empty = mall.getRefreshableView().getEmptyView();
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("暂无订单信息", Backend.text(empty, R.id.list_empty_text));
    }

    @Test
    public void showsAMallOrdersDetail() {
        mallOrder("M" + account.phone);
        PullToRefreshListView mall = tab(myOrders(), 2);
        assertEquals("足金转运珠手链", row(mall, 0, R.id.my_order_item_productName));
        assertEquals("1270.00元", row(mall, 0, R.id.my_order_item_payamt));
        tap(mall, 0);
        OrderProductDetailActivity detail = Backend.next(OrderProductDetailActivity.class);
        events.await("order_product_action_request_success");
        View shown = detail.getWindow().getDecorView();
        assertEquals("张三", Backend.text(shown, R.id.order_product_location_name));
        assertEquals("13800000000", Backend.text(shown, R.id.order_product_location_phone));
        assertEquals("浙江省杭州市西湖区文三路1号", Backend.text(shown, R.id.order_product_location_address));
        assertEquals("足金转运珠手链", Backend.text(shown, R.id.order_product_name));
        assertEquals("1280.00元", item(detail, R.id.order_product_price));
        assertEquals("10.00元", item(detail, R.id.order_product_coupons));
        assertEquals("1270.00元", item(detail, R.id.order_product_real_pay));
        // Not sent yet: no send or completion time.
        assertEquals(View.GONE, detail.findViewById(R.id.order_product_send_time).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.order_product_pay_time).getVisibility());
    }

    @Test
    public void aTabPagesToItsEndAndAnUnpaidGoldOrderHasNoDetail() {
        for (int i = 0; i < 11; i++) {
            mallOrder("M" + account.phone + i);
        }
        buyGold("g7", 1000, false);
        MyOrderActivity orders = myOrders();
        PullToRefreshListView mall = tab(orders, 2);
        assertEquals(10, count(mall));
        Backend.pullUp(mall);
        events.await("order_product_list_action_request_success");
        assertEquals(11, count(mall));
        Backend.pullUp(mall);
        events.await("order_product_list_action_request_success");
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
        assertEquals(11, count(mall));

        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        tap(tab(orders, 0), 0);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
