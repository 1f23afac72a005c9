package com.drarino.gm.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.drarino.gm.Backend;
import com.drarino.gm.R;
import com.drarino.gm.backend.BackendServer;
import com.drarino.gm.user.router.UserRouter;
import com.drarino.gm.user.router.UserUI;
import com.drarino.gm.user.stores.UserCenterStore;
import com.drarino.gm.user.ui.BankChoiceActivity;
import com.drarino.gm.user.ui.BindBankCardActivity;
import com.drarino.gm.user.ui.UnbindBankCardActivity;
import com.drarino.gm.user.ui.UserCenterActivity;
import com.drarino.gm.user.ui.WebActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.TimeUnit;

/** U12 bind a card on the H5 page, U13 bind one natively, U14 my cards. */
@RunWith(RobolectricTestRunner.class)
public class CardJobsTest {

    private BackendServer backend;
    private Backend.Events events;
    private String phone;

    /** A new user whose depository account is open and authorized, with a trade password. */
    public static String verifiedUser(BackendServer backend) {
        String phone = Backend.newUser("secret1");
        BackendServer.Account account = backend.account(phone);
        account.accountOpened = account.tenderAuthorized = account.repayAuthorized = true;
        account.tradePassword = "123456";
        account.realName = "张三";
        account.idNum = "110101199001011234";
        return phone;
    }

    /** Binds a card as the H5 form's submission does, the browser's part only. */
    static void bindCard(BackendServer backend, String phone, String bankCode, String cardNo) throws Exception {
        try (InputStream in = new URL(backend.getUrl() + "h5/toLoanFastPay?Action=2&userId=" + backend.account(phone).openId
                + "&bankCode=" + bankCode + "&cardNo=" + cardNo).openStream()) {
            in.read();
        }
    }

    /** Fills in and submits the H5 card form a WebActivity shows, and plays the page that answers. */
    static void submitCardForm(Activity web, String bankCode, String cardNo) {
        assertTrue(Backend.browse(web).contains("name=\"cardNo\""));
        String form = shadowOf(Backend.webView(web)).getLastLoadedUrl();
        Backend.webView(web).loadUrl(form + "&bankCode=" + bankCode + "&cardNo=" + cardNo);
        Backend.browse(web);
    }

    @Before
    public void setUp() {
        backend = Backend.get();
        phone = verifiedUser(backend);
        events = new Backend.Events(UserCenterStore.getInstance());
    }

    @After
    public void tearDown() {
        events.close();
        Backend.closeAll();
    }

    private String bankRow(UserCenterActivity center) {
        return Backend.text(center.findViewById(R.id.center_bank_card_view), R.id.custom_item_sub_content_text_id);
    }

    @Test
    public void bindsACardOnTheH5PageFromTheSecurityCentre() {
        UserCenterActivity center = Backend.open(UserCenterActivity.class, null);
        events.await("user_center_action_request_success");
        assertEquals("未绑定", bankRow(center));
        center.findViewById(R.id.center_bank_card_view).performClick();
        WebActivity web = Backend.next(WebActivity.class);
        submitCardForm(web, "0308", "6225880012345678");
        assertTrue(web.isFinishing());
        assertEquals(1, backend.account(phone).cards.size());
        assertEquals("招商银行", backend.account(phone).cards.get(0).bankName);
        assertEquals("6225880012345678", backend.account(phone).cards.get(0).cardNo);

        center = Backend.open(UserCenterActivity.class, null);
        events.await("user_center_action_request_success");
        assertEquals("已绑定", bankRow(center));
    }

    /** Taps a picker row of the bind screen, picks the index-th item of the list it loads, and hands it back. */
    private void pick(BindBankCardActivity bind, int row, int index, String loaded) {
        bind.findViewById(row).performClick();
        BankChoiceActivity choice = Backend.next(BankChoiceActivity.class);
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        events.await(loaded);
        ListView list = ((PullToRefreshListView) choice.findViewById(R.id.choice_bank_list_view)).getRefreshableView();
        // The list's first row is the pull-to-refresh header.
        list.performItemClick(null, index + 1, index);
        Backend.result(bind, choice);
    }

    /** The bind screen as its router id opens it, with bank, province, city and branch picked. */
    private BindBankCardActivity bindScreenWithBranchPicked() {
        UserRouter.getInstance(RuntimeEnvironment.getApplication()).showActivity(UserUI.BindBankCardActivity);
        BindBankCardActivity bind = Backend.next(BindBankCardActivity.class);
        events.await("bank_card_info_action_request_success");
        pick(bind, R.id.bind_card_choice_bank_view, 0, "bank_list_action_request_success");
        pick(bind, R.id.bind_card_choice_province_view, 0, "area_province_action_request_success");
        pick(bind, R.id.bind_card_choice_city_view, 0, "area_city_action_request_success");
        pick(bind, R.id.bind_card_choice_sub_bank_view, 1, "sub_bank_action_request_success");
        return bind;
    }

