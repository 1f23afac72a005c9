package com.drarino.gm.assets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;

import com.drarino.gm.Backend;
import com.drarino.gm.R;
import com.drarino.gm.app.AppContext;
import com.drarino.gm.app.config.AppConfig;
import com.drarino.gm.assets.stores.InvestPawnAccountStore;
import com.drarino.gm.assets.ui.InvestLogActivity;
import com.drarino.gm.assets.ui.MyInvestActivity;
import com.drarino.gm.backend.BackendServer;
import com.drarino.gm.gm_home.LaunchTest;
import com.drarino.gm.gm_home.ui.MainActivity;
import com.drarino.gm.user.ui.AddAddressActivity;
import com.drarino.gm.user.ui.LoginActivity;
import com.drarino.gm.user.ui.MyAddressActivity;
import com.drarino.gm.user.ui.WebActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;

/** A6 my pledge and pawn investments and their contracts, A7 publishing pawned goods or taking them back, A8 the transactions and history. */
@RunWith(RobolectricTestRunner.class)
public class InvestAccountTest {

    private Backend.Events events;

    @Before
    public void setUp() {
        BackendServer backend = Backend.get();
        BackendServer.Account account = backend.account(Backend.newUser("secret1"));
        // Investments made earlier, put in the stand-in as TradePaths keeps them, in listings the
        // reference data already has past raising money (no request of the app moves a listing on):
        // p4 has been repaid, p3 is being repaid, and d4 is over with its goods not redeemed.
        invested(account, "pledges", "p4", "黄金质押3期", "1000");
        invested(account, "pledges", "p3", "黄金质押2期", "5000");
        invested(account, "pawns", "d4", "黄金典押2期", "30000");
        events = new Backend.Events(InvestPawnAccountStore.getInstance());
    }

    @After
    public void tearDown() {
        events.close();
        Backend.closeAll();
    }

    private static void invested(BackendServer.Account a, String kind, String listing, String title, String yuan) {
        BackendServer.Order o = new BackendServer.Order();
        o.id = a.openId + listing;
        o.orderType = "2";
        o.listing = kind;
        o.productId = listing;
        o.productName = title;
        o.amount = o.paid = new BigDecimal(yuan);
        o.created = System.currentTimeMillis();
        o.status = "已支付";
        a.orders.add(0, o);
    }

    /** A tab page of a screen's ViewPager. */
    private static Fragment page(Activity screen, int pager, int i) {
        return ((FragmentPagerAdapter) ((ViewPager) screen.findViewById(pager)).getAdapter()).getItem(i);
    }

    private static ListView list(Fragment page, int id) {
        return ((PullToRefreshListView) page.getView().findViewById(id)).getRefreshableView();
    }

    private static ListAdapter rows(Fragment page, int id) {
        return ((HeaderViewListAdapter) list(page, id).getAdapter()).getWrappedAdapter();
    }

    private static View row(Fragment page, int id, int i) {
        return rows(page, id).getView(i, null, list(page, id));
    }

    /** My investments, once both tabs have loaded after coming to the front. */
    private MyInvestActivity loaded(MyInvestActivity invest) {
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        events.await("invest_pledge_account_action_request_success");
        events.await("invest_pawn_account_action_request_success");
        return invest;
    }

