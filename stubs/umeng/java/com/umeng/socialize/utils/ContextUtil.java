// Stand-in for Umeng's share and analytics SDK in this project, with only the members the app
// calls. Nothing is sent anywhere: shares "succeed" locally and analytics is not reported.
package com.umeng.socialize.utils;

import android.content.Context;

/**
 * Gives access to the application context recorded by {@link com.umeng.socialize.UMShareAPI#get}.
 */
public class ContextUtil {
    private ContextUtil() {
    }

    /**
     * Returns the application context, or null before UMShareAPI.get has been called.
     */
    public static Context getContext() {
        return DeviceConfig.context;
    }
}
