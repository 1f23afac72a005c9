// Stand-in for Umeng's share and analytics SDK in this project, with only the members the app
// calls. Nothing is sent anywhere: shares "succeed" locally and analytics is not reported.
package com.umeng.socialize.utils;

import android.content.Context;

/**
 * Holds the application context. It is null until {@link com.umeng.socialize.UMShareAPI#get}
 * has been called, which the app does in AppContext.onCreate.
 */
public class DeviceConfig {
    public static Context context;

    private DeviceConfig() {
    }
}
