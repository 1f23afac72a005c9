// Stand-in for Umeng's share and analytics SDK in this project, with only the members the app
// calls. Nothing is sent anywhere: shares "succeed" locally and analytics is not reported.
package com.umeng.socialize;

/**
 * Global share SDK settings.
 */
public class Config {
    public static boolean DEBUG = false;

    private Config() {
    }
}
