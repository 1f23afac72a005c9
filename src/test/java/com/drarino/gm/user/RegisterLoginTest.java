package com.drarino.gm.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import com.drarino.gm.Backend;
import com.drarino.gm.app.AppContext;
import com.drarino.gm.app.config.AppConfig;
import com.drarino.gm.app.flux.AppActionsCreator;
import com.drarino.gm.app.flux.Dispatcher;
import com.drarino.gm.backend.BackendServer;
import com.drarino.gm.user.stores.LoginStore;
import com.drarino.gm.user.stores.RegisterStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

/** Register and log in through the creator, the dispatcher and the two stores, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RegisterLoginTest {

    private BackendServer backend;
    private Backend.Events events;
    private AppActionsCreator creator;

    @Before
    public void setUp() {
        backend = Backend.get();
        creator = AppActionsCreator.getInstance();
        Dispatcher.getInstance().register(RegisterStore.getInstance());
        Dispatcher.getInstance().register(LoginStore.getInstance());
        events = new Backend.Events(LoginStore.getInstance());
    }

    @After
    public void tearDown() {
        events.close();
        Dispatcher.getInstance().unregister(RegisterStore.getInstance());
        Dispatcher.getInstance().unregister(LoginStore.getInstance());
    }

    private HashMap<String, String> map(String... pairs) {
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }

    private void register(String phone, String password) {
        creator.sendRegisterPhoneCode(map("phone", phone));
        events.await("register_action_request_message");
        creator.register(map("phone", phone, "phoneCode", backend.smsCode("register", phone), "passWord", password, "inviteCode", ""));
        events.await("register_action_request_security_success");
    }

    @Test
    public void registersThenLogsInByPasswordAndByCode() {
        register("13800000001", "secret1");
        String registered = AppContext.getInstance().getUser_2().getAccess_token();
        assertNotNull(registered);
        assertEquals(registered, RegisterStore.getInstance().getSecurityResponse().getAccess_token());

        creator.login(map("username", "13800000001", "password", "secret1", "loginType", "1"));
        events.await("login_action_request_success");
        String byPassword = AppConfig.getInstance().getUserData().getAccess_token();
        assertNotEquals(registered, byPassword);

        creator.sendLoginCode(map("phone", "13800000001"));
        events.await("login_action_request_message");
        creator.login(map("username", "13800000001", "password", backend.smsCode("login", "13800000001"), "loginType", "2"));
        events.await("login_action_request_success");
        assertNotEquals(byPassword, AppContext.getInstance().getUser_2().getAccess_token());
    }

    @Test
    public void wrongPasswordAndBadCodesAreRefused() {
        register("13800000002", "secret2");

        creator.login(map("username", "13800000002", "password", "wrong", "loginType", "1"));
        assertEquals("用户名或密码错误", events.await("login_action_request_message").getMessage());

        creator.sendRegisterPhoneCode(map("phone", "13800000003"));
        events.await("register_action_request_message");
        creator.register(map("phone", "13800000003", "phoneCode", "0000000", "passWord", "secret3", "inviteCode", ""));
        assertEquals("短信验证码错误", events.await("register_action_request_message").getMessage());

        creator.sendRegisterPhoneCode(map("phone", "13800000002"));
        events.await("register_action_send_phone_code_error");
        assertEquals("该手机号已注册", events.await("register_action_request_message").getMessage());
    }
}
