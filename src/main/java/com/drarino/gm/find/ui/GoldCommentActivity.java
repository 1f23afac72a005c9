/*
 * Shows a web page in a WebView, with the address taken from the launching intent's
 * "product_detail_url" extra. Link taps stay inside the view, and back steps through the page
 * history before the screen closes. A toolbar share icon opens a bottom-docked dialog, which is
 * built on the first onResume. Each dialog item dismisses it, and two of them start a share with
 * fixed content whose outcome is shown as a toast.
 */
package com.drarino.gm.find.ui;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import com.drarino.gm.R;
import com.drarino.gm.app.ui.BaseToolBarActivity;
import com.drarino.gm.common.views.UmItemView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class GoldCommentActivity extends BaseToolBarActivity implements View.OnClickListener {

    private static final String TAG = "GoldCommentActivity";
    private WebView mWebView;
    private String url;
    private UmItemView weixin;
    private UmItemView weibo;
    private UmItemView friends;
    private UmItemView qq;
    private UmItemView link;
    private ImageView cancel;
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        // Read before setupViews because setupViews loads this address; if the key is absent, url
        // stays null and no page is loaded.
        url = extras.getString("product_detail_url");
        // setupViews sets the layout, and with it the toolbar the share icon goes in.
        setupViews();
        setRightIconMenu(R.drawable.hjdp_fenxiang, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is built in onResume, which runs after onCreate and before the icon
                // can be tapped.
                dialog.show();
            }
        });
    }

    @Override
    public void onBackClick() {
        // Only steps back through page history; with no history this toolbar back does nothing.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        }
    }

    @Override
    protected void setupViews() {

        setContentView(R.layout.activity_gold_comment_layout);
        setTitle("黄金点评");
        mWebView = (WebView) findViewById(R.id.wv_gold_comment);
        // Draws the WebView with a software layer instead of hardware acceleration.
        mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        //把以下配置加入
        WebSettings webSettings = mWebView.getSettings();
        // With overview mode on, a wide viewport makes the page zoom out to fit the screen width.
        webSettings.setUseWideViewPort(true);//关键点
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        if (url != null) {
            mWebView.loadUrl(url);
        }
        mWebView.setWebViewClient(new WebViewClient() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Loads every link in this same view and returns true, so the request is not
                // handed to another app; this overload is only called from API 21.
                view.loadUrl(request.getUrl().toString());
                return true;
            }
        });

        mWebView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Handles back while the WebView has focus: it consumes the key down only when
                // there is history, and otherwise returns false so normal back handling runs.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
                        mWebView.goBack();
                        return true;
                    }
                }
                return false;
            }
        });

    }

    /**
     * Reports share results as long toasts for success, error and cancel; the start callback does
     * nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Toast.makeText(GoldCommentActivity.this, "分享成功", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Toast.makeText(GoldCommentActivity.this, "分享错误", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Toast.makeText(GoldCommentActivity.this, "分享取消", Toast.LENGTH_LONG).show();
        }
    };

    /**
     * Builds the share dialog on the first resume; the toolbar icon shows that dialog from then
     * on.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs on every return to the foreground, so this check keeps the dialog and its
        // listeners built exactly once.
        if (dialog == null) {
            initDialog();
        }
    }

    @Override
    public void onClick(View view) {
        // Every branch dismisses the dialog first. The weixin item shares to WEIXIN and the qq
        // item to QZONE; weibo, friends, link and cancel only close it.
        switch (view.getId()) {
            case R.id.um_weixin:
                dialog.dismiss();
                // The shared link, title, description and text are fixed strings, not the page url
                // this screen shows.
                UMWeb web1 = new UMWeb("http://www.baidu.com");
                web1.setTitle("有黄金了");//标题
                web1.setDescription("我们的黄金真的便宜");//描述
                new ShareAction(GoldCommentActivity.this).setPlatform(SHARE_MEDIA.WEIXIN)
                        .withText("我是测试赛数据")
                        .withMedia(web1)
                        .setCallback(shareListener).share();
                break;
            case R.id.um_weibo:
                dialog.dismiss();
                break;
            case R.id.um_qq:
                dialog.dismiss();
                UMWeb web2 = new UMWeb("http://www.baidu.com");
                web2.setTitle("有黄金了");//标题
                web2.setDescription("我们的黄金真的便宜");//描述
                new ShareAction(GoldCommentActivity.this).setPlatform(SHARE_MEDIA.QZONE)
                        .withText("我是测试赛数据")
                        .withMedia(web2)
                        .setCallback(shareListener).share();
                dialog.dismiss();
                break;
            case R.id.um_friends:
                dialog.dismiss();
                break;
            case R.id.um_link:
                dialog.dismiss();
                break;
            case R.id.um_share_cancel:
                dialog.dismiss();
                break;
        }
    }

    private void initDialog() {
        // The dialog_bottom style gives the dialog its appearance, and the window setup at the end
        // docks it.
        dialog = new Dialog(this, R.style.dialog_bottom);                        //dialog_bottom自定义的style
        // Inflated with no parent, so the dialog's setContentView supplies the container.
        View view = LayoutInflater.from(this).inflate(R.layout.um_share_invisit_layout, null);
        weixin = (UmItemView) view.findViewById(R.id.um_weixin);
        weibo = (UmItemView) view.findViewById(R.id.um_weibo);
        friends = (UmItemView) view.findViewById(R.id.um_friends);
        qq = (UmItemView) view.findViewById(R.id.um_qq);
        link = (UmItemView) view.findViewById(R.id.um_link);
        cancel = (ImageView) view.findViewById(R.id.um_share_cancel);

        // All six items route to this activity's onClick, which tells them apart by view id.
        weixin.setOnClickListener(this);
        weibo.setOnClickListener(this);
        friends.setOnClickListener(this);
        qq.setOnClickListener(this);
        link.setOnClickListener(this);
        cancel.setOnClickListener(this);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);                                                              //点击外边可以关闭
        // The window is reached only after setContentView; its width is set to the display width
        // and it is pinned to the screen bottom.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attr = window.getAttributes();
        attr.width = window.getWindowManager().getDefaultDisplay().getWidth();                                //设置宽填充满屏
        window.setGravity(Gravity.BOTTOM);
    }

    @Override
    public void onBackPressed() {
        // Steps back through page history first and closes the screen only when there is none
        // left.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
