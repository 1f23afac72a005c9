/*
 * Shows the invite page in a WebView built at runtime and lets the user share or copy an invite
 * link from a bottom dialog. The page URL joins APIClient.getURL() with the current user's open_id
 * and access_token, and is loaded only when a user is signed in. Separately, onResume asks
 * appActionsCreator.invite for the invite data, and InviteStore delivers StoreChangeEvents to
 * onStoreChanged, which keeps the latest InviteModel. The dialog's buttons use that model's invite
 * URL and title. The page's script can open the same dialog through the object exposed as
 * "android", which posts to mHandler.
 */
package com.drarino.gm.user.ui;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.drarino.gm.R;
import com.drarino.gm.app.AppContext;
import com.drarino.gm.app.flux.Store;
import com.drarino.gm.app.net.APIClient;
import com.drarino.gm.app.ui.BaseToolBarActivity;
import com.drarino.gm.common.utils.UIHelper;
import com.drarino.gm.common.views.UmItemView;
import com.drarino.gm.user.model.InviteModel;
import com.drarino.gm.user.model.User;
import com.drarino.gm.user.router.UserRouter;
import com.drarino.gm.user.router.UserUI;
import com.drarino.gm.user.stores.InviteStore;
import com.squareup.otto.Subscribe;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class InviteActivity extends BaseToolBarActivity implements View.OnClickListener {

    private WebView webView;
    private LinearLayout containerLayout;
    private ProgressBar progressBar;
    /**
     * Used only to assemble the page URL in setupViews.
     */
    private StringBuilder builder;

    private InviteStore store;
    /**
     * Null until the first successful invite response. onClick shares or copies nothing while it
     * is null or has an empty invite URL.
     */
    private InviteModel model;
    //分享相关
    private Dialog dialog;
    /**
     * These dialog items are looked up and wired the first time showInviteDialog runs.
     */
    private UmItemView weixin;
    private UmItemView weibo;
    private UmItemView friends;
    private UmItemView qq;
    private UmItemView link;
    private ImageView cancel;

    /**
     * Description text attached to every web share, together with the model's URL and title.
     */
    private String shareDescribe = "快来和我在黄金掌柜赚翻天~安全、稳健，投入多多，奖励多多，让您投资更安心！";

    /**
     * Reports the outcome of each share as a toast on result, error or cancel; the start callback
     * does nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(InviteActivity.this, "分享成功", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(InviteActivity.this, "分享错误", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(InviteActivity.this, "分享取消", Toast.LENGTH_LONG).show();
        }
    };

    /**
     * Created while the activity is set up, so it posts to the main thread. Methods exposed to the
     * page's script are called by WebView off that thread, and show() uses this handler before
     * touching the dialog.
     */
    private Handler mHandler = new Handler();
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            showInviteDialog();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_activity_layout);
        setTitle("邀请好友");
        // The toolbar's right-hand text opens the same dialog that the page can open through its
        // script.
        setRightTextMenu(getString(R.string.share), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInviteDialog();
            }
        });
        setupViews();
        initDependencies();
    }

    @Override
    protected void initDependencies() {
        super.initDependencies();
        store = InviteStore.getInstance();
        // Registered here and unregistered in onDestroy.
        dispatcher.register(store);
    }

    @Override
    protected void onResume() {
        super.onResume();
        store.register(this);
        // Asks for the invite data on every resume. The result reaches onStoreChanged only while
        // the store has this activity registered.
        appActionsCreator.invite(requestMap);
    }


    @Override
    protected void onStop() {
        super.onStop();
        store.unregister(this);
    }

    private void showInviteDialog() {

        // The dialog and its views are built once and reused on every later call.
        if (dialog == null) {
            dialog = new Dialog(this, R.style.dialog_bottom);
            View view = LayoutInflater.from(this).inflate(R.layout.um_share_invisit_layout, null);
            dialog.setContentView(view);

            weixin = (UmItemView) view.findViewById(R.id.um_weixin);
            weibo = (UmItemView) view.findViewById(R.id.um_weibo);
            friends = (UmItemView) view.findViewById(R.id.um_friends);
            qq = (UmItemView) view.findViewById(R.id.um_qq);
            link = (UmItemView) view.findViewById(R.id.um_link);

            cancel = (ImageView) view.findViewById(R.id.um_share_cancel);

            weixin.setOnClickListener(this);
            weibo.setOnClickListener(this);
            friends.setOnClickListener(this);
            qq.setOnClickListener(this);
            link.setOnClickListener(this);

            cancel.setOnClickListener(this);

            Window win = dialog.getWindow();
            WindowManager.LayoutParams lp = win.getAttributes();
            double width = win.getWindowManager().getDefaultDisplay().getWidth();
            // The width is 80% of the display width, cut to an int. Example: 1080 px gives 864.
            lp.width = (int) (width * 0.8);

            win.setGravity(Gravity.BOTTOM);
        }

        // Does nothing while the activity is finishing, for example when a posted show() runs
        // late, or when the dialog is already open.
        if (!isFinishing() && !dialog.isShowing()) {
            dialog.show();
        }

    }

    private void cancelInviteDialog() {
        if (!isFinishing() && dialog.isShowing()) {
            dialog.dismiss();
        }
    }


    @Override
    protected void setupViews() {
        super.setupViews();
        containerLayout = (LinearLayout) findViewById(R.id.web_container_layout);
        progressBar = (ProgressBar) findViewById(R.id.web_activity_progress_bar);

        // The WebView is built in code and added with -1, -1 (MATCH_PARENT for both sides), so
        // onDestroy can remove it from its container and destroy it.
        webView = new WebView(this);
        webView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);

        containerLayout.addView(webView, -1, -1);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // Exposes GoldJavaScriptInterface to the page's script under the name "android". Only
        // methods marked @JavascriptInterface are reachable from there, which here means show().
        webView.addJavascriptInterface(new GoldJavaScriptInterface(), "android");
        // LOAD_NO_CACHE makes each load fetch the page from the network instead of the cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning false keeps every link loading inside this WebView instead of passing
                // it to another app.
                return false;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                progressBar.setProgress(newProgress);

                // The bar is hidden once loading reaches 100 and shown again for any lower value.
                if (newProgress >= 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }

        });

        User user = AppContext.getInstance().getCurrentUser();

        // Without a signed-in user no URL is loaded, and the WebView stays blank.
        if (user != null) {
            builder = new StringBuilder();
            builder.append(APIClient.getURL())
                    .append("api/service/inviteInfo?")
                    .append("open_id=")
                    .append(user.getOpen_id())
                    .append("&access_token=")
                    .append(user.getAccess_token())
                    .append("&srcType=1");
            webView.loadUrl(builder.toString());
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is detached from its container before it is destroyed.
        containerLayout.removeView(webView);
        webView.destroy();
        dispatcher.unregister(store);
        // Drops a show() the page may have posted, so the dialog is not opened after destroy.
        mHandler.removeCallbacks(runnable);
    }


    @Subscribe
    public void onStoreChanged(Store.StoreChangeEvent event) {
        switch (event.getType()) {

            case "invite_action_request_error":
                UIHelper.ToastMessage(getString(R.string.net_error_message));
                break;
            case "invite_action_request_start":
                // The start and finish events show and hide the loading indicator around each
                // invite request.
                showProgress(getString(R.string.loading));
                break;
            case "invite_action_request_finish":
                dismissProgress();
                break;
            case "invite_action_request_message":
                UIHelper.ToastMessage(event.getMessage());
                break;
            case "invite_action_request_success":
                InviteModel innerModel = store.getInviteModel();
                // A null model keeps the previous one, so the share buttons go on using the last
                // invite URL received.
                if (innerModel != null) {
                    model = innerModel;
                }
                break;
            case "invite_action_request_token":
                UserRouter.getInstance(this).showActivity(UserUI.LoginActivity);
                finish();
                break;
        }
    }

    @Override
    public void onClick(View v) {

        // Nothing can be shared or copied until a model with a non-empty invite URL has arrived;
        // only cancel works before then.
        if (model == null || TextUtils.isEmpty(model.getInviteUrl())) {
            if (v.getId() == R.id.um_share_cancel) {
                cancelInviteDialog();
            }
            return;
        }

        String shareUrl = model.getInviteUrl();
        String title = model.getTitle();

        switch (v.getId()) {

            case R.id.um_weixin:
                // The WeChat cases differ only in platform: WEIXIN here and WEIXIN_CIRCLE for
                // friends. Each builds a UMWeb from the invite URL, title and shareDescribe, and
                // reports through shareListener.
                UMWeb wx = new UMWeb(shareUrl);
                wx.setTitle(title);
                wx.setDescription(shareDescribe);
                new ShareAction(InviteActivity.this).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(wx)
                        .setCallback(shareListener).share();
                break;

            case R.id.um_friends:
                UMWeb friends = new UMWeb(shareUrl);
                friends.setTitle(title);
                friends.setDescription(shareDescribe);
                new ShareAction(InviteActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(friends)
                        .setCallback(shareListener).share();
                break;
            case R.id.um_qq:
                UMWeb qq = new UMWeb(shareUrl);
                qq.setTitle(title);
                qq.setDescription(shareDescribe);
                new ShareAction(InviteActivity.this).setPlatform(SHARE_MEDIA.QQ).withMedia(qq)
                        .setCallback(shareListener).share();
                break;
            case R.id.um_link:
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the invite URL to the clipboard as plain text with no label.
                cmb.setPrimaryClip(ClipData.newPlainText(null, shareUrl));
                UIHelper.ToastMessage("复制成功");
                break;

        }

        // Cancel has no case of its own and reaches this dismiss. Each share starts before
        // the dialog closes.
        cancelInviteDialog();
    }

    /**
     * Object seen by the page's script as "android". Its only method posts the dialog to the main
     * thread.
     */
    private class GoldJavaScriptInterface {

        GoldJavaScriptInterface() {

        }

        @JavascriptInterface
        public void show() {
            // Runs showInviteDialog on the main thread through mHandler, never directly on the
            // script's thread.
            mHandler.post(runnable);
        }


    }

}