    @Test
    public void showsMyInvestmentsAndTheirContracts() {
        MainActivity main = Backend.open(MainActivity.class, null);
        LaunchTest.tabs(main).getChildAt(3).performClick();
        events.await("my_detail_action_request_success");
        main.findViewById(R.id.my_fragment_invest_view).performClick();
        MyInvestActivity invest = loaded(Backend.next(MyInvestActivity.class));
        // The repaid p4 is no longer counted as invested.
        assertEquals("35000.00", Backend.text(invest.getWindow().getDecorView(), R.id.invest_account_assets_view));

        Fragment pledge = page(invest, R.id.cash_assets_view_pager, 0);
        assertEquals("5000.00元", Backend.text(pledge.getView(), R.id.my_invest_header_total_invest));
        assertEquals("110.95元", Backend.text(pledge.getView(), R.id.my_invest_header_total_income));
        assertEquals(2, rows(pledge, R.id.invest_account_list_view).getCount());
        View p3 = row(pledge, R.id.invest_account_list_view, 0);
        assertEquals("黄金质押2期", Backend.text(p3, R.id.invest_account_item_name));
        assertEquals("在投5000.00元", Backend.text(p3, R.id.invest_account_item_investing));
        assertEquals("还款中", Backend.text(p3, R.id.invest_account_item_status_des));
        assertEquals(View.GONE, p3.findViewById(R.id.invest_account_item_issue_button).getVisibility());
        assertEquals("已还款", Backend.text(row(pledge, R.id.invest_account_list_view, 1), R.id.invest_account_item_status_des));

        Fragment pawn = page(invest, R.id.cash_assets_view_pager, 1);
        assertEquals("30000.00元", Backend.text(pawn.getView(), R.id.my_invest_header_total_invest));
        View d4 = row(pawn, R.id.invest_account_list_view, 0);
        assertEquals("借款人未赎回，可发布或提取商品", Backend.text(d4, R.id.invest_account_item_status_des));
        assertEquals(View.VISIBLE, d4.findViewById(R.id.invest_account_item_get_button).getVisibility());

        // The contract of the investment being repaid.
        p3.findViewById(R.id.invest_account_item_protocol_preview).performClick();
        String contract = Backend.browse(Backend.next(WebActivity.class));
        assertTrue(contract, contract.contains("质押投资管理协议") && contract.contains("出借金额：5000.00元"));
    }

