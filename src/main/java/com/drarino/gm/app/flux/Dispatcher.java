package com.drarino.gm.app.flux;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Hands every action to each registered store, synchronously on the caller's thread. Several
 * screens may register the same store, so registrations are counted and a store stays registered
 * until each of them has unregistered; it receives each action once.
 */
public class Dispatcher {

    private static final Dispatcher instance = new Dispatcher();

    private final List<Store> stores = new ArrayList<>();

    private Dispatcher() {
    }

    public static Dispatcher getInstance() {
        return instance;
    }

    public void register(Store store) {
        stores.add(store);
    }

    public void unregister(Store store) {
        stores.remove(store);
    }

    public void dispatch(Action action) {
        for (Store store : new LinkedHashSet<>(stores)) {
            store.onAction(action);
        }
    }
}
