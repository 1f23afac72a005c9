// Stand-in for Umeng's share and analytics SDK in this project, with only the members the app
// calls. Nothing is sent anywhere: shares "succeed" locally and analytics is not reported.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

/**
 * One share request. The builder methods only store their values; {@link #share()} reports the
 * share to the callback synchronously, on the calling thread.
 */
public class ShareAction {
    private final Activity mActivity;
    private SHARE_MEDIA mPlatform;
    private String mText;
    private UMWeb mWeb;
    private UMShareListener mListener;

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    public ShareAction withText(String text) {
        mText = text;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        mWeb = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * Shares to the platform set with {@link #setPlatform}: the callback gets onStart and then
     * onResult for that platform. Without a platform the callback gets onError instead. Without a
     * callback nothing is reported.
     */
    public void share() {
        if (mListener == null) {
            return;
        }
        if (mPlatform == null) {
            mListener.onError(null, new IllegalStateException("No share platform set"));
            return;
        }
        mListener.onStart(mPlatform);
        mListener.onResult(mPlatform);
    }
}
