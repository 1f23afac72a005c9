package com.drarino.gm.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.drarino.gm.Backend;
import com.drarino.gm.R;
import com.drarino.gm.app.router.MainRouter;
import com.drarino.gm.backend.BackendServer;
import com.drarino.gm.backend.BackendServer.Account;
import com.drarino.gm.backend.BackendServer.Movement;
import com.drarino.gm.gm_home.stores.GoldPriceStore;
import com.drarino.gm.gm_home.ui.MainActivity;
import com.drarino.gm.user.ui.CashAssetsActivity;
import com.drarino.gm.user.ui.GetGoldActivity;
import com.drarino.gm.user.ui.GoldAssetsActivity;
import com.drarino.gm.user.ui.GoldTradingRecordActivity;
import com.drarino.gm.user.ui.MyCouponsActivity;
import com.drarino.gm.user.ui.RmbTradingRecordActivity;
import com.drarino.gm.user.ui.SaleGoldActivity;
import com.drarino.gm.user.ui.SetTradePsdActivity;
import com.drarino.gm.user.ui.UserGuideActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.math.BigDecimal;
import java.net.URL;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/** U20 take delivery of bars, U21 sell gold, U22 gold assets, U23 gold records, U24 cash assets, U25 cash records. */
@RunWith(RobolectricTestRunner.class)
public class GoldJobsTest {

    private BackendServer backend;
    private Backend.Events events;
    private Account account;

    @Before
    public void setUp() {
        backend = Backend.get();
        account = backend.account(CardJobsTest.verifiedUser(backend));
        events = new Backend.Events(GoldPriceStore.getInstance());
    }

    @After
    public void tearDown() {
        events.close();
        Backend.closeAll();
    }

    /** Opens a user screen by its router id, as the app's links do. */
    static <T extends Activity> T open(int id, Class<T> type) {
        MainRouter.getInstance(RuntimeEnvironment.getApplication()).showActivity(2000, id);
        return Backend.next(type);
    }

    private static String shown(Activity screen, int id) {
        return Backend.text(screen.getWindow().getDecorView(), id);
    }

