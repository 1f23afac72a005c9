/*
 * Shows server H5 pages in one WebView, picking the page from the "web_display_date_type" extra
 * and building its URL from APIClient.getURL(), other extras and the current user's open id. A
 * WebViewClient watches every URL and resource the page touches: known paths hand off to native
 * screens, report account and payment results through a toast, setResult or an error dialog, and
 * usually finish. A JavaScript bridge named "getTitle" writes page titles into shareTitle, which
 * joins goldUrl and shareDesc in the bottom share dialog whose items call back into onClick.
 * Logging in from an activity-detail link returns through onActivityResult with request code 100
 * and reloads bannerURL.
 */
package com.drarino.gm.user.ui;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.drarino.gm.R;
import com.drarino.gm.app.AppContext;
import com.drarino.gm.app.module.ModuleID;
import com.drarino.gm.app.net.APIClient;
import com.drarino.gm.app.router.MainRouter;
import com.drarino.gm.app.ui.BaseToolBarActivity;
import com.drarino.gm.common.utils.UIHelper;
import com.drarino.gm.common.views.OneButtonDialog;
import com.drarino.gm.common.views.UmItemView;
import com.drarino.gm.gm_home.router.HomeUI;
import com.drarino.gm.gm_product.rounter.GProductUI;
import com.drarino.gm.user.model.User;
import com.drarino.gm.user.router.UserRouter;
import com.drarino.gm.user.router.UserUI;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Locale;

/**
 * Acts as the click listener for every item in the share dialog, so onClick receives both share
 * targets and the dialog's cancel icon.
 */
public class WebActivity extends BaseToolBarActivity implements View.OnClickListener {

    /**
     * Created in code rather than inflated, and added to containerLayout; onDestroy detaches and
     * destroys it.
     */
    protected WebView webView;
    /**
     * Value of the "web_display_date_type" extra; it picks the page in setupViews, decides whether
     * progress is shown and whether page titles become the toolbar title.
     */
    private String pageType;
    private LinearLayout containerLayout;
    private ProgressBar progressBar;
    private Bundle bundle;
    /**
     * URL used for sharing and copying; for relative banner URLs it is set before openId is
     * appended, so shared links never carry the user's open id.
     */
    private String goldUrl;
    private OneButtonDialog errorDialog;
    /**
     * Only set for relative banner URLs and holds the loaded address, including openId when a user
     * was present; onActivityResult appends openId to it and reloads.
     */
    private String bannerURL;
    /**
     * Default share title; a banner page replaces it with its extra, which may be null, and every
     * finished non-payment page overwrites it through the JavaScript bridge.
     */
    private String shareTitle = "黄金智投";
    private String shareDesc = "黄金掌柜";
    /**
     * Share sheet, built lazily on first showInviteDialog and reused afterwards; null until the
     * share menu is first tapped.
     */
    private Dialog dialog;
    private UmItemView weixin;
    private UmItemView weibo;
    private UmItemView friends;
    private UmItemView qq;
    private UmItemView link;
    private ImageView cancel;
    private static final String TAG = "webpage";

