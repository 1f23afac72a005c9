package com.drarino.gm.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.drarino.gm.Backend;
import com.drarino.gm.R;
import com.drarino.gm.backend.BackendServer;
import com.drarino.gm.backend.BackendServer.Account;
import com.drarino.gm.backend.BackendServer.Address;
import com.drarino.gm.backend.BackendServer.Order;
import com.drarino.gm.gm_home.LaunchTest;
import com.drarino.gm.gm_home.ui.MainActivity;
import com.drarino.gm.gm_product.InvestTest;
import com.drarino.gm.mall.store.MallStore;
import com.drarino.gm.mall.ui.MallActivity;
import com.drarino.gm.mall.ui.MallDetailActivity;
import com.drarino.gm.mall.ui.MallPayActivity;
import com.drarino.gm.user.ui.ChargeActivity;
import com.drarino.gm.user.ui.MyAddressActivity;
import com.drarino.gm.user.ui.MyCouponsActivity;
import com.drarino.gm.user.ui.MyOrderActivity;
import com.drarino.gm.user.ui.RetrieveTradePsdActivity;
import com.drarino.gm.user.ui.SetTradePsdActivity;
import com.drarino.gm.user.ui.UserGuideActivity;
import com.drarino.gm.user.ui.WebActivity;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.DataInputStream;
import java.math.BigDecimal;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;

/** M1 the jewellery mall from the home tab, M2 an item's pictures and its sharing, M3 buying it. */
@RunWith(RobolectricTestRunner.class)
public class MallJobsTest {

    private BackendServer backend;
    private Backend.Events events;
    private Account account;

    /** A logged-in user who may buy: depository account, authorization, trade password 123456, a card, a home. */
    @Before
    public void setUp() {
        backend = Backend.get();
        account = backend.account(Backend.newUser("secret1"));
        account.accountOpened = account.tenderAuthorized = account.repayAuthorized = true;
        account.tradePassword = "123456";
        BackendServer.Card card = new BackendServer.Card();
        card.bankName = "中国工商银行";
        card.cardNo = "6222020200001234567";
        account.cards.add(card);
        Address home = new Address("张三", "13800000000", "北京市朝阳区建国路1号");
        home.isDefault = true;
        account.addresses.add(home);
        account.cash = new BigDecimal("2000");
        events = new Backend.Events(MallStore.getInstance());
    }

    @After
    public void tearDown() {
        events.close();
        Backend.closeAll();
    }

    private static String shown(Activity screen, int id) {
        return Backend.text(screen.getWindow().getDecorView(), id);
    }

    private static String name(GridView grid, int i) {
        return Backend.text(grid.getAdapter().getView(i, null, grid), R.id.tv_jewellery_name);
    }

    /** Drags the grid up from its last item, as a user pulls for the next page. */
    private static void pullUp(PullToRefreshGridView pull) {
        GridView grid = pull.getRefreshableView();
        grid.setSelection(grid.getCount() - 1);
        Backend.drag(pull);
    }

    private MallDetailActivity detail(String id) {
        MallDetailActivity detail = Backend.open(MallDetailActivity.class, new Intent().putExtra("product_id", id));
        events.await("mall_detail_action_request_success");
        return detail;
    }

    /** The order screen of item 1, as the item's page opens it (router id 7003). */
    private MallPayActivity pay() {
        return Backend.open(MallPayActivity.class, new Intent().putExtra("product_id", "1"));
    }

    /** Types the trade password into the pay dialog and pays. */
    private static void payWith(String password) {
        Dialog pay = ShadowDialog.getLatestDialog();
        ((EditText) pay.findViewById(R.id.et_password)).setText(password);
        pay.findViewById(R.id.tv_zhifu_confirm).performClick();
    }

