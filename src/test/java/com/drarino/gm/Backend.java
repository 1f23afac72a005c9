package com.drarino.gm;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.drarino.gm.app.flux.Store;
import com.drarino.gm.backend.BackendServer;
import com.squareup.otto.Subscribe;

import org.robolectric.shadows.ShadowPausedLooper;

import java.io.IOException;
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
        return server;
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
