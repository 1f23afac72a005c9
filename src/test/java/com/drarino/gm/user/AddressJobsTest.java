package com.drarino.gm.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.drarino.gm.Backend;
import com.drarino.gm.R;
import com.drarino.gm.backend.BackendServer;
import com.drarino.gm.backend.BackendServer.Account;
import com.drarino.gm.user.stores.MyAddressStore;
import com.drarino.gm.user.ui.AddAddressActivity;
import com.drarino.gm.user.ui.GetGoldActivity;
import com.drarino.gm.user.ui.MyAddressActivity;
import com.drarino.gm.user.ui.UserCenterActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** U30 delivery addresses: list, add, set the default, delete, and choose one for a delivery. */
@RunWith(RobolectricTestRunner.class)
public class AddressJobsTest {

    private BackendServer backend;
    private Backend.Events events;
    private Account account;

    @Before
    public void setUp() {
        backend = Backend.get();
        account = backend.account(CardJobsTest.verifiedUser(backend));
        events = new Backend.Events(MyAddressStore.getInstance());
    }

    @After
    public void tearDown() {
        events.close();
        Backend.closeAll();
    }

    /** The address list, once its load (200 ms after the screen shows) has come. */
    private ListView list(MyAddressActivity screen) {
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        events.await("my_address_action_request_success");
        return ((PullToRefreshListView) screen.findViewById(R.id.my_address_list_view)).getRefreshableView();
    }

    private static String shownIn(ListView list, int row, int id) {
        return Backend.text(Backend.row(list, row), id);
    }

    private void add(MyAddressActivity addresses, String name, String phone, String address) {
        addresses.findViewById(R.id.my_address_add_new_button).performClick();
        AddAddressActivity add = Backend.next(AddAddressActivity.class);
        Backend.type(add, R.id.add_address_name_view, name);
        Backend.type(add, R.id.add_address_phone_view, phone);
        Backend.type(add, R.id.add_address_address_view, address);
        CashJobsTest.rightMenu(add);
        events.await("add_address_action_request_success");
        assertTrue(add.isFinishing());
        Backend.front(addresses);
    }

    @Test
    public void addsChoosesAndDeletesAddressesFromTheSecurityCentre() {
        UserCenterActivity center = Backend.open(UserCenterActivity.class, null);
        events.await("user_center_action_request_success");
        center.findViewById(R.id.center_address_view).performClick();
        MyAddressActivity addresses = Backend.next(MyAddressActivity.class);
        assertEquals(0, GoldJobsTest.rows(list(addresses)));

        add(addresses, "张三", "13800000000", "北京市朝阳区建国路1号");
        add(addresses, "李四", "13900000000", "上海市浦东新区世纪大道2号");
        ListView list = list(addresses);
        assertEquals("收货人：张三", shownIn(list, 0, R.id.my_address_item_name));
        assertEquals("默认地址", shownIn(list, 0, R.id.my_address_item_default));
        assertEquals("收货地址：上海市浦东新区世纪大道2号", shownIn(list, 1, R.id.my_address_item_detail));
        assertEquals("设为默认", shownIn(list, 1, R.id.my_address_item_default));

        // A tap makes a row the default.
        list.performItemClick(null, 2, 1);
        events.await("modify_default_address_action_request_success");
        assertEquals("默认地址", shownIn(list(addresses), 1, R.id.my_address_item_default));
        assertTrue(account.addresses.get(1).isDefault);

        Backend.row(list, 0).findViewById(R.id.my_address_item_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.two_button_dialog_button2).performClick();
        events.await("delete_address_action_request_success");
        assertEquals("收货人：李四", shownIn(list(addresses), 0, R.id.my_address_item_name));
        assertEquals(1, account.addresses.size());
    }

    @Test
    public void choosesTheAddressToDeliverGoldTo() {
        GoldJobsTest.home(account);
        account.addresses.add(new BackendServer.Address("李四", "13900000000", "上海市浦东新区世纪大道2号"));
        GetGoldActivity fetch = GoldJobsTest.open(2018, GetGoldActivity.class);
        events.await("default_address_action_request_success");
        events.await("get_fetch_gold_Info_success");
        assertEquals("张三", Backend.text(fetch.getWindow().getDecorView(), R.id.tv_receiver_name));

        fetch.findViewById(R.id.ll_select_address).performClick();
        MyAddressActivity addresses = Backend.next(MyAddressActivity.class);
        assertEquals("add", addresses.getIntent().getStringExtra("show_address_type"));
        list(addresses).performItemClick(null, 2, 1);
        events.await("modify_default_address_action_request_success");
        assertTrue(addresses.isFinishing());
        Backend.result(fetch, addresses);
        assertEquals("李四", Backend.text(fetch.getWindow().getDecorView(), R.id.tv_receiver_name));
        assertEquals("上海市浦东新区世纪大道2号", Backend.text(fetch.getWindow().getDecorView(), R.id.tv_receiver_address));
        assertTrue(account.addresses.get(1).isDefault);
    }

    @Test
    public void addingAnAddressAsksForAReceiverAnElevenDigitPhoneAndAnAddress() {
        AddAddressActivity add = Backend.open(AddAddressActivity.class, null);
        CashJobsTest.rightMenu(add);
        assertEquals("请输入收货人姓名", ShadowToast.getTextOfLatestToast());
        Backend.type(add, R.id.add_address_name_view, "张三");
        Backend.type(add, R.id.add_address_phone_view, "1380000000");
        CashJobsTest.rightMenu(add);
        assertEquals("请正确输入收货人手机号", ShadowToast.getTextOfLatestToast());
        Backend.type(add, R.id.add_address_phone_view, "13800000000");
        CashJobsTest.rightMenu(add);
        assertEquals("请输入收货人地址", ShadowToast.getTextOfLatestToast());
        assertEquals(0, account.addresses.size());
    }
}
