package com.drarino.gm.app.ui;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** Stack of the app's open activities (held weakly), used to finish them all when the app exits. */
public class AppManager {

    /**
     * Oldest first. Only weak references are kept, so a destroyed activity that never unregistered
     * is not held in memory; its cleared entry is dropped on the next add or remove.
     */
    private final List<WeakReference<Activity>> activityStack = new ArrayList<>();

    private AppManager() {
    }

    /**
     * The holder class creates the single instance on first call, through class loading.
     */
    public static AppManager getInstance() {
        return AppManagerHolder.instance;
    }

    /**
     * Called from BaseActivity.onCreate. An activity already in the stack is not added twice.
     */
    public synchronized void addActivity(WeakReference<Activity> activity) {
        Activity target = activity == null ? null : activity.get();
        if (target == null) {
            return;
        }
        Iterator<WeakReference<Activity>> it = activityStack.iterator();
        while (it.hasNext()) {
            Activity current = it.next().get();
            if (current == null) {
                it.remove();
            } else if (current == target) {
                return;
            }
        }
        activityStack.add(activity);
    }

    /**
     * Called from BaseActivity.onDestroy with a new reference, so entries are matched by the
     * activity they point to, not by the reference object.
     */
    public synchronized void removeActivity(WeakReference<Activity> activity) {
        Activity target = activity == null ? null : activity.get();
        Iterator<WeakReference<Activity>> it = activityStack.iterator();
        while (it.hasNext()) {
            Activity current = it.next().get();
            if (current == null || current == target) {
                it.remove();
            }
        }
    }

    /**
     * Finishes every registered activity, newest first, and empties the stack. The process itself
     * is left to the system.
     */
    public synchronized void appExit() {
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            Activity activity = activityStack.get(i).get();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        activityStack.clear();
    }

    private static class AppManagerHolder {
        private static final AppManager instance = new AppManager();
    }
}
