/*
 * Shows the app's contact details and installed version, lets the user copy each contact entry to
 * the clipboard, and checks for an app update. onCreate builds the views and reads the installed
 * version, then registers the about-us and update stores with the dispatcher. Each onResume
 * subscribes this activity to the about-us store and requests the contact data. Store events
 * arriving at onStoreChanged drive the progress indicator, toasts, the login redirect, filling the
 * contact rows and the update dialog. Contact clicks do nothing until a successful response has
 * set aboutUsModel, but the version row works at any time.
 */
package com.drarino.gm.user.ui;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.pm.PackageInfoCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.drarino.gm.R;
import com.drarino.gm.app.flux.Store;
import com.drarino.gm.app.ui.BaseToolBarActivity;
import com.drarino.gm.common.utils.UIHelper;
import com.drarino.gm.common.views.AboutUsItemView;
import com.drarino.gm.user.model.AboutUsModel;
import com.drarino.gm.user.model.AppUpdateModel;
import com.drarino.gm.user.router.UserRouter;
import com.drarino.gm.user.router.UserUI;
import com.drarino.gm.user.stores.AboutUsStore;
import com.drarino.gm.user.stores.AppUpdateStore;
import com.squareup.otto.Subscribe;

public class AboutUsActivity extends BaseToolBarActivity implements View.OnClickListener {

    /**
     * Last contact data from a successful about-us response. It stays null until then, and onClick
     * relies on that null to skip copying.
     */
    private AboutUsModel aboutUsModel;
    private AboutUsStore aboutUsStore;
    private AppUpdateStore appUpdateStore;

    private AboutUsItemView weixinServiceView;
    private AboutUsItemView weixinSubscribeView;
    private AboutUsItemView qqView;
    private AboutUsItemView emailView;
    private AboutUsItemView webView;

    /**
     * Obtained in onCreate after setupViews has run, and used only by onClick to copy contact
     * values.
     */
    private ClipboardManager mClipboardManager; //剪切板

