/*
 * Registers the home module with the base module class under id 8000 and name "gm_home". The
 * private constructor and holder class give one lazily built instance, and routing goes to
 * HomeRouter's shared instance.
 */
package com.drarino.gm.gm_home;

import android.content.Context;

import com.drarino.gm.app.module.BaseModule;
import com.drarino.gm.app.router.BaseRouter;
import com.drarino.gm.gm_home.router.HomeRouter;

/**
 * 首页
 */

public class HomeModule extends BaseModule {

    private HomeModule() {
        super(8000, "gm_home");
    }

    public static HomeModule getInstance() {
        return HomeHolder.instance;
    }

    @Override
    public BaseRouter getRouter(Context context) {
        return HomeRouter.getInstance(context);
    }

    private static class HomeHolder {
        private static final HomeModule instance = new HomeModule();
    }

}
