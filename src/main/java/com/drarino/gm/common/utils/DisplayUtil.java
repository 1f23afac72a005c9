package com.drarino.gm.common.utils;

import android.content.res.Resources;

/** Converts dp values to pixels using the system display density. */
public class DisplayUtil {

    private DisplayUtil() {
    }

    /**
     * Rounds to the nearest pixel, e.g. 12 dp at density 3.0 gives 36 px. The density comes from
     * Resources.getSystem(), so no context is needed.
     */
    public static int dip2px(float dpValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
