package com.drarino.gm.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.CheckBox;

import com.drarino.gm.Backend;
import com.drarino.gm.R;
import com.drarino.gm.app.AppContext;
import com.drarino.gm.app.config.AppConfig;
import com.drarino.gm.backend.BackendServer;
import com.drarino.gm.gm_home.LaunchTest;
import com.drarino.gm.gm_home.ui.LaunchPageActivity;
import com.drarino.gm.gm_home.ui.MainActivity;
import com.drarino.gm.user.model.User;
import com.drarino.gm.user.stores.LoginStore;
import com.drarino.gm.user.ui.LoginActivity;
import com.drarino.gm.user.ui.RegisterActivity;
import com.drarino.gm.user.ui.UserCenterActivity;
import com.drarino.gm.user.ui.UserGuideActivity;
import com.drarino.gm.user.ui.WebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

/** U1 register, U2 log in, U3 log out, H3 the My tab, U4 the security centre, through their screens. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    private BackendServer backend;
    private Backend.Events events;

    @Before
    public void setUp() {
        backend = Backend.get();
        events = new Backend.Events(LoginStore.getInstance());
    }

    @After
    public void tearDown() {
        events.close();
        Backend.closeAll();
    }

    private void fillRegister(RegisterActivity register, String phone, String code, String password, String again) {
        Backend.type(register, R.id.register_input_phone_view, phone);
        Backend.type(register, R.id.register_input_code_view, code);
        Backend.type(register, R.id.cil_set_login_password, password);
        Backend.type(register, R.id.cil_confirm_password, again);
    }

    @Test
    public void registersFromTheLoginScreen() {
        String inviter = Backend.newUser("secret1");
        LoginActivity login = Backend.open(LoginActivity.class, null);
        login.findViewById(R.id.login_right_text).performClick();
        RegisterActivity register = Backend.next(RegisterActivity.class);

        // The link reads the name of the agreement it opens.
        assertEquals("《黄金掌柜服务协议》", Backend.text(register.getWindow().getDecorView(), R.id.register_protocol_view));
        register.findViewById(R.id.register_protocol_view).performClick();
        assertTrue(Backend.browse(Backend.next(WebActivity.class)).contains("黄金掌柜服务协议"));

        String phone = Backend.freshPhone();
        Backend.type(register, R.id.register_input_phone_view, phone);
        register.findViewById(R.id.register_input_code_view).findViewById(R.id.custom_input_view_button).performClick();
        assertEquals("验证码已发送", events.await("register_action_request_message").getMessage());
        fillRegister(register, phone, backend.smsCode("register", phone), "secret2", "secret2");
        Backend.type(register, R.id.register_input_invite_phone_view, inviter);
        register.findViewById(R.id.register_now_button).performClick();
        events.await("register_action_request_security_success");

        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertTrue(register.isFinishing());
        Backend.next(UserGuideActivity.class);
        assertEquals("secret2", backend.account(phone).password);
        assertEquals(inviter, backend.account(phone).invitePhone);
        assertEquals(backend.account(phone).openId, AppConfig.getInstance().getUserData().getOpen_id());
    }

    @Test
    public void logsInByPasswordAndByCodeAndIsRestoredOnTheNextLaunch() {
        String phone = Backend.newUser("secret1");
        AppContext.getInstance().setmUser(null);
        MainActivity main = Backend.open(MainActivity.class, null);
        LaunchTest.tabs(main).getChildAt(3).performClick();
        LoginActivity login = Backend.next(LoginActivity.class);
        assertNull(AppConfig.getInstance().getUserData());
        Backend.type(login, R.id.login_input_phone_view, phone);
        Backend.type(login, R.id.login_input_psd_view, "secret1");
        login.findViewById(R.id.login_button).performClick();
        events.await("login_action_request_success");
        assertEquals(3, Backend.next(MainActivity.class).getIntent().getIntExtra("main_activity_intent_show_page", -1));
        assertTrue(login.isFinishing());

        login = Backend.open(LoginActivity.class, null);
        login.findViewById(R.id.login_type_button).performClick();
        Backend.type(login, R.id.login_input_phone_view, phone);
        login.findViewById(R.id.login_send_phone_code_button).performClick();
        events.await("login_action_request_message");
        Backend.type(login, R.id.login_input_code_view, backend.smsCode("login", phone));
        login.findViewById(R.id.login_button).performClick();
        events.await("login_action_request_success");
        assertTrue(login.isFinishing());
        String token = AppConfig.getInstance().getUserData().getAccess_token();

        // The next launch restores the saved user.
        AppContext.getInstance().setmUser(null);
        Backend.open(LaunchPageActivity.class, null);
        assertEquals(token, AppContext.getInstance().getCurrentUser().getAccess_token());
    }

    @Test
    public void myTabShowsTheSummaryAndHidesAmounts() {
        String phone = Backend.newUser("secret1");
        backend.account(phone).cash = new BigDecimal("1234.5");
        backend.account(phone).grams = new BigDecimal("1.2");
        MainActivity main = Backend.open(MainActivity.class, null);
        LaunchTest.tabs(main).getChildAt(3).performClick();
        events.await("my_detail_action_request_success");

        View my = LaunchTest.visibleTab(main).getView();
        assertEquals(phone, Backend.text(my, R.id.my_fragment_phone_view));
        View cash = my.findViewById(R.id.my_fragment_account_usable_view);
        View gold = my.findViewById(R.id.my_fragment_gold_usable_view);
        assertEquals("1234.50", Backend.text(cash, R.id.assets_show_block_assets));
        assertEquals("1.200", Backend.text(gold, R.id.assets_show_block_assets));
        my.findViewById(R.id.my_fragment_see_view).performClick();
        assertEquals("*****", Backend.text(cash, R.id.assets_show_block_assets));
        my.findViewById(R.id.my_fragment_see_view).performClick();
        assertEquals("1234.50", Backend.text(cash, R.id.assets_show_block_assets));
    }

    @Test
    public void securityCentreShowsTheAccountAndLogsOut() {
        String phone = Backend.newUser("secret1");
        MainActivity main = Backend.open(MainActivity.class, null);
        LaunchTest.tabs(main).getChildAt(3).performClick();
        shadowOf(main.getMainLooper()).idle();
        LaunchTest.visibleTab(main).getView().findViewById(R.id.my_fragment_security_view).performClick();
        UserCenterActivity center = Backend.next(UserCenterActivity.class);
        events.await("user_center_action_request_success");

        assertEquals(phone, Backend.text(center.findViewById(R.id.center_bound_phone_view), R.id.custom_item_sub_content_text_id));
        assertEquals("未开通", Backend.text(center.findViewById(R.id.center_trade_open_account), R.id.custom_item_sub_content_text_id));
        assertEquals("未绑定", Backend.text(center.findViewById(R.id.center_bank_card_view), R.id.custom_item_sub_content_text_id));
        assertEquals(View.GONE, center.findViewById(R.id.center_real_name_view).getVisibility());

        // U3: log out.
        center.findViewById(R.id.center_logout_view).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_remind_confirm).performClick();
        assertNull(AppContext.getInstance().getCurrentUser());
        assertNull(AppConfig.getInstance().getUserData());
        assertEquals("已退出登录", ShadowToast.getTextOfLatestToast());
        assertEquals(0, Backend.next(MainActivity.class).getIntent().getIntExtra("main_activity_intent_show_page", -1));
        assertTrue(center.isFinishing());
    }

    @Test
    public void registerAndLoginRefuseWhatTheirRulesRefuse() {
        String user = Backend.newUser("secret1");
        String phone = Backend.freshPhone();
        RegisterActivity register = Backend.open(RegisterActivity.class, null);
        View button = register.findViewById(R.id.register_now_button);
        fillRegister(register, "1380000", "123456", "secret1", "secret1");
        button.performClick();
        assertEquals("请输入正确的11位手机号", ShadowToast.getTextOfLatestToast());
        fillRegister(register, phone, "123", "secret1", "secret1");
        button.performClick();
        assertEquals("请输入6位短信验证码", ShadowToast.getTextOfLatestToast());
        fillRegister(register, phone, "123456", "", "");
        button.performClick();
        assertEquals("请输入登录密码", ShadowToast.getTextOfLatestToast());
        fillRegister(register, phone, "123456", "secret1", "secret2");
        button.performClick();
        assertEquals("两次输入的登录密码不一致", ShadowToast.getTextOfLatestToast());
        fillRegister(register, phone, "123456", "secret1", "secret1");
        ((CheckBox) register.findViewById(R.id.register_protocol_check_box)).setChecked(false);
        button.performClick();
        assertEquals("请阅读并同意《黄金掌柜服务协议》", ShadowToast.getTextOfLatestToast());
        ((CheckBox) register.findViewById(R.id.register_protocol_check_box)).setChecked(true);
        button.performClick();
        assertEquals("短信验证码错误", events.await("register_action_request_message").getMessage());
        assertNull(backend.account(phone));

        Backend.type(register, R.id.register_input_phone_view, user);
        View send = register.findViewById(R.id.register_input_code_view).findViewById(R.id.custom_input_view_button);
        send.performClick();
        events.await("register_action_send_phone_code_error");
        assertEquals("该手机号已注册", events.await("register_action_request_message").getMessage());
        assertTrue(send.isEnabled());

        LoginActivity login = Backend.open(LoginActivity.class, null);
        Backend.type(login, R.id.login_input_phone_view, user);
        Backend.type(login, R.id.login_input_psd_view, "short");
        login.findViewById(R.id.login_button).performClick();
        assertEquals("请输入6-16位密码", ShadowToast.getTextOfLatestToast());
        Backend.type(login, R.id.login_input_psd_view, "secret2");
        login.findViewById(R.id.login_button).performClick();
        events.await("login_action_request_message");
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }

    @Test
    public void aRefusedTokenSendsTheUserToLogIn() {
        User stale = new User();
        stale.setOpen_id("u0");
        stale.setAccess_token("expired");
        AppContext.getInstance().setmUser(stale);
        UserCenterActivity center = Backend.open(UserCenterActivity.class, null);
        events.await("user_center_action_request_token");
        Backend.next(LoginActivity.class);
        assertTrue(center.isFinishing());
    }
}