    /**
     * setContentView must run before setupViews, which looks up the container and progress bar by
     * id.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_activity_layout);
        setupViews();
    }

    /**
     * Toolbar back first walks the WebView history and only closes the screen when there is
     * nothing left to go back to.
     */
    @Override
    public void onBackClick() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    /**
     * Builds the WebView, wires its clients and bridge, then loads the page chosen by the intent
     * extras; the clients must be attached before any loadUrl so the first page is already
     * watched.
     */
    @Override
    protected void setupViews() {
        super.setupViews();
        containerLayout = (LinearLayout) findViewById(R.id.web_container_layout);
        progressBar = (ProgressBar) findViewById(R.id.web_activity_progress_bar);
        webView = new WebView(this);
        containerLayout.addView(webView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        WebSettings webSettings = webView.getSettings();
        // JavaScript is needed both for the pages themselves and for the scripts injected in
        // onPageFinished.
        webSettings.setJavaScriptEnabled(true);
        // The bridge is registered before any page loads so that each page can reach
        // window.getTitle.
        webView.addJavascriptInterface(new GetTitle(), "getTitle");
        // Every load bypasses the cache, so balances, orders and payment pages are always fetched
        // fresh.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            // Runs after each page, including every redirect target, so the injected script runs
            // once per page.
            @Override
            public void onPageFinished(WebView view, String url) {
                //去除支付页面头部
                if (url.contains("payment")) {
                    // Payment pages get their first "sj_header" element removed so the native
                    // toolbar is the only header.
                    view.loadUrl("javascript:var nav = document.getElementsByClassName('sj_header')[0];" +
                            "nav.parentNode.removeChild(nav);");
                } else {
                    // Other pages pass the innerText of their first "title" element to
                    // GetTitle.onGetTitle, which stores it as shareTitle for the share dialog.
                    view.loadUrl("javascript:window.getTitle.onGetTitle" +
                            "(document.getElementsByClassName('title')[0].innerText)");
                }
            }

            // Called for every resource, sub-resources included, so a page that merely references
            // one of these paths triggers the hand-off.
            @Override
            public void onLoadResource(WebView view, String url) {
                // 只记录不带参数的地址，避免把用户信息写入日志
                Log.e(TAG, "loadresources: " + url.split("\\?")[0]);
                // The invite page is replaced by native screens: login when no user is stored, the
                // invite screen otherwise; this screen closes either way.
                if (url.contains("h5/service/mine/inviteWithGift")) {
                    User user = ((AppContext) getApplicationContext()).getCurrentUser();
                    if (user == null) {
                        UIHelper.ToastMessage("请先登录");
                        UserRouter.getInstance(WebActivity.this).showActivity(UserUI.LoginActivity);
                    } else {
                        UserRouter.getInstance(WebActivity.this).showActivity(UserUI.InviteFriends);
                    }
                    finish();
                } else if (url.contains("h5/products/goldInfo")) {
                    // Takes the product id as the text after the single "="; for
                    // ".../h5/products/goldInfo?id=42" the split gives ["...?id", "42"] and
                    // product_id is "42". With no "=" or with more than one, nothing opens, but
                    // the screen still finishes.
                    String[] strings = url.split("=");
                    if (strings.length == 2) {
                        Bundle bundle = new Bundle();
                        bundle.putString("product_id", strings[1]);
                        MainRouter.getInstance(WebActivity.this).showActivity(ModuleID.GPRODUCT_MODULE_ID, GProductUI.GMPRODUCT_GOLD_STOCK__ACTIVITY, bundle);
                    }
                    finish();
                }
                super.onLoadResource(view, url);
            }

            // Checks run top to bottom and the first match wins; returning true keeps the WebView
            // from loading the URL, while the super call lets it load normally.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e(TAG, "shouldOverrideUrlLoading: " + url.split("\\?")[0]);
                if (url.contains("h5/products/goldInfo")) {
                    String[] strings = url.split("=");
                    if (strings.length == 2) {
                        Bundle bundle = new Bundle();
                        bundle.putString("product_id", strings[1]);
                        MainRouter.getInstance(WebActivity.this).showActivity(ModuleID.GPRODUCT_MODULE_ID, GProductUI.GMPRODUCT_GOLD_STOCK__ACTIVITY, bundle);
                    }
                    finish();
                    return true;
                } else if (url.contains("/h5/service/mine/myOrders/")) {
                    getSupportActionBar().show();
                    MainRouter.getInstance(WebActivity.this).showActivity(ModuleID.USER_MODULE_ID, UserUI.MyOrderActivity);
                    finish();
                    return true;
                } else if (url.contains("/h5/service/pledgeOrder/toSubmit")) {
                    getSupportActionBar().show();
                    UIHelper.ToastMessage("支付失败");
                    return true;
                } else if (url.contains("newpay/payment.html")) {
                    getSupportActionBar().show();
                    webView.loadUrl(url);
                    return true;
                } else if (url.contains("newpay/success.html")) {
                    getSupportActionBar().hide();
                    return super.shouldOverrideUrlLoading(view, url);
                } else if (url.contains("newpay/fail.html?")) {
                    finish();
                    UIHelper.ToastMessage("支付失败,请检查网络环境");
                    return super.shouldOverrideUrlLoading(view, url);
                } else if (url.contains("newpay/success_popbox.html")) {
                    getSupportActionBar().hide();
                    return super.shouldOverrideUrlLoading(view, url);
                }else if(url.contains("h5/service/mine/toMyCoupon")){
                    UserRouter.getInstance(WebActivity.this).showActivity(UserUI.MyCouponsActivity);
                    finish();
                    return true;
                }else if(url.contains("products")){
                    getSupportActionBar().show();
                    Bundle bundle = new Bundle();
                    bundle.putInt("main_activity_intent_show_page", 1);
                    MainRouter.getInstance(WebActivity.this).showActivity(ModuleID.GM_HOME_MODULE_ID, HomeUI.MainActivity, bundle);
                    finish();
                    return true;
                } else if (url.contains("h5/returnRegisterBindSemiAutomaticSuccess")) {
                    UIHelper.ToastMessage("开户成功");
                    setResult(RESULT_OK);
                    finish();
                    return true;
                } else if (url.contains("h5/returnRegisterBindSemiAutomaticFail")) {
                    displayError("开户失败", url);
                    return true;
                } else if (url.contains("h5/returnLoanWithdrawsSuccess")) {
                    UIHelper.ToastMessage("提现成功");
                    setResult(RESULT_OK);
                    finish();
                    return true;
                } else if (url.contains("h5/returnLoanWithdrawsFail")) {
                    displayError("提现失败", url);
                    return true;
                } else if (url.contains("h5/returnLoanRechargeSuccess")) {
                    UIHelper.ToastMessage("充值成功");
                    setResult(RESULT_OK);
                    finish();
                    return true;
                } else if (url.contains("h5/returnLoanRechargeFail")) {
                    displayError("充值失败", url);
                    return true;
                } else if (url.contains("h5/returnLoanAuthorizeSuccess")) {
                    UIHelper.ToastMessage("授权成功");
                    setResult(RESULT_OK);
                    finish();
                    return true;
                } else if (url.contains("h5/returnLoanAuthorizeFail")) {
                    displayError("授权失败", url);
                    return true;
                } else if (url.contains("h5/returnBuyGoldSuccess")) {
                    UIHelper.ToastMessage("支付成功");
                    UserRouter.getInstance(WebActivity.this).showActivity(UserUI.MyOrderActivity);
                    finish();
                    return true;
                } else if (url.contains("h5/returnBuyGoldFail?message")) {
                    displayError("购买黄金失败", url);
                    return true;
                } else if (url.contains("h5/service/activityDetail")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("web_banner_page", "11");
                    UserRouter.getInstance(WebActivity.this).showActivityForResult(WebActivity.this, UserUI.LoginActivity, 100, bundle);
                    return true;
                } else if (url.contains("appVersion")) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                    return true;
                } else if (url.contains("h5/service/mine/securityConsole/toMyCards")) {
                    finish();
                    return true;
                }
                // Any other URL shows the toolbar again and loads normally, undoing a hide from a
                // success page.
                getSupportActionBar().show();
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        // Drives the progress bar and, for banner pages, the toolbar title from the page.
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Only the informational page types listed here show progress; payment, account
                // and card flows return early and never show the bar.
                if (!"web_gold_trend".equals(pageType) && !"web_help_center".equals(pageType) &&
                        !"web_gold_comment".equals(pageType) &&
                        !"web_product_introduce".equals(pageType) &&
                        !"web_safe_promise".equals(pageType) &&
                        !"web_about_gm".equals(pageType) &&
                        !"web_buy_protocol".equals(pageType) &&
                        !"web_show_contract".equals(pageType) &&
                        !"web_show_active".equals(pageType) &&
                        !"web_banner_page".equals(pageType) &&
                        !"web_gold_contract".equals(pageType))
                    return;
                progressBar.setProgress(newProgress);
                // At 100 the bar is hidden and dismissProgress runs; any lower value keeps both
                // visible, so a page that stalls below 100 keeps the indicator up.
                if (newProgress >= 100) {
                    progressBar.setVisibility(View.GONE);
                    dismissProgress();
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    showProgress();
                }
            }

