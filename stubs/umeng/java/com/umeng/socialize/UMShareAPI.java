// Stand-in for Umeng's share and analytics SDK in this project, with only the members the app
// calls. Nothing is sent anywhere: shares "succeed" locally and analytics is not reported.
package com.umeng.socialize;

import android.content.Context;

import com.umeng.socialize.utils.DeviceConfig;

/**
 * The share SDK entry point. {@link #get(Context)} also records the application context in
 * {@link DeviceConfig#context}, which {@link com.umeng.socialize.utils.ContextUtil} returns too.
 */
public class UMShareAPI {
    private static UMShareAPI sInstance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (context != null) {
            Context appContext = context.getApplicationContext();
            DeviceConfig.context = appContext != null ? appContext : context;
        }
        if (sInstance == null) {
            sInstance = new UMShareAPI();
        }
        return sInstance;
    }
}