    /** The latest two-button dialog's message, after tapping its right-hand button. */
    private static String confirmDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.two_button_dialog_button2).performClick();
        return Backend.text(dialog.getWindow().getDecorView(), R.id.two_button_dialog_content);
    }

    /** The screen the app started last, not opened. */
    private static Intent started(Class<?> screen) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Opens the order screen, which the stand-in refuses with this event; confirms its dialog and closes the screen. */
    private String refusal(String event) {
        MallPayActivity pay = pay();
        events.await(event);
        String message = confirmDialog();
        Backend.close(pay);
        return message;
    }

    /** The first list shown, 200 ms after the screen starts loading it. */
    private ListView list(Activity screen, int id, String loaded) {
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        events.await(loaded);
        return ((PullToRefreshListView) screen.findViewById(id)).getRefreshableView();
    }

    @Test
    public void browsesTheMallFromTheHomeByPageAndCategory() {
        MainActivity main = Backend.open(MainActivity.class, null);
        main.findViewById(R.id.home_fragment_mall_view).performClick();
        MallActivity mall = Backend.next(MallActivity.class);
        events.await("mall_action_request_success");
        PullToRefreshGridView pull = (PullToRefreshGridView) mall.findViewById(R.id.pull_grid);
        GridView grid = pull.getRefreshableView();
        assertEquals(6, grid.getAdapter().getCount());
        View first = grid.getAdapter().getView(0, null, grid);
        assertEquals("足金转运珠手链", Backend.text(first, R.id.tv_jewellery_name));
        assertEquals("价格1280.00元", Backend.text(first, R.id.tv_jewellery_price));
        assertEquals("原价 1480.00元", Backend.text(first, R.id.tv_jewellery_original_price));

        pullUp(pull);
        events.await("mall_action_request_success");
        assertEquals(8, grid.getAdapter().getCount());
        assertEquals("经典款真皮手袋", name(grid, 7));

        // An item opens its page; back on the list, it is loaded afresh from the first page.
        grid.getAdapter().getView(6, null, grid).performClick();
        MallDetailActivity detail = Backend.next(MallDetailActivity.class);
        assertEquals("7", detail.getIntent().getStringExtra("product_id"));
        events.await("mall_detail_action_request_success");
        Backend.back(detail);
        events.await("mall_action_request_success");
        assertEquals(6, grid.getAdapter().getCount());

        mall.findViewById(R.id.rb_zhubao).performClick();
        events.await("mall_action_request_success");
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals("和田玉平安扣", name(grid, 0));
    }

    @Test
    public void showsAnItemWithItsPicturesAndSharesIt() throws Exception {
        MallDetailActivity detail = detail("1");
        assertEquals("足金转运珠手链", shown(detail, R.id.tv_goods_detail_name));
        assertEquals("现价 1280.00元", shown(detail, R.id.tv_goods_detail_precious_price));
        assertEquals("原价 1480.00元", shown(detail, R.id.tv_goods_detail_original_price));
        assertTrue(shadowOf((WebView) detail.findViewById(R.id.wv_mall)).getLastLoadDataWithBaseURL().data.contains("手工编织红绳"));

        // A tap on the picture shows it large; the stand-in serves it.
        ShadowLooper.idleMainLooper();
        ViewGroup pager = (ViewGroup) ((ViewGroup) detail.findViewById(R.id.cyl_mall)).getChildAt(0);
        pager.getChildAt(0).performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.mall_image_detail_view));
        try (DataInputStream picture = new DataInputStream(new URL(backend.getUrl() + "images/goods/1-1.png").openStream())) {
            assertEquals(0x89504E47, picture.readInt());
        }

        detail.findViewById(R.id.ll_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.um_weixin).performClick();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        detail.findViewById(R.id.ll_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.um_link).performClick();
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        String link = ((ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString();
        assertEquals(backend.getUrl() + "h5/goods/goodsDetail?id=1", link);
        String page = new Scanner(new URL(link).openStream(), "UTF-8").useDelimiter("\\A").next();
        assertTrue(page.contains("class=\"title\">足金转运珠手链<"));
        assertTrue(page.contains("现价 1280.00元"));
    }

    @Test
    public void buysAnItemWithCashAndACouponAndFindsItInMyOrders() {
        account.addresses.add(new Address("李四", "13900000000", "上海市浦东新区世纪大道2号"));
        detail("1").findViewById(R.id.tv_mall_purchase).performClick();
        MallPayActivity pay = Backend.next(MallPayActivity.class);
        events.await("mall_pay_action_request_success");
        assertEquals("张三", shown(pay, R.id.tv_receiver_name));
        assertEquals("1280.00元", shown(pay, R.id.tv_good_amount));
        assertEquals("0.00元", shown(pay, R.id.tv_good_fee));
        assertEquals("有可用优惠券", shown(pay, R.id.tv_mall_coupon));

        pay.findViewById(R.id.ll_select_address).performClick();
        MyAddressActivity addresses = Backend.next(MyAddressActivity.class);
        list(addresses, R.id.my_address_list_view, "my_address_action_request_success").performItemClick(null, 2, 1);
        events.await("modify_default_address_action_request_success");
        Backend.result(pay, addresses);
        assertEquals("李四", shown(pay, R.id.tv_receiver_name));

        pay.findViewById(R.id.ll_mall_coupon).performClick();
        MyCouponsActivity coupons = Backend.next(MyCouponsActivity.class);
        list(coupons, R.id.my_coupons_list_view, "my_coupons_action_request_success").performItemClick(null, 2, 0);
        Backend.result(pay, coupons);
        Backend.front(pay);
        events.await("mall_pay_action_request_success");
        assertEquals("购金、投资均可抵用", shown(pay, R.id.tv_mall_coupon));
        assertEquals("李四", shown(pay, R.id.tv_receiver_name));

        pay.findViewById(R.id.tv_order_commit).performClick();
        assertEquals("1280.00元", Backend.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dia_price));
        payWith("123456");
        events.await("mall_pay__online_pay_action_request_success");
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(pay.isFinishing());
        Order order = account.orders.get(0);
        assertEquals("3", order.orderType);
        assertEquals("李四", order.receiver);
        assertEquals(new BigDecimal("1270"), order.paid);
        assertEquals(new BigDecimal("730"), account.cash);
        assertTrue(account.coupons.get(0).used);
        assertEquals(new BigDecimal("-1270"), account.cashLog.get(0).amount);

        // My orders opens; its mall tab lists the order.
        MyOrderActivity orders = Backend.next(MyOrderActivity.class);
        ((TabLayout) orders.findViewById(R.id.my_order_tab_layout)).getTabAt(2).select();
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        events.await("order_product_list_action_request_success");
        View row = null;
        for (Fragment tab : orders.getSupportFragmentManager().getFragments()) {
            if ("3".equals(tab.getArguments().getString("type"))) {
                ListView list = ((PullToRefreshListView) tab.getView().findViewById(R.id.my_order_fragment_list_view)).getRefreshableView();
                row = list.getAdapter().getView(1, null, list);
            }
        }
        assertEquals("足金转运珠手链", Backend.text(row, R.id.my_order_item_productName));
        assertEquals("1280.00元", Backend.text(row, R.id.my_order_item_amount));
        assertEquals("1270.00元", Backend.text(row, R.id.my_order_item_payamt));
        assertEquals("已支付", Backend.text(row, R.id.my_order_item_status));

        // The My tab shows the cash gone down.
        MainActivity main = Backend.open(MainActivity.class, null);
        LaunchTest.tabs(main).getChildAt(3).performClick();
        events.await("my_detail_action_request_success");
        View my = LaunchTest.visibleTab(main).getView();
        assertEquals("730.00", Backend.text(my.findViewById(R.id.my_fragment_account_usable_view), R.id.assets_show_block_assets));
    }

    @Test
    public void payingNeedsAnAddressEnoughCashAndTheTradePassword() {
        account.addresses.clear();
        MallPayActivity pay = pay();
        events.await("mall_pay_action_request_success");
        assertEquals("请添加收货地址", shown(pay, R.id.tv_receiver_address));
        pay.findViewById(R.id.tv_order_commit).performClick();
        assertEquals("请添加收货地址", ShadowToast.getTextOfLatestToast());
        Backend.close(pay);

        // Too little cash: the charge prompt.
        account.addresses.add(new Address("张三", "13800000000", "北京市朝阳区建国路1号"));
        account.addresses.get(0).isDefault = true;
        account.cash = new BigDecimal("1000");
        pay = pay();
        events.await("mall_pay_action_request_success");
        pay.findViewById(R.id.tv_order_commit).performClick();
        assertEquals("余额不足请先进行充值", confirmDialog());
        started(ChargeActivity.class);
        // A bank card pays without the cash.
        InvestTest.payByCard(pay);
        Backend.close(pay);

        // Cash for the goods (399) but not their freight (10): the charge prompt too.
        account.cash = new BigDecimal("400");
        pay = Backend.open(MallPayActivity.class, new Intent().putExtra("product_id", "3"));
        events.await("mall_pay_action_request_success");
        pay.findViewById(R.id.tv_order_commit).performClick();
        assertEquals("余额不足请先进行充值", confirmDialog());
        started(ChargeActivity.class);
        Backend.close(pay);

        // A wrong trade password (413) offers to retrieve it; nothing is paid.
        account.cash = new BigDecimal("2000");
        pay = pay();
        events.await("mall_pay_action_request_success");
        pay.findViewById(R.id.tv_order_commit).performClick();
        payWith("12345");
        assertEquals("交易密码格式错误", ShadowToast.getTextOfLatestToast());
        payWith("654321");
        events.await("mall_pay__action_request_pay_psw_error");
        assertEquals("交易密码不正确", confirmDialog());
        started(RetrieveTradePsdActivity.class);
        assertEquals(new BigDecimal("2000"), account.cash);
        assertTrue(account.orders.isEmpty());
    }

    @Test
    public void theItemAndTheOrderScreenSendTheUserToWhatBuyingNeeds() {
        // No trade password (412), no card (410), no authorization (426), no depository account (425).
        account.tradePassword = null;
        assertEquals("请先设置交易密码", refusal("mall_pay__action_request_go_set_trade_psw"));
        started(SetTradePsdActivity.class);
        account.tradePassword = "123456";
        account.cards.clear();
        assertEquals("请先绑定银行卡", refusal("mall_pay__action_request_go_bind_bank"));
        assertEquals("web_bind_bank_card", started(WebActivity.class).getStringExtra("web_display_date_type"));
        account.tenderAuthorized = false;
        refusal("mall_pay_action_request_go_authorize");
        assertEquals(3, started(UserGuideActivity.class).getIntExtra("guide_step", 0));
        account.accountOpened = false;
        refusal("mall_pay_action_request_go_verify");
        assertEquals(2, started(UserGuideActivity.class).getIntExtra("guide_step", 0));

        // The item's page asks for the depository account before it opens the order screen.
        detail("1").findViewById(R.id.tv_mall_purchase).performClick();
        assertEquals("请先实名认证", confirmDialog());
        assertEquals(2, started(UserGuideActivity.class).getIntExtra("guide_step", 0));
    }
}