    /**
     * Created lazily the first time a newer version is reported, then reused. Its version and
     * message texts therefore come from the model passed that first time.
     */
    private Dialog updateDialog;
    /**
     * Installed version code, read in setupViews. It stays 0 when the package lookup fails, and
     * then any positive server version code counts as newer.
     */
    private long versionCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_us_activity_layout);

        setTitle(getString(R.string.about_us_title));

        setupViews();
        initDependencies();

        mClipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the unregister in onStop, so each resume registers this activity exactly
        // once.
        aboutUsStore.register(this);

        // Requests fresh contact data on every resume, so returning to the screen reloads it.
        appActionsCreator.aboutUs();

    }

    @Override
    protected void initDependencies() {
        super.initDependencies();
        // Both stores are registered with the dispatcher once per activity instance here and
        // unregistered again in onDestroy.
        aboutUsStore = AboutUsStore.getInstance();
        dispatcher.register(aboutUsStore);

        appUpdateStore = AppUpdateStore.getInstance();
        dispatcher.register(appUpdateStore);

    }

    @Override
    protected void setupViews() {
        super.setupViews();

        weixinServiceView = (AboutUsItemView) findViewById(R.id.about_us_weixin_service_view);
        weixinSubscribeView = (AboutUsItemView) findViewById(R.id.about_us_weixin_subscribe_view);
        qqView = (AboutUsItemView) findViewById(R.id.about_us_qq_view);
        emailView = (AboutUsItemView) findViewById(R.id.about_us_email_view);
        webView = (AboutUsItemView) findViewById(R.id.about_us_web_view);
        // Kept local because after setup it is only needed as a click target and to show the
        // version name.
        AboutUsItemView versionInfoView = (AboutUsItemView) findViewById(R.id.about_us_version_info);

        weixinServiceView.setOnClickListener(this);
        weixinSubscribeView.setOnClickListener(this);
        qqView.setOnClickListener(this);
        emailView.setOnClickListener(this);
        webView.setOnClickListener(this);
        versionInfoView.setOnClickListener(this);

        TextView appVersionView = (TextView) findViewById(R.id.about_us_app_version_view);

        // The installed version name fills both the header text, with a "v" prefix, and the
        // version row. The long version code is kept for the update comparison.
        PackageManager packageManager = getPackageManager();
        PackageInfo packageInfo;
        try {
            packageInfo = packageManager.getPackageInfo(getPackageName(), 0);

            appVersionView.setText("v" + packageInfo.versionName);
            versionInfoView.setSubContent(packageInfo.versionName);
            versionCode = PackageInfoCompat.getLongVersionCode(packageInfo);

        } catch (PackageManager.NameNotFoundException e) {
            // On failure both version texts keep their layout defaults and versionCode stays 0.
            Log.e(getClass().getName(), e.getMessage());
        }

    }

    @Override
    public void onClick(View v) {
        // contact data is not loaded yet, nothing to copy
        if (aboutUsModel == null && v.getId() != R.id.about_us_version_info) {
            return;
        }
        // Each contact row copies its value to the clipboard as plain text, then shows a dialog
        // whose text is picked by the number passed: 1 for weixin service, 2 for weixin subscribe,
        // 3 for QQ, 4 for email and 5 for web. The version row instead asks for update info.
        switch (v.getId()) {
            case R.id.about_us_weixin_service_view:
                mClipboardManager.setPrimaryClip(ClipData.newPlainText(null, aboutUsModel.getWxServiceNo()));
                showAboutUsDialog(1);
                break;
            case R.id.about_us_weixin_subscribe_view:
                mClipboardManager.setPrimaryClip(ClipData.newPlainText(null, aboutUsModel.getWxSubscibeNo()));
                showAboutUsDialog(2);
                break;
            case R.id.about_us_qq_view:
                mClipboardManager.setPrimaryClip(ClipData.newPlainText(null, aboutUsModel.getQq()));
                showAboutUsDialog(3);
                break;
            case R.id.about_us_email_view:
                mClipboardManager.setPrimaryClip(ClipData.newPlainText(null, aboutUsModel.getEmail()));
                showAboutUsDialog(4);
                break;
            case R.id.about_us_web_view:
                mClipboardManager.setPrimaryClip(ClipData.newPlainText(null, aboutUsModel.getWebsite()));
                showAboutUsDialog(5);
                break;

            case R.id.about_us_version_info:
                // deviceType is added only for this call and removed right after, so later
                // requests built from the shared requestMap do not carry it.
                requestMap.put("deviceType", "2");
                appActionsCreator.updateInfo(requestMap);
                requestMap.remove("deviceType");
                break;
            default:
                break;

        }
    }

    /**
     * Dispatches on the event's type string. Start and finish events of the about-us, update-info
     * and download requests share one progress indicator, while error and message events each show
     * a toast.
     */
    @Subscribe
    public void onStoreChanged(Store.StoreChangeEvent event) {
        switch (event.getType()) {
            case "about_us_action_request_start":
            case "app_update_info_action_request_start":
            case "app_download_action_request_start":
                showProgress("");
                break;

            case "about_us_action_request_finish":
            case "app_update_info_action_request_finish":
            case "app_download_action_request_finish":
                dismissProgress();
                break;

            case "app_update_info_action_request_error":
            case "about_us_action_request_error":
                UIHelper.ToastMessage(getString(R.string.net_error_message));
                break;

            case "app_update_info_action_request_message":
            case "about_us_action_request_message":
                UIHelper.ToastMessage(event.getMessage());
                break;

            // A token event opens the login screen and closes this one.
            case "about_us_action_request_token":
                UserRouter.getInstance(this).showActivity(UserUI.LoginActivity);
                finish();
                break;

            // A null model leaves the earlier data and the rows unchanged.
            case "about_us_action_request_success":
                AboutUsModel aboutUsModel = aboutUsStore.getAboutUsModel();
                if (aboutUsModel != null) {
                    this.aboutUsModel = aboutUsModel;
                    setViewData(aboutUsModel);
                }
                break;

            case "app_update_info_action_request_success":
                AppUpdateModel update = appUpdateStore.getModel();
                // The server's version code string is parsed to a long and compared with the
                // installed one. For example, with 12 installed, a server value of "13" shows the
                // update dialog, while "12" or a null model shows a toast instead.
                if (update != null && Long.parseLong(update.getVersionCode()) > versionCode) {
                    showUpdateDialog(update);
                } else {
                    UIHelper.ToastMessage("当前已是最新版本");
                }

                break;


            default:
                break;
        }
    }

    /**
     * Fills each contact row's sub text from the model. Null input is ignored and leaves the rows
     * as they were.
     */
    public void setViewData(AboutUsModel aboutUsModel) {
        if (aboutUsModel == null) {
            return;
        }

        weixinServiceView.setSubContent(aboutUsModel.getWxServiceNo());
        weixinSubscribeView.setSubContent(aboutUsModel.getWxSubscibeNo());
        qqView.setSubContent(aboutUsModel.getQq());
        emailView.setSubContent(aboutUsModel.getEmail());
        webView.setSubContent(aboutUsModel.getWebsite());
    }

    /**
     * Undoes the onResume subscription, so this activity stops receiving about-us store events
     * while it is stopped.
     */
    @Override
    protected void onStop() {
        super.onStop();
        aboutUsStore.unregister(this);
    }

    /**
     * Undoes the dispatcher registrations made in initDependencies.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        dispatcher.unregister(aboutUsStore);
        dispatcher.unregister(appUpdateStore);
    }

    /**
     * Builds a new dialog on every call, and its confirm button only dismisses it. An unknown type
     * number leaves the layout's default text.
     */
    private void showAboutUsDialog(int type) {
        final Dialog dialog = new Dialog(this, R.style.CommonDialogStyle);
        View view = LayoutInflater.from(this).inflate(R.layout.about_us_dialog_layout, null);
        TextView dialogContent = (TextView) view.findViewById(R.id.about_us_dialog_content);
        Button confirm = (Button) view.findViewById(R.id.about_us_dialog_button);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        switch (type) {
            case 1:
                dialogContent.setText(getString(R.string.about_us_show_weixin_service_content));
                break;
            case 2:
                dialogContent.setText(getString(R.string.about_us_show_weixin_subscribe_content));
                break;

            case 3:
                dialogContent.setText(getString(R.string.about_us_show_qq_content));
                break;

            case 4:
                dialogContent.setText(getString(R.string.about_us_show_email_content));
                break;

            case 5:
                dialogContent.setText(getString(R.string.about_us_show_web_content));
                break;

            default:
                break;
        }
        dialog.setContentView(view);

        dialog.show();

    }

    /**
     * Shows the update dialog only while the activity is not finishing and the dialog is not
     * already visible. A null model does nothing.
     */
    private void showUpdateDialog(final AppUpdateModel model) {
        if (model == null) {
            return;
        }

        // Views and texts are bound only when the dialog is first created. Later calls show the
        // same dialog again without refreshing its content.
        if (updateDialog == null) {
            updateDialog = new Dialog(this, R.style.Custom_Progress);
            View view = LayoutInflater.from(this).inflate(R.layout.show_update_dialog_layout, null);
            updateDialog.setContentView(view);

            TextView versionView = (TextView) view.findViewById(R.id.app_update_version);
            TextView infoView = (TextView) view.findViewById(R.id.app_update_info);
            versionView.setText(model.getVersionName());
            infoView.setText(model.getUpdMessage());

            // A forced update makes the dialog ignore the back key and outside touches, although
            // both buttons still dismiss it.
            if (model.getIsForceUpd()) {
                updateDialog.setCancelable(false);
            }

            view.findViewById(R.id.app_update_later_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Dismisses only while the activity is not finishing and the dialog is
                    // actually visible.
                    if (!isFinishing() && updateDialog.isShowing()) {
                        updateDialog.dismiss();
                    }
                }
            });

            view.findViewById(R.id.app_update_now_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (!isFinishing() && updateDialog.isShowing()) {
                        updateDialog.dismiss();
                    }
                }
            });
        }

        // Prevents showing on a finishing activity, and prevents a second show when another update
        // result arrives while the dialog is open.
        if (!isFinishing() && !updateDialog.isShowing()) {
            updateDialog.show();
        }

    }
}