            // Banner pages carry no fixed title in setupViews, so the HTML title becomes the
            // toolbar title.
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if ("web_banner_page".equals(pageType))
                    WebActivity.this.setTitle(title);
            }
        });
        // Handles the hardware back key while the WebView has focus, going back in history when
        // possible and letting the activity handle it otherwise.
        webView.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {    //表示按返回键
                    webView.goBack();   //后退
                    return true;    //已处理
                }
                return false;
            }
        });
        // Without extras nothing is loaded and the WebView stays blank.
        bundle = getIntent().getExtras();
        if (bundle != null) {
            pageType = bundle.getString("web_display_date_type");
            User user = ((AppContext) getApplicationContext()).getCurrentUser();
            // pageType must be present whenever extras exist, because a switch on a null String
            // throws NullPointerException; an unknown type matches no case and loads nothing.
            switch (pageType) {
                case "web_gold_trend":
                    WebActivity.this.setTitle(getString(R.string.gold_trend));
                    webView.loadUrl(APIClient.getURL() + "h5/home/toGoldTrend");
                    break;
                case "web_help_center":
                    WebActivity.this.setTitle(getString(R.string.center_help));
                    webView.loadUrl(APIClient.getURL() + "h5/mine/personalConsole/toHelpCenter");
                    break;
                case "web_gold_comment":
                    setTitle(getString(R.string.gold_comment));
                    goldUrl = bundle.getString("web_gold_comment");
                    // The share menu is offered on gold comment pages with goldUrl as the shared
                    // link.
                    setRightTextMenu("分享", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showInviteDialog();
                        }
                    });
                    webView.loadUrl(goldUrl);
                    break;
                case "web_product_introduce":
                    WebActivity.this.setTitle(getString(R.string.product_introduce));
                    String introduce = bundle.getString("web_product_introduce");
                    webView.loadUrl(introduce);
                    break;
                case "web_safe_promise":
                    WebActivity.this.setTitle(getString(R.string.sofe_promise));
                    String promise = bundle.getString("web_safe_promise");
                    // cancelBackTitle appends "?srcType=app", so the promise URL passed in must
                    // not already hold a query string.
                    webView.loadUrl(cancelBackTitle(promise));
                    break;
                case "web_pay_action":
                    WebActivity.this.setTitle("订单支付");
                    String pay_web = bundle.getString("web_pay_url");
                    // The extra holds HTML markup, not a URL; it loads with a null base URL and
                    // UTF-8 encoding.
                    webView.loadDataWithBaseURL(null, pay_web, "text/html", "UTF-8", null);
                    break;
                case "web_about_gm":
                    WebActivity.this.setTitle("关于掌柜");
                    String about_gm = bundle.getString("web_about_gm");
                    webView.loadUrl(about_gm);
                    break;
                case "web_buy_protocol":
                    String protocolId = bundle.getString("web_buy_protocol_id");
                    // protocolId must be non-null for this switch; an id with no case keeps the
                    // previous title but the page still loads with that id.
                    switch (protocolId) {
                        case "13":
                            setTitle("看跌金投资管理协议");
                            break;
                        case "5":
                            setTitle("质押借款须知");
                            break;
                        case "9":
                            setTitle("典押投资管理协议");
                            break;
                        case "8":
                            setTitle("质押投资管理协议");
                            break;
                        case "6":
                            setTitle("典押借款须知");
                            break;
                        case "12":
                            setTitle("看涨金投资管理协议");
                            break;
                        case "10":
                            setTitle("黄金掌柜服务协议");
                            break;
                        case "11":
                            setTitle("预期金投资管理协议");
                            break;
                    }
                    String buy_protocol_url = APIClient.getURL() + "h5/showProtocol?protocolId=" + protocolId;
                    webView.loadUrl(buy_protocol_url);
                    break;
                case "web_show_contract":
                    WebActivity.this.setTitle("合同详情");
                    String contract_id = bundle.getString("web_contract_id");
                    String borrow_type = bundle.getString("web_borrow_type");
                    // Both ids go into the query exactly as passed; a missing extra becomes the
                    // text "null" in the URL.
                    String show_contract_url = APIClient.getURL() + "h5/showContract?contractId=" + contract_id + "&borrowType=" + borrow_type;
                    webView.loadUrl(show_contract_url);
                    break;
                case "web_show_active":
                    WebActivity.this.setTitle("掌柜公告");
                    String active_id = bundle.getString("web_active_id");
                    String show_active_url = APIClient.getURL() + "h5/showActive?id=" + active_id;
                    webView.loadUrl(show_active_url);
                    break;
                case "web_banner_page":
                    // This local variable hides the bannerURL field; the field is assigned only in
                    // the two relative-URL branches below.
                    String bannerURL = bundle.getString("web_banner_url");
                    shareTitle = bundle.getString("web_banner_share_title");
                    shareDesc = bundle.getString("web_banner_share_desc");
                    // The share menu appears only when both share title and description were
                    // passed; otherwise shareTitle and shareDesc may stay null.
                    if (!TextUtils.isEmpty(shareTitle) && !TextUtils.isEmpty(shareDesc)) {
                        setRightTextMenu("分享", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showInviteDialog();
                            }
                        });
                    }
                    if (!TextUtils.isEmpty(bannerURL)) {
                        // A value containing "http" is treated as absolute and loaded as is,
                        // without srcType or openId.
                        if (bannerURL.contains("http")) {
                            webView.loadUrl(bannerURL);
                            goldUrl = bannerURL;
                        } else if (bannerURL.contains("?")) {
                            // For "h5/act?id=3" this loads base + "h5/act?id=3&srcType=app", plus
                            // "&openId=..." when a user is logged in, while goldUrl keeps the form
                            // without openId.
                            this.bannerURL = APIClient.getURL() + bannerURL + "&srcType=app";
                            goldUrl = this.bannerURL;
                            if (user != null) {
                                this.bannerURL += "&openId=" + user.getOpen_id();
                            }
                            webView.loadUrl(this.bannerURL);
                        } else {
                            // A relative URL without a query gets "?srcType=app" first, so the
                            // appended openId can safely start with "&".
                            this.bannerURL = APIClient.getURL() + bannerURL + "?srcType=app";
                            goldUrl = this.bannerURL;
                            if (user != null) {
                                this.bannerURL += "&openId=" + user.getOpen_id();
                            }
                            webView.loadUrl(this.bannerURL);
                        }
                    }
                    break;
                case "web_gold_contract":
                    setTitle("资产合同");
                    String order_id = bundle.getString("web_gold_contract_order_id");
                    String url = APIClient.getURL() + "h5/showGoldContract?orderId=" + order_id;
                    webView.loadUrl(url);
                    break;
                // An authorize value of "1" selects one title and every other value the other; the
                // same value is sent as AuthorizeType.
                case "web_type_authorize":
                    setTitle("授权");
                    String authorize_url = bundle.getString("web_authorize_url");
                    if ("1".equals(authorize_url))
                        setTitle("投标授权");
                    else
                        setTitle("还款授权");
                    // This and the other account flows below load only when a user is stored; with
                    // no user the page stays blank.
                    if (user != null) {
                        String authorize = String.format(Locale.CHINESE, APIClient.getURL() + "h5/toLoanAuthorize?AuthorizeType=%s&userId=%s", authorize_url, user.getOpen_id());
                        webView.loadUrl(authorize);
                    }
                    break;
                case "web_bind_bank_card":
                    setTitle("绑定银行卡");
                    if (user != null) {
                        String bind = String.format(Locale.CHINESE, APIClient.getURL() + "h5/toLoanFastPay?Action=%s&userId=%s", "2", user.getOpen_id());
                        webView.loadUrl(bind);
                    }
                    break;
                case "web_charge":
                    setTitle("充值");
                    String charge_money = bundle.getString("web_charge_web");
                    if (user != null) {
                        String charge = String.format(Locale.CHINESE, APIClient.getURL() + "h5/toLoanRecharge?amount=%s&userId=%s", charge_money, user.getOpen_id());
                        webView.loadUrl(charge);
                    }
                    break;
                case "web_withdraw":
                    setTitle("提现");
                    String withdraw_money = bundle.getString("web_withdraw_money");
                    String withdraw_bank_id = bundle.getString("web_withdraw_bank_id");
                    if (user != null) {
                        String charge = String.format(Locale.CHINESE, APIClient.getURL() + "h5/toLoanWithdraws?amount=%s&userId=%s&bankId=%s", withdraw_money, user.getOpen_id(), withdraw_bank_id);
                        webView.loadUrl(charge);
                    }
                    break;
                // Name, id number and password come from extras and are sent only once a user is
                // present.
                case "web_open_account":
                    setTitle("开户");
                    String name = bundle.getString("web_open_account_name");
                    String identify = bundle.getString("web_open_account_id");
                    String psd = bundle.getString("web_open_account_psd");
                    if (user != null) {
                        // The identity and the password go in the POST body, not in the URL.
                        String openAccount = String.format(Locale.CHINESE, "userId=%s&realName=%s&idNum=%s&memo=%s&passWord=%s", Uri.encode(user.getOpen_id()), Uri.encode(name), Uri.encode(identify), Uri.encode("前台开户"), Uri.encode(psd));
                        // The body is form-encoded by hand: each value passes through Uri.encode,
                        // so "a b" becomes "a%20b" and "&" or "=" inside a value cannot split the
                        // fields.
                        webView.postUrl(APIClient.getURL() + APIClient.openAccountWeb, openAccount.getBytes());
                    }
                    break;
                case "web_rebind_bank":
                    setTitle("换卡");
                    if (user != null) {
                        String bind = String.format(Locale.CHINESE, APIClient.getURL() + "h5/toLoanFastPay?Action=2&rebind=true&userId=%s", user.getOpen_id());
                        webView.loadUrl(bind);
                    }
                    break;
                case "web_pay_type":
                    setTitle("支付");
                    webView.loadUrl(bundle.getString("web_load_url"));
                    break;
            }
        }
    }

    /**
     * Appends "?srcType=app" without checking for an existing query; for "h5/promise" the result
     * is "h5/promise?srcType=app".
     */
    private String cancelBackTitle(String promise) {
        StringBuilder builder = new StringBuilder(promise);
        return builder.append("?srcType=app").toString();
    }

    /**
     * The share dialog is dismissed when the screen leaves the foreground, unless the activity is
     * already finishing.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (!this.isFinishing() && dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * The WebView is taken out of the layout before destroy() so the hierarchy no longer holds a
     * destroyed view.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();


        containerLayout.removeAllViews();
        webView.destroy();

    }


    /**
     * 接收网页标题，用作分享标题
     */
    final class GetTitle {
        /**
         * Called from page JavaScript on a WebView background thread rather than the main thread,
         * so shareTitle is written from that thread and read later by onClick.
         */
        @JavascriptInterface
        public void onGetTitle(String title) {
            shareTitle = title;
        }
    }

    /**
     * Pulls the server's failure text from a result URL, returning "" for an empty URL, a URL
     * without exactly one "=", or an unsupported encoding.
     */
    private String getErrorMessage(String url) {
        if (TextUtils.isEmpty(url))
            return "";
        try {
            // Decoding happens before splitting, so an encoded "=" inside the message also counts;
            // "x?message=card%20expired" decodes to "x?message=card expired" and returns "card
            // expired".
            String decode_url = URLDecoder.decode(url, "utf-8");
            String[] strings = decode_url.split("=");
            if (strings != null && strings.length == 2) {
                return strings[1];
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Every way of closing the dialog ends the screen: the button calls finish, and the back key
     * or an outside tap cancels, which also finishes.
     */
    private void showErrorDialog(String error) {
        errorDialog = new OneButtonDialog(this, error, "确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing before finish keeps the dialog from outliving its window.
                if (!WebActivity.this.isFinishing() && errorDialog.isShowing())
                    errorDialog.dismiss();
                finish();
            }
        });
        errorDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                finish();
            }
        });
        // Showing is skipped when the activity is finishing or the dialog is already up.
        if (!isFinishing() && !errorDialog.isShowing())
            errorDialog.show();
    }

    /**
     * An empty server message gives a toast with the default text and closes the screen; otherwise
     * the message appears in a dialog that closes the screen when dismissed.
     */
    private void displayError(String defaultError, String url) {
        String error = getErrorMessage(url);
        if (TextUtils.isEmpty(error)) {
            UIHelper.ToastMessage(defaultError);
            finish();
        } else {
            showErrorDialog(error);
        }
    }

    /**
     * 去除分享链接中的srcType参数
     */
    private String shareURL(String url) {
        // Removes the srcType marker from either position: "a?srcType=app&x=1" becomes "a?x=1" and
        // "a?x=1&srcType=app" becomes "a?x=1"; an empty or null URL yields a fixed default
        // address.
        if (!TextUtils.isEmpty(url)) {
            String share_url = url.replace("&srcType=app", "").replace("?srcType=app&", "?").replace("?srcType=app", "");
            return share_url;
        }
        return "http://share.example/";
    }

    /**
     * Handles the share dialog's items; every branch, the cancel icon included, ends at the
     * cancelDialog call below, so the sheet always closes after a tap.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.um_friends:
                UMWeb web = new UMWeb(shareURL(goldUrl));
                web.setTitle(shareTitle);
                web.setDescription(shareDesc);
                new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withMedia(web)
                        .setCallback(shareListener)
                        .share();
                break;
            case R.id.um_link:
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                String share = shareURL(goldUrl);
                // Copying happens only when shareURL returns text, which is always the case since
                // it falls back to a default.
                if (!TextUtils.isEmpty(share)) {
                    //复制到粘贴板
                    clipboard.setText(share);
                    UIHelper.ToastMessage("复制成功");
                    dialog.dismiss();
                }

                break;
            case R.id.um_qq:
                UMWeb qq_web = new UMWeb(shareURL(goldUrl));
                qq_web.setTitle(shareTitle);
                qq_web.setDescription(shareDesc);
                new ShareAction(this).setPlatform(SHARE_MEDIA.QQ)
                        .withMedia(qq_web)
                        .setCallback(shareListener)
                        .share();
                break;
            // This item only closes the dialog and shares nothing.
            case R.id.um_weibo:
                cancelDialog();
                break;
            case R.id.um_weixin:
                // The image is built but not attached to the share, which carries only the web
                // link, title and description.
                UMImage image = new UMImage(this, R.drawable.logo);//资源文件
                UMWeb wx_web = new UMWeb(shareURL(goldUrl));
                wx_web.setTitle(shareTitle);//标题
                wx_web.setDescription(shareDesc);//描述
                new ShareAction(this)
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .withMedia(wx_web)
                        .setCallback(shareListener)
                        .share();
                break;
        }
        // dialog is non-null here because these listeners are attached only inside
        // showInviteDialog, after dialog has been created.
        cancelDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 is the login started from an activity-detail link; on success the
        // banner reloads with the new user's open id.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            User user = ((AppContext) getApplicationContext()).getCurrentUser();
            // bannerURL is empty for absolute banner URLs and for other page types, so in those
            // cases nothing reloads.
            if (!TextUtils.isEmpty(bannerURL) && user != null) {
                bannerURL += "&openId=" + user.getOpen_id();
                webView.loadUrl(bannerURL);
            }
        }
    }

    /**
     * Turns the share SDK's outcome callbacks into long toasts; onStart does nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Toast.makeText(WebActivity.this, "分享成功", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            // The error toast appends the throwable's message to the fixed text.
            Toast.makeText(WebActivity.this, "分享错误" + throwable.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Toast.makeText(WebActivity.this, "分享取消", Toast.LENGTH_LONG).show();
        }
    };


    /**
     * The sheet is built once and reused on later taps, so its listeners and layout are set up
     * only on the first call.
     */
    private void showInviteDialog() {
        if (dialog == null) {
            // 生成对话框
            dialog = new Dialog(this, R.style.dialog_bottom);
            //生成对话框布局
            View shareView = LayoutInflater.from(this).inflate(R.layout.um_share_invisit_layout, null);
            //绑定点击事件
            weixin = (UmItemView) shareView.findViewById(R.id.um_weixin);
            weibo = (UmItemView) shareView.findViewById(R.id.um_weibo);
            friends = (UmItemView) shareView.findViewById(R.id.um_friends);
            qq = (UmItemView) shareView.findViewById(R.id.um_qq);
            link = (UmItemView) shareView.findViewById(R.id.um_link);
            cancel = (ImageView) shareView.findViewById(R.id.um_share_cancel);

            weixin.setOnClickListener(this);
            weibo.setOnClickListener(this);
            friends.setOnClickListener(this);
            qq.setOnClickListener(this);
            link.setOnClickListener(this);
            cancel.setOnClickListener(this);
            dialog.setContentView(shareView);
            dialog.setCanceledOnTouchOutside(true);
            Window window = dialog.getWindow();
            // Stretching the window to the display width with bottom gravity makes the dialog a
            // full-width sheet along the bottom edge.
            window.getAttributes().width = window.getWindowManager().getDefaultDisplay().getWidth();
            window.setGravity(Gravity.BOTTOM);
        }
        // Showing is skipped while finishing or when the sheet is already visible, so repeated
        // taps on the share menu open it only once.
        if (!this.isFinishing() && !dialog.isShowing())
            dialog.show();
    }

    /**
     * 取消对话框
     */
    private void cancelDialog() {
        // Assumes dialog already exists, which holds because it is called only from onClick on the
        // sheet's own items.
        if (!this.isFinishing() && dialog.isShowing())
            dialog.dismiss();
    }
}