    static int rows(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Gives the account a delivery address, its default (as the first one added becomes). */
    static void home(Account account) {
        BackendServer.Address home = new BackendServer.Address("张三", "13800000000", "北京市朝阳区建国路1号");
        home.isDefault = true;
        account.addresses.add(home);
    }

    /** Types the trade password into a pay dialog and confirms it. */
    private static void pay(Dialog dialog, int field, int confirm, String password) {
        ((EditText) dialog.findViewById(field)).setText(password);
        dialog.findViewById(confirm).performClick();
    }

    @Test
    public void takesDeliveryOfBarsToTheDefaultAddress() {
        account.grams = new BigDecimal("22");
        account.cash = new BigDecimal("1000");
        home(account);
        GetGoldActivity fetch = open(2018, GetGoldActivity.class);
        events.await("get_fetch_gold_Info_success");
        events.await("default_address_action_request_success");
        assertEquals("您当前账户可提黄金重量为22.000克", shown(fetch, R.id.tv_can_get_gold_weight));
        assertEquals("张三", shown(fetch, R.id.tv_receiver_name));
        assertEquals("北京市朝阳区建国路1号", shown(fetch, R.id.tv_receiver_address));
        assertEquals("顺丰保价包邮", shown(fetch, R.id.cil_wuliu));

        // Two 10 g bars: 20 g × 2.00 + 2 × 20.00, less the new user's 10 yuan coupon.
        ((RadioGroup) fetch.findViewById(R.id.rg_weight)).getChildAt(1).performClick();
        fetch.findViewById(R.id.tv_plus).performClick();
        assertEquals("80.00元", shown(fetch, R.id.fetch_gold_pay_view));
        assertEquals("2张优惠券", shown(fetch, R.id.fetch_gold_coupons_view));
        fetch.findViewById(R.id.fetch_gold_coupons_layout).performClick();
        MyCouponsActivity coupons = Backend.next(MyCouponsActivity.class);
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        events.await("my_coupons_action_request_success");
        ((PullToRefreshListView) coupons.findViewById(R.id.my_coupons_list_view)).getRefreshableView().performItemClick(null, 2, 0);
        Backend.result(fetch, coupons);
        fetch.findViewById(R.id.tv_get_gold_commit).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("70.00元", Backend.text(dialog.getWindow().getDecorView(), R.id.dia_price));
        pay(dialog, R.id.et_password, R.id.tv_zhifu_confirm, "123456");
        events.await("fetch_gold_action_request_success");
        assertEquals("提金申请已提交，金条将寄往北京市朝阳区建国路1号", ShadowToast.getTextOfLatestToast());
        assertTrue(fetch.isFinishing());
        assertEquals(new BigDecimal("2"), account.grams);
        assertEquals(new BigDecimal("930.00"), account.cash);
        assertTrue(account.coupons.get(0).used);
        assertEquals("提取金条 10克×2件", account.goldLog.get(0).title);
    }

    @Test
    public void sellsGoldAtTheLivePrice() {
        account.grams = new BigDecimal("10.5");
        Backend.open(MainActivity.class, null);
        events.await("gold_price_action_request_success");
        SaleGoldActivity sale = open(2021, SaleGoldActivity.class);
        events.await("get_sale_gold_Info_success");
        assertEquals("10.500克", shown(sale, R.id.tv_can_sale_gold));
        assertEquals("手续费：1.50元/克", shown(sale, R.id.tv_perSell));
        sale.findViewById(R.id.sale_gold_all_button).performClick();
        assertEquals("10.500", shown(sale, R.id.tv_saled_weight));

        // 2 g at the price shown, less 2 × 1.50.
        Backend.type(sale, R.id.tv_saled_weight, "2");
        BigDecimal price = new BigDecimal(String.valueOf(GoldPriceStore.getInstance().getGoldPrice().getPrice()));
        BigDecimal estimate = price.multiply(new BigDecimal(2)).subtract(new BigDecimal("3.00"));
        assertEquals("3.00元", shown(sale, R.id.sale_gold_shou_xue_view));
        assertEquals(String.format(Locale.CHINESE, "%.2f元", estimate), shown(sale, R.id.tv_predicte_money));
        sale.findViewById(R.id.tv_confirm_sale).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        pay(dialog, R.id.et_sale_password, R.id.tv_sale_confirm, "123456");
        events.await("sale_gold_action_request_success");
        assertTrue(sale.isFinishing());
        assertEquals(new BigDecimal("8.500"), account.grams);
        // The stand-in sells at its price of the moment, which moves by cents a second.
        assertEquals(estimate.doubleValue(), account.cash.doubleValue(), 1.0);
        assertEquals("卖出成功，" + account.cash + "元已转入现金余额", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void showsTheGoldAssetsAndLinksToSellingAndFetching() {
        account.grams = new BigDecimal("12.5");
        // 2 g bought earlier into a 90-day product at 5.2%, as TradePaths keeps a paid order.
        BackendServer.Order held = new BackendServer.Order();
        held.id = account.openId + "g4";
        held.orderType = "1";
        held.productId = "g4";
        held.productName = "稳盈金90天";
        held.payWith = "0";
        held.grams = new BigDecimal("2.000");
        held.amount = new BigDecimal("552.70");
        held.status = "已支付";
        account.orders.add(held);
        GoldAssetsActivity assets = open(2009, GoldAssetsActivity.class);
        events.await("gold_assets_action_request_success");
        assertEquals("14.500", shown(assets, R.id.gold_assets_total_weight));
        assertEquals("12.500", shown(assets, R.id.gold_assets_can_used_gold_weight));
        double worth = Double.parseDouble(shown(assets, R.id.gold_assets_total_rmb_money));
        assertEquals(14.5 * 276.35, worth, 14.5 * 0.51);
        StickyListHeadersListView list = (StickyListHeadersListView) assets.findViewById(R.id.gold_assets_list_view);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list.getWrappedList());
        assertEquals("投资克重：2.000克", Backend.text(row, R.id.gold_assets_invest_item_product_weight));
        assertEquals("到期收益：0.025克", Backend.text(row, R.id.gold_assets_invest_item_product_income));
        assets.findViewById(R.id.gold_assets_sale).performClick();
        Backend.next(SaleGoldActivity.class);
        assets.findViewById(R.id.gold_assets_get).performClick();
        Backend.next(GetGoldActivity.class);

        // Back with the holding gone, the list is empty.
        account.orders.remove(held);
        Backend.front(assets);
        events.await("gold_assets_action_request_success");
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    @Config(qualifiers = "h1600dp")
    public void listsGoldRecordsByDealTypeTenToAPage() {
        for (int i = 1; i <= 11; i++) {
            account.goldLog.add(0, new Movement("1", "买入黄金" + i, new BigDecimal(i + ".000")));
        }
        account.goldLog.add(0, new Movement("2", "卖出黄金", new BigDecimal("-1.500")));
        CashJobsTest.rightMenu(open(2009, GoldAssetsActivity.class));
        GoldTradingRecordActivity records = Backend.next(GoldTradingRecordActivity.class);
        events.await("gold_trade_record_action_request_success");
        PullToRefreshListView list = (PullToRefreshListView) records.findViewById(R.id.lv_gold_record);
        assertEquals(10, rows(list.getRefreshableView()));
        assertEquals("-1.500克", Backend.text(Backend.row(list.getRefreshableView(), 0), R.id.tv_gold_record_weight));

        Backend.pullUp(list);
        events.await("gold_trade_record_action_request_success");
        assertEquals(12, rows(list.getRefreshableView()));
        assertEquals("买入黄金1", Backend.text(Backend.row(list.getRefreshableView(), 11), R.id.tv_gold_recordName));

        // Coming back to the screen after paging shows page 1 again, each record once.
        Backend.front(records);
        events.await("gold_trade_record_action_request_success");
        assertEquals(10, rows(list.getRefreshableView()));

        records.findViewById(R.id.tv_gold_record_out).performClick();
        events.await("gold_trade_record_action_request_success");
        assertEquals(1, rows(list.getRefreshableView()));
        assertEquals("卖出黄金", Backend.text(Backend.row(list.getRefreshableView(), 0), R.id.tv_gold_recordName));
    }

    @Test
    public void showsTheCashAssets() {
        account.cash = new BigDecimal("1234.5");
        account.cashLog.add(new Movement("3", "投资收益", new BigDecimal("12.34")));
        CashAssetsActivity assets = open(2019, CashAssetsActivity.class);
        events.await("gold_assets_action_request_success");
        assertEquals("1234.50", shown(assets, R.id.cash_assets_header_total_view));
        assertEquals("12.34", shown(assets, R.id.cash_assets_header_total_income));
        assertEquals("1234.50", shown(assets, R.id.cash_assets_header_total_usable));
    }

    @Test
    public void listsCashRecordsByDealType() throws Exception {
        CardJobsTest.bindCard(backend, account.phone, "0308", "6225880012345678");
        try (InputStream in = new URL(backend.getUrl() + "h5/toLoanRecharge?amount=500&userId=" + account.openId).openStream()) {
            in.read();
        }
        account.cashLog.add(0, new Movement("3", "投资收益", new BigDecimal("12.34")));
        CashJobsTest.rightMenu(open(2019, CashAssetsActivity.class));
        RmbTradingRecordActivity records = Backend.next(RmbTradingRecordActivity.class);
        events.await("rmb_trade_record_action_request_success");
        ListView list = ((PullToRefreshListView) records.findViewById(R.id.lv_gold_record)).getRefreshableView();
        assertEquals(2, rows(list));
        assertEquals("+500.00元", Backend.text(Backend.row(list, 1), R.id.tv_gold_record_weight));
        assertEquals("充值", Backend.text(Backend.row(list, 1), R.id.tv_gold_recordName));

        records.findViewById(R.id.tv_gold_record_earning).performClick();
        events.await("rmb_trade_record_action_request_success");
        assertEquals(1, rows(list));
        assertEquals("投资收益", Backend.text(Backend.row(list, 0), R.id.tv_gold_recordName));
    }

    @Test
    @Config(qualifiers = "h1600dp")
    public void cashRecordsShowEachRecordOnceAfterPagingAndComingBack() {
        for (int i = 1; i <= 12; i++) {
            account.cashLog.add(0, new Movement("3", "投资收益" + i, new BigDecimal(i + ".00")));
        }
        CashJobsTest.rightMenu(open(2019, CashAssetsActivity.class));
        RmbTradingRecordActivity records = Backend.next(RmbTradingRecordActivity.class);
        events.await("rmb_trade_record_action_request_success");
        PullToRefreshListView list = (PullToRefreshListView) records.findViewById(R.id.lv_gold_record);
        Backend.pullUp(list);
        events.await("rmb_trade_record_action_request_success");
        assertEquals(12, rows(list.getRefreshableView()));
        // Coming back to the screen after paging shows page 1 again, each record once.
        Backend.front(records);
        events.await("rmb_trade_record_action_request_success");
        assertEquals(10, rows(list.getRefreshableView()));
    }

    @Test
    public void sellingChecksTheGramsAndTheTradePassword() {
        account.grams = new BigDecimal("1");
        SaleGoldActivity sale = open(2021, SaleGoldActivity.class);
        events.await("get_sale_gold_Info_success");
        sale.findViewById(R.id.tv_confirm_sale).performClick();
        assertEquals("请输入克重", ShadowToast.getTextOfLatestToast());
        Backend.type(sale, R.id.tv_saled_weight, "1.5");
        sale.findViewById(R.id.tv_confirm_sale).performClick();
        assertEquals("可用黄金不足", ShadowToast.getTextOfLatestToast());

        Backend.type(sale, R.id.tv_saled_weight, "1");
        sale.findViewById(R.id.tv_confirm_sale).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        pay(dialog, R.id.et_sale_password, R.id.tv_sale_confirm, "1234");
        assertEquals("交易密码格式错误", ShadowToast.getTextOfLatestToast());
        pay(dialog, R.id.et_sale_password, R.id.tv_sale_confirm, "654321");
        events.await("sale_gold_action_trade_psw_error");
        assertNotNull(Backend.shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "交易密码不正确"));
        assertEquals(new BigDecimal("1"), account.grams);

        // Nothing to sell.
        account.grams = BigDecimal.ZERO;
        sale = open(2021, SaleGoldActivity.class);
        events.await("get_sale_gold_Info_success");
        sale.findViewById(R.id.tv_confirm_sale).performClick();
        assertEquals("可卖黄金不足", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fetchingChecksTheAddressTheGramsTheCashAndTheTradePassword() {
        account.grams = new BigDecimal("7");
        account.cash = new BigDecimal("10");
        GetGoldActivity fetch = open(2018, GetGoldActivity.class);
        events.await("default_address_action_request_success");
        events.await("get_fetch_gold_Info_success");
        fetch.findViewById(R.id.tv_get_gold_commit).performClick();
        assertEquals("收货地址为空", ShadowToast.getTextOfLatestToast());
        fetch.findViewById(R.id.tv_plus).performClick();
        assertEquals("提金克重超出剩余黄金克重", ShadowToast.getTextOfLatestToast());

        home(account);
        fetch = open(2018, GetGoldActivity.class);
        events.await("default_address_action_request_success");
        events.await("get_fetch_gold_Info_success");
        fetch.findViewById(R.id.tv_get_gold_commit).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        pay(dialog, R.id.et_password, R.id.tv_zhifu_confirm, "12345");
        assertEquals("请输入完整支付密码", ShadowToast.getTextOfLatestToast());
        pay(dialog, R.id.et_password, R.id.tv_zhifu_confirm, "654321");
        assertEquals("交易密码不正确", events.await("fetch_gold_action_request_message").getMessage());
        fetch.findViewById(R.id.tv_get_gold_commit).performClick();
        pay(dialog, R.id.et_password, R.id.tv_zhifu_confirm, "123456");
        assertEquals("现金余额不足，请先充值", events.await("fetch_gold_action_request_message").getMessage());
        assertEquals(new BigDecimal("7"), account.grams);
    }

    @Test
    public void sellingAndFetchingAskForTheDepositoryAccountAndATradePassword() {
        account.accountOpened = false;
        open(2021, SaleGoldActivity.class);
        events.await("sale_gold_action_request_no_verify");
        ShadowDialog.getLatestDialog().findViewById(R.id.two_button_dialog_button2).performClick();
        assertEquals(2, Backend.next(UserGuideActivity.class).getIntent().getIntExtra("guide_step", 0));

        account.accountOpened = true;
        account.tradePassword = null;
        open(2018, GetGoldActivity.class);
        events.await("fetch_gold_action_request_no_pay_psd");
        ShadowDialog.getLatestDialog().findViewById(R.id.two_button_dialog_button2).performClick();
        Backend.next(SetTradePsdActivity.class);
    }
}
