package com.drarino.gm.assets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import com.drarino.gm.Backend;
import com.drarino.gm.R;
import com.drarino.gm.app.AppContext;
import com.drarino.gm.app.router.MainRouter;
import com.drarino.gm.assets.stores.GoldAccountStore;
import com.drarino.gm.assets.ui.ActiveGoldActivity;
import com.drarino.gm.assets.ui.ActiveGoldSaleActivity;
import com.drarino.gm.assets.ui.GoldLogActivity;
import com.drarino.gm.assets.ui.MyGoldActivity;
import com.drarino.gm.backend.BackendServer;
import com.drarino.gm.gm_home.LaunchTest;
import com.drarino.gm.gm_home.stores.GoldPriceStore;
import com.drarino.gm.gm_home.ui.MainActivity;
import com.drarino.gm.gm_product.BuyGoldTest;
import com.drarino.gm.gm_product.ui.ProImmediateBuyActivity;
import com.drarino.gm.user.model.User;
import com.drarino.gm.user.ui.LoginActivity;
import com.drarino.gm.user.ui.SetTradePsdActivity;
import com.drarino.gm.user.ui.WebActivity;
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

import java.math.BigDecimal;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/** A1 my gold account, A2 its log, A3 current gold, A4 moving it to the gold balance, A5 selling it for cash. */
@RunWith(RobolectricTestRunner.class)
public class GoldAccountTest {

    private Backend.Events events;
    private BackendServer.Account account;

    @Before
    public void setUp() {
        BackendServer backend = Backend.get();
        account = backend.account(BuyGoldTest.investor(backend));
        // Gold bought earlier with cash, as TradePaths keeps paid orders: 5 g of current gold (安心金),
        // 2 g in a 90-day product at 5.2%, and 1000 yuan in a 30-day bullish one at 7%.
        bought("g1", "安心金", "5", "1381.75");
        bought("g4", "稳盈金90天", "2", "552.70");
        bought("g6", "看涨金", "3.618", "1000");
        events = new Backend.Events(GoldAccountStore.getInstance());
    }

    @After
    public void tearDown() {
        events.close();
        Backend.closeAll();
    }

    private void bought(String product, String name, String grams, String yuan) {
        BackendServer.Order o = new BackendServer.Order();
        o.id = account.openId + product;
        o.orderType = "1";
        o.productId = product;
        o.productName = name;
        o.payWith = "0";
        o.price = new BigDecimal("276.35");
        o.grams = new BigDecimal(grams);
        o.amount = o.paid = new BigDecimal(yuan);
        o.created = System.currentTimeMillis();
        o.status = "已支付";
        account.orders.add(0, o);
    }

    private static String shown(Activity screen, int id) {
        return Backend.text(screen.getWindow().getDecorView(), id);
    }

    /** The tab page a screen's ViewPager shows, once the pager has laid its pages out. */
    private static View page(Activity screen, int pager, int i) {
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager view = (ViewPager) screen.findViewById(pager);
        return ((Fragment) view.getAdapter().instantiateItem(view, i)).getView();
    }

