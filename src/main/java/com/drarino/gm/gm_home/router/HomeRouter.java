/*
 * Router that registers the home screen ids from HomeUI against their activity classes in the
 * inherited maps, shared through one lazily created instance.
 */
package com.drarino.gm.gm_home.router;

import android.content.Context;

import com.drarino.gm.app.router.BaseRouter;
import com.drarino.gm.gm_home.ui.LaunchPageActivity;
import com.drarino.gm.gm_home.ui.MainActivity;

public class HomeRouter extends BaseRouter {
    private static volatile HomeRouter instance;

    public HomeRouter(Context context){
        super(context);
        maps.put(HomeUI.MainActivity, MainActivity.class);
        maps.put(HomeUI.LaunchPageActivity, LaunchPageActivity.class);
    }
    /**
     * Double-checked locking on the volatile field builds a single instance; the context from the
     * first call is the one kept, and later contexts are ignored.
     */
    public static HomeRouter getInstance(Context context) {
        if (instance == null) {
            synchronized (HomeRouter.class) {
                if (instance == null) {
                    instance = new HomeRouter(context);
                }
            }
        }
        return instance;
    }
}
