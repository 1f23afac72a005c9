/*
 * Registers the three mall screens under their MallUI codes in the inherited maps table and hands
 * out one lazily created shared router.
 */
package com.drarino.gm.mall.rounter;

import android.content.Context;

import com.drarino.gm.app.router.BaseRouter;
import com.drarino.gm.mall.ui.MallActivity;
import com.drarino.gm.mall.ui.MallDetailActivity;
import com.drarino.gm.mall.ui.MallPayActivity;

public class MallRounter extends BaseRouter {

    private static volatile MallRounter instance;

    public MallRounter(Context context) {
        super(context);
        maps.put(MallUI.MALL_MAIN_ACTIVITY, MallActivity.class);
        maps.put(MallUI.MALL_DETAIL_ACTIVITY, MallDetailActivity.class);
        maps.put(MallUI.MALL_PAY_ACTIVITY, MallPayActivity.class);
    }

    /**
     * Double-checked locking on the volatile field builds the router once; only the first caller's
     * context is kept, and later contexts are ignored.
     */
    public static MallRounter getInstance(Context context) {
        if (instance == null) {
            synchronized (MallRounter.class) {
                if (instance == null) {
                    instance = new MallRounter(context);
                }
            }
        }
        return instance;
    }
}
