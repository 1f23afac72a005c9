/*
 * Hosts the discover page in a WebView that is built in code, added to the root layout, and
 * pointed at the API base URL plus "h5/discover?srcType=app". A chrome client shows load progress
 * on the progress bar. A view client intercepts link loads: URLs that contain known keywords open
 * native screens through MainRouter, with a Bundle that names the content type. The String-URL
 * handler returns true in every branch, so the WebView itself never navigates to the URLs it
 * handles. The back key walks back through the WebView history while there is any, and onDestroy
 * detaches and destroys the WebView.
 */
package com.drarino.gm.gm_home.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.drarino.gm.R;
import com.drarino.gm.app.module.ModuleID;
import com.drarino.gm.app.net.APIClient;
import com.drarino.gm.app.router.MainRouter;
import com.drarino.gm.app.ui.BaseFragment;
import com.drarino.gm.common.views.UmItemView;
import com.drarino.gm.mall.rounter.MallUI;
import com.drarino.gm.user.router.UserUI;

/**
 * 发现页面
 */
public class MasterFindFragment extends BaseFragment {

    public static final String PRO_DETAIL_URL = "product_detail_url";
    public static final String PRO_INTRODUCE_URL = "product_detail_url";
    public static final String SAFE_URL = "product_safe_url";

    private final static String TAG = "MasterFindFragment";

    /**
     * Created in setupView rather than inflated from the layout, so onDestroy has to remove it
     * from rootLayout and destroy it explicitly.
     */
    private WebView webView;
    private ProgressBar progressBar;
    private LinearLayout rootLayout;
    private UmItemView weixin;
    private UmItemView weibo;
    private UmItemView qq;
    private UmItemView friends;
    private UmItemView link;
    private ImageView cancel;

    /**
     * Replaced with a new Bundle for each intercepted link before it is passed to the router.
     */
    private Bundle bundle;

    private Dialog dialog;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_find_fragment_layout, container, false);
        setupView(view);
        return view;
    }

    @Override
    public void setupView(View view) {

        // Sets a spacer view to the status bar height so the content below it starts under the
        // status bar.
        View blankView = view.findViewById(R.id.main_find_blank_view);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) blankView.getLayoutParams();
        params.height = getStatusBarHeight();
        blankView.setLayoutParams(params);

        rootLayout = (LinearLayout) view.findViewById(R.id.main_find_fragment_layout_root);
        progressBar = (ProgressBar) view.findViewById(R.id.main_find_fragment_progress_bar);
        webView = new WebView(getActivity());
        // A value of -1 is MATCH_PARENT, so the WebView fills the root layout in both directions.
        rootLayout.addView(webView, -1, -1);
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // With LOAD_NO_CACHE the discover page is fetched from the network on every load instead
        // of from the WebView cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);


        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                progressBar.setProgress(newProgress);
                // Progress runs from 0 to 100. The bar stays visible while a page loads and is
                // hidden once loading completes.
                if (newProgress >= 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Defers to the base class, leaving URL routing to the String overload below.
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e(TAG, "shouldOverrideUrlLoading: " + url);

                // Keywords are checked in this order and the first match wins. For example, a URL
                // containing both "articleDetail" and "insurance" opens as an article.
                if (url.contains("articleDetail")) {
                    bundle = new Bundle();
                    // The type value is also the key under which the URL is stored, so the
                    // receiving WebActivity can find the URL from the type alone.
                    bundle.putString("web_display_date_type", "web_gold_comment");
                    bundle.putString("web_gold_comment", url.toString());
                    MainRouter.getInstance(getContext()).showActivity(ModuleID.USER_MODULE_ID, UserUI.WebActivity, bundle);
                } else if (url.contains("productsIntroduce")) {
                    bundle = new Bundle();
                    bundle.putString("web_display_date_type", "web_product_introduce");
                    bundle.putString("web_product_introduce", url.toString());
                    MainRouter.getInstance(getContext()).showActivity(ModuleID.USER_MODULE_ID, UserUI.WebActivity, bundle);
                } else if (url.contains("insurance")) {
                    bundle = new Bundle();
                    bundle.putString("web_display_date_type", "web_safe_promise");
                    bundle.putString("web_safe_promise", url.toString());
                    MainRouter.getInstance(getContext()).showActivity(ModuleID.USER_MODULE_ID, UserUI.WebActivity, bundle);
                } else if (url.contains("aboutProduct")) {
                    bundle = new Bundle();
                    bundle.putString("web_display_date_type", "web_about_gm");
                    bundle.putString("web_about_gm", url.toString());
                    MainRouter.getInstance(getContext()).showActivity(ModuleID.USER_MODULE_ID, UserUI.WebActivity, bundle);
                } else if (url.contains("goodsDetail") || url.contains("goodsInfo")) {
                    // Needs exactly one '=' in the URL. For example, "...goodsDetail?id=42" splits
                    // into two parts and gives product id "42". A URL such as "...?a=1&id=42"
                    // splits into three parts and is ignored.
                    if (url.split("=").length != 2) {
                        return true;
                    }
                    String productId = (url.split("="))[1];
                    bundle = new Bundle();
                    bundle.putString("product_id", productId);
                    MainRouter.getInstance(getContext()).showActivity(ModuleID.MALL_MODULE_ID, MallUI.MALL_DETAIL_ACTIVITY, bundle);
                    return true;
                }
                // A URL that matches no keyword is consumed, so the page cannot navigate away
                // inside this WebView.
                return true;
            }
        });

        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of Back is handled. Returning false when there is no history
                // lets the host activity handle Back as usual.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        // 表示按返回键
                        if (webView.canGoBack()) {
                            webView.goBack(); // 后退
                            return true;
                        }
                    }
                }

                return false;
            }
        });
        webView.loadUrl(APIClient.getURL() + "h5/discover" + "?srcType=app");
    }


    @Override
    public void onDestroy() {

        // Detaches the WebView before destroying it, so the view tree no longer holds a destroyed
        // view.
        rootLayout.removeAllViews();
        webView.destroy();

        super.onDestroy();
    }
}
