/*
 * Builds the product module with the fixed values 5000 and "GProduct", shares one instance, and
 * returns MProductRounter's router for a given context.
 */
package com.drarino.gm.gm_product;

import android.content.Context;

import com.drarino.gm.app.module.BaseModule;
import com.drarino.gm.app.router.BaseRouter;
import com.drarino.gm.gm_product.rounter.MProductRounter;

public class GProductModule extends BaseModule {

    public GProductModule() {
        super(5000, "GProduct");
    }

    public static GProductModule getInstance() {
        return GProductModuleHolder.instance;
    }

    @Override
    public BaseRouter getRouter(Context context) {
        return MProductRounter.getInstance(context);
    }

    /**
     * Holder class: the JVM creates the instance lazily and only once, on the first getInstance
     * call.
     */
    private static class GProductModuleHolder {
        private static final GProductModule instance = new GProductModule();
    }

}
