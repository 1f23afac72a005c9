package com.drarino.gm.gm_product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.drarino.gm.Backend;
import com.drarino.gm.R;
import com.drarino.gm.backend.BackendServer;
import com.drarino.gm.gm_home.LaunchTest;
import com.drarino.gm.gm_home.ui.MainActivity;
import com.drarino.gm.gm_product.store.GProductConfirmPayStore;
import com.drarino.gm.gm_product.ui.HuoqiRollInActivity;
import com.drarino.gm.gm_product.ui.ProConfirmPayActivity;
import com.drarino.gm.gm_product.ui.ProGoldDetailActivity;
import com.drarino.gm.gm_product.ui.ProImmediateBuyActivity;
import com.drarino.gm.user.ui.ChargeActivity;
import com.drarino.gm.user.ui.MyCouponsActivity;
import com.drarino.gm.user.ui.MyOrderActivity;
import com.drarino.gm.user.ui.RetrieveTradePsdActivity;
import com.drarino.gm.user.ui.RmbTradingRecordActivity;
import com.drarino.gm.user.ui.SetTradePsdActivity;
import com.drarino.gm.user.ui.UserGuideActivity;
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
import java.util.concurrent.TimeUnit;

/** P2 buy gold with cash and a coupon, P3 roll the gold balance into a product, P4 pay a pending order from My orders. */
@RunWith(RobolectricTestRunner.class)
public class BuyGoldTest {

    private BackendServer backend;
    private Backend.Events events;
    private BackendServer.Account account;

    @Before
    public void setUp() {
        backend = Backend.get();
        account = backend.account(investor(backend));
        events = new Backend.Events(GProductConfirmPayStore.getInstance());
    }

    @After
    public void tearDown() {
        events.close();
        Backend.closeAll();
    }

    /** A new user with the depository account opened and authorized and trade password 123456. */
    public static String investor(BackendServer backend) {
        String phone = Backend.newUser("secret1");
        BackendServer.Account account = backend.account(phone);
        account.accountOpened = account.tenderAuthorized = account.repayAuthorized = true;
        account.tradePassword = "123456";
        return phone;
    }

    static String shown(Activity screen, int id) {
        return Backend.text(screen.getWindow().getDecorView(), id);
    }

    /** Types the trade password into the pay dialog and pays. */
    public static void payWith(String password) {
        Dialog pay = ShadowDialog.getLatestDialog();
        ((EditText) pay.findViewById(R.id.et_password)).setText(password);
        pay.findViewById(R.id.tv_zhifu_confirm).performClick();
    }

