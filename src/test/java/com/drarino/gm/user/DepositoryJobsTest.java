package com.drarino.gm.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.drarino.gm.Backend;
import com.drarino.gm.R;
import com.drarino.gm.backend.BackendServer;
import com.drarino.gm.user.stores.GuideInfoStore;
import com.drarino.gm.user.ui.AuthorizeActivity;
import com.drarino.gm.user.ui.OpenAccountActivity;
import com.drarino.gm.user.ui.UserCenterActivity;
import com.drarino.gm.user.ui.UserGuideActivity;
import com.drarino.gm.user.ui.WebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** U10 open the depository account and U11 authorize it, through the guide, the H5 pages and the security centre. */
@RunWith(RobolectricTestRunner.class)
public class DepositoryJobsTest {

    private BackendServer backend;
    private Backend.Events events;
    private String phone;

    @Before
    public void setUp() {
        backend = Backend.get();
        phone = Backend.newUser("secret1");
        events = new Backend.Events(GuideInfoStore.getInfoStore());
    }

    @After
    public void tearDown() {
        events.close();
        Backend.closeAll();
    }

    /** The guide as registering or a 425/426 dialog opens it (step null: no extras), loaded. */
    private UserGuideActivity guide(Integer step) {
        Intent intent = new Intent();
        if (step != null) {
            intent.putExtra("guide_step", step);
        }
        UserGuideActivity guide = Backend.open(UserGuideActivity.class, intent);
        events.await("guide_info_action_request_success");
        return guide;
    }

    /** Plays the H5 page the WebActivity was opened on and hands its result back to the caller. */
    private void browse(Activity caller) {
        WebActivity web = Backend.next(WebActivity.class);
        Backend.browse(web);
        Backend.result(caller, web);
    }

    private void fill(OpenAccountActivity open, String name, String id, String psd) {
        Backend.type(open, R.id.open_account_input_name, name);
        Backend.type(open, R.id.open_account_input_id, id);
        Backend.type(open, R.id.open_account_input_trade_psd, psd);
        Backend.type(open, R.id.open_account_input_trade_psd_confirm, psd);
    }

    @Test
    public void opensTheAccountWithRealNameIdAndTradePassword() {
        UserGuideActivity guide = guide(null);
        assertEquals("276.35", Backend.text(guide.getWindow().getDecorView(), R.id.user_guide_gold_price));
        guide.findViewById(R.id.user_guide_top_button).performClick();
        OpenAccountActivity open = Backend.next(OpenAccountActivity.class);
        fill(open, "张三", "110101199001011234", "135790");
        open.findViewById(R.id.open_account_button).performClick();
        WebActivity web = Backend.next(WebActivity.class);
        // The name, ID number and password are posted, in no URL.
        assertNull(shadowOf(Backend.webView(web)).getLastLoadedUrl());
        Backend.browse(web);
        Backend.result(open, web);
        assertEquals("开户成功", ShadowToast.getTextOfLatestToast());
        assertTrue(open.isFinishing());
        Backend.result(guide, open);
        assertEquals("去授权", Backend.text(guide.getWindow().getDecorView(), R.id.user_guide_top_button));

        BackendServer.Account account = backend.account(phone);
        assertTrue(account.accountOpened);
        assertEquals("张三", account.realName);
        assertEquals("110101199001011234", account.idNum);
        assertEquals("135790", account.tradePassword);
    }

    @Test
    public void authorizesTenderingFromTheGuideAndRepayingFromTheSecurityCentre() {
        backend.account(phone).accountOpened = true;
        UserGuideActivity guide = guide(3);
        guide.findViewById(R.id.user_guide_top_button).performClick();
        browse(guide);
        assertEquals("授权成功", ShadowToast.getTextOfLatestToast());
        assertTrue(guide.isFinishing());
        assertTrue(backend.account(phone).tenderAuthorized);

        UserCenterActivity center = Backend.open(UserCenterActivity.class, null);
        events.await("user_center_action_request_success");
        assertEquals("未授权", Backend.text(center.findViewById(R.id.center_trade_open_account), R.id.custom_item_sub_content_text_id));
        center.findViewById(R.id.center_trade_open_account).performClick();
        AuthorizeActivity authorize = Backend.next(AuthorizeActivity.class);
        events.await("authorize_action_request_success");
        assertEquals("已授权", Backend.text(authorize.findViewById(R.id.authorize_invest_view), R.id.about_us_content_view));
        assertEquals("未授权", Backend.text(authorize.findViewById(R.id.authorize_pay_back_view), R.id.about_us_content_view));
        authorize.findViewById(R.id.authorize_pay_back_view).performClick();
        browse(authorize);
        assertTrue(authorize.isFinishing());
        assertTrue(backend.account(phone).repayAuthorized);

        center = Backend.open(UserCenterActivity.class, null);
        events.await("user_center_action_request_success");
        assertEquals("已授权", Backend.text(center.findViewById(R.id.center_trade_open_account), R.id.custom_item_sub_content_text_id));
    }

    @Test
    public void openingChecksItsFieldsAndKeepsATradePasswordAlreadySet() {
        OpenAccountActivity open = Backend.open(OpenAccountActivity.class, null);
        fill(open, "张三", "110101199001011234", "12345");
        open.findViewById(R.id.open_account_button).performClick();
        assertEquals("交易密码为6位数字", ShadowToast.getTextOfLatestToast());

        backend.account(phone).tradePassword = "123456";
        UserGuideActivity guide = guide(2);
        guide.findViewById(R.id.user_guide_certificate).performClick();
        open = Backend.next(OpenAccountActivity.class);
        assertEquals(View.GONE, open.findViewById(R.id.open_account_input_trade_psd_layout).getVisibility());
        fill(open, "", "110101199001011234", "");
        open.findViewById(R.id.open_account_button).performClick();
        assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());
        assertFalse(backend.account(phone).accountOpened);
        fill(open, "张三", "110101199001011234", "");
        open.findViewById(R.id.open_account_button).performClick();
        browse(open);
        assertTrue(backend.account(phone).accountOpened);
        assertEquals("123456", backend.account(phone).tradePassword);
    }
}
