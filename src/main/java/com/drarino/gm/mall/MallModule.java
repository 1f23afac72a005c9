/*
 * Registers the mall feature as a module with id 7000 and name "mall". It offers one shared
 * instance and returns the mall router for a given context.
 */
package com.drarino.gm.mall;

import android.content.Context;

import com.drarino.gm.app.module.BaseModule;
import com.drarino.gm.app.router.BaseRouter;
import com.drarino.gm.mall.rounter.MallRounter;

/**
 * 商城模块
 */
public class MallModule extends BaseModule {
    public MallModule() {
        super(7000, "mall");
    }

    public static MallModule getInstance() {
        return GProductModuleHolder.instance;
    }

    @Override
    public BaseRouter getRouter(Context context) {
        return MallRounter.getInstance(context);
    }

    /**
     * The instance is built only when getInstance first touches this holder class, and the JVM
     * runs that class initialization once.
     */
    private static class GProductModuleHolder{
        private static final MallModule instance = new MallModule();
    }
}
