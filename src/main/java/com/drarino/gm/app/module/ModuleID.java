package com.drarino.gm.app.module;

/**
 * 模块ID
 */
public final class ModuleID {

    /**
     * Constants only; cannot be instantiated. Module IDs step by 1000, and BLANK (-1) lies outside
     * that range, so it never matches a module.
     */
    private ModuleID() {}

    /**
     * 空ID号
     */
    public static final int BLANK = -1;

    /**
     * 首页模块ID号
     */
    public static final int GM_HOME_MODULE_ID = 8000;

    /**
     * 用户模块ID号
     */
    public static final int USER_MODULE_ID = 2000;


    /**
     * 产品模块ID号
     */
    public static final int PRODUCT_MODULE_ID = 3000;


    /**
     * 发现模块ID号
     */
    public static final int FIND_MODULE_ID = 4000;

    /**
     * 购金精品
     */
    public static final int GPRODUCT_MODULE_ID = 5000;

    /**
     * 资产模块ID号
     */
    public static final int ASSETS_MODULE_ID = 6000;

    /**
     * 商城模块ID号
     */
    public static final int MALL_MODULE_ID = 7000;

}
