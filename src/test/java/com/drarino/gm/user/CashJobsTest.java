package com.drarino.gm.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.drarino.gm.Backend;
import com.drarino.gm.R;
import com.drarino.gm.backend.BackendServer;
import com.drarino.gm.gm_home.LaunchTest;
import com.drarino.gm.gm_home.ui.MainActivity;
import com.drarino.gm.user.stores.ChargeStore;
import com.drarino.gm.user.ui.ChargeActivity;
import com.drarino.gm.user.ui.ChargeLimitActivity;
import com.drarino.gm.user.ui.ChargeRecordsActivity;
import com.drarino.gm.user.ui.DisplayMyBankCardActivity;
import com.drarino.gm.user.ui.UserGuideActivity;
import com.drarino.gm.user.ui.WebActivity;
import com.drarino.gm.user.ui.WithDrawActivity;
import com.drarino.gm.user.ui.WithDrawRecordsActivity;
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

import java.io.InputStream;
import java.math.BigDecimal;
import java.net.URL;
import java.util.concurrent.TimeUnit;

/** U15 charge, U16 charge limits, U17 charge records, U18 withdraw, U19 withdraw records. */
@RunWith(RobolectricTestRunner.class)
public class CashJobsTest {

    private BackendServer backend;
    private Backend.Events events;
    private String phone;

    @Before
    public void setUp() throws Exception {
        backend = Backend.get();
        phone = CardJobsTest.verifiedUser(backend);
        CardJobsTest.bindCard(backend, phone, "0308", "6225880012345678");
        events = new Backend.Events(ChargeStore.getInstance());
    }

    @After
    public void tearDown() {
        events.close();
        Backend.closeAll();
    }

    /** Taps a row of the My tab, from the app's main screen. */
    private void tapInMyTab(int row) {
        MainActivity main = Backend.open(MainActivity.class, null);
        LaunchTest.tabs(main).getChildAt(3).performClick();
        events.await("my_detail_action_request_success");
        LaunchTest.visibleTab(main).getView().findViewById(row).performClick();
    }

    private static String shown(Activity screen, int id) {
        return Backend.text(screen.getWindow().getDecorView(), id);
    }

    /** Taps the text menu at the right of a screen's toolbar. */
    static void rightMenu(Activity screen) {
        ((ViewGroup) screen.findViewById(R.id.base_right_icon_layout)).getChildAt(0).performClick();
    }

    /** The records list of a screen, once its first load (200 ms after it opens) has come. */
    private PullToRefreshListView records(Activity screen, String loaded) {
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        events.await(loaded);
        return (PullToRefreshListView) screen.findViewById(R.id.charge_and_withdraw_list);
    }

