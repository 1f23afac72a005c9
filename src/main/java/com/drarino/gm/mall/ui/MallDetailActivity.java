/*
 * Shows one mall product's detail screen and lets the user share the product link or start buying
 * it. onCreate builds the views and reads the product id from the intent extras. Each onResume
 * registers with the detail store and fires a detail request, and the store's change events,
 * received in onStoreChnange between onResume and onStop, drive the progress indicator, the error
 * toasts and, on success, loadData. loadData fills the banner, prices, name, HTML description and
 * share link. The stored model and share link are state that the click handler reads later for the
 * purchase checks and the share sheet.
 */
package com.drarino.gm.mall.ui;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.drarino.gm.R;
import com.drarino.gm.app.flux.Store;
import com.drarino.gm.app.module.ModuleID;
import com.drarino.gm.app.net.APIClient;
import com.drarino.gm.app.router.MainRouter;
import com.drarino.gm.app.ui.BaseToolBarActivity;
import com.drarino.gm.common.utils.UIHelper;
import com.drarino.gm.common.views.CycleViewPager;
import com.drarino.gm.common.views.PinchImageView;
import com.drarino.gm.common.views.TwoButtonDialog;
import com.drarino.gm.common.views.UmItemView;
import com.drarino.gm.mall.model.MallDetailModel;
import com.drarino.gm.mall.rounter.MallRounter;
import com.drarino.gm.mall.rounter.MallUI;
import com.drarino.gm.mall.store.MallDetailStore;
import com.drarino.gm.user.router.UserUI;
import com.squareup.otto.Subscribe;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.Locale;

public class MallDetailActivity extends BaseToolBarActivity implements View.OnClickListener {
    /**
     * Bottom share sheet, built once by initDialog and reused on every later tap of the share
     * button.
     */
    private Dialog dialog;
    /**
     * Replaced by a new dialog on each banner image tap.
     */
    private Dialog imageDialog;
    /**
     * Kept in a field so the TwoButtonDialog callbacks can dismiss the dialog that invoked them.
     */
    private Dialog todoDialog;
    /**
     * Set by loadData; null until the first successful load, which the share cases check before
     * posting.
     */
    private String shareUrl;
    private String shareTitle;
    private MallDetailStore store;
    private CycleViewPager banner;
    private TextView tv_goodName;
    private TextView tv_goodType;
    private TextView tv_goodDes;
    private TextView tv_nowPrice;
    private TextView tv_originalPrice;
    private TextView tv_purchase;
    /**
     * Taken from the "product_id" extra; when absent, onResume sends no request, so model stays
     * null and the purchase button does nothing for a logged-in user.
     */
    private String productId;
    private WebView webView;
    /**
     * Assigned only from the store on a success event; the purchase branch returns early while it
     * is null.
     */
    private MallDetailModel model;
    private ImageLoader imageLoader;
    private LinearLayout ll_good_root;

    @Override
    protected void setupViews() {
        super.setupViews();
        imageLoader = ImageLoader.getInstance();
        setContentView(R.layout.activity_mall_detail_layout);
        banner = (CycleViewPager) findViewById(R.id.cyl_mall);
        ll_good_root = (LinearLayout) findViewById(R.id.ll_good_root);
        findViewById(R.id.ll_share).setOnClickListener(this);
        tv_goodDes = (TextView) findViewById(R.id.tv_good_detail_des);
        tv_goodName = (TextView) findViewById(R.id.tv_goods_detail_name);
        tv_goodType = (TextView) findViewById(R.id.tv_goods_detail_type);
        webView = (WebView) findViewById(R.id.wv_mall);
        // Must follow the findViewById for wv_mall, because initWebView configures the webView
        // field.
        initWebView();
        tv_nowPrice = (TextView) findViewById(R.id.tv_goods_detail_precious_price);
        tv_originalPrice = (TextView) findViewById(R.id.tv_goods_detail_original_price);
        tv_purchase = (TextView) findViewById(R.id.tv_mall_purchase);
        tv_purchase.setOnClickListener(this);
    }

