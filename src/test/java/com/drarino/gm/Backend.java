package com.drarino.gm;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarino.gm.app.AppContext;
import com.drarino.gm.app.flux.Store;
import com.drarino.gm.app.module.BaseModule;
import com.drarino.gm.app.router.MainRouter;
import com.drarino.gm.backend.BackendServer;
import com.squareup.otto.Subscribe;

import org.robolectric.shadows.ShadowPausedLooper;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Test helper: one backend stand-in per test JVM, with the app's base URL pointed at it, and a
 * way to wait on the main looper for what the stores emit.
 */
public final class Backend {

    private static BackendServer server;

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
            System.setProperty("gm.api.url", server.getUrl());
            // Retrofit delivers its callbacks on the main looper only on a VM that says Dalvik.
            System.setProperty("java.vm.name", "Dalvik");
        }
        // The app's routers keep the first context they were given, which an earlier test's
        // Robolectric no longer watches: forget them, so that this test sees the screens it opens.
        for (BaseModule module : AppContext.getInstance().getMods()) {
            forget(module.getRouter(null).getClass());
        }
        forget(MainRouter.class);
        return server;
    }

    private static void forget(Class<?> singleton) {
        for (Field field : singleton.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) && field.getType() == singleton) {
                try {
                    field.setAccessible(true);
                    field.set(null, null);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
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

    /** Records every change event the given stores emit. */
    public static class Events {
        public final List<Store.StoreChangeEvent> seen = new ArrayList<>();
        private final Store store;

        /** Every store posts on one shared bus, so any store serves to listen to all of them. */
        public Events(Store store) {
            this.store = store;
            store.register(this);
        }

        public void close() {
            store.unregister(this);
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
}
