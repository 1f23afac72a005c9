/*
 * Registers the find module with the base module class under id 4000 and name "find"; the holder
 * class builds one instance lazily on first use, and routing goes through FindRouter's shared
 * instance.
 */
package com.drarino.gm.find;

import android.content.Context;

import com.drarino.gm.app.module.BaseModule;
import com.drarino.gm.app.router.BaseRouter;
import com.drarino.gm.find.router.FindRouter;

public class FindModule extends BaseModule{

    public FindModule() {
        super(4000, "find");
    }

    public static FindModule getInstance() {
        return FindModuleHolder.instance;
    }

    @Override
    public BaseRouter getRouter(Context context) {
        return FindRouter.getInstance(context);
    }

    private static class FindModuleHolder {
        private static final FindModule instance = new FindModule();
    }

}
