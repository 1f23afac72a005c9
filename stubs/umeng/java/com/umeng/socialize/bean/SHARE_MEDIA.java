// Stand-in for Umeng's share and analytics SDK in this project, with only the members the app
// calls. Nothing is sent anywhere: shares "succeed" locally and analytics is not reported.
package com.umeng.socialize.bean;

/**
 * The share platforms the app uses.
 */
public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    QQ,
    QZONE
}
