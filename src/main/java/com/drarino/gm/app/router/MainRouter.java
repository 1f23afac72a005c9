/*
 * Sends a navigation request, named by an integer target id, to the routers of the modules held by
 * the application context. Each call re-reads the module list from AppContext. A module id of -1
 * means every module is tried; any other value limits the search to modules whose getModId
 * matches. The shorter showActivity overloads all end up in the three- or four-argument forms, and
 * the result variants hand off to a module's router.
 */
package com.drarino.gm.app.router;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.drarino.gm.app.AppContext;
import com.drarino.gm.app.module.BaseModule;

import java.util.Iterator;
import java.util.List;

/**
 * 跳转组件组
 */
public class MainRouter {
    /**
     * Passed to every module's getRouter. For the shared instance, this is the Context given to
     * the first getInstance call.
     */
    private Context context;
    private static volatile MainRouter singleton;

    public MainRouter(Context context) {
        this.context = context;
    }

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * instance, and the second check inside the lock stops two threads from each creating one.
     * Context arguments on later calls are ignored.
     */
    public static MainRouter getInstance(Context context) {
        if (singleton == null) {
            synchronized (MainRouter.class) {
                if (singleton == null) {
                    singleton = new MainRouter(context);
                }
            }
        }

        return singleton;
    }

    /**
     * With a module id, the first matching module whose router is not null decides the result,
     * even when that result is false; matching modules without a router are skipped. With -1,
     * modules are tried in list order until one router returns true. Example: modId 3 with a
     * bundle calls showActivity(targetId, bundle, flag) on module 3's router.
     */
    public boolean showActivity(int modId, int targetId, Bundle bundle, int flag) {
        AppContext appContext = (AppContext) context.getApplicationContext();
        List<BaseModule> mods = appContext.getMods();
        BaseRouter router;
        if (modId != -1) {
            // 发指定组件去匹配
            for (BaseModule mod : mods) {
                if (mod.getModId() == modId) {
                    router = mod.getRouter(context);
                    if (router != null) {
                        if (bundle == null) {
                            return router.showActivity(targetId, flag);
                        } else {
                            return router.showActivity(targetId, bundle, flag);
                        }
                    }
                }
            }
        } else {
            // 全体匹配
            Iterator<BaseModule> it = mods.iterator();
            while (it.hasNext()) {
                // In this all-modules branch, the bundle is handed on as given, possibly null.
                BaseRouter r = it.next().getRouter(context);
                if (r != null && r.showActivity(targetId, bundle, flag)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same search as the flag variant, without a flag. A null bundle in the targeted branch
     * selects the router's one-argument showActivity.
     */
    public boolean showActivity(int modId, int targetId, Bundle bundle) {
        AppContext appContext = (AppContext) context.getApplicationContext();
        List<BaseModule> mods = appContext.getMods();
        BaseRouter router;
        if (modId != -1) {
            // 发指定组件去匹配
            for (BaseModule mod : mods) {
                if (mod.getModId() == modId) {
                    router = mod.getRouter(context);
                    if (router != null) {
                        if (bundle == null) {
                            return router.showActivity(targetId);
                        } else {
                            return router.showActivity(targetId, bundle);
                        }
                    }
                }
            }
        } else {
            // 全体匹配
            Iterator<BaseModule> it = mods.iterator();
            while (it.hasNext()) {
                BaseRouter r = it.next().getRouter(context);
                if (r != null && r.showActivity(targetId, bundle)) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean showActivity(int modId, int targetId) {
        // Passing null makes the targeted branch call the router's showActivity(targetId).
        return this.showActivity(modId, targetId, null);
    }

    public boolean showActivity(int targetId, Bundle bundle) {
        return this.showActivity(-1, targetId, bundle);
    }

    public boolean showActivity(int targetId) {
        return this.showActivity(-1, targetId);
    }

    /**
     * The targeted branch returns false only when no matching module has a router. A module id of
     * -1 falls through to the all-modules variant below.
     */
    public boolean showActivityForResult(int modId, Activity activity, int targetId, int requestCode, Bundle bundle) {
        AppContext appContext = (AppContext) context.getApplicationContext();
        List<BaseModule> mods = appContext.getMods();
        BaseRouter router;
        if (modId != -1) {
            // 发指定组件去匹配
            for (BaseModule mod : mods) {
                if (mod.getModId() == modId) {
                    router = mod.getRouter(context);
                    if (router != null) {
                        return router.showActivityForResult(activity, targetId, requestCode, bundle);
                    }
                }
            }
            return false;
        } else {
            return showActivityForResult(activity, targetId, requestCode, bundle);
        }

    }

    public boolean showActivityForResult(Activity activity, int targetId, int requestCode, Bundle bundle) {
        AppContext appContext = (AppContext) context.getApplicationContext();

        // 全体匹配
        List<BaseModule> mods = appContext.getMods();
        // The first module that has a router returns that router's answer, so later modules are
        // not asked even if it returns false.
        Iterator<BaseModule> it = mods.iterator();
        while (it.hasNext()) {
            BaseRouter r = it.next().getRouter(context);
            if (r != null) {
                return r.showActivityForResult(activity, targetId, requestCode, bundle);
            }
        }
        return false;
    }

    public boolean showActivityForResult(Fragment fragment, int targetId, int requestCode, Bundle bundle) {
        // A null fragment returns false before any module is looked up.
        if (null == fragment) {
            return false;
        }
        AppContext appContext = (AppContext) context.getApplicationContext();

        // 全体匹配
        List<BaseModule> mods = appContext.getMods();
        Iterator<BaseModule> it = mods.iterator();
        while (it.hasNext()) {
            BaseRouter r = it.next().getRouter(context);
            if (r != null) {
                return r.showActivityForResult(fragment, targetId, requestCode, bundle);
            }
        }
        return false;
    }

}
