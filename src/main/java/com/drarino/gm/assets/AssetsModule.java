/*
 * Creates one shared AssetsModule, passing 6000 and "assets" to the BaseModule constructor, and
 * hands out the assets router for a given Context.
 */
package com.drarino.gm.assets;

import android.content.Context;

import com.drarino.gm.app.module.BaseModule;
import com.drarino.gm.app.router.BaseRouter;
import com.drarino.gm.assets.router.AssetsRouter;

public class AssetsModule extends BaseModule {

    private AssetsModule() {
        super(6000, "assets");
    }
    
    public static AssetsModule getInstance() {
        return AssetsModuleHolder.instance;
    }

    @Override
    public BaseRouter getRouter(Context context) {
        return AssetsRouter.getInstance(context);
    }
    
    /**
     * Lazy holder: the JVM builds instance when getInstance first loads this class, and class
     * initialisation makes that thread-safe.
     */
    private static class AssetsModuleHolder {
        private final static AssetsModule instance = new AssetsModule();
    }
    
}