    private void initWebView() {
        WebSettings webSettings = webView.getSettings();
        // 只从网络获取数据， 不读缓存
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Loading the URL here and returning true keeps tapped links inside this WebView instead
        // of handing them to another app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 不新开网页加载
                view.loadUrl(url);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views exist before the store is wired up, and store events reach this activity only
        // after onResume registers it.
        setupViews();
        initDependencies();
        setTitle("商品详情");
        // With no extras, productId stays null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            productId = bundle.getString("product_id");
        }
    }

    @Override
    protected void initDependencies() {
        super.initDependencies();
        store = MallDetailStore.getInstance();
        dispatcher.register(store);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with unregister in onStop, so only a visible screen gets store events; events
        // posted while it is stopped are not seen here.
        store.register(this);
        // The request repeats on every resume, so returning from the login, guide or pay screen
        // refreshes the model and its verification and authorization flags.
        if (productId != null) {
            requestMap.put("id", productId);
            appActionsCreator.jewelleryProductDetail(requestMap);
            // The id is removed right after the call, so the inherited map does not keep it.
            requestMap.remove("id");
        }
    }

    /**
     * 加载数据
     *
     * @param model
     */
    private void loadData(MallDetailModel model) {
        // The list is final so the click listener can index it with the tapped position to open
        // that picture full size.
        final ArrayList<String> imgs = (ArrayList<String>) model.getPicPath();
        banner.setImageResources(imgs, new CycleViewPager.ImageCycleViewListener() {

            @Override
            public void displayImage(String imageURL, ImageView imageView) {
                // An empty URL is skipped, which leaves that page's ImageView untouched.
                if (!"".equals(imageURL)) {
                    imageLoader.displayImage(imageURL, imageView);
                }
            }

            @Override
            public void onImageClick(int position, View imageView) {
                showImageDialog(imgs.get(position));
            }
        });
        // 停止自动轮播
        banner.stopImageCycle();

        // The price is formatted to two decimals with the yuan suffix; for example 12.5 becomes
        // "12.50元", giving "现价 <font color='red'>12.50元</font>" rendered by Html.fromHtml.
        String nowPrice = String.format(Locale.CHINESE, "%.2f", Double.valueOf(model.getNowPrice())) + "元";
        String data = "现价 <font color='red'>" + nowPrice + "</font>";
        tv_nowPrice.setText(Html.fromHtml(data));
        // OR-ing keeps the existing paint flags and adds strikethrough, marking the old price as
        // crossed out.
        tv_originalPrice.getPaint().setFlags(tv_originalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        tv_originalPrice.setText("原价 " + String.format(Locale.CHINESE, "%.2f", Double.valueOf(model.getOldPrice())) + "元");
        tv_goodName.setText(model.getGoodsName());
        String goodsDesc = model.getGoodsDesc();
        StringBuilder sb = new StringBuilder();
        // The description is an HTML fragment, wrapped in a minimal UTF-8 document with zero body
        // margin so it sits flush in the WebView.
        sb.append("<!DOCTYPE html><html lang=\"en\"><head><meta charset=\"utf-8\"></head><body style=\"margin:0;padding:0px;\">");
        sb.append(goodsDesc);
        sb.append("</body></html>");
        // With a null base URL, the WebView treats the page as about:blank, so relative links in
        // the description have no server to resolve against.
        webView.loadDataWithBaseURL(null, sb.toString(), "text/html", "UTF-8", null);
        Log.d("devtag", "loadData: " + sb.toString());
        // Clears any child views of the goods container on each load; this class adds none of its
        // own.
        if (ll_good_root.getChildCount() != 0) {
            ll_good_root.removeAllViews();
        }

        // The share link and title stay null until the first successful load. The share cases
        // below guard against a null or empty link.
        shareUrl = APIClient.getURL() + "h5/goods/goodsDetail?id=" + model.getGoodsId();
        shareTitle = model.getGoodsName();
        Log.d("devtag", "share url: " + shareUrl);
    }

    /**
     * 显示图片详情dialog
     *
     * @param url
     */
    private void showImageDialog(String url) {
        // A fresh dialog is inflated on each call, and its pinch view loads the image at url.
        imageDialog = new Dialog(this, R.style.CommonDialogStyle);
        View inflate = LayoutInflater.from(this).inflate(R.layout.mall_image_detail_dialog, null);
        imageDialog.setContentView(inflate);
        PinchImageView pinchImageView = (PinchImageView) inflate.findViewById(R.id.mall_image_detail_view);
        imageLoader.displayImage(url, pinchImageView);
        // Showing a dialog while the activity is finishing is skipped.
        if (!isFinishing()) {
            if (!imageDialog.isShowing()) {
                imageDialog.show();
            }
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        store.unregister(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the dispatcher registration made in initDependencies.
        dispatcher.unregister(store);
        // 停止自动轮播
        banner.stopImageCycle();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_share:
                // initDialog already shows the sheet when it is not visible, so the following show
                // call finds it showing.
                initDialog();
                dialog.show();
                break;
            case R.id.um_weixin:
                // Returning here skips cancelDialog, so the sheet stays open while no link has
                // loaded yet.
                if (shareUrl == null || "".equals(shareUrl)) return;
                UMWeb web = new UMWeb(shareUrl);
                web.setTitle(shareTitle);
                web.setDescription("黄金掌柜");
                new ShareAction(MallDetailActivity.this).setPlatform(SHARE_MEDIA.WEIXIN)
                        .withMedia(web)
                        .setCallback(shareListener)
                        .share();
                cancelDialog();
                break;
            case R.id.um_qq:
                if (shareUrl == null || "".equals(shareUrl)) return;
                UMWeb qqWeb = new UMWeb(shareUrl);
                qqWeb.setTitle(shareTitle);
                qqWeb.setDescription("黄金掌柜");
                new ShareAction(MallDetailActivity.this).setPlatform(SHARE_MEDIA.QQ)
                        .withMedia(qqWeb)
                        .setCallback(shareListener)
                        .share();
                cancelDialog();
                break;
            // Weibo has no share action here; the button only closes the sheet.
            case R.id.um_weibo:
                cancelDialog();
                break;
            case R.id.um_link:
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // With no link yet, nothing is copied and the sheet is closed without a toast.
                if (shareUrl != null && !"".equals(shareUrl)) {
                    cmb.setText(shareUrl);
                    UIHelper.ToastMessage("复制成功");
                    dialog.dismiss();
                }
                cancelDialog();
                break;
            case R.id.um_friends:
                if (shareUrl == null || "".equals(shareUrl)) return;
                UMWeb weChatweb = new UMWeb(shareUrl);
                weChatweb.setTitle(shareTitle);
                weChatweb.setDescription("黄金掌柜");
                new ShareAction(MallDetailActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withMedia(weChatweb)
                        .setCallback(shareListener)
                        .share();
                cancelDialog();
                break;
            case R.id.um_share_cancel:
                cancelDialog();
                break;
            case R.id.tv_mall_purchase:
                // mUser comes from the base activity; null sends the user to the login screen and
                // does not check the model.
                if (mUser == null) {
                    MainRouter.getInstance(this).showActivity(ModuleID.USER_MODULE_ID, UserUI.LoginActivity);
                } else {
                    if (model == null) {
                        return;
                    }
                    //获取认证状态
                    boolean tppStatus = model.getTppStatus();
                    if (!tppStatus) {
                        showTodoDialog(1, "请先实名认证");
                        return;
                    }
                    // 获取授权状态
                    boolean tppTenderAuth = model.getTppTenderAuth();
                    if (!tppTenderAuth) {
                        showTodoDialog(2, "请先进入投资授权");
                        return;
                    }
                    // The pay screen gets the same product id under the same key this screen read
                    // it from.
                    Bundle bundle = new Bundle();
                    bundle.putString("product_id", productId);
                    MallRounter.getInstance(this).showActivity(MallUI.MALL_PAY_ACTIVITY, bundle);
                }
                break;
        }
    }

    @Subscribe
    public void onStoreChnange(Store.StoreChangeEvent event) {
        // Event types are matched as plain strings, so they must equal the strings the store
        // posts; unknown types are ignored.
        switch (event.getType()) {
            case "mall_detail_action_request_start":
                showProgress(getString(R.string.loading));
                break;
            case "mall_detail_action_request_finish":
                dismissProgress();
                break;
            case "mall_detail_action_request_error":
                UIHelper.ToastMessage(getString(R.string.net_error_message));
                break;
            case "mall_detail_action_request_message":
                UIHelper.ToastMessage(event.getMessage());
                break;
            case "mall_detail_action_request_success":
                // The model is read from the store singleton, not from the event.
                model = store.getModel();
                if (model != null) {
                    loadData(model);
                }
                break;
            case "mall_detail_action_request_token":
                // A token event opens login and closes this screen, so after login the user does
                // not return to this product.
                MainRouter.getInstance(this).showActivity(ModuleID.USER_MODULE_ID, UserUI.LoginActivity);
                finish();
                break;
        }
    }

    /**
     * Only reached from sheet buttons, which exist only after initDialog has created dialog.
     */
    private void cancelDialog() {
        if (!isFinishing()) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * 初始化dialog
     */
    private void initDialog() {
        // The sheet is inflated and its six buttons wired to this listener only on the first call;
        // later calls only show it again.
        if (dialog == null) {
            dialog = new Dialog(this, R.style.dialog_bottom);
            View inflate = LayoutInflater.from(this).inflate(R.layout.um_share_invisit_layout, null);
            UmItemView umWeiXin = (UmItemView) inflate.findViewById(R.id.um_weixin);
            UmItemView umWeiBo = (UmItemView) inflate.findViewById(R.id.um_weibo);
            UmItemView umFrinds = (UmItemView) inflate.findViewById(R.id.um_friends);
            UmItemView umQq = (UmItemView) inflate.findViewById(R.id.um_qq);
            UmItemView umLink = (UmItemView) inflate.findViewById(R.id.um_link);
            ImageView umCancel = (ImageView) inflate.findViewById(R.id.um_share_cancel);
            umWeiXin.setOnClickListener(this);
            umWeiBo.setOnClickListener(this);
            umFrinds.setOnClickListener(this);
            umQq.setOnClickListener(this);
            umLink.setOnClickListener(this);
            umCancel.setOnClickListener(this);
            dialog.setContentView(inflate);
            dialog.setCanceledOnTouchOutside(true);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams wl = window.getAttributes();

            // The sheet takes the full display width and is anchored to the bottom of the screen.
            wl.width = window.getWindowManager().getDefaultDisplay().getWidth();
            window.setGravity(Gravity.BOTTOM);
        }
        if (!isFinishing()) {
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    /**
     * The value of to picks both labels and targets: 1 gives "去认证" and guide step 2, 2 gives "去授权"
     * and guide step 3; any other value leaves the confirm label empty and confirm opens nothing.
     */
    private void showTodoDialog(int to, String tip) {
        String toMessage = "";
        if (to == 1) {
            toMessage = "去认证";
        } else if (to == 2) {
            toMessage = "去授权";
        }
        todoDialog = new TwoButtonDialog(this, tip, getString(R.string.cancel), toMessage, new TwoButtonDialog.TwoButtonOnClickListener() {
            @Override
            public void onCancel() {
                if (MallDetailActivity.this.todoDialog != null && MallDetailActivity.this.todoDialog.isShowing()) {
                    MallDetailActivity.this.todoDialog.dismiss();
                }
                // Cancelling leaves the product screen entirely, not just the dialog.
                MallDetailActivity.this.finish();
            }

            @Override
            public void onConfirm() {
                if (MallDetailActivity.this.todoDialog != null && MallDetailActivity.this.todoDialog.isShowing()) {
                    MallDetailActivity.this.todoDialog.dismiss();
                }
                Bundle bundle = new Bundle();
                if (to == 1) {
                    bundle.putInt("guide_step", 2);
                    MainRouter.getInstance(MallDetailActivity.this).showActivity(ModuleID.USER_MODULE_ID, UserUI.UserGuideActivity, bundle);
                } else if (to == 2) {
                    bundle.putInt("guide_step", 3);
                    MainRouter.getInstance(MallDetailActivity.this).showActivity(ModuleID.USER_MODULE_ID, UserUI.UserGuideActivity, bundle);
                }
            }
        });
        // Back press or an outside touch also closes this screen, the same as the cancel button.
        todoDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                MallDetailActivity.this.finish();
            }
        });
        if (!todoDialog.isShowing() && !isFinishing()) {
            todoDialog.show();
        }
    }

    /**
     * Created with the activity; each callback only shows a toast, and onStart does nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(MallDetailActivity.this, "分享成功", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(MallDetailActivity.this, "分享错误", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(MallDetailActivity.this, "分享取消", Toast.LENGTH_LONG).show();
        }
    };
}
