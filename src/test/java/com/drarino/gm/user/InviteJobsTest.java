package com.drarino.gm.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.drarino.gm.Backend;
import com.drarino.gm.R;
import com.drarino.gm.backend.BackendServer;
import com.drarino.gm.gm_home.LaunchTest;
import com.drarino.gm.gm_home.ui.MainActivity;
import com.drarino.gm.user.stores.InviteStore;
import com.drarino.gm.user.ui.InviteActivity;
import com.drarino.gm.user.ui.WebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

/** U33 invite friends and share the invite link, U35 the help centre, from the My tab. */
@RunWith(RobolectricTestRunner.class)
public class InviteJobsTest {

    private BackendServer backend;
    private Backend.Events events;

    @Before
    public void setUp() {
        backend = Backend.get();
        events = new Backend.Events(InviteStore.getInstance());
    }

    @After
    public void tearDown() {
        events.close();
        Backend.closeAll();
    }

    /** Taps a row of the My tab, from the app's main screen. */
    private static void tapInMyTab(int row) {
        MainActivity main = Backend.open(MainActivity.class, null);
        LaunchTest.tabs(main).getChildAt(3).performClick();
        ShadowLooper.idleMainLooper();
        LaunchTest.visibleTab(main).getView().findViewById(row).performClick();
    }

    @Test
    public void invitesFriendsAndSharesTheInviteLink() throws Exception {
        String friend = Backend.newUser("secret1");
        String phone = Backend.newUser("secret1");
        backend.account(friend).invitePhone = phone;
        tapInMyTab(R.id.my_fragment_invite_view);
        InviteActivity invite = Backend.next(InviteActivity.class);
        events.await("invite_action_request_success");
        String page = Backend.browse(invite);
        assertTrue(page.contains("已邀请 1 位好友"));
        assertTrue(page.contains(friend.substring(7)));

        // The page's button calls the app's bridge, android.show(), which opens the share dialog.
        Object bridge = shadowOf(Backend.webView(invite)).getJavascriptInterface("android");
        Method show = bridge.getClass().getMethod("show");
        show.setAccessible(true);
        show.invoke(bridge);
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.um_weixin).performClick();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        // The toolbar's share, then the link: copied.
        ((ViewGroup) invite.findViewById(R.id.base_right_icon_layout)).getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.um_link).performClick();
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(backend.getUrl() + "h5/invite?inviteCode=" + phone, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void helpCentreAnswersAndItsInviteLinkOpensTheInvitePage() {
        Backend.newUser("secret1");
        tapInMyTab(R.id.my_fragment_help_view);
        WebActivity help = Backend.next(WebActivity.class);
        String page = Backend.browse(help);
        assertTrue(page.contains("如何开通存管账户？"));

        // The user taps the invite link: the WebView loads it, and the app opens its own invite screen.
        String link = page.substring(page.indexOf("href=\"") + 6, page.indexOf("\">邀请好友有礼"));
        WebView view = Backend.webView(help);
        assertFalse(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, link));
        shadowOf(view).getWebViewClient().onLoadResource(view, link);
        Backend.next(InviteActivity.class);
        assertTrue(help.isFinishing());
    }
}
