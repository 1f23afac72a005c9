package com.drarino.gm.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.drarino.gm.Backend;
import com.drarino.gm.R;
import com.drarino.gm.backend.BackendServer;
import com.drarino.gm.gm_home.LaunchTest;
import com.drarino.gm.gm_home.ui.MainActivity;
import com.drarino.gm.user.stores.MyCouponsStore;
import com.drarino.gm.user.ui.CouponsRuleActivity;
import com.drarino.gm.user.ui.MyCouponsActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/** U31: a new user's coupons from the My tab and the rules page; used and expired coupons. */
@RunWith(RobolectricTestRunner.class)
public class CouponJobsTest {

    private Backend.Events events;
    private BackendServer.Account account;

    @Before
    public void setUp() {
        BackendServer backend = Backend.get();
        account = backend.account(Backend.newUser("secret1"));
        events = new Backend.Events(MyCouponsStore.getInstance());
    }

    @After
    public void tearDown() {
        events.close();
        Backend.closeAll();
    }

    /** The coupon list, once the load it starts 200 ms after coming to the front has come. */
    private ListView loaded(MyCouponsActivity coupons) {
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        events.await("my_coupons_action_request_success");
        return ((PullToRefreshListView) coupons.findViewById(R.id.my_coupons_list_view)).getRefreshableView();
    }

    @Test
    public void viewsTheCouponsFromTheMyTabAndReadsTheRules() {
        MainActivity main = Backend.open(MainActivity.class, null);
        LaunchTest.tabs(main).getChildAt(3).performClick();
        events.await("my_detail_action_request_success");
        main.findViewById(R.id.my_fragment_coupons_view).performClick();
        MyCouponsActivity coupons = Backend.next(MyCouponsActivity.class);
        ListView list = loaded(coupons);
        View first = Backend.row(list, 0);
        assertEquals("10元抵用券", Backend.text(first, R.id.my_coupons_item_title));
        assertEquals("未使用", Backend.text(first, R.id.my_coupons_item_status));
        assertEquals("注册奖励", Backend.text(first, R.id.my_coupons_item_get_way));
        assertEquals("购金、投资均可抵用", Backend.text(first, R.id.my_coupons_item_use_rule));
        BackendServer.Coupon coupon = account.coupons.get(0);
        assertEquals("期限：" + coupon.start + " ~ " + coupon.end, Backend.text(first, R.id.my_coupons_item_date));
        assertEquals("20元抵用券", Backend.text(Backend.row(list, 1), R.id.my_coupons_item_title));

        Backend.shown(coupons.getWindow().getDecorView(), "使用说明").performClick();
        CouponsRuleActivity rules = Backend.next(CouponsRuleActivity.class);
        assertNotNull(Backend.shown(rules.getWindow().getDecorView(), "使用规则"));
        assertNotNull(Backend.shown(rules.getWindow().getDecorView(), "优惠券使用规则"));
    }

    @Test
    public void usedAndExpiredCouponsAreShownAsSuchAndCannotBeChosen() {
        account.coupons.get(0).used = true;
        account.coupons.get(1).end = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 24L * 60 * 60 * 1000));
        MyCouponsActivity coupons = Backend.open(MyCouponsActivity.class, null);
        ListView list = loaded(coupons);
        assertEquals("已使用", Backend.text(Backend.row(list, 0), R.id.my_coupons_item_status));
        assertEquals("已过期", Backend.text(Backend.row(list, 1), R.id.my_coupons_item_status));
        View card = Backend.row(list, 1).findViewById(R.id.my_coupons_item_root_view);
        assertEquals(R.drawable.coupon_pastdue, shadowOf(card.getBackground()).getCreatedFromResId());
        Backend.close(coupons);

        // Choosing one for a payment: neither is taken.
        MyCouponsActivity choose = Backend.open(MyCouponsActivity.class, new Intent().putExtra("pro_type", "30").putExtra("order_amt", "1000"));
        list = loaded(choose);
        list.performItemClick(null, 2, 0);
        list.performItemClick(null, 3, 0);
        assertFalse(choose.isFinishing());
    }
}