    /** The i-th row as the list draws it. */
    private static View item(RecyclerView list, int i) {
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, i);
        return holder.itemView;
    }

    /** Charges the amount as the H5 page does, the browser's part only. */
    private void charge(String amount) throws Exception {
        try (InputStream in = new URL(backend.getUrl() + "h5/toLoanRecharge?amount=" + amount + "&userId=" + backend.account(phone).openId).openStream()) {
            in.read();
        }
    }

    @Test
    public void chargesFromTheMyTabOnTheH5Page() {
        tapInMyTab(R.id.my_fragment_charge_view);
        ChargeActivity charge = Backend.next(ChargeActivity.class);
        events.await("get_bind_bankInfo_success");
        assertEquals("招商银行 尾号5678", shown(charge, R.id.tv_charge_bank_name));
        assertEquals("单笔限额20000元，单日限额50000元", shown(charge, R.id.tv_charge_bank_limit));
        assertEquals("0.00元", shown(charge, R.id.tv_has_balance));
        Backend.type(charge, R.id.et_charge_money, "500");
        charge.findViewById(R.id.but_charge_submit).performClick();
        WebActivity web = Backend.next(WebActivity.class);
        Backend.browse(web);
        assertEquals("充值成功", ShadowToast.getTextOfLatestToast());
        Backend.result(charge, web);
        assertTrue(charge.isFinishing());
        assertEquals(new BigDecimal("500.0"), backend.account(phone).cash);

        charge = Backend.open(ChargeActivity.class, null);
        events.await("get_bind_bankInfo_success");
        assertEquals("500.00元", shown(charge, R.id.tv_has_balance));
    }

    @Test
    public void showsTheChargeLimitsPerBank() {
        ChargeActivity charge = Backend.open(ChargeActivity.class, null);
        charge.findViewById(R.id.charge_limit_text_button).performClick();
        ChargeLimitActivity limits = Backend.next(ChargeLimitActivity.class);
        events.await("charge_limit_action_request_success");
        RecyclerView list = (RecyclerView) limits.findViewById(R.id.charge_limit_list_view);
        assertEquals(3, list.getAdapter().getItemCount());
        View bank = item(list, 2);
        assertEquals("招商银行", Backend.text(bank, R.id.charge_limit_item_name_view));
        assertEquals("20000元", Backend.text(bank, R.id.charge_limit_item_deal_view));
        assertEquals("50000元", Backend.text(bank, R.id.charge_limit_item_day_view));
    }

    @Test
    @Config(qualifiers = "h1600dp")
    public void listsChargeRecordsTenToAPage() throws Exception {
        for (int i = 1; i <= 12; i++) {
            charge(i + "00");
        }
        rightMenu(Backend.open(ChargeActivity.class, null));
        ChargeRecordsActivity records = Backend.next(ChargeRecordsActivity.class);
        PullToRefreshListView list = records(records, "charge_records_action_request_success");
        ListView rows = list.getRefreshableView();
        assertEquals(10, rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount());
        View newest = Backend.row(list.getRefreshableView(), 0);
        assertEquals("1200.00元", Backend.text(newest, R.id.charge_detail_money));
        assertEquals("充值（招商银行 尾号5678）", Backend.text(newest, R.id.charge_detail_title));

        // Pulling up loads the next page.
        Backend.pullUp(list);
        events.await("charge_records_action_request_success");
        assertEquals("100.00元", Backend.text(Backend.row(list.getRefreshableView(), 11), R.id.charge_detail_money));
    }

    @Test
    public void withdrawsToTheCardChosen() throws Exception {
        CardJobsTest.bindCard(backend, phone, "0102", "6222020200001234");
        backend.account(phone).cash = new BigDecimal("1000");
        tapInMyTab(R.id.my_fragment_withdraw_view);
        WithDrawActivity withdraw = Backend.next(WithDrawActivity.class);
        events.await("withdraw_bankInfo_success");
        assertEquals("招商银行", shown(withdraw, R.id.tv_withdraw_bank_name));
        assertEquals("可提现金额：1000.00元", shown(withdraw, R.id.tv_has_balance));

        withdraw.findViewById(R.id.withdraw_bank_layout).performClick();
        DisplayMyBankCardActivity cards = Backend.next(DisplayMyBankCardActivity.class);
        events.await("my_bank_card_action_request_success");
        item((RecyclerView) cards.findViewById(R.id.withdraw_display_bank_list), 1).performClick();
        Backend.result(withdraw, cards);
        assertEquals("中国工商银行", shown(withdraw, R.id.tv_withdraw_bank_name));
        assertEquals("6222 **** **** 1234", shown(withdraw, R.id.tv_withdraw_bank_no));

        Backend.type(withdraw, R.id.et_withdraw_amount, "300");
        withdraw.findViewById(R.id.but_withdraw_confirm).performClick();
        WebActivity web = Backend.next(WebActivity.class);
        Backend.browse(web);
        assertEquals("提现成功", ShadowToast.getTextOfLatestToast());
        Backend.result(withdraw, web);
        assertTrue(withdraw.isFinishing());
        assertEquals(new BigDecimal("700.0"), backend.account(phone).cash);
    }

    @Test
    public void listsWithdrawRecords() throws Exception {
        backend.account(phone).cash = new BigDecimal("1000");
        String card = backend.account(phone).cards.get(0).id;
        try (InputStream in = new URL(backend.getUrl() + "h5/toLoanWithdraws?amount=250.0&userId=" + backend.account(phone).openId + "&bankId=" + card).openStream()) {
            in.read();
        }
        rightMenu(Backend.open(WithDrawActivity.class, null));
        WithDrawRecordsActivity records = Backend.next(WithDrawRecordsActivity.class);
        View row = Backend.row(records(records, "withdraw_records_action_request_success").getRefreshableView(), 0);
        assertEquals("提现（招商银行 尾号5678）", Backend.text(row, R.id.charge_detail_title));
        assertEquals("250.00元", Backend.text(row, R.id.charge_detail_money));
        assertEquals("成功", Backend.text(row, R.id.charge_detail_state));
        assertEquals(new BigDecimal("750.0"), backend.account(phone).cash);
    }

    @Test
    public void chargingAndWithdrawingAskForAnAccountACardAndAnAmountInRange() {
        backend.account(phone).cash = new BigDecimal("1000");
        ChargeActivity charge = Backend.open(ChargeActivity.class, null);
        events.await("get_bind_bankInfo_success");
        Backend.type(charge, R.id.et_charge_money, "99.99");
        assertFalse(charge.findViewById(R.id.but_charge_submit).isEnabled());
        Backend.type(charge, R.id.et_charge_money, "50000.01");
        charge.findViewById(R.id.but_charge_submit).performClick();
        assertEquals("充值金额不在允许的范围内", ShadowToast.getTextOfLatestToast());

        WithDrawActivity withdraw = Backend.open(WithDrawActivity.class, null);
        events.await("withdraw_bankInfo_success");
        Backend.type(withdraw, R.id.et_withdraw_amount, "1000.01");
        withdraw.findViewById(R.id.but_withdraw_confirm).performClick();
        assertEquals("提现金额须在100.00元至1000.00元之间", ShadowToast.getTextOfLatestToast());

        // No card: the withdraw screen offers to bind one on the H5 page.
        backend.account(phone).cards.clear();
        withdraw = Backend.open(WithDrawActivity.class, null);
        assertEquals("请先绑定银行卡", events.await("withdraw_action_request_no_bind_card").getMessage());
        ShadowDialog.getLatestDialog().findViewById(R.id.two_button_dialog_button2).performClick();
        WebActivity web = Backend.next(WebActivity.class);
        CardJobsTest.submitCardForm(web, "0102", "6222020200001234");
        assertTrue(web.isFinishing());
        assertEquals(1, backend.account(phone).cards.size());

        // No depository account: the charge screen sends the user to open one.
        backend.account(phone).accountOpened = false;
        charge = Backend.open(ChargeActivity.class, null);
        assertEquals("请先开通存管账户", events.await("charge_action_request_no_verify").getMessage());
        ShadowDialog.getLatestDialog().findViewById(R.id.two_button_dialog_button2).performClick();
        assertEquals(2, Backend.next(UserGuideActivity.class).getIntent().getIntExtra("guide_step", 0));
    }
}
