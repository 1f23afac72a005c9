/*
 * Shows a splash screen whose image spans the full screen width at a 5:4 aspect ratio. On each
 * resume it restores the saved login user into AppContext. After 3000 ms it opens the home
 * router's MainActivity and finishes itself. The delayed runnable is removed in onDestroy so it
 * cannot start the main screen after the splash is gone.
 */
package com.drarino.gm.gm_home.ui;

import android.os.Bundle;
import android.os.Handler;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.drarino.gm.R;
import com.drarino.gm.app.AppContext;
import com.drarino.gm.app.config.AppConfig;
import com.drarino.gm.app.ui.BaseActivity;
import com.drarino.gm.common.utils.UIHelper;
import com.drarino.gm.gm_home.router.HomeRouter;
import com.drarino.gm.gm_home.router.HomeUI;
import com.drarino.gm.user.model.User;

/**
 * Description:启动页面
 */
public class LaunchPageActivity extends BaseActivity {

    private Handler mHandler = new Handler();
    /**
     * Runs on the main thread through mHandler. It finishes the splash after starting the main
     * screen, so Back from the main screen does not return here.
     */
    private Runnable countDownRunnable = new Runnable() {
        @Override
        public void run() {

            HomeRouter.getInstance(LaunchPageActivity.this).showActivity(HomeUI.MainActivity);

            LaunchPageActivity.this.finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.launch_page_activity_layout);
        setupViews();
    }

    @Override
    protected void setupViews() {
        super.setupViews();

        ImageView launchImage = (ImageView) findViewById(R.id.launch_page_image_view);
        int[] displays = UIHelper.getScreenDisplay();

        int launchWidth = displays[0];
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) launchImage.getLayoutParams();
        params.width = launchWidth;
        // The height keeps a 5:4 ratio to the width. For example, a 1080 px wide screen gives an
        // 864 px high image.
        params.height = (int) (launchWidth / 1.25f);
        launchImage.setLayoutParams(params);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 恢复本地保存的登录用户
        User fileUser = AppConfig.getInstance().getUserData();
        // With no saved user, AppContext is left as it is and the app continues without a
        // logged-in user.
        if (fileUser != null) {
            AppContext.getInstance().setmUser(fileUser);
        }
        // This post happens on every resume, so the 3000 ms delay counts from the latest time the
        // screen became visible.
        mHandler.postDelayed(countDownRunnable, 3000);
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacks(countDownRunnable);
        super.onDestroy();
    }
}
