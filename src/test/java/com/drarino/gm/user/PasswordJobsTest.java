package com.drarino.gm.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.drarino.gm.Backend;
import com.drarino.gm.R;
import com.drarino.gm.backend.BackendServer;
import com.drarino.gm.user.stores.UserCenterStore;
import com.drarino.gm.user.ui.ModifyLoginPsdActivity;
import com.drarino.gm.user.ui.ModifyTradePsdActivity;
import com.drarino.gm.user.ui.RetrieveLoginPsdActivity;
import com.drarino.gm.user.ui.RetrieveTradePsdActivity;
import com.drarino.gm.user.ui.SetLoginPasswordActivity;
import com.drarino.gm.user.ui.SetTradePsdActivity;
import com.drarino.gm.user.ui.UserCenterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** U5-U9: the login and trade passwords, from the security centre. */
@RunWith(RobolectricTestRunner.class)
public class PasswordJobsTest {

    private BackendServer backend;
    private Backend.Events events;
    private String phone;

    @Before
    public void setUp() {
        backend = Backend.get();
        phone = Backend.newUser("secret1");
        events = new Backend.Events(UserCenterStore.getInstance());
    }

    @After
    public void tearDown() {
        events.close();
        Backend.closeAll();
    }

    /** The security centre, loaded, with one of its rows tapped. */
    private void tapInCentre(int row) {
        UserCenterActivity center = Backend.open(UserCenterActivity.class, null);
        events.await("user_center_action_request_success");
        center.findViewById(row).performClick();
    }

    private void typeAll(Activity screen, int[] ids, String... texts) {
        for (int i = 0; i < ids.length; i++) {
            Backend.type(screen, ids[i], texts[i]);
        }
    }

    private static final int[] MODIFY_LOGIN = {R.id.modify_input_previous_psd_view, R.id.modify_input_new_psd_view, R.id.modify_input_new_psd_view_again};
    private static final int[] MODIFY_TRADE = {R.id.modify_trade_psd_input_previous, R.id.modify_trade_psd_input_new, R.id.modify_trade_psd_input_new_again};
    private static final int[] SET_TRADE = {R.id.set_trade_psd_input_view, R.id.set_trade_psd_input_again_view};
    private static final int[] RETRIEVE_TRADE = {R.id.retrieve_trade_psd_input_code, R.id.retrieve_trade_psd_input_name, R.id.retrieve_trade_psd_input_id};

    @Test
    public void changesAndSetsTheLoginPassword() {
        tapInCentre(R.id.center_login_psd_view);
        ModifyLoginPsdActivity modify = Backend.next(ModifyLoginPsdActivity.class);
        typeAll(modify, MODIFY_LOGIN, "secret1", "secret2", "secret2");
        modify.findViewById(R.id.modify_confirm_login_psd_button).performClick();
        events.await("modify_action_request_success");
        assertTrue(modify.isFinishing());
        assertEquals("secret2", backend.account(phone).password);

        // An account without one is offered to set it.
        backend.account(phone).password = null;
        tapInCentre(R.id.center_login_psd_view);
        SetLoginPasswordActivity set = Backend.next(SetLoginPasswordActivity.class);
        Backend.type(set, R.id.set_login_psd_input_view, "secret3");
        Backend.type(set, R.id.set_login_psd_input_again_view, "secret3");
        set.findViewById(R.id.set_trade_psd_confirm_button).performClick();
        events.await("set_password_action_request_success");
        assertTrue(set.isFinishing());
        assertEquals("secret3", backend.account(phone).password);
    }

    @Test
    public void retrievesTheLoginPasswordBySmsCode() {
        tapInCentre(R.id.center_login_psd_view);
        Backend.next(ModifyLoginPsdActivity.class).findViewById(R.id.modify_login_psd_forget).performClick();
        RetrieveLoginPsdActivity retrieve = Backend.next(RetrieveLoginPsdActivity.class);
        retrieve.findViewById(R.id.retrieve_login_psd_input_code).findViewById(R.id.custom_input_view_button).performClick();
        events.await("retrievt_login_psw_action_request_message");
        Backend.type(retrieve, R.id.retrieve_login_psd_input_code, backend.smsCode("password", phone));
        Backend.type(retrieve, R.id.retrieve_login_psd_input_new_psd, "secret4");
        Backend.type(retrieve, R.id.retrieve_login_psd_input_new_psd_again, "secret4");
        retrieve.findViewById(R.id.retrieve_login_psd_button).performClick();
        events.await("retrievt_login_psw_action_request_success");
        Backend.next(UserCenterActivity.class);
        assertEquals("secret4", backend.account(phone).password);
    }

    @Test
    public void setsTheTradePassword() {
        // As the 412 dialogs open it.
        SetTradePsdActivity set = Backend.open(SetTradePsdActivity.class, null);
        typeAll(set, SET_TRADE, "123456", "123456");
        set.findViewById(R.id.set_trade_psd_confirm_button).performClick();
        events.await("set_trade_psw_action_request_success");
        assertEquals(Activity.RESULT_OK, shadowOf(set).getResultCode());
        assertTrue(set.isFinishing());
        assertEquals("123456", backend.account(phone).tradePassword);
    }

