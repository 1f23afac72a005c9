package com.drarino.gm.gm_product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.drarino.gm.Backend;
import com.drarino.gm.R;
import com.drarino.gm.app.AppContext;
import com.drarino.gm.app.config.AppConfig;
import com.drarino.gm.app.flux.AppActionsCreator;
import com.drarino.gm.app.flux.Dispatcher;
import com.drarino.gm.backend.BackendServer;
import com.drarino.gm.gm_product.store.ProGoldDetailStore;
import com.drarino.gm.gm_product.ui.ProGoldDetailActivity;
import com.drarino.gm.gm_product.ui.ProPawnDetailActivity;
import com.drarino.gm.gm_product.ui.ProPledgeDetailActivity;
import com.drarino.gm.user.stores.RegisterStore;
import com.drarino.gm.user.ui.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** P1 and the pledge and pawn listing details, opened with the extras the product screens pass. */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailTest {

    private BackendServer backend;
    private Backend.Events events;
    /** The screens a test opened, closed after it so that they stop listening to the stores. */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        backend = Backend.get();
        events = new Backend.Events(ProGoldDetailStore.getInstance());
    }

    @After
    public void tearDown() {
        for (ActivityController<?> screen : opened) {
            screen.pause().stop().destroy();
        }
        events.close();
        AppContext.getInstance().setmUser(null);
        AppConfig.getInstance().saveUserData(null);
    }

    private <T extends Activity> T open(Class<T> screen, String productId, String status) {
        Intent intent = new Intent().putExtra("product_id", productId).putExtra("tender_status", status);
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    private static void assertShows(Activity screen, String... texts) {
        for (String text : texts) {
            assertNotNull(text, Backend.shown(screen.getWindow().getDecorView(), text));
        }
    }

    /** Registers a new user through the app's creator, which logs it in. */
    private void logIn(String phone) {
        Dispatcher.getInstance().register(RegisterStore.getInstance());
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", phone);
        AppActionsCreator.getInstance().sendRegisterPhoneCode(map);
        events.await("register_action_request_message");
        map.put("phoneCode", backend.smsCode("register", phone));
        map.put("passWord", "secret1");
        map.put("inviteCode", "");
        AppActionsCreator.getInstance().register(map);
        events.await("register_action_request_security_success");
        Dispatcher.getInstance().unregister(RegisterStore.getInstance());
    }

    @Test
    public void goldDetailShowsTheProductAndAsksForALoginToBuy() {
        ProGoldDetailActivity detail = open(ProGoldDetailActivity.class, "g4", null);
        events.await("product_detail_action_request_success");
        assertShows(detail, "稳盈金90天", "5.20", "90天", "100.00元", "120000.00元", "足金 Au99.99", "共200000.00元 当前剩余80000.00元");

        detail.findViewById(R.id.pro_purchase).performClick();
        assertEquals(detail.getString(R.string.buy_product_login_first), ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void soldOutAndCurrentGoldShowAsSuch() {
        ProGoldDetailActivity soldOut = open(ProGoldDetailActivity.class, "g5", null);
        events.await("product_detail_action_request_success");
        assertEquals("已售完", ((TextView) soldOut.findViewById(R.id.pro_purchase)).getText().toString());
        assertEquals(View.GONE, soldOut.findViewById(R.id.gold_from_huo_qi_button).getVisibility());

        // Current gold (type 1) is bought and sold at any time and is never sold out.
        ProGoldDetailActivity current = open(ProGoldDetailActivity.class, "g1", null);
        events.await("product_detail_action_request_success");
        assertShows(current, "安心金", "随时买卖");
        assertEquals(View.GONE, current.findViewById(R.id.tv_account_msg).getVisibility());
        assertEquals(View.VISIBLE, current.findViewById(R.id.gold_from_huo_qi_button).getVisibility());
    }

    @Test
    public void pledgeAndPawnDetailsShowToALoggedInUser() {
        logIn("13900000061");
        ProPledgeDetailActivity pledge = open(ProPledgeDetailActivity.class, "p1", "1");
        events.await("product_pledge_action_request_success");
        assertShows(pledge, "黄金质押1期", "9.00", "100.00元", "90天", "100000.00元", "60000.00元", "重量", "500克", "王**", "<<质押投资管理协议>>");

        // A pawn listing being repaid (status 2) shows, with its invest button greyed.
        ProPawnDetailActivity pawn = open(ProPawnDetailActivity.class, "d3", "2");
        events.await("product_pawn_action_request_success");
        assertShows(pawn, "名包典押1期", "11.00", "15000.00元", "90天", "爱马仕", "<<典押投资管理协议>>");
        assertEquals("还款中", ((TextView) pawn.findViewById(R.id.tv_pur_confirm)).getText().toString());
    }

    @Test
    public void listingDetailsAskALoggedOutUserToLogIn() {
        ProPledgeDetailActivity pledge = open(ProPledgeDetailActivity.class, "p2", "1");
        events.await("product_pledge_action_request_token");
        assertEquals(LoginActivity.class.getName(), shadowOf(pledge).getNextStartedActivity().getComponent().getClassName());
        assertTrue(pledge.isFinishing());
        assertNull(Backend.shown(pledge.getWindow().getDecorView(), "珠宝质押1期"));
    }
}
