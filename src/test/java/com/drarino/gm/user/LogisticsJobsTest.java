package com.drarino.gm.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.drarino.gm.Backend;
import com.drarino.gm.R;
import com.drarino.gm.assets.BorrowJobsTest;
import com.drarino.gm.backend.BackendServer;
import com.drarino.gm.backend.BorrowPaths.Loan;
import com.drarino.gm.gm_home.LaunchTest;
import com.drarino.gm.gm_home.ui.MainActivity;
import com.drarino.gm.user.fragments.LogisticsBackFragment;
import com.drarino.gm.user.stores.MyExpressSendStore;
import com.drarino.gm.user.ui.MyLogisticsActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;

/** U29 logistics: the goods shipped for loans, the goods returned after repaying, and confirming receipt. */
@RunWith(RobolectricTestRunner.class)
public class LogisticsJobsTest {

    private Backend.Events events;

    @After
    public void tearDown() {
        events.close();
        Backend.closeAll();
    }

    private static ListView list(MyLogisticsActivity logistics, boolean back) {
        for (Fragment tab : logistics.getSupportFragmentManager().getFragments()) {
            if (tab instanceof LogisticsBackFragment == back) {
                return ((PullToRefreshListView) tab.getView().findViewById(R.id.my_logistics_get_list)).getRefreshableView();
            }
        }
        throw new AssertionError("no tab");
    }

    @Test
    public void showsGoodsSentAndReturnedAndConfirmsReceipt() throws Exception {
        BackendServer backend = Backend.get();
        String phone = CardJobsTest.verifiedUser(backend);
        events = new Backend.Events(MyExpressSendStore.getInstance());
        backend.account(phone).cash = new BigDecimal("300");
        Loan repaid = BorrowJobsTest.loan(backend, phone, 12);
        Loan shipped = BorrowJobsTest.loan(backend, phone, 6);

        MainActivity main = Backend.open(MainActivity.class, null);
        LaunchTest.tabs(main).getChildAt(3).performClick();
        events.await("my_detail_action_request_success");
        LaunchTest.visibleTab(main).getView().findViewById(R.id.my_fragment_logistics_view).performClick();
        MyLogisticsActivity logistics = Backend.next(MyLogisticsActivity.class);
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        events.await("my_express_send_action_request_success");
        events.await("my_express_back_action_request_success");

        // Sent: the goods still on their way to the lender, and those it signed for as it lent.
        ListView sent = list(logistics, false);
        View onTheWay = Backend.row(sent, 0);
        assertNotNull(Backend.shown(onTheWay, shipped.orderNo));
        assertNotNull(Backend.shown(onTheWay, "顺丰速运SF1000001"));
        assertNotNull(Backend.shown(onTheWay, "杭州市西湖区文三路1号"));
        assertNotNull(Backend.shown(onTheWay, "已发货"));
        assertNotNull(Backend.shown(Backend.row(sent, 1), repaid.orderNo));
        assertNotNull(Backend.shown(Backend.row(sent, 1), "已收货"));

        // Returned after repaying: confirming receipt changes its status.
        ListView back = list(logistics, true);
        View returned = Backend.row(back, 0);
        assertNotNull(Backend.shown(returned, repaid.orderNo));
        assertNotNull(Backend.shown(returned, BorrowJobsTest.GOODS));
        assertNotNull(Backend.shown(returned, "已发货"));
        returned.findViewById(R.id.my_express_back_item_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.two_button_dialog_button2).performClick();
        events.await("my_express_back_confirm_action_request_success");
        events.await("my_express_back_action_request_success");
        returned = Backend.row(back, 0);
        assertNotNull(Backend.shown(returned, "已收货"));
        assertEquals(View.GONE, returned.findViewById(R.id.my_express_back_item_layout).getVisibility());
        assertEquals("1", backend.borrows.shipments(backend.account(phone)).get(1).status);
    }
}
