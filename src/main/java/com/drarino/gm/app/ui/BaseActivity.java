/*
 * Base screen that registers itself with AppManager when created and unregisters when destroyed.
 * It reports resume and pause to MobclickAgent. It rebuilds request parameters from the current
 * user on every resume. It owns one loading dialog, built in onCreate and shown or dismissed by
 * the progress helpers. appContext, requestMap and mProgressDialog are first set in onCreate.
 */
package com.drarino.gm.app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.drarino.gm.app.AppContext;
import com.drarino.gm.app.flux.AppActionsCreator;
import com.drarino.gm.app.flux.Dispatcher;
import com.drarino.gm.common.utils.LoadingDialog;
import com.drarino.gm.user.model.User;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class BaseActivity extends AppCompatActivity {
    protected AppContext appContext;
    protected User mUser;
    protected Dispatcher dispatcher;
    protected AppActionsCreator appActionsCreator;
    /**
     * Request parameters map. onResume clears and refills it, so entries a subclass adds before
     * resume are lost.
     */
    protected HashMap requestMap;
    protected Dialog mProgressDialog;

    protected void showProgress(String title, String message) {
        showProgress(title, message, -1);
    }

    protected void showProgress(String message) {
        showProgress("", message, -1);
    }

    protected void showProgress() {
        showProgress("", "", -1);
    }

    /**
     * Shows the dialog built in onCreate, and does nothing when it is already showing.
     */
    protected void showProgress(String title, String message, int max) {
        if (mProgressDialog != null && !mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    protected void dismissProgress() {
        // Skipped once the activity is finishing; onDestroy then dismisses a dialog that is still
        // showing.
        if (!isFinishing()) {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(new WeakReference<Activity>(this));
        appContext = (AppContext) getApplicationContext();
        requestMap = new HashMap<String, String>();
        mProgressDialog = new LoadingDialog.Build(this).create();
    }

    protected void setupViews() {
    }

    /**
     * This class never calls it, so dispatcher and appActionsCreator stay null until a subclass
     * does.
     */
    protected void initDependencies() {
        dispatcher = Dispatcher.getInstance();
        appActionsCreator = AppActionsCreator.getInstance();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // The user is re-read on every resume. The map is cleared, then refilled with open_id and
        // access_token only when a user is present.
        mUser = appContext.getCurrentUser();
        requestMap.clear();
        if (null != mUser) {
            requestMap.put("open_id", mUser.getOpen_id());
            requestMap.put("access_token", mUser.getAccess_token());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here stops a showing dialog from outliving the activity's window when the
        // activity is destroyed.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        AppManager.getInstance().removeActivity(new WeakReference<Activity>(this));
    }

    /*
    * 根据资源文件中的dimen值，获取状态栏的高度
    */
    protected int getStatusBarHeight() {
        // Below API 19 the height is reported as 0. Otherwise it comes from the framework's
        // status_bar_height dimen, or is 0 when that resource is not found.
        if (Build.VERSION.SDK_INT < 19) {
            return 0;
        } else {
            int result = 0;
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = getResources().getDimensionPixelSize(resourceId);
            }
            return result;
        }
    }

    /**
     * 隐藏软键盘
     */
    public void hideSoftInput() {
        // peekDecorView returns null instead of creating the decor view, so a call before the
        // window has content does nothing.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
