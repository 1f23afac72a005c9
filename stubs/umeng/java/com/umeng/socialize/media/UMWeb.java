// Stand-in for Umeng's share and analytics SDK in this project, with only the members the app
// calls. Nothing is sent anywhere: shares "succeed" locally and analytics is not reported.
package com.umeng.socialize.media;

/**
 * A web page to share: its link, title and description.
 */
public class UMWeb {
    private final String mUrl;
    private String mTitle;
    private String mDescription;

    public UMWeb(String url) {
        mUrl = url;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setDescription(String description) {
        mDescription = description;
    }
}
