package com.drarino.gm.app.module;

import android.content.Context;

import com.drarino.gm.app.router.BaseRouter;

/** Base of every feature module: its id (ModuleID), its name (ModuleNames) and its router. */
public abstract class BaseModule {

    private final int modId;
    private final String modName;

    protected BaseModule(int modId, String modName) {
        this.modId = modId;
        this.modName = modName;
    }

    /**
     * MainRouter compares this with the module id a caller asks for.
     */
    public int getModId() {
        return modId;
    }

    public String getModName() {
        return modName;
    }

    /**
     * May return null when the module has no screens; MainRouter then skips it.
     */
    public abstract BaseRouter getRouter(Context context);
}
