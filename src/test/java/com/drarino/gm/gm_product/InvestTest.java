package com.drarino.gm.gm_product;

import static com.drarino.gm.gm_product.BuyGoldTest.confirmDialog;
import static com.drarino.gm.gm_product.BuyGoldTest.payWith;
import static com.drarino.gm.gm_product.BuyGoldTest.shown;
import static com.drarino.gm.gm_product.BuyGoldTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

import com.drarino.gm.Backend;
import com.drarino.gm.R;
import com.drarino.gm.backend.BackendServer;
import com.drarino.gm.gm_product.store.PledgeConfirmOrderStore;
import com.drarino.gm.gm_product.ui.PawnConfirmOrderActivity;
import com.drarino.gm.gm_product.ui.PledgeConfirmOrderActivity;
import com.drarino.gm.gm_product.ui.ProPawnDetailActivity;
import com.drarino.gm.gm_product.ui.ProPledgeDetailActivity;
import com.drarino.gm.user.ui.MyOrderActivity;
import com.drarino.gm.user.ui.RetrieveTradePsdActivity;
import com.drarino.gm.user.ui.UserGuideActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

/** P5 invest in a pledge listing, P6 in a pawn listing, from their details. */
@RunWith(RobolectricTestRunner.class)
public class InvestTest {

    private Backend.Events events;
    private BackendServer.Account account;

    @Before
    public void setUp() {
        BackendServer backend = Backend.get();
        account = backend.account(BuyGoldTest.investor(backend));
        events = new Backend.Events(PledgeConfirmOrderStore.getInstance());
    }

    @After
    public void tearDown() {
        events.close();
        Backend.closeAll();
    }

    private static Intent listing(String id) {
        return new Intent().putExtra("product_id", id).putExtra("tender_status", "1");
    }

    /** Chooses the bank card and orders: the trade password's pay dialog opens, not the recharge one. */
    public static void payByCard(Activity confirm) {
        confirm.findViewById(R.id.ll_select_paytype).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_dialog_paytype_bank).performClick();
        confirm.findViewById(R.id.tv_order_commit).performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.et_password));
    }

    @Test
    public void investsInAPledgeListing() {
        account.cash = new BigDecimal("5000");
        ProPledgeDetailActivity detail = Backend.open(ProPledgeDetailActivity.class, listing("p2"));
        events.await("product_pledge_action_request_success");
        ((CheckBox) detail.findViewById(R.id.invest_protocols_check)).setChecked(true);
        detail.findViewById(R.id.tv_pur_confirm).performClick();
        PledgeConfirmOrderActivity confirm = Backend.next(PledgeConfirmOrderActivity.class);
        events.await("product_pledge_confirm_action_request_success");
        assertEquals("30000.00元", shown(confirm, R.id.tv_remain_invest_money));
        Backend.type(confirm, R.id.tv_invest_money, "1000");
        // 9.5% a year over 60 days.
        assertEquals("15.61元", shown(confirm, R.id.tv_predict_earn));
        confirm.findViewById(R.id.tv_order_commit).performClick();
        payWith("123456");
        events.await("product_pledge_online_pay_action_request_success");
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        started(MyOrderActivity.class);
        assertEquals(new BigDecimal("4000.0"), account.cash);
        assertEquals("珠宝质押1期", account.orders.get(0).productName);

        // The listing has that much less left.
        Backend.close(detail);
        detail = Backend.open(ProPledgeDetailActivity.class, listing("p2"));
        events.await("product_pledge_action_request_success");
        assertNotNull(Backend.shown(detail.getWindow().getDecorView(), "29000.00元"));
    }

    @Test
    public void investsInAPawnListing() {
        account.cash = new BigDecimal("50000");
        ProPawnDetailActivity detail = Backend.open(ProPawnDetailActivity.class, listing("d2"));
        events.await("product_pawn_action_request_success");
        ((CheckBox) detail.findViewById(R.id.invest_protocols_check)).setChecked(true);
        detail.findViewById(R.id.tv_pur_confirm).performClick();
        PawnConfirmOrderActivity confirm = Backend.next(PawnConfirmOrderActivity.class);
        events.await("product_pawn_confirm_action_request_success");
        assertEquals("40000.00元", shown(confirm, R.id.tv_invest_money));
        confirm.findViewById(R.id.tv_order_commit).performClick();
        payWith("123456");
        events.await("product_pawn_online_pay_action_request_success");
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(new BigDecimal("10000"), account.cash);
        assertEquals("d2", account.orders.get(0).productId);
    }

    @Test
    public void investingChecksTheAmountTheBalanceAndTheTradePassword() {
        account.cash = new BigDecimal("300");
        PledgeConfirmOrderActivity confirm = Backend.open(PledgeConfirmOrderActivity.class, new Intent().putExtra("product_id", "p1"));
        events.await("product_pledge_confirm_action_request_success");
        confirm.findViewById(R.id.tv_order_commit).performClick();
        assertEquals("投资金额为空", ShadowToast.getTextOfLatestToast());
        Backend.type(confirm, R.id.tv_invest_money, "250");
        confirm.findViewById(R.id.tv_order_commit).performClick();
        assertEquals("投资金额必须为100的整数倍", ShadowToast.getTextOfLatestToast());
        // A lone point is no amount: both labels go back to nothing.
        Backend.type(confirm, R.id.tv_invest_money, ".");
        assertEquals("0.00元", shown(confirm, R.id.tv_predict_earn));
        assertEquals("0.00元", shown(confirm, R.id.tv_online_amt));
        Backend.type(confirm, R.id.tv_invest_money, "60100");
        confirm.findViewById(R.id.tv_order_commit).performClick();
        assertEquals("投资金额不能超出剩余金额", ShadowToast.getTextOfLatestToast());
        Backend.type(confirm, R.id.tv_invest_money, "500");
        confirm.findViewById(R.id.tv_order_commit).performClick();
        assertEquals("余额不足请先进行充值", confirmDialog());
        // A bank card pays without the cash.
        payByCard(confirm);
        Backend.close(confirm);
        PawnConfirmOrderActivity pawn = Backend.open(PawnConfirmOrderActivity.class, new Intent().putExtra("product_id", "d1"));
        events.await("product_pawn_confirm_action_request_success");
        payByCard(pawn);
        Backend.close(pawn);

        // A wrong trade password (413) offers to retrieve it; nothing is invested.
        account.cash = new BigDecimal("1000");
        confirm = Backend.open(PledgeConfirmOrderActivity.class, new Intent().putExtra("product_id", "p1"));
        events.await("product_pledge_confirm_action_request_success");
        Backend.type(confirm, R.id.tv_invest_money, "500");
        confirm.findViewById(R.id.tv_order_commit).performClick();
        payWith("654321");
        events.await("product_pledge_action_request_pay_psw_error");
        assertEquals("交易密码不正确", confirmDialog());
        started(RetrieveTradePsdActivity.class);
        assertEquals(new BigDecimal("1000"), account.cash);
        Backend.close(confirm);

        // Investing needs the tender authorization (426).
        account.tenderAuthorized = false;
        Backend.open(PawnConfirmOrderActivity.class, new Intent().putExtra("product_id", "d1"));
        events.await("product_pawn_confirm_action_request_go_authorize");
        confirmDialog();
        assertEquals(3, started(UserGuideActivity.class).getIntExtra("guide_step", 0));
    }
}
