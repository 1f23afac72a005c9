/*
 * Maps the find module's page ids to activity classes. The gold-remark id is the only entry this
 * class adds.
 */
package com.drarino.gm.find.router;

import android.content.Context;

import com.drarino.gm.app.router.BaseRouter;
import com.drarino.gm.find.ui.GoldCommentActivity;

public class FindRouter extends BaseRouter {

    /**
     * Volatile so the unlocked null check in getInstance sees a fully built router; once it is
     * set, later calls ignore their context argument.
     */
    private static volatile FindRouter instance;

    public static FindRouter getInstance(Context context) {
        if(instance == null){
            synchronized (FindRouter.class){
                if(instance == null){
                    instance = new FindRouter(context);
                }
            }
        }
        return instance;
    }

    public FindRouter(Context context) {
        super(context);
        maps.put(FindUI.FIND_GOLD_REMARK_ACTIVITY, GoldCommentActivity.class);
    }
}