    private static void pay(String password) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_sale_password)).setText(password);
        dialog.findViewById(R.id.tv_sale_confirm).performClick();
    }

    private static <T extends Activity> T open(int id, Class<T> type) {
        MainRouter.getInstance(RuntimeEnvironment.getApplication()).showActivity(6000, id);
        return Backend.next(type);
    }

    @Test
    public void showsMyGoldAccountByKindWithContractsAndTheFormula() {
        MainActivity main = Backend.open(MainActivity.class, null);
        LaunchTest.tabs(main).getChildAt(3).performClick();
        events.await("my_detail_action_request_success");
        main.findViewById(R.id.my_fragment_gold_account_view).performClick();
        MyGoldActivity gold = Backend.next(MyGoldActivity.class);
        events.await("gold_account_action_request_success");
        // 2 g at the live price + 1000 yuan; current gold is apart.
        assertEquals(2 * 276.35 + 1000, Double.parseDouble(shown(gold, R.id.gold_account_total_assets_view)), 1.0);
        assertEquals("安心金", shown(gold, R.id.gold_account_activity_name));
        assertEquals("5.000克", shown(gold, R.id.gold_account_activity_weight));

        View regular = page(gold, R.id.gold_assets_view_pager, 0);
        ListView list = (ListView) regular.findViewById(R.id.gold_assets_fragment_list_view);
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount());
        assertEquals("2.000克", Backend.text(regular, R.id.gold_assets_header_investing_view));
        View order = Backend.row(list, 0);
        assertEquals("稳盈金90天", Backend.text(order, R.id.gold_order_item_name));
        assertEquals("在投2.000克", Backend.text(order, R.id.gold_order_item_investing_view));
        // 2 g × 5.2% × 90 / 365.
        assertEquals("待收0.025克", Backend.text(order, R.id.gold_order_item_temp_view));
        View bullish = page(gold, R.id.gold_assets_view_pager, 1);
        assertEquals("1000.00元", Backend.text(bullish, R.id.gold_assets_header_investing_view));
        assertEquals("5.75元", Backend.text(bullish, R.id.gold_assets_header_income_view));

        order.findViewById(R.id.gold_order_item_view_contract).performClick();
        String contract = Backend.browse(Backend.next(WebActivity.class));
        assertTrue(contract, contract.contains("预期金投资管理协议") && contract.contains("产品：稳盈金90天") && contract.contains("克重：2克"));

        gold.findViewById(R.id.gold_account_show_calculate).performClick();
        assertEquals("在投总资产＝在投定期金资产＊黄金实时金价＋在投看涨金资产＋在投看跌金资产",
                Backend.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.calculate_text_view));

        // Coming back after buying more, the tab shows the new holding.
        bought("g2", "新手专享金", "1", "276.35");
        Backend.front(gold);
        events.await("gold_account_action_request_success");
        list = (ListView) page(gold, R.id.gold_assets_view_pager, 0).findViewById(R.id.gold_assets_fragment_list_view);
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount());
    }

    @Test
    public void showsCurrentGoldAndMovesItToTheGoldBalance() {
        MyGoldActivity gold = open(6001, MyGoldActivity.class);
        events.await("gold_account_action_request_success");
        gold.findViewById(R.id.gold_account_activity_layout).performClick();
        ActiveGoldActivity active = Backend.next(ActiveGoldActivity.class);
        events.await("active_gold_action_request_success");
        assertEquals("5.000克", shown(active, R.id.active_gold_detail_total_weight));
        assertEquals("0.000克", shown(active, R.id.active_gold_detail_total_income));
        // The products current gold rolls into: 新手专享金 and the two 稳盈金.
        assertEquals(3, ((ViewGroup) active.findViewById(R.id.active_gold_detail_product_list_layout)).getChildCount());
        active.findViewById(R.id.active_gold_detail_buy_button).performClick();
        assertEquals("g1", Backend.next(ProImmediateBuyActivity.class).getIntent().getStringExtra("product_data_id"));

        active.findViewById(R.id.active_gold_detail_sale_button).performClick();
        ActiveGoldSaleActivity sale = Backend.next(ActiveGoldSaleActivity.class);
        events.await("get_sale_gold_Info_success");
        View toGold = page(sale, R.id.active_gold_sale_view_pager, 0);
        assertEquals("5.000克", Backend.text(toGold, R.id.translate_gold_tv_can_sale_gold));
        ((EditText) toGold.findViewById(R.id.translate_gold_tv_saled_weight)).setText("2");
        toGold.findViewById(R.id.translate_gold_tv_confirm_sale).performClick();
        pay("123456");
        events.await("translate_gold_action_request_success");
        assertEquals("转出成功，2.000克已转入黄金余额", ShadowToast.getTextOfLatestToast());
        assertTrue(sale.isFinishing());
        assertEquals(new BigDecimal("2.000"), account.grams);

        // Back on my gold account, 3 g of current gold are left.
        Backend.front(gold);
        events.await("gold_account_action_request_success");
        assertEquals("3.000克", shown(gold, R.id.gold_account_activity_weight));
    }

    @Test
    public void sellsCurrentGoldForCashAndLogsTheSale() {
        Backend.open(MainActivity.class, null);
        events.await("gold_price_action_request_success");
        ActiveGoldSaleActivity sale = open(6012, ActiveGoldSaleActivity.class);
        events.await("get_sale_gold_Info_success");
        View toCash = page(sale, R.id.active_gold_sale_view_pager, 1);
        assertEquals("5.000克", Backend.text(toCash, R.id.tv_can_sale_gold));
        // A lone point, left when the digit before it is deleted, is refused as no grams.
        EditText grams = (EditText) toCash.findViewById(R.id.tv_saled_weight);
        grams.setText("1.");
        grams.getText().delete(0, 1);
        toCash.findViewById(R.id.tv_confirm_sale).performClick();
        assertEquals("请输入克重", ShadowToast.getTextOfLatestToast());
        grams.setText("1");
        // 1 g at the price shown, less 1.50.
        BigDecimal price = new BigDecimal(String.valueOf(GoldPriceStore.getInstance().getGoldPrice().getPrice()));
        BigDecimal estimate = price.subtract(new BigDecimal("1.50"));
        assertEquals(String.format(Locale.CHINESE, "%.2f元", estimate), Backend.text(toCash, R.id.tv_predicte_money));
        toCash.findViewById(R.id.tv_confirm_sale).performClick();
        pay("123456");
        events.await("sale_gold_action_request_success");
        assertTrue(sale.isFinishing());
        // The stand-in sells at its price of the moment, which moves by cents a second.
        assertEquals(estimate.doubleValue(), account.cash.doubleValue(), 1.0);
        assertEquals("卖出成功，" + account.cash + "元已转入现金余额", ShadowToast.getTextOfLatestToast());

        GoldLogActivity log = open(6002, GoldLogActivity.class);
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        events.await("gold_account_log_action_request_success");
        ((RadioButton) log.findViewById(R.id.gold_account_log_radio3)).setChecked(true);
        events.await("gold_account_log_action_request_success");
        ListView list = ((PullToRefreshListView) log.findViewById(R.id.gold_account_log_list_view)).getRefreshableView();
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        View sold = Backend.row(list, 0);
        assertTrue(Backend.text(sold, R.id.gold_log_item_name).startsWith("卖出活期金"));
        assertEquals("-1.000", Backend.text(sold, R.id.gold_log_item_weight));
        sold.findViewById(R.id.gold_log_item_container).performClick();
        assertEquals(View.VISIBLE, sold.findViewById(R.id.gold_log_sale_gold_layout).getVisibility());
        assertNotNull(Backend.shown(sold, "1.000克"));
        assertNotNull(Backend.shown(sold, account.cash + "元"));
    }

    @Test
    public void movingCurrentGoldChecksTheGramsAndTheTradePassword() {
        ActiveGoldSaleActivity sale = open(6012, ActiveGoldSaleActivity.class);
        events.await("get_sale_gold_Info_success");
        View toGold = page(sale, R.id.active_gold_sale_view_pager, 0);
        EditText grams = (EditText) toGold.findViewById(R.id.translate_gold_tv_saled_weight);
        toGold.findViewById(R.id.translate_gold_tv_confirm_sale).performClick();
        assertEquals("请输入克重", ShadowToast.getTextOfLatestToast());
        grams.setText("5.5");
        toGold.findViewById(R.id.translate_gold_tv_confirm_sale).performClick();
        assertEquals("可用黄金不足", ShadowToast.getTextOfLatestToast());
        // A lone point, left when the digit before it is deleted, is refused as no grams.
        grams.setText("1.");
        grams.getText().delete(0, 1);
        toGold.findViewById(R.id.translate_gold_tv_confirm_sale).performClick();
        assertEquals("请输入克重", ShadowToast.getTextOfLatestToast());
        grams.setText("5");
        toGold.findViewById(R.id.translate_gold_tv_confirm_sale).performClick();
        pay("1234");
        assertEquals("请输入正确密码", ShadowToast.getTextOfLatestToast());
        pay("654321");
        events.await("translate_gold_action_request_message");
        assertEquals("交易密码不正确", ShadowToast.getTextOfLatestToast());
        assertEquals(BigDecimal.ZERO, account.grams);

        // A session gone stale meanwhile: the login screen.
        User user = AppContext.getInstance().getCurrentUser();
        String token = user.getAccess_token();
        user.setAccess_token("stale");
        Backend.front(sale);
        toGold.findViewById(R.id.translate_gold_tv_confirm_sale).performClick();
        pay("123456");
        events.await("translate_gold_action_request_token");
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        user.setAccess_token(token);
        Backend.close(sale);

        // No trade password: the way to set one.
        account.tradePassword = null;
        open(6012, ActiveGoldSaleActivity.class);
        events.await("sale_gold_action_request_no_pay_psd");
        ShadowDialog.getLatestDialog().findViewById(R.id.two_button_dialog_button2).performClick();
        Backend.next(SetTradePsdActivity.class);
    }
}