    @Test
    public void bindsACardNativelyWithItsBranchAndAnSmsCode() {
        BindBankCardActivity bind = bindScreenWithBranchPicked();
        // The holder's name and ID come from the account.
        assertEquals("张三", Backend.text(bind.getWindow().getDecorView(), R.id.certification_input_name_view));
        assertEquals("中国工商银行", Backend.text(bind.getWindow().getDecorView(), R.id.bind_card_choice_bank_view));
        assertEquals("北京市", Backend.text(bind.getWindow().getDecorView(), R.id.bind_card_choice_city_view));
        assertEquals("中国工商银行北京王府井支行", Backend.text(bind.getWindow().getDecorView(), R.id.bind_card_choice_sub_bank_view));

        Backend.type(bind, R.id.bind_card_input_phone, "13912345678");
        bind.findViewById(R.id.bind_card_send_code_button).performClick();
        assertEquals("验证码已发送", events.await("bind_bank_card_action_request_message").getMessage());
        Backend.type(bind, R.id.bind_card_input_code, backend.smsCode("bindCard", "13912345678"));
        Backend.type(bind, R.id.bind_card_input_number, "6222 0202 0000 1234");
        bind.findViewById(R.id.bind_card_commit_button).performClick();
        events.await("bind_bank_card_action_request_success");
        assertTrue(bind.isFinishing());

        BackendServer.Card card = backend.account(phone).cards.get(0);
        assertEquals("中国工商银行", card.bankName);
        assertEquals("中国工商银行北京王府井支行", card.branch);
        assertEquals("6222020200001234", card.cardNo);
    }

    @Test
    public void listsMyCardsAndAddsAnotherFromThere() throws Exception {
        bindCard(backend, phone, "0102", "6222020200001234");
        UserCenterActivity center = Backend.open(UserCenterActivity.class, null);
        events.await("user_center_action_request_success");
        center.findViewById(R.id.center_bank_card_view).performClick();
        UnbindBankCardActivity cards = Backend.next(UnbindBankCardActivity.class);
        events.await("my_bank_card_action_request_success");
        View first = cards.findViewById(R.id.bank_card_include_layout);
        assertEquals("中国工商银行", Backend.text(first, R.id.bank_card_name));
        assertEquals("6222 **** **** 1234", Backend.text(first, R.id.bank_card_no));

        cards.findViewById(R.id.bank_card_add_button).performClick();
        submitCardForm(Backend.next(WebActivity.class), "0105", "6217000010002000");
        assertEquals(2, backend.account(phone).cards.size());
        bindCard(backend, phone, "0308", "6225880012345678");

        // With three cards there is no adding a fourth.
        cards = Backend.open(UnbindBankCardActivity.class, null);
        events.await("my_bank_card_action_request_success");
        assertEquals(3, ((ViewGroup) cards.findViewById(R.id.bank_card_include_layout)).getChildCount());
        assertEquals(View.GONE, cards.findViewById(R.id.bank_card_add_button).getVisibility());

        // With one of the three unbound, the list reloaded on resume offers adding a card again.
        backend.account(phone).cards.remove(2);
        Backend.front(cards);
        events.await("my_bank_card_action_request_success");
        assertEquals(2, ((ViewGroup) cards.findViewById(R.id.bank_card_include_layout)).getChildCount());
        assertEquals(View.VISIBLE, cards.findViewById(R.id.bank_card_add_button).getVisibility());
    }

    @Test
    public void nativeBindingChecksItsFieldsAndTheHoldersCode() {
        UserRouter.getInstance(RuntimeEnvironment.getApplication()).showActivity(UserUI.BindBankCardActivity);
        BindBankCardActivity bind = Backend.next(BindBankCardActivity.class);
        events.await("bank_card_info_action_request_success");
        bind.findViewById(R.id.bind_card_choice_city_view).performClick();
        assertEquals("请先选择所在省", ShadowToast.getTextOfLatestToast());
        bind.findViewById(R.id.bind_card_choice_sub_bank_view).performClick();
        assertEquals("请先选择银行", ShadowToast.getTextOfLatestToast());
        Backend.type(bind, R.id.bind_card_input_phone, "1391234");
        bind.findViewById(R.id.bind_card_send_code_button).performClick();
        assertEquals("请填写正确的手机号", ShadowToast.getTextOfLatestToast());
        Backend.type(bind, R.id.bind_card_input_phone, "13912345678");
        Backend.type(bind, R.id.bind_card_input_code, "123456");
        bind.findViewById(R.id.bind_card_commit_button).performClick();
        assertEquals("请输入银行卡号", ShadowToast.getTextOfLatestToast());
        Backend.type(bind, R.id.bind_card_input_number, "6222020200001234");
        bind.findViewById(R.id.bind_card_commit_button).performClick();
        assertEquals("请选择开户银行", ShadowToast.getTextOfLatestToast());

        bind = bindScreenWithBranchPicked();
        Backend.type(bind, R.id.bind_card_input_phone, "13912345678");
        Backend.type(bind, R.id.bind_card_input_code, "000000");
        Backend.type(bind, R.id.bind_card_input_number, "6222020200001234");
        bind.findViewById(R.id.bind_card_commit_button).performClick();
        assertEquals("短信验证码错误", events.await("bind_bank_card_action_request_message").getMessage());
        bind.findViewById(R.id.bind_card_send_code_button).performClick();
        events.await("bind_bank_card_action_request_message");
        Backend.type(bind, R.id.bind_card_input_code, backend.smsCode("bindCard", "13912345678"));
        Backend.type(bind, R.id.certification_input_name_view, "李四");
        bind.findViewById(R.id.bind_card_commit_button).performClick();
        assertEquals("姓名或身份证号与账户不符", events.await("bind_bank_card_action_request_message").getMessage());
        assertFalse(bind.isFinishing());
        assertTrue(backend.account(phone).cards.isEmpty());
    }
}
