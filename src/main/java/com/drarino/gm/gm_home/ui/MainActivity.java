/*
 * Hosts the main screen: a bottom navigation bar switches among four tab fragments (home, product,
 * find, my) that share one container and are shown or hidden rather than replaced. A Timer fires
 * every 5 seconds and posts a message to a weak-referencing Handler, which asks appActionsCreator
 * for the gold price on the main thread. Each resume requests update info; AppUpdateStore reports
 * back through onStoreChanged, which compares version codes, checks any cached APK by MD5, and
 * then either offers the install dialog or starts a download. Downloads report progress through an
 * OkHttp network interceptor, and a finished download is verified again before install, which on
 * Android 8.0+ may first detour through the unknown-sources settings screen. Store events reach
 * this activity only between onResume and onStop, because that is where it registers and
 * unregisters.
 */
package com.drarino.gm.gm_home.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;
import android.provider.Settings;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.FileProvider;
import android.support.v4.content.pm.PackageInfoCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.drarino.gm.R;
import com.drarino.gm.app.AppContext;
import com.drarino.gm.app.flux.Action;
import com.drarino.gm.app.flux.Store;
import com.drarino.gm.app.module.ModuleID;
import com.drarino.gm.app.net.APIClient;
import com.drarino.gm.app.net.DownloadService;
import com.drarino.gm.app.net.ProgressListener;
import com.drarino.gm.app.net.ProgressResponseBody;
import com.drarino.gm.app.router.MainRouter;
import com.drarino.gm.app.ui.AppManager;
import com.drarino.gm.app.ui.BaseStatusBarActivity;
import com.drarino.gm.common.utils.FileUtils;
import com.drarino.gm.common.utils.UIHelper;
import com.drarino.gm.common.utils.Util;
import com.drarino.gm.common.views.BottomNavigation;
import com.drarino.gm.user.model.AppUpdateModel;
import com.drarino.gm.user.router.UserUI;
import com.drarino.gm.user.stores.AppUpdateStore;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MainActivity extends BaseStatusBarActivity {
    protected BottomNavigation navigation;
    private FragmentManager fragmentManager;
    private MasterHomeFragment fragmentHome;
    private MasterProductFragment fragmentProduct;
    private MasterFindFragment fragmentFind;
    private MasterMyFragment fragmentMy;
    public final String TAG_HOME = "tag_home";
    public final String TAG_PRODUCT = "tag_product";
    public final String TAG_FIND = "tag_find";
    public final String TAG_MY = "tag_my";
    /**
     * Page indexes passed to setChoiceItem and saved under "page"; the navigation listener passes
     * its index straight through, so its values must line up with these (index 3 is treated as the
     * my tab).
     */
    private final int PAGE_HOME = 0x0;
    private final int PAGE_PRODUCT = 0x1;
    private final int PAGE_FIND = 0x2;
    private final int PAGE_MY = 0x3;

    /**
     * Message code for the gold price refresh; MyHandler matches the literal 0x4, so changing this
     * constant alone would stop the refresh.
     */
    private final int REFRESH_GOLD_PRICE = 0x4; // 定时刷新金价记录

    /**
     * Index of the page currently shown; saved in onSaveInstanceState so restoreData can reselect
     * it after the activity is recreated.
     */
    private int PAGE;
    private AppUpdateStore appUpdateStore;
    /**
     * Set right after code checks a tab itself through navigation.manualHomeCheck, so the next
     * onBottomTabChecked callback clears the flag and selects the tab without the login check for
     * the my tab.
     */
    private boolean manualChecked = false; // 底部导航是否手动选择

    private Dialog forceUpdateDialog;
    private Dialog windowDialog;
    private Dialog updateDialog;
    private AppUpdateModel _appUpdateModel;
    private ProgressBar progressBar;
    private DownloadService downloadClient;
    /**
     * Guards startDownload so a second call returns early; set when a download starts and cleared
     * by the finish action or when the Wi-Fi check aborts an optional download.
     */
    private boolean downloadAPK = false; // 正在下载app
    /**
     * Lets the install dialog appear once: showUpdateDialog sets it to false and only a forced
     * update sets it back to true, so an optional update is offered once per activity instance
     * even though every onResume requests update info again.
     */
    private boolean showUpdateDialog = true;
    /**
     * Byte count last reported by the download interceptor; written on the network thread and read
     * by the runnable posted to the UI thread.
     */
    private long _progress;
    private Timer mTimer = null;
    /**
     * Runs on the Timer's own background thread, so it only sends a message and the gold price
     * request itself is made where mHandler runs.
     */
    private TimerTask goldTimerTask = new TimerTask() {
        @Override
        public void run() {
            //需要做的事:发送消息
            mHandler.sendEmptyMessage(REFRESH_GOLD_PRICE);
        }
    };
    /**
     * Built during field initialisation, so the handler uses the looper of the thread that
     * constructs the activity.
     */
    private Handler mHandler = new MyHandler(this);
    /**
     * Time of the last back press that showed the exit toast; starting at 0 makes the first press
     * only show the toast, because the current time minus 0 is far above 3000.
     */
    private long pressTime = 0L;

    /**
     * Static, with a weak reference to the activity, so pending messages do not keep a destroyed
     * activity alive; a message that arrives after the activity is gone is dropped.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<MainActivity> activityWeakReference;

        MyHandler(MainActivity activity) {
            activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MainActivity activity = activityWeakReference.get();
            if (activity != null) {
                switch (msg.what) {
                    case 0x4:
                        activity.appActionsCreator.goldPrice();
                        break;
                }
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Order matters here: fragmentManager must be set and the views and store set up before
        // restoreData calls setChoiceItem.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        fragmentManager = getSupportFragmentManager();
        setupViews();
        initDependencies();

        restoreData(savedInstanceState);

        mTimer = new Timer();
        // A delay of 0 runs the first refresh at once; later refreshes follow every 5000 ms until
        // onDestroy cancels the timer.
        mTimer.schedule(goldTimerTask, 0, 5000);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A launch extra of 1 opens the product tab; a missing key reads as 0 and keeps the
            // page picked by restoreData. manualChecked makes the callback from manualHomeCheck
            // just reselect the tab.
            if (bundle.getInt("main_activity_intent_show_page") == 1) {
                setChoiceItem(1);
                manualChecked = true;
                navigation.manualHomeCheck(1);
            }
        }
    }

    /**
     * With no saved state the home tab opens. Otherwise the field is pointed at the fragment the
     * FragmentManager restored under its tag, so setChoiceItem shows that instance instead of
     * adding a duplicate; only the saved page's fragment is looked up here.
     */
    private void restoreData(Bundle savedInstanceState) {
        if (null == savedInstanceState) {
            setChoiceItem(PAGE_HOME);
        } else {
            Fragment fragment;
            // A missing "page" key reads as 0, which reopens home.
            int page = savedInstanceState.getInt("page");
            switch (page) {
                case PAGE_HOME:
                    fragment = fragmentManager.findFragmentByTag(TAG_HOME);

                    if (fragment != null) {
                        fragmentHome = (MasterHomeFragment) fragment;
                    }
                    break;
                case PAGE_PRODUCT:
                    fragment = fragmentManager.findFragmentByTag(TAG_PRODUCT);
                    if (fragment != null) {
                        fragmentProduct = (MasterProductFragment) fragment;
                    }

                    break;
                case PAGE_FIND:
                    fragment = fragmentManager.findFragmentByTag(TAG_FIND);
                    if (fragment != null) {
                        fragmentFind = (MasterFindFragment) fragment;
                    }
                    break;
                case PAGE_MY:
                    fragment = fragmentManager.findFragmentByTag(TAG_MY);
                    if (fragment != null) {
                        fragmentMy = (MasterMyFragment) fragment;
                    }
                    break;
            }
            setChoiceItem(page);
        }
    }

    @Override
    protected void initDependencies() {
        super.initDependencies();
        // The update store is a shared singleton; it stays registered with the dispatcher until
        // onDestroy removes it.
        appUpdateStore = AppUpdateStore.getInstance();
        dispatcher.register(appUpdateStore);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Subscribes this activity to store change events; onStop removes the subscription, so
        // results that arrive while stopped are not handled.
        appUpdateStore.register(this);
        // requestMap is shared through the base class; deviceType is added only for this request
        // and removed right after, so it does not stay in the map for later requests.
        requestMap.put("deviceType", "2");
        appActionsCreator.updateInfo(requestMap);
        requestMap.remove("deviceType");
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        navigation = findViewById(R.id.main_activity_bottom_navigation_view);

        navigation.setOnBottomTabCheckedListener(new BottomNavigation.OnBottomTabCheckedListener() {
            @Override
            public void onBottomTabChecked(RadioGroup group, @IdRes int index) {

                // A tab checked from code through manualHomeCheck comes here with the flag set and
                // is selected directly, even the my tab without a logged-in user.
                if (manualChecked) {
                    manualChecked = false;
                    setChoiceItem(index);
                } else {
                    // The my tab (index 3) with no current user opens the login screen with extra
                    // page 3, and the tab switch itself does not happen here.
                    if (index == 3 && AppContext.getInstance().getCurrentUser() == null) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("main_activity_intent_show_page", 3);
                        MainRouter.getInstance(MainActivity.this).showActivity(ModuleID.USER_MODULE_ID, UserUI.LoginActivity, bundle);
                    } else {
                        setChoiceItem(index);
                    }
                }
            }
        });
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reselects a tab on a running instance from the new intent's extras: 1 opens product, 3
        // opens my, and 0 (also the value when the key is missing) returns to home only while the
        // navigation shows tab5 as checked.
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            int page = bundle.getInt("main_activity_intent_show_page");
            if (page == 1) {
                setChoiceItem(1);
                manualChecked = true;
                navigation.manualHomeCheck(1);
            } else if (page == 3) {
                setChoiceItem(3);
                manualChecked = true;
                navigation.manualHomeCheck(3);
            } else if (page == PAGE_HOME && navigation.getCheckId() == R.id.bottom_navigation_tab5) {
                //我的状态退出后，点击题目需要跳到首页
                setChoiceItem(PAGE_HOME);
                manualChecked = true;
                navigation.manualHomeCheck(PAGE_HOME);
            }
        }
    }

    /**
     * One transaction hides every fragment already created, then adds the chosen one on first use
     * (tagged for later lookup) or shows the existing one. For example, index 2 with home and
     * product already created hides both and adds a new find fragment under TAG_FIND. An index
     * outside 0 to 3 hides everything and shows nothing.
     */
    protected void setChoiceItem(int index) {
        PAGE = index;
        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction(); // 开启事物
        hideFragment(fragmentTransaction);

        switch (index) {
            case PAGE_HOME:
                if (fragmentHome == null) {
                    fragmentHome = new MasterHomeFragment();
                    fragmentTransaction.add(R.id.main_activity_fragment_holder,
                            fragmentHome, TAG_HOME);
                } else {
                    fragmentTransaction.show(fragmentHome);
                }
                break;
            case PAGE_PRODUCT:
                if (fragmentProduct == null) {
                    fragmentProduct = new MasterProductFragment();
                    fragmentTransaction.add(R.id.main_activity_fragment_holder, fragmentProduct, TAG_PRODUCT);
                } else {
                    fragmentTransaction.show(fragmentProduct);
                }
                // The home fragment's product click listener is set again each time the product
                // tab opens; it forwards the clicked item to changeStatus, and the null check runs
                // at click time.
                if (fragmentHome != null) {
                    fragmentHome.setOnProductClickListener(new MasterHomeFragment.OnProductClickListener() {
                        @Override
                        public void click(int item) {
                            if (fragmentProduct != null) {
                                fragmentProduct.changeStatus(item);
                            }
                        }
                    });
                }

                break;
            case PAGE_FIND:
                if (fragmentFind == null) {
                    fragmentFind = new MasterFindFragment();
                    fragmentTransaction.add(R.id.main_activity_fragment_holder,
                            fragmentFind, TAG_FIND);
                } else {
                    fragmentTransaction.show(fragmentFind);
                }
                break;
            case PAGE_MY:
                if (fragmentMy == null) {
                    fragmentMy = new MasterMyFragment();
                    fragmentTransaction.add(R.id.main_activity_fragment_holder,
                            fragmentMy, TAG_MY);
                } else {
                    fragmentTransaction.show(fragmentMy);
                }
                break;
        }

        fragmentTransaction.commit();
    }

    private void hideFragment(FragmentTransaction fragmentTransaction) {
        if (fragmentHome != null) {
            fragmentTransaction.hide(fragmentHome);
        }
        if (fragmentFind != null) {
            fragmentTransaction.hide(fragmentFind);
        }
        if (fragmentProduct != null) {
            fragmentTransaction.hide(fragmentProduct);
        }

        if (fragmentMy != null) {
            fragmentTransaction.hide(fragmentMy);
        }
    }

    @Override
    public void onBackPressed() {
        // Two presses within 3000 ms exit. For example, a press at 10000 ms then another at 11500
        // ms gives a gap of 1500, so the app exits; a gap of 3000 or more only restarts the window
        // and shows the toast again.
        if ((System.currentTimeMillis() - pressTime) < 3000) {
            super.onBackPressed();
            AppManager.getInstance().appExit();
        } else {
            pressTime = System.currentTimeMillis();
            UIHelper.ToastMessage(getString(R.string.exit_app_once_click));
        }
    }


    @Override
    public void onSaveInstanceState(Bundle savedInstanceState, PersistableBundle outPersistentState) {
        // The persistable-state variant stores the page under the same key that restoreData reads.
        savedInstanceState.putInt("page", PAGE);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("page", PAGE);
    }

    @Subscribe
    public void onStoreChanged(Store.StoreChangeEvent event) {
        // Event types are plain strings; the update info success path and the download start,
        // progress, success and finish paths do work here, and the other listed cases ignore their
        // events.
        switch (event.getType()) {
            case "app_update_info_action_request_success":
                AppUpdateModel model = appUpdateStore.getModel();

                if (model != null) {
                    _appUpdateModel = model;

                    try {
                        // The server sends the version code as a string; if it does not parse, the
                        // exception is logged and this update is ignored.
                        int newVersionCode = Integer.parseInt(model.getVersionCode());

                        // For example, a server value of "12" against an installed code of 11
                        // continues; an equal or lower code does nothing.
                        if (newVersionCode > getVersionCode()) {
                            Log.i("chen", "发现新版本");

                            // 查找是否有这个文件
                            File apkFile = FileUtils.getApkFile(this, model.getVersionName() + ".apk");
                            // A file named versionName.apk left from an earlier download is reused
                            // only if its MD5 equals the model's hash. A mismatch deletes the file
                            // and downloads again, and a missing file goes straight to download.
                            if (apkFile != null && apkFile.exists() && apkFile.isFile()) {
                                Log.i("chen", "新包已存在");

                                // 对文件MD5
                                String filemd5 = FileUtils.getFileMD5(apkFile);
                                String realmd5 = model.getHashCode();

                                if (!TextUtils.isEmpty(filemd5) && !TextUtils.isEmpty(realmd5) && filemd5.equals(realmd5)) {
                                    Log.i("chen", "新包匹配成功");
                                    // A forced update turns the dialog flag back on, so it is
                                    // shown again even after an earlier showing.
                                    if (model.getIsForceUpd()) {
                                        showUpdateDialog = true;
                                    }

                                    // 检测当前是否需要显示弹窗
                                    if (showUpdateDialog) {
                                        showUpdateDialog(model, apkFile);
                                    }

                                } else {
                                    //删除空文件
                                    boolean deleteSuccess = FileUtils.deleteNullFile(FileUtils.FILE_TYPE_APK, appContext, model.getVersionName() + ".apk");
                                    // Downloading starts only once the stale file has been
                                    // deleted.
                                    if (deleteSuccess) {
                                        startDownload(model);
                                    }

                                }

                            } else {
                                startDownload(model);
                            }
                        }
                    } catch (NumberFormatException e) {
                        Log.e("chen", e.getMessage());
                    }
                }

                break;
            case "app_update_info_action_request_start":
                break;
            case "app_update_info_action_request_finish":
                break;
            case "app_update_info_action_request_error":
                break;
            case "app_update_info_action_request_message":
                break;
            case "app_download_action_request_start":
                break;
            case "app_download_action_request_finish":
                // The finish action follows both success and failure, so it clears the download
                // guard and shows the force dialog's button again, letting the user retry.
                downloadAPK = false;
                if (forceUpdateDialog != null) {
                    forceUpdateDialog.findViewById(R.id.app_force_update_now_button).setVisibility(View.VISIBLE);
                }
                break;
            case "app_download_action_request_success":
                // The force dialog is closed before the file check, which may open the install
                // screen or start another download.
                if (!isFinishing() && forceUpdateDialog != null && forceUpdateDialog.isShowing()) {
                    forceUpdateDialog.dismiss();
                }
                checkAPKFile(_appUpdateModel);
                break;
            case "app_download_action_request_progress":
                if (_appUpdateModel != null) {
                    // Bytes read times 100 divided by the model's app size gives a percent; for
                    // example, 3000000 bytes of 12000000 gives 25. progressBar is set only when
                    // the force update dialog is built.
                    int process = (int) (appUpdateStore.getProgress() * 100 / _appUpdateModel.getAppSize());
                    progressBar.setProgress(process);
                }

                break;

        }
    }

    /**
     * Runs after a download succeeds. A matching MD5 goes on to install; a mismatch shows a toast,
     * deletes the file and downloads again if the delete worked; a missing file leads to nothing.
     */
    private void checkAPKFile(AppUpdateModel model) {
        if (model == null) {
            return;
        }

        // 下载完成检查文件
        File apkFile = FileUtils.getApkFile(this, model.getVersionName() + ".apk");
        if (apkFile != null && apkFile.exists() && apkFile.isFile()) {
            Log.i("chen", "新包已存在");

            // 对文件MD5
            String filemd5 = FileUtils.getFileMD5(apkFile);
            String realmd5 = model.getHashCode();

            if (!TextUtils.isEmpty(filemd5) && !TextUtils.isEmpty(realmd5) && filemd5.equals(realmd5)) {
                Log.i("chen", "新包匹配成功");
                installAPK(apkFile);

            } else {
                UIHelper.ToastMessage("安装包下载错误，重新下载");
                //删除空文件
                boolean deleteSuccess = FileUtils.deleteNullFile(FileUtils.FILE_TYPE_APK, appContext, model.getVersionName() + ".apk");
                if (deleteSuccess) {
                    startDownload(model);
                }
            }

        }
    }

    /**
     * Narrows the long version code to int for comparison with the server value; if package info
     * is not found, it returns 1.
     */
    private int getVersionCode() {
        long versionCode = 1;

        PackageManager pManager = getPackageManager();
        PackageInfo packageInfo;
        try {
            packageInfo = pManager.getPackageInfo(getPackageName(), 0);
            versionCode = PackageInfoCompat.getLongVersionCode(packageInfo);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(getClass().getName(), e.getMessage());
        }
        return (int) versionCode;
    }

    /**
     * A forced update opens the force dialog, and its button starts downloadFile; the guard stays
     * set until the finish action. An optional update downloads in the background through
     * appActionsCreator only on Wi-Fi; otherwise the guard is reset so a later update check can
     * try again.
     */
    private void startDownload(AppUpdateModel model) {
        Log.i("chen", "开始下载");
        if (!downloadAPK) {
            downloadAPK = true;
        } else {
            return;
        }

        if (model.getIsForceUpd()) {
            showForceUpdateDialog(model);
        } else {
            if (!Util.isWifi(appContext)) {
                downloadAPK = false;
                return;
            }

            appActionsCreator.downloadApk(appContext,
                    model.getVersionName() + ".apk", model.getPath());
        }

    }

    /**
     * The dialog is built once and reused, so its texts and click listener keep the model from the
     * first call. It cannot be cancelled, so the user can only download.
     */
    private void showForceUpdateDialog(final AppUpdateModel model) {
        if (model == null) {
            return;
        }

        if (forceUpdateDialog == null) {
            forceUpdateDialog = new Dialog(this, R.style.Custom_Progress);
            View view_dialog = LayoutInflater.from(this).inflate(
                    R.layout.show_force_update_dialog_layout, null);
            forceUpdateDialog.setContentView(view_dialog);

            TextView versionTv = view_dialog.findViewById(R.id.app_force_update_version);
            TextView infoTv = view_dialog.findViewById(R.id.app_force_update_info);
            // The only place progressBar is assigned; progress events use it.
            progressBar = view_dialog.findViewById(R.id.app_force_update_progress);

            versionTv.setText(model.getVersionName());
            infoTv.setText(model.getUpdMessage());
            forceUpdateDialog.setCancelable(false);

            final TextView button = view_dialog.findViewById(R.id.app_force_update_now_button);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Starts the download and swaps the button for the progress bar; the finish
                    // action shows the button again.
                    downloadFile(appContext, model.getVersionName() + ".apk", model.getPath());
                    progressBar.setVisibility(View.VISIBLE);
                    button.setVisibility(View.INVISIBLE);
                }
            });
        }

        if (!isFinishing() && !forceUpdateDialog.isShowing()) {
            forceUpdateDialog.show();
        }
    }


    /**
     * Records the file for a return from the permission screen and spends the one allowed showing.
     * The dialog is built once, so its buttons keep the model and file from the first call. For a
     * forced update it cannot be cancelled and has no later button.
     */
    private void showUpdateDialog(final AppUpdateModel model, final File apkFile) {
        if (model == null) {
            return;
        }

        finalApkFile = apkFile;
        showUpdateDialog = false;

        if (updateDialog == null) {
            updateDialog = new Dialog(this, R.style.Custom_Progress);
            View view_dialog = LayoutInflater.from(this).inflate(
                    R.layout.show_update_dialog_layout, null);
            updateDialog.setContentView(view_dialog);

            if (model.getIsForceUpd()) {
                updateDialog.setCancelable(false);
            }

            TextView versionTv = view_dialog.findViewById(R.id.app_update_version);
            TextView infoTv = view_dialog.findViewById(R.id.app_update_info);

            versionTv.setText(model.getVersionName());
            infoTv.setText(model.getUpdMessage());

            TextView laterButton = view_dialog.findViewById(R.id.app_update_later_button);
            laterButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!isFinishing() && updateDialog.isShowing()) {
                        updateDialog.dismiss();
                    }
                }
            });

            View nowButton = view_dialog.findViewById(R.id.app_update_now_button);
            nowButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!isFinishing() && updateDialog.isShowing()) {
                        updateDialog.dismiss();
                    }
                    installAPK(apkFile);
                }
            });

            if (model.getIsForceUpd()) {
                laterButton.setVisibility(View.GONE);
            }

        }

        if (!isFinishing() && !updateDialog.isShowing()) {
            updateDialog.show();
        }
    }

    /**
     * On Android 8.0+ without permission to install unknown apps, it saves the file and opens the
     * settings screen, and onActivityResult resumes the install. Otherwise it opens the system
     * installer through an ACTION_VIEW intent with the package archive MIME type.
     */
    private void installAPK(final File apkFile) {
        int sdkVersion = android.os.Build.VERSION.SDK_INT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 先判断手机是否有安装未知来源应用的权限
            boolean isHasInstallPermission = isHasInstallPermissionWithO();
            if (!isHasInstallPermission) {
                // 授权返回后继续安装此文件
                finalApkFile = apkFile;
                startInstallPermissionSettingActivity();
                return;
            }
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The intent is started from appContext rather than the activity, so
        // FLAG_ACTIVITY_NEW_TASK is needed.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // From API 24, passing a file URI to another app throws FileUriExposedException, so a
        // FileProvider content URI with a temporary read grant is used there.
        if (sdkVersion >= 24) {  //判读版本是否在7.0以上
            Uri apkUri = FileProvider.getUriForFile(MainActivity.this, "com.drarino.gm.fileProvider", apkFile);
            //添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");

        } else {
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        }
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        appContext.startActivity(intent);
    }

    /**
     * 检查8.0的未知来源应用安装权限
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private boolean isHasInstallPermissionWithO() {
        // PackageManager.canRequestPackageInstalls tells whether the user has allowed this app to
        // install other packages.
        return getPackageManager().canRequestPackageInstalls();
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void startInstallPermissionSettingActivity() {
        // Opens the system screen where the user can allow installs from this app; the result
        // comes back with REQUEST_CODE_APP_INSTALL.
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
        startActivityForResult(intent, REQUEST_CODE_APP_INSTALL);
    }

    /**
     * The APK to install once the permission screen returns; set by showUpdateDialog and by
     * installAPK before the detour.
     */
    private File finalApkFile = null;
    private final int REQUEST_CODE_APP_INSTALL = 100;

    /**
     * The result code is ignored; the permission is checked again directly, and the install of
     * finalApkFile resumes only if it is now granted.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_APP_INSTALL) {
            //安装应用的逻辑(首先判断是否有安装应用的权限) 再走一次更新流程(Android 8.0 系统特定的更新问题)
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                boolean hasInstallPermission = isHasInstallPermissionWithO();
                if (hasInstallPermission) {
                    installAPK(finalApkFile);
                } else {
                    UIHelper.ToastMessage("请开启安装未知来源应用权限后再重装安装");
                }
            }
        }
    }

    /**
     * Builds a Retrofit download client. Requests are logged at body level, failed connections are
     * not retried, and the connect timeout is 10 seconds. A network interceptor wraps each
     * response body in ProgressResponseBody, and each progress callback stores the byte count and
     * posts a progress action to the UI thread for onStoreChanged to turn into a percent.
     */
    public DownloadService getRetrofitService() {
        OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();
        HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor();
        logInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        okHttpBuilder.addInterceptor(logInterceptor).retryOnConnectionFailure(false).connectTimeout(10, TimeUnit.SECONDS);

        okHttpBuilder.addNetworkInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Response originalResponse = chain.proceed(chain.request());
                return originalResponse.newBuilder()
                        .body(new ProgressResponseBody(originalResponse.body(), new ProgressListener() {
                            @Override
                            public void onProgress(long bytesRead, long contentLength, boolean done) {
                                Log.e("chen", "progress:" + bytesRead + "  ====total:" + contentLength + " ====done:" + done);
                                _progress = bytesRead;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        MainActivity.this.dispatcher.dispatch(new Action<>("app_download_action_request_progress", _progress));
                                    }
                                });
                            }
                        }))
                        .build();
            }
        });

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(APIClient.getURL())
                .client(okHttpBuilder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(DownloadService.class);
    }


    /**
     * Creates the client on first use and dispatches start, then runs the request asynchronously.
     * A non-null body is written to versionName.apk, success is dispatched, and the finally block
     * dispatches finish, so success comes before finish. A null body, a write exception or a
     * network failure dispatches only finish.
     */
    public void downloadFile(final Context context, final String fileName, String path) {

        if (downloadClient == null) {
            downloadClient = getRetrofitService();
        }
        dispatcher.dispatch(new Action<>("app_download_action_request_start"));

        Call<ResponseBody> call = downloadClient.downloadApp(path);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, final retrofit2.Response<ResponseBody> response) {
                Log.i("chen", "download onResponse");
                final ResponseBody body = response.body();
                if (body != null) {

                    try {
                        Log.i("chen", "download startWrite");
                        InputStream is = body.byteStream();
                        FileUtils.writeFile(FileUtils.FILE_TYPE_APK, context, is, fileName);
                        Log.i("chen", "download finishWrite");
                        dispatcher.dispatch(new Action<>("app_download_action_request_success"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        dispatcher.dispatch(new Action<>("app_download_action_request_finish"));
                    }

                } else {
                    dispatcher.dispatch(new Action<>("app_download_action_request_finish"));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("chen", "onFailure" + t.getMessage());
                dispatcher.dispatch(new Action<>("app_download_action_request_finish"));
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Paired with the register in onResume; the store stays registered with the dispatcher
        // until onDestroy.
        appUpdateStore.unregister(this);
    }

    @Override
    protected void onDestroy() {
        // Cancels the timer task and the timer, then clears pending handler messages, so no gold
        // price request is made after the activity is destroyed.
        dispatcher.unregister(appUpdateStore);
        if (goldTimerTask != null) {
            goldTimerTask.cancel();
            goldTimerTask = null;
        }
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }

        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /**
     * Builds a new dialog on each call, replacing the field; its delete button closes it through
     * dismissWindowDialog.
     */
    private void showWindowDialog() {

        windowDialog = new Dialog(this, R.style.Custom_Progress);
        View view_dialog = LayoutInflater.from(MainActivity.this).inflate(
                R.layout.home_activity_window_layout, null);
        windowDialog.setContentView(view_dialog);

        View delBtn = view_dialog.findViewById(R.id.home_del_button);
        delBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissWindowDialog();
            }
        });

        if (!isFinishing() && !windowDialog.isShowing()) {
            windowDialog.show();
        }
    }

    private void dismissWindowDialog() {
        // Checks that the activity is not finishing and the dialog exists and is showing, so
        // dismiss is called only on a dialog that is on screen.
        if (!isFinishing() && windowDialog != null && windowDialog.isShowing()) {
            windowDialog.dismiss();
        }
    }
}
