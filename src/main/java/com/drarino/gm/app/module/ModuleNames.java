package com.drarino.gm.app.module;

/**
 * Constants only. GM_HOME_NAME ("gm_home") and HOME_MODULE_NAME ("home") are different values. The
 * comparison is case-sensitive, so "GProduct" must match exactly.
 */
public final class ModuleNames {

    private ModuleNames(){

    }

    /**
     * 首页模块名称
     */
    public static final String GM_HOME_NAME = "gm_home";

    /**
     * 首页模块名称
     */
    public static final String HOME_MODULE_NAME = "home";

    /**
     * 用户模块名称
     */
    public static final String USER_MODULE_NAME = "user";

    /**
     * 产品模块名称
     */
    public static final String PRODUCT_MODULE_NAME = "product";

    /**
     * 发现模块名称
     */
    public static final String FIND_MODULE_NAME = "find";

    /**
     * 产品模块名称
     */
    public static final String GPRODUCT_MODULE_NAME = "GProduct";

    /**
     * 资产
     */
    public static final String ASSETS_MODULE_NAME = "assets";

    /**
     * 商城模块名称
     */
    public static final String MALL_MODULE_NAME = "mall";

}