    @Test
    public void publishesPawnedGoodsForSale() {
        MyInvestActivity invest = loaded(Backend.open(MyInvestActivity.class, null));
        Fragment pawn = page(invest, R.id.cash_assets_view_pager, 1);
        row(pawn, R.id.invest_account_list_view, 0).findViewById(R.id.invest_account_item_issue_button).performClick();
        assertEquals("是否确认发布商品", Backend.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.two_button_dialog_content));
        ShadowDialog.getLatestDialog().findViewById(R.id.two_button_dialog_button2).performClick();
        events.await("invest_pawn_button_action_request_publish_success");
        // The list comes again with the goods on sale and no buttons.
        events.await("invest_pawn_account_action_request_success");
        assertEquals("商品已发布出售", ShadowToast.getTextOfLatestToast());
        View d4 = row(pawn, R.id.invest_account_list_view, 0);
        assertEquals("商品出售中", Backend.text(d4, R.id.invest_account_item_status_des));
        assertEquals(View.GONE, d4.findViewById(R.id.invest_account_item_issue_button).getVisibility());
    }

    @Test
    public void takesPawnedGoodsBackToTheDefaultAddress() {
        // The user's first address, which becomes the default.
        AddAddressActivity add = Backend.open(AddAddressActivity.class, null);
        Backend.type(add, R.id.add_address_name_view, "李四");
        Backend.type(add, R.id.add_address_phone_view, "13900000000");
        Backend.type(add, R.id.add_address_address_view, "浙江杭州西湖路1号");
        Backend.shown(add.getWindow().getDecorView(), "保存").performClick();
        events.await("add_address_action_request_success");

        MyInvestActivity invest = loaded(Backend.open(MyInvestActivity.class, null));
        Fragment pawn = page(invest, R.id.cash_assets_view_pager, 1);
        row(pawn, R.id.invest_account_list_view, 0).findViewById(R.id.invest_account_item_get_button).performClick();
        events.await("default_address_action_request_success");
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("浙江杭州西湖路1号", Backend.text(sheet.getWindow().getDecorView(), R.id.default_address_detail_view));
        sheet.findViewById(R.id.default_address_button_view).performClick();
        events.await("invest_pawn_button_action_request_get_success");
        events.await("invest_pawn_account_action_request_success");
        assertEquals("提取申请已提交，商品将寄往您的默认地址", ShadowToast.getTextOfLatestToast());
        assertEquals("商品提取中", Backend.text(row(pawn, R.id.invest_account_list_view, 0), R.id.invest_account_item_status_des));
        assertEquals("0.00元", Backend.text(pawn.getView(), R.id.my_invest_header_total_invest));
    }

    @Test
    public void aUserWithNoDefaultAddressChoosesOneForTheTakeOut() {
        MyInvestActivity invest = loaded(Backend.open(MyInvestActivity.class, null));
        Fragment pawn = page(invest, R.id.cash_assets_view_pager, 1);
        row(pawn, R.id.invest_account_list_view, 0).findViewById(R.id.invest_account_item_get_button).performClick();
        events.await("default_address_action_request_success");
        // With no default address, the sheet's empty line opens the address list to choose one.
        ShadowDialog.getLatestDialog().findViewById(R.id.default_address_empty_view).performClick();
        Backend.next(MyAddressActivity.class);
    }

    @Test
    public void showsTheInvestmentTransactionsAndHistory() {
        MyInvestActivity invest = loaded(Backend.open(MyInvestActivity.class, null));
        Backend.shown(invest.getWindow().getDecorView(), "交易历史").performClick();
        InvestLogActivity log = Backend.next(InvestLogActivity.class);
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        events.await("gold_account_log_action_request_success");
        events.await("invest_account_log_action_request_success");

        Fragment details = page(log, R.id.invest_log_view_pager, 0);
        assertEquals(3, rows(details, R.id.invest_detail_list_view).getCount());
        View first = row(details, R.id.invest_detail_list_view, 0);
        assertEquals("黄金典押2期", Backend.text(first, R.id.gold_log_item_name));
        assertEquals("-30000.00元", Backend.text(first, R.id.gold_log_item_weight));
        // Only the repaid p4 has paid back its amount and earnings.
        ((RadioButton) details.getView().findViewById(R.id.invest_detail_radio5)).setChecked(true);
        events.await("gold_account_log_action_request_success");
        assertEquals(1, rows(details, R.id.invest_detail_list_view).getCount());
        assertEquals("+1000.00元", Backend.text(row(details, R.id.invest_detail_list_view, 0), R.id.gold_log_item_weight));
        ((RadioButton) details.getView().findViewById(R.id.invest_detail_radio7)).setChecked(true);
        events.await("gold_account_log_action_request_success");
        assertEquals("+8.21元", Backend.text(row(details, R.id.invest_detail_list_view, 0), R.id.gold_log_item_weight));

        Fragment history = page(log, R.id.invest_log_view_pager, 1);
        assertEquals(3, rows(history, R.id.invest_log_list_view).getCount());
        View p3 = row(history, R.id.invest_log_list_view, 1);
        assertEquals("黄金质押2期", Backend.text(p3, R.id.invest_account_item_name));
        assertEquals("到期本息5110.95元", Backend.text(p3, R.id.invest_account_item_income));
    }

    @Test
    // A phone's screen: on Robolectric's smaller default a row does not fit whole, so the list is never at its end.
    @Config(qualifiers = "w360dp-h720dp")
    public void theListsEndAtTheirLastPageAndNeedALogin() {
        MyInvestActivity invest = loaded(Backend.open(MyInvestActivity.class, null));
        ((ViewPager) invest.findViewById(R.id.cash_assets_view_pager)).setCurrentItem(1);
        Backend.pullUp((PullToRefreshListView) page(invest, R.id.cash_assets_view_pager, 1).getView().findViewById(R.id.invest_account_list_view));
        events.await("invest_pawn_account_action_request_success");
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
        Backend.close(invest);

        AppContext.getInstance().setmUser(null);
        AppConfig.getInstance().saveUserData(null);
        Backend.open(MyInvestActivity.class, null);
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        events.await("invest_pawn_account_action_request_token");
        Backend.next(LoginActivity.class);
    }
}
