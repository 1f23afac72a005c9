package com.drarino.gm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.FileProvider;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.drarino.gm.app.flux.AppActionsCreator;
import com.drarino.gm.app.flux.Dispatcher;
import com.drarino.gm.app.flux.Store;
import com.drarino.gm.app.router.MainRouter;
import com.drarino.gm.assets.router.AssetsRouter;
import com.drarino.gm.backend.BackendServer;
import com.drarino.gm.find.router.FindRouter;
import com.drarino.gm.gm_home.router.HomeRouter;
import com.drarino.gm.gm_product.rounter.MProductRounter;
import com.drarino.gm.mall.rounter.MallRounter;
import com.drarino.gm.user.router.UserRouter;
import com.drarino.gm.user.stores.RegisterStore;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.squareup.otto.Subscribe;

import org.junit.Assert;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedLooper;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadow.api.Shadow;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;

/**
 * Test helper: one backend stand-in per test JVM, with the app's base URL pointed at it (get() is
 * each test's first call), a way to wait on the main looper for what the stores emit, and the
 * user's part: a new user, typing, opening the screens the app starts, playing the browser.
 */
public final class Backend {

    private static BackendServer server;
    private static int phones;
    private static final List<Events> live = new ArrayList<>();
    private static final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    private Backend() {
    }

