package com.drarino.gm.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.drarino.gm.Backend;
import com.drarino.gm.R;
import com.drarino.gm.app.router.MainRouter;
import com.drarino.gm.find.ui.GoldCommentActivity;
import com.drarino.gm.gm_home.LaunchTest;
import com.drarino.gm.gm_home.ui.MainActivity;
import com.drarino.gm.mall.ui.MallDetailActivity;
import com.drarino.gm.user.ui.WebActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** H4 the Find tab's page and the screens its links open; F1 the gold commentary page, opened by its router id. */
@RunWith(RobolectricTestRunner.class)
public class FindJobsTest {

    @After
    public void tearDown() {
        Backend.closeAll();
    }

    /** Taps the right of a screen's toolbar (its share menu) and then an item of the share dialog. */
    private static void share(Activity screen, int item) {
        ((ViewGroup) screen.findViewById(R.id.base_right_icon_layout)).getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(item).performClick();
    }

    @Test
    public void findTabRoutesItsPageLinksToTheirScreens() {
        Backend.get();
        MainActivity main = Backend.open(MainActivity.class, null);
        LaunchTest.tabs(main).getChildAt(2).performClick();
        ShadowLooper.idleMainLooper();
        ViewGroup root = (ViewGroup) main.findViewById(R.id.main_find_fragment_layout_root);
        WebView find = (WebView) root.getChildAt(root.getChildCount() - 1);
        WebViewClient client = shadowOf(find).getWebViewClient();
        String page = Backend.browse(find);

        // Each commentary, then the product, safety and about pages, open in the app's web screen.
        String[] modes = {"web_gold_comment", "web_gold_comment", "web_product_introduce", "web_safe_promise", "web_about_gm"};
        Matcher link = Pattern.compile("href=\"([^\"]+)\">([^<]+)<").matcher(page);
        WebActivity comment = null;
        for (String mode : modes) {
            assertTrue(link.find());
            assertTrue(client.shouldOverrideUrlLoading(find, link.group(1)));
            WebActivity web = Backend.next(WebActivity.class);
            assertEquals(mode, web.getIntent().getStringExtra("web_display_date_type"));
            assertTrue(link.group(2), Backend.browse(web).contains("class=\"title\">" + link.group(2) + "<"));
            comment = comment == null ? web : comment;
        }
        // The mall item opens the goods' screen; the same link with one more parameter, nothing.
        assertTrue(link.find());
        assertTrue(client.shouldOverrideUrlLoading(find, link.group(1)));
        Intent goods = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MallDetailActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("1", goods.getStringExtra("product_id"));
        assertTrue(client.shouldOverrideUrlLoading(find, link.group(1) + "&srcType=app"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        share(comment, R.id.um_weixin);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void goldCommentaryOpensByItsRouterIdAndShares() {
        Bundle bundle = new Bundle();
        bundle.putString("product_detail_url", Backend.get().getUrl() + "h5/discover/articleDetail?id=1&srcType=app");
        assertTrue(MainRouter.getInstance(RuntimeEnvironment.getApplication()).showActivity(4000, 4001, bundle));
        GoldCommentActivity comment = Backend.next(GoldCommentActivity.class);
        assertTrue(Backend.browse((WebView) comment.findViewById(R.id.wv_gold_comment)).contains("美联储议息前金价窄幅震荡"));
        share(comment, R.id.um_weixin);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        // With no page to go back to, back leaves the screen.
        comment.onBackPressed();
        assertTrue(comment.isFinishing());
    }
}
