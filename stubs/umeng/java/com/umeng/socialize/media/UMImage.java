// Stand-in for Umeng's share and analytics SDK in this project, with only the members the app
// calls. Nothing is sent anywhere: shares "succeed" locally and analytics is not reported.
package com.umeng.socialize.media;

import android.content.Context;

/**
 * An image to share, given as a drawable resource.
 */
public class UMImage {
    private final Context mContext;
    private final int mResId;

    public UMImage(Context context, int resId) {
        mContext = context;
        mResId = resId;
    }
}
