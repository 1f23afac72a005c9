package com.drarino.gm.user;

import android.content.Context;

import com.drarino.gm.app.module.BaseModule;
import com.drarino.gm.app.module.ModuleID;
import com.drarino.gm.app.module.ModuleNames;
import com.drarino.gm.app.router.BaseRouter;
import com.drarino.gm.user.router.UserRouter;

/** 用户模块 */
public class UserModule extends BaseModule {

    /**
     * Private, so UserModuleHolder creates the only instance. Screen ids of this module start at
     * 2001, right above the module id 2000.
     */
    private UserModule() {
        super(ModuleID.USER_MODULE_ID, ModuleNames.USER_MODULE_NAME);
    }

    /**
     * The holder class creates the instance on first call, through class loading.
     */
    public static UserModule getInstance() {
        return UserModuleHolder.instance;
    }

    @Override
    public BaseRouter getRouter(Context context) {
        return UserRouter.getInstance(context);
    }

    private static class UserModuleHolder {
        private static final UserModule instance = new UserModule();
    }

}