    /** The latest two-button dialog's message, after tapping its right-hand button. */
    static String confirmDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.two_button_dialog_button2).performClick();
        return Backend.text(dialog.getWindow().getDecorView(), R.id.two_button_dialog_content);
    }

    /** The screen the app started last, not opened. */
    static Intent started(Class<?> screen) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private ProConfirmPayActivity confirm(String productId, double yuan) {
        Intent intent = new Intent().putExtra("product_data_id", productId).putExtra("isGoldAmt", false)
                .putExtra("orderAmt", yuan).putExtra("payType", 1);
        return Backend.open(ProConfirmPayActivity.class, intent);
    }

    private static String yuan(BigDecimal amount) {
        return String.format("%.2f元", amount);
    }

    @Test
    public void buysGoldWithCashAndACoupon() {
        account.cash = new BigDecimal("5000");
        ProGoldDetailActivity detail = Backend.open(ProGoldDetailActivity.class, new Intent().putExtra("product_id", "g6"));
        events.await("product_detail_action_request_success");
        detail.findViewById(R.id.pro_purchase).performClick();
        ProImmediateBuyActivity buy = Backend.next(ProImmediateBuyActivity.class);
        events.await("product_confirm_action_request_success");
        assertEquals("看涨金投资管理协议", shown(buy, R.id.invest_protocols_title));
        Backend.type(buy, R.id.tv_qigou_num, "2");
        ((CheckBox) buy.findViewById(R.id.invest_protocols_check)).setChecked(true);
        buy.findViewById(R.id.tv_pur_confirm).performClick();

        ProConfirmPayActivity pay = Backend.next(ProConfirmPayActivity.class);
        events.await("product_commit_action_request_success");
        BackendServer.Order order = account.orders.get(0);
        assertEquals("2.000", order.grams.toPlainString());
        assertEquals(yuan(order.amount), shown(pay, R.id.tv_order_amount));
        assertEquals("5000.00元", shown(pay, R.id.tv_confirm_paytype));
        assertEquals(View.VISIBLE, pay.findViewById(R.id.count_down_text1).getVisibility());

        pay.findViewById(R.id.ll_gold_coupon).performClick();
        MyCouponsActivity coupons = Backend.next(MyCouponsActivity.class);
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        events.await("my_coupons_action_request_success");
        ListView list = ((PullToRefreshListView) coupons.findViewById(R.id.my_coupons_list_view)).getRefreshableView();
        list.performItemClick(null, 2, 0);
        Backend.result(pay, coupons);
        assertEquals("抵扣10.00元", shown(pay, R.id.tv_has_coupon));
        BigDecimal due = order.amount.subtract(BigDecimal.TEN);
        assertEquals(yuan(due), shown(pay, R.id.tv_online_pay_money));

        pay.findViewById(R.id.tv_order_commit).performClick();
        payWith("123456");
        events.await("product_commit_online_pay_action_request_success");
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        started(MyOrderActivity.class);
        assertEquals("已支付", order.status);
        assertTrue(account.coupons.get(0).used);
        assertEquals(new BigDecimal("5000").subtract(due), account.cash);

        // The My tab shows the cash gone down and the grams bought.
        MainActivity main = Backend.open(MainActivity.class, null);
        LaunchTest.tabs(main).getChildAt(3).performClick();
        events.await("my_detail_action_request_success");
        View my = LaunchTest.visibleTab(main).getView();
        assertEquals(String.format("%.2f", account.cash), Backend.text(my.findViewById(R.id.my_fragment_account_usable_view), R.id.assets_show_block_assets));
        assertEquals("2.000", Backend.text(my.findViewById(R.id.my_fragment_income_view), R.id.assets_show_block_assets));

        // The cash records list the payment.
        RmbTradingRecordActivity records = Backend.open(RmbTradingRecordActivity.class, null);
        events.await("rmb_trade_record_action_request_success");
        ListView rows = ((PullToRefreshListView) records.findViewById(R.id.lv_gold_record)).getRefreshableView();
        View payment = Backend.row(rows, 0);
        assertEquals("买入看涨金", Backend.text(payment, R.id.tv_gold_recordName));
        assertEquals("-" + yuan(due), Backend.text(payment, R.id.tv_gold_record_weight));
    }

    @Test
    public void rollsTheGoldBalanceIntoAProduct() {
        account.grams = new BigDecimal("5.000");
        ProGoldDetailActivity detail = Backend.open(ProGoldDetailActivity.class, new Intent().putExtra("product_id", "g2"));
        events.await("product_detail_action_request_success");
        detail.findViewById(R.id.gold_from_huo_qi_button).performClick();
        HuoqiRollInActivity rollIn = Backend.next(HuoqiRollInActivity.class);
        events.await("huo_qi_roll_action_request_success");
        assertEquals("可用余额 5.000克", shown(rollIn, R.id.huo_qi_gold_usable_weight));
        ((CheckBox) rollIn.findViewById(R.id.huo_qi_box1)).setChecked(true);
        Backend.type(rollIn, R.id.huo_qi_input_view, "2");
        ((CheckBox) rollIn.findViewById(R.id.huo_qi_protocols_check)).setChecked(true);
        rollIn.findViewById(R.id.huo_qi_pur_confirm).performClick();

        ProConfirmPayActivity pay = Backend.next(ProConfirmPayActivity.class);
        events.await("product_commit_action_request_success");
        assertEquals("2.000克", shown(pay, R.id.tv_online_pay_money));
        assertEquals(View.GONE, pay.findViewById(R.id.rl_select_paytype).getVisibility());
        pay.findViewById(R.id.tv_order_commit).performClick();
        assertEquals("使用黄金余额", Backend.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_dia_paytype_msg));
        payWith("123456");
        events.await("product_commit_online_pay_action_request_success");
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(new BigDecimal("3.000"), account.grams);
        assertEquals("2", account.orders.get(0).payWith);
        assertEquals("已支付", account.orders.get(0).status);
    }

    @Test
    public void paysAPendingOrderFromMyOrders() {
        account.cash = new BigDecimal("2000");
        // An order left unpaid: its confirm screen closed without paying.
        ProConfirmPayActivity left = confirm("g7", 1000);
        events.await("product_commit_action_request_success");
        left.onBackPressed();

        MainActivity main = Backend.open(MainActivity.class, null);
        LaunchTest.tabs(main).getChildAt(3).performClick();
        events.await("my_detail_action_request_success");
        LaunchTest.visibleTab(main).getView().findViewById(R.id.my_fragment_order_view).performClick();
        MyOrderActivity orders = Backend.next(MyOrderActivity.class);
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        events.await("order_gold_list_action_request_success");
        ListView list = ((PullToRefreshListView) orders.findViewById(R.id.my_order_fragment_list_view)).getRefreshableView();
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("看跌金", Backend.text(row, R.id.my_order_item_productName));
        assertEquals("1000.00元", Backend.text(row, R.id.my_order_item_amount));
        row.findViewById(R.id.my_order_item_status).performClick();
        assertTrue(orders.isFinishing());

        ProConfirmPayActivity pay = Backend.next(ProConfirmPayActivity.class);
        events.await("product_commit_action_request_success");
        assertEquals("1000.00元", shown(pay, R.id.tv_order_amount));
        pay.findViewById(R.id.tv_order_commit).performClick();
        payWith("123456");
        events.await("product_commit_online_pay_action_request_success");
        assertEquals(new BigDecimal("1000.00"), account.cash);
        assertEquals("已支付", account.orders.get(0).status);
    }

    @Test
    public void buyingChecksTheAmountTheBalanceAndTheTradePassword() {
        ProImmediateBuyActivity buy = Backend.open(ProImmediateBuyActivity.class, new Intent().putExtra("product_data_id", "g7"));
        events.await("product_confirm_action_request_success");
        buy.findViewById(R.id.tv_pur_confirm).performClick();
        assertEquals("未同意投资管理协议", ShadowToast.getTextOfLatestToast());
        ((CheckBox) buy.findViewById(R.id.invest_protocols_check)).setChecked(true);
        buy.findViewById(R.id.tv_pur_confirm).performClick();
        assertEquals("购买金额为空", ShadowToast.getTextOfLatestToast());
        Backend.type(buy, R.id.tv_qigou_num, "0.5");
        buy.findViewById(R.id.tv_pur_confirm).performClick();
        assertEquals("购买克重不能低于1克", ShadowToast.getTextOfLatestToast());
        buy.findViewById(R.id.tv_pur_change_unit).performClick();
        Backend.type(buy, R.id.tv_qigou_num, "100");
        buy.findViewById(R.id.tv_pur_confirm).performClick();
        assertEquals("购买金额不能低于起购金额", ShadowToast.getTextOfLatestToast());

        // Too little cash: the charge prompt.
        ProConfirmPayActivity pay = confirm("g7", 600);
        events.await("product_commit_action_request_success");
        pay.findViewById(R.id.tv_order_commit).performClick();
        assertEquals("余额不足请先进行充值", confirmDialog());
        started(ChargeActivity.class);
        Backend.close(pay);

        // A wrong trade password (413) offers to retrieve it; nothing is paid.
        account.cash = new BigDecimal("1000");
        pay = confirm("g7", 600);
        events.await("product_commit_action_request_success");
        pay.findViewById(R.id.tv_order_commit).performClick();
        payWith("12345");
        assertEquals("交易密码格式错误", ShadowToast.getTextOfLatestToast());
        payWith("654321");
        events.await("product_commit_action_request_pay_psw_error");
        assertEquals("交易密码不正确", confirmDialog());
        started(RetrieveTradePsdActivity.class);
        assertEquals(new BigDecimal("1000"), account.cash);
        assertEquals("待支付", account.orders.get(0).status);
        Backend.close(pay);

        // No trade password (412) or no depository account (425): the order is refused with a way there.
        account.tradePassword = null;
        confirm("g7", 600);
        assertNotNull(events.await("product_commit_action_request_go_set_trade_psw"));
        assertEquals("请先设置交易密码", confirmDialog());
        started(SetTradePsdActivity.class);
        account.accountOpened = false;
        confirm("g7", 600);
        events.await("product_commit_action_request_go_verify");
        confirmDialog();
        assertEquals(2, started(UserGuideActivity.class).getIntExtra("guide_step", 0));
    }
}