    @Test
    public void changesTheTradePassword() {
        backend.account(phone).tradePassword = "123456";
        tapInCentre(R.id.center_trade_psd_view);
        ModifyTradePsdActivity modify = Backend.next(ModifyTradePsdActivity.class);
        typeAll(modify, MODIFY_TRADE, "123456", "654321", "654321");
        modify.findViewById(R.id.modify_trade_psd_button).performClick();
        events.await("modify_trade_psw__action_request_success");
        assertTrue(modify.isFinishing());
        assertEquals("654321", backend.account(phone).tradePassword);
    }

    @Test
    public void retrievesTheTradePasswordWithNameAndId() {
        backend.account(phone).tradePassword = "123456";
        backend.account(phone).realName = "张三";
        backend.account(phone).idNum = "110101199001011234";
        tapInCentre(R.id.center_trade_psd_view);
        Backend.next(ModifyTradePsdActivity.class).findViewById(R.id.modify_trade_psd_forget).performClick();
        RetrieveTradePsdActivity retrieve = Backend.next(RetrieveTradePsdActivity.class);
        retrieve.findViewById(R.id.retrieve_trade_psd_input_code).findViewById(R.id.custom_input_view_button).performClick();
        events.await("retrievt_trade_psw_action_request_message");
        typeAll(retrieve, RETRIEVE_TRADE, backend.smsCode("payPassword", phone), "张三", "110101199001011234");
        retrieve.findViewById(R.id.retrieve_trade_psd_button).performClick();
        events.await("retrievt_trade_psw_action_request_success");
        assertNull(backend.account(phone).tradePassword);

        SetTradePsdActivity set = Backend.next(SetTradePsdActivity.class);
        assertEquals("reset", set.getIntent().getStringExtra("data"));
        typeAll(set, SET_TRADE, "246810", "246810");
        set.findViewById(R.id.set_trade_psd_confirm_button).performClick();
        events.await("set_trade_psw_action_request_success");
        Backend.result(retrieve, set);
        assertTrue(retrieve.isFinishing());
        assertEquals("246810", backend.account(phone).tradePassword);
    }

    @Test
    public void passwordFormsRefuseWhatTheirRulesRefuse() {
        ModifyLoginPsdActivity modifyLogin = Backend.open(ModifyLoginPsdActivity.class, null);
        typeAll(modifyLogin, MODIFY_LOGIN, "secret1", "short", "short");
        modifyLogin.findViewById(R.id.modify_confirm_login_psd_button).performClick();
        assertEquals("请输入6-16位密码，且两次输入须一致", ShadowToast.getTextOfLatestToast());
        typeAll(modifyLogin, MODIFY_LOGIN, "wrong12", "secret2", "secret2");
        modifyLogin.findViewById(R.id.modify_confirm_login_psd_button).performClick();
        assertEquals("原登录密码错误", events.await("modify_action_request_message").getMessage());
        assertFalse(modifyLogin.isFinishing());

        SetTradePsdActivity set = Backend.open(SetTradePsdActivity.class, null);
        typeAll(set, SET_TRADE, "12345", "12345");
        set.findViewById(R.id.set_trade_psd_confirm_button).performClick();
        assertEquals("交易密码须为6位数字", ShadowToast.getTextOfLatestToast());
        typeAll(set, SET_TRADE, "123456", "654321");
        set.findViewById(R.id.set_trade_psd_confirm_button).performClick();
        assertEquals("两次输入的交易密码不一致", ShadowToast.getTextOfLatestToast());

        backend.account(phone).tradePassword = "123456";
        ModifyTradePsdActivity modifyTrade = Backend.open(ModifyTradePsdActivity.class, null);
        typeAll(modifyTrade, MODIFY_TRADE, "000000", "654321", "654321");
        modifyTrade.findViewById(R.id.modify_trade_psd_button).performClick();
        assertEquals("原交易密码错误", events.await("modify_trade_psw_action_request_message").getMessage());

        // Retrieving checks the ID's length here, and the code, name and ID against the account there.
        backend.account(phone).realName = "张三";
        backend.account(phone).idNum = "110101199001011234";
        RetrieveTradePsdActivity retrieve = Backend.open(RetrieveTradePsdActivity.class, null);
        typeAll(retrieve, RETRIEVE_TRADE, "123456", "张三", "11010119900101");
        retrieve.findViewById(R.id.retrieve_trade_psd_button).performClick();
        assertEquals("请输入18位身份证号", ShadowToast.getTextOfLatestToast());
        typeAll(retrieve, RETRIEVE_TRADE, "123456", "张三", "110101199001011234");
        retrieve.findViewById(R.id.retrieve_trade_psd_button).performClick();
        assertEquals("短信验证码错误", events.await("retrievt_trade_psw_action_request_message").getMessage());
        retrieve.findViewById(R.id.retrieve_trade_psd_input_code).findViewById(R.id.custom_input_view_button).performClick();
        events.await("retrievt_trade_psw_action_request_message");
        typeAll(retrieve, RETRIEVE_TRADE, backend.smsCode("payPassword", phone), "李四", "110101199001011234");
        retrieve.findViewById(R.id.retrieve_trade_psd_button).performClick();
        assertEquals("姓名或身份证号与账户不符", events.await("retrievt_trade_psw_action_request_message").getMessage());
        assertEquals("123456", backend.account(phone).tradePassword);
    }
}
