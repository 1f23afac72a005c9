/*
 * Page ids for the find module, offset from the module base 4000.
 */
package com.drarino.gm.find.router;

public class FindUI {
    private static final int MAIN = 4000;
    public static final int FIND_GOLD_REMARK_ACTIVITY = MAIN + 1;
    public static final int FIND_GOLD_REMARK_INTRODUCE_ACTIVITY = MAIN + 2;
}
