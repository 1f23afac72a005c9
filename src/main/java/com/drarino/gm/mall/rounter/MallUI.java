/*
 * Integer codes for the mall screens, offset from 7000 to give 7001, 7002 and 7003.
 */
package com.drarino.gm.mall.rounter;

public class MallUI {

    private static final int MAIN = 7000;

    public static final int MALL_MAIN_ACTIVITY = MAIN + 1;
    public static final int MALL_DETAIL_ACTIVITY = MAIN + 2;
    public static final int MALL_PAY_ACTIVITY = MAIN + 3;
}
