package com.drarino.gm.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.drarino.gm.Backend;
import com.drarino.gm.R;
import com.drarino.gm.gm_home.LaunchTest;
import com.drarino.gm.gm_home.ui.MainActivity;
import com.drarino.gm.user.adapter.MessageListAdapter;
import com.drarino.gm.user.stores.MessageListStore;
import com.drarino.gm.user.ui.MessageCenterActivity;
import com.drarino.gm.user.ui.MessageDetailActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** U32: a new user's welcome messages, from the My tab's message icon to each message and back. */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {

    private Backend.Events events;

    @Before
    public void setUp() {
        Backend.get();
        Backend.newUser("secret1");
        events = new Backend.Events(MessageListStore.getInstance());
    }

    @After
    public void tearDown() {
        events.close();
        Backend.closeAll();
    }

    /** The message centre's list, once the load it starts 200 ms after coming to the front has come. */
    private ListView loaded(MessageCenterActivity center) {
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        events.await("message_list_action_request_success");
        return ((PullToRefreshListView) center.findViewById(R.id.message_center_list_view)).getRefreshableView();
    }

    private static MessageListAdapter rows(ListView list) {
        return (MessageListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    private static boolean unread(ListView list, int i) {
        return rows(list).getView(i, null, list).findViewById(R.id.message_list_no_read).getVisibility() == View.VISIBLE;
    }

    /** Taps a row and waits for the message it opens. */
    private MessageDetailActivity read(ListView list, int i) {
        list.performItemClick(rows(list).getView(i, null, list), i + list.getHeaderViewsCount(), i);
        MessageDetailActivity detail = Backend.next(MessageDetailActivity.class);
        events.await("message_detail_action_request_success");
        return detail;
    }

    private static int icon(MainActivity main) {
        return shadowOf(((ImageView) main.findViewById(R.id.my_fragment_msg_view)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void readsTheWelcomeMessagesFromTheMyTab() {
        MainActivity main = Backend.open(MainActivity.class, null);
        LaunchTest.tabs(main).getChildAt(3).performClick();
        events.await("my_detail_action_request_success");
        assertEquals(R.drawable.user_unread, icon(main));
        main.findViewById(R.id.my_fragment_msg_view).performClick();
        MessageCenterActivity center = Backend.next(MessageCenterActivity.class);
        ListView list = loaded(center);
        assertEquals(2, rows(list).getCount());
        assertEquals("欢迎加入黄金掌柜", Backend.text(rows(list).getView(0, null, list), R.id.message_list_title));
        assertTrue(unread(list, 0) && unread(list, 1));

        MessageDetailActivity detail = read(list, 0);
        assertEquals("欢迎加入黄金掌柜", Backend.text(detail.getWindow().getDecorView(), R.id.message_detail_title));
        assertEquals(Backend.text(rows(list).getView(0, null, list), R.id.message_list_date),
                Backend.text(detail.getWindow().getDecorView(), R.id.message_detail_date));
        assertEquals("感谢您注册黄金掌柜。买金、存金、投资和借款都在这里，祝您收益满满。",
                Backend.text(detail.getWindow().getDecorView(), R.id.message_detail_content));
        Backend.back(detail);
        loaded(center);
        assertFalse(unread(list, 0));
        assertTrue(unread(list, 1));

        Backend.back(read(list, 1));
        loaded(center);
        assertFalse(unread(list, 1));
        // Back on the My tab, no message is left unread.
        Backend.back(center);
        events.await("my_detail_action_request_success");
        assertEquals(R.drawable.user_message, icon(main));
    }

    @Test
    public void theListEndsAtItsLastPageAndAnUnknownMessageIsRefused() {
        MessageCenterActivity center = Backend.open(MessageCenterActivity.class, null);
        ListView list = loaded(center);
        Backend.pullUp((PullToRefreshListView) center.findViewById(R.id.message_center_list_view));
        events.await("message_list_action_request_success");
        assertEquals("没有更多数据", ShadowToast.getTextOfLatestToast());
        assertEquals(2, rows(list).getCount());

        Backend.open(MessageDetailActivity.class, new Intent().putExtra("message_detail_id", "9"));
        events.await("message_detail_action_request_message");
        assertEquals("消息不存在", ShadowToast.getTextOfLatestToast());
    }
}