    public static synchronized BackendServer get() {
        if (server == null) {
            try {
                server = new BackendServer(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            server.start();
            // Retrofit delivers its callbacks on the main looper only on a VM that says Dalvik.
            System.setProperty("java.vm.name", "Dalvik");
        }
        // Each graphics mode runs in a sandbox of its own, with its own stand-in; system properties are shared.
        System.setProperty("gm.api.url", server.getUrl());
        // The routers keep the first Context they are given in a static singleton, which outlives
        // Robolectric's per-test Application: each test starts with none, so that its screens are
        // started from its own.
        for (Class<?> router : new Class<?>[]{MainRouter.class, HomeRouter.class, UserRouter.class, FindRouter.class,
                MProductRounter.class, AssetsRouter.class, MallRounter.class}) {
            for (Field field : router.getDeclaredFields()) {
                if (field.getType() == router) {
                    try {
                        field.setAccessible(true);
                        field.set(null, null);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        // FileProvider caches each authority's roots, which lie in the test's own dirs, statically.
        try {
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return server;
    }


    /** The first TextView under root showing exactly this text, or null. */
    public static TextView shown(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = shown(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Drags a list up from its last row, as a user pulls for the next page. */
    public static void pullUp(PullToRefreshListView pull) {
        ListView list = pull.getRefreshableView();
        // The last row, not the library's footer, which cannot be selected.
        list.setSelection(list.getCount() - 1 - list.getFooterViewsCount());
        drag(pull);
    }

    /** Drags a pull-to-refresh view up from near its bottom, once it shows its last item. */
    public static void drag(View pull) {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        long now = SystemClock.uptimeMillis();
        float x = pull.getWidth() / 2f;
        float y = pull.getHeight() - 10;
        pull.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            pull.dispatchTouchEvent(MotionEvent.obtain(now, now + step * 10, MotionEvent.ACTION_MOVE, x, y - step * 60, 0));
        }
        pull.dispatchTouchEvent(MotionEvent.obtain(now, now + 120, MotionEvent.ACTION_UP, x, y - 600, 0));
    }

    /** Records every change event the given stores emit. */
    public static class Events {
        public final List<Store.StoreChangeEvent> seen = new ArrayList<>();
        private final Store store;

        /** Every store posts on one shared bus, so any store serves to listen to all of them. */
        public Events(Store store) {
            this.store = store;
            store.register(this);
            live.add(this);
        }

        public void close() {
            store.unregister(this);
            live.remove(this);
        }

        @Subscribe
        public void onStoreChange(Store.StoreChangeEvent event) {
            seen.add(event);
        }

        /** Runs the main looper until an event of this type arrives; returns it. */
        public Store.StoreChangeEvent await(String type) {
            ShadowPausedLooper main = (ShadowPausedLooper) shadowOf(Looper.getMainLooper());
            long deadline = System.currentTimeMillis() + 10000;
            while (System.currentTimeMillis() < deadline) {
                for (Store.StoreChangeEvent event : seen) {
                    if (event.getType().equals(type)) {
                        seen.remove(event);
                        return event;
                    }
                }
                main.poll(100);
                main.idle();
            }
            throw new AssertionError("no " + type + " within 10 s; saw " + types());
        }

        private List<String> types() {
            List<String> types = new ArrayList<>();
            for (Store.StoreChangeEvent event : seen) {
                types.add(event.getType());
            }
            return types;
        }
    }

    /** A phone number no test has used yet. */
    public static String freshPhone() {
        return String.format("1370000%04d", ++phones);
    }

    /** Registers a new user through the app's creator and store, which logs it in; returns its phone. */
    public static String newUser(String password) {
        String phone = freshPhone();
        Dispatcher.getInstance().register(RegisterStore.getInstance());
        Events events = new Events(RegisterStore.getInstance());
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        AppActionsCreator.getInstance().sendRegisterPhoneCode(map);
        events.await("register_action_request_message");
        map.put("phoneCode", server.smsCode("register", phone));
        map.put("passWord", password);
        AppActionsCreator.getInstance().register(map);
        events.await("register_action_request_security_success");
        events.close();
        Dispatcher.getInstance().unregister(RegisterStore.getInstance());
        // What this caused is not what a test's own recorders wait for.
        for (Events other : live) {
            other.seen.clear();
        }
        return phone;
    }

    /** Types into an EditText, a CustomInputView or an ItemInputView. */
    public static void type(Activity activity, int id, String text) {
        View view = activity.findViewById(id);
        View custom = view.findViewById(R.id.custom_input_view_text);
        EditText edit = (EditText) (view instanceof EditText ? view : custom != null ? custom : view.findViewById(R.id.item_input_view_content));
        edit.setText(text);
    }

    /** A list's row i after its headers, as its adapter makes it. */
    public static View row(ListView list, int i) {
        return list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Opens a screen with an Intent (or none) as the system would; it stays open until closeAll. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Opens the screen the app last started, with the Intent it was given. */
    public static <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Assert.assertNotNull("no screen started", intent);
        Assert.assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    /** Stops and destroys one screen opened, as when the user leaves it for good. */
    public static void close(Activity screen) {
        for (ActivityController<? extends Activity> controller : opened) {
            if (controller.get() == screen) {
                controller.pause().stop().destroy();
                opened.remove(controller);
                return;
            }
        }
    }

    /** Brings an opened screen back to the front, as when the screen above it closes. */
    public static void front(Activity screen) {
        for (ActivityController<? extends Activity> controller : opened) {
            if (controller.get() == screen) {
                controller.pause().stop().restart().start().resume();
            }
        }
    }

    /** Stops and destroys the screens opened, so that none goes on listening to the stores' bus. */
    public static void closeAll() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).pause().stop().destroy();
        }
        opened.clear();
    }

    /** Closes the screen on top and brings the one opened before it back to the front, as Back does. */
    public static void back(Activity top) {
        int at = opened.size() - 1;
        Assert.assertSame(top, opened.get(at).get());
        opened.remove(at).pause().stop().destroy();
        opened.get(at - 1).pause().stop().restart().resume();
    }

    /** Hands a finished screen's result back to the screen that started it for one. */
    public static void result(Activity caller, Activity finished) {
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /** A WebActivity's WebView (a test loads a form's submission into it, as the browser would). */
    public static WebView webView(Activity web) {
        ViewGroup container = (ViewGroup) web.findViewById(R.id.web_container_layout);
        WebView view = null;
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i) instanceof WebView) {
                view = (WebView) container.getChildAt(i);
            }
        }
        return view;
    }

    /**
     * Plays the browser for a WebActivity: fetches the URL its WebView was given from the stand-in
     * and, when the page sends the browser on, hands that URL to the WebView's client. Returns the page.
     */
    public static String browse(Activity web) {
        return browse(webView(web));
    }

    /** The same for any WebView; a form it was given to post is posted. */
    public static String browse(WebView view) {
        String page;
        Posting posting = Shadow.extract(view);
        String url = posting.postedTo != null ? posting.postedTo : shadowOf(view).getLastLoadedUrl();
        try {
            URLConnection connection = new URL(new URI(url).toASCIIString()).openConnection();
            if (posting.postedTo != null) {
                connection.setDoOutput(true);
                connection.getOutputStream().write(posting.posted);
                posting.postedTo = null;
            }
            try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8")) {
                page = in.useDelimiter("\\A").next();
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        int at = page.indexOf("url=");
        if (at >= 0) {
            shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, page.substring(at + 4, page.indexOf('"', at)));
        }
        return page;
    }

    /** A WebView that keeps the form it is given to post (Robolectric's drops it), for browse. */
    @Implements(WebView.class)
    public static class Posting extends ShadowWebView {
        String postedTo;
        byte[] posted;

        @Implementation
        protected void postUrl(String url, byte[] postData) {
            postedTo = url;
            posted = postData;
        }
    }
}
