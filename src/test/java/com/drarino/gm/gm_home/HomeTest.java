package com.drarino.gm.gm_home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.drarino.gm.Backend;
import com.drarino.gm.R;
import com.drarino.gm.gm_home.stores.GoldPriceStore;
import com.drarino.gm.gm_home.stores.HomeDataStore;
import com.drarino.gm.gm_home.ui.MainActivity;
import com.drarino.gm.gm_home.ui.MasterProductFragment;
import com.drarino.gm.gm_product.ui.ProGoldDetailActivity;
import com.drarino.gm.gm_product.ui.ProPledgeDetailActivity;
import com.drarino.gm.user.ui.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Locale;

/** H5: the home tab shows the home data and the live gold price, and its entries open their screens. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void homeShowsItsDataAndTheLivePriceAndOpensItsEntries() {
        Backend.get();
        Backend.Events events = new Backend.Events(HomeDataStore.getInstance());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        events.await("home_date_action_request_success");
        for (String text : new String[]{"新手专享金", "安心金", "黄金质押1期", "钻戒典押1期", "注册即送新手体验金"}) {
            assertNotNull(text, Backend.shown(main.findViewById(R.id.fragment_master_home_root_view), text));
        }

        // MainActivity's timer asks for the price at once and then every 5 s; each new price shows.
        for (int tick = 0; tick < 2; tick++) {
            events.await("gold_price_action_request_success");
            float price = GoldPriceStore.getInstance().getGoldPrice().getPrice();
            assertEquals(276.35, price, 0.51);
            assertNotNull(Backend.shown(main.findViewById(R.id.home_fragment_gold_price_view), String.format(Locale.CHINESE, "%.2f", price)));
        }
        events.close();

        main.findViewById(R.id.home_fragment_campaign_layout).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(ProGoldDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("g2", detail.getStringExtra("product_id"));

        main.findViewById(R.id.home_fragment_pledge_view).findViewById(R.id.home_product_buy_button).performClick();
        Intent pledge = shadowOf(main).getNextStartedActivity();
        assertEquals(ProPledgeDetailActivity.class.getName(), pledge.getComponent().getClassName());
        assertEquals("p1", pledge.getStringExtra("product_id"));

        main.findViewById(R.id.home_fragment_active_view).performClick();
        Intent notice = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), notice.getComponent().getClassName());
        assertEquals("a1", notice.getStringExtra("web_active_id"));

        // The pawn heading opens the product tab on its pawn page (once the product tab has been open).
        LaunchTest.tabs(main).getChildAt(1).performClick();
        shadowOf(main.getMainLooper()).idle();
        LaunchTest.tabs(main).getChildAt(0).performClick();
        main.findViewById(R.id.home_fragment_pawn_head_view).performClick();
        controller.newIntent(shadowOf(main).getNextStartedActivity());
        shadowOf(main.getMainLooper()).idle();
        assertTrue(LaunchTest.visibleTab(main) instanceof MasterProductFragment);
        assertEquals(2, ((ViewPager) main.findViewById(R.id.product_view_pager)).getCurrentItem());
        controller.pause().stop().destroy();
    }
}
