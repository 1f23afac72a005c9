package com.drarino.gm.app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.drarino.gm.app.AppContext;
import com.drarino.gm.app.flux.AppActionsCreator;
import com.drarino.gm.app.flux.Dispatcher;
import com.drarino.gm.common.utils.LoadingDialog;
import com.drarino.gm.user.model.User;

import java.util.HashMap;

/** Fragment counterpart of BaseActivity: flux dependencies, request map and loading dialog. */
public class BaseFragment extends Fragment {
    protected AppContext appContext;
    protected User mUser;
    protected Dispatcher dispatcher;
    protected AppActionsCreator appActionsCreator;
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
     * As in BaseActivity, the arguments do not affect the dialog. It only shows the loading dialog
     * built in onCreate, and does nothing while that dialog is already visible or once the host
     * activity is gone.
     */
    protected void showProgress(String title, String message, int max) {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (mProgressDialog != null && !mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    protected void dismissProgress() {
        // Dismissal is skipped once the host activity is finishing or the fragment is detached.
        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Set here, before onCreate, so it is usable from every later callback.
        appContext = (AppContext) context.getApplicationContext();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here so that onResume can clear and refill it.
        requestMap = new HashMap<String, String>();
        mProgressDialog = new LoadingDialog.Build(getActivity()).create();
    }

    /**
     * This class never calls it. Subclasses call it from onCreateView with the inflated view.
     */
    public void setupView(View view) {
    }

    /**
     * This class never calls it. Subclasses call it before using dispatcher or appActionsCreator.
     */
    protected void initDependencies() {
        dispatcher = Dispatcher.getInstance();
        appActionsCreator = AppActionsCreator.getInstance();
    }

    @Override
    public void onResume() {
        super.onResume();
        // As in BaseActivity: the user is re-read on every resume. The map is cleared, then
        // refilled with open_id and access_token only when a user is present.
        mUser = appContext.getCurrentUser();
        requestMap.clear();
        if (null != mUser) {
            requestMap.put("open_id", mUser.getOpen_id());
            requestMap.put("access_token", mUser.getAccess_token());
        }
    }

    /*
     * 根据资源文件中的dimen值，获取状态栏的高度
     */
    protected int getStatusBarHeight() {
        // Before API 19 the status bar is never translucent, so callers add no offset.
        if (Build.VERSION.SDK_INT < 19) {
            return 0;
        }
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the dimen is absent, leaving the result at 0.
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
}
