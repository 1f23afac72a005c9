/*
 * Guides the user through opening an account in three steps: register, real-name certification and
 * authorization. Three GuideItemViews and a top button follow the current step. The step comes
 * from the "guide_step" extra, defaulting to 2. It moves to 3 when the open-account screen returns
 * RESULT_OK for request 100, and a RESULT_OK for request 101 from the authorization page ends the
 * guide. GuideInfoStore supplies the gold price and a password flag; the request is repeated on
 * resume until a model arrives, and clicks are ignored before that. With launch extras the
 * activity simply finishes on exit; without them it opens the home page.
 */
package com.drarino.gm.user.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.drarino.gm.R;
import com.drarino.gm.app.flux.Store;
import com.drarino.gm.app.module.ModuleID;
import com.drarino.gm.app.router.MainRouter;
import com.drarino.gm.app.ui.BaseToolBarActivity;
import com.drarino.gm.common.utils.UIHelper;
import com.drarino.gm.common.views.GuideItemView;
import com.drarino.gm.gm_home.router.HomeUI;
import com.drarino.gm.user.model.GuideInfoModel;
import com.drarino.gm.user.router.UserRouter;
import com.drarino.gm.user.router.UserUI;
import com.drarino.gm.user.stores.GuideInfoStore;
import com.squareup.otto.Subscribe;

/**
 * @Description: 用户开通教程页面
 */
public class UserGuideActivity extends BaseToolBarActivity implements View.OnClickListener {
    /**
     * Only 2 and 3 change the views and make the buttons act; any other value leaves the layout as
     * inflated and taps inert.
     */
    private int GUIDE_STEP = 2;
    /**
     * Null when started without extras. That makes goHomePage run on back and after authorization.
     */
    private Bundle bundle;
    private GuideInfoStore infoStore;
    /**
     * Holds the first non-null model; later responses do not replace it.
     */
    private GuideInfoModel guideInfoModel;
    private GuideItemView guideRegisterView;
    private GuideItemView guideCertificateView;
    private GuideItemView guideAuthrizeView;
    private TextView priceView;
    private Button topButton;
    private Button bottomButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_guide_activity_layout);
        bundle = getIntent().getExtras();
        if (bundle != null) {
            GUIDE_STEP = bundle.getInt("guide_step", 2);
        }
        setupViews();
        initDependencies();
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        guideRegisterView = (GuideItemView) findViewById(R.id.user_guide_register);
        guideCertificateView = (GuideItemView) findViewById(R.id.user_guide_certificate);
        guideCertificateView.setOnClickListener(this);
        guideAuthrizeView = (GuideItemView) findViewById(R.id.user_guide_authorize);
        guideAuthrizeView.setOnClickListener(this);
        priceView = (TextView) findViewById(R.id.user_guide_gold_price);
        topButton = (Button) findViewById(R.id.user_guide_top_button);
        bottomButton = (Button) findViewById(R.id.user_guide_bottom_button);
        topButton.setOnClickListener(this);
        // Must run after the item views and the top button are found, because setStepView writes
        // to them.
        setStepView(GUIDE_STEP);
    }

    /**
     * Step 2 gives register, certificate and authorize the states 1, 2 and 0. Step 3 gives 1, 1
     * and 2, so state 2 moves to the current step's item. Other values change nothing.
     */
    private void setStepView(int temp) {
        switch (temp) {
            case 2:
                guideRegisterView.setState(1);
                guideCertificateView.setState(2);
                guideAuthrizeView.setState(0);
                topButton.setText("去实名认证");
                break;
            case 3:
                guideRegisterView.setState(1);
                guideCertificateView.setState(1);
                guideAuthrizeView.setState(2);
                topButton.setText("去授权");
                break;
            default:
                break;
        }
    }

    @Subscribe
    public void onStoreChange(Store.StoreChangeEvent event) {
        switch (event.getType()) {
            case "guide_info_action_request_start":
                showProgress();
                break;
            case "guide_info_action_request_finish":
                dismissProgress();
                break;
            case "guide_info_action_request_error":
                UIHelper.ToastMessage(getString(R.string.net_error_message));
                break;
            case "guide_info_action_request_message":
                UIHelper.ToastMessage(event.getMessage());
                break;
            case "guide_info_action_request_token":
                UserRouter.getInstance(this).showActivity(
                        UserUI.LoginActivity);
                break;
            case "guide_info_action_request_success":
                GuideInfoModel model = infoStore.getModel();
                // The price is set once, from the first non-null model.
                if (guideInfoModel == null) {
                    if (model != null) {
                        guideInfoModel = model;
                        priceView.setText(guideInfoModel.getGoldPrice());
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The price and password flag are needed before any step can start.
        if (guideInfoModel == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.user_guide_certificate:
                // The certificate item acts only at step 2, and the authorize item only at step 3.
                if (GUIDE_STEP == 2) {
                    Bundle bundle = new Bundle();
                    // True only for the string "1"; null or any other value gives false without
                    // throwing.
                    boolean isSetPassWord = "1".equals(guideInfoModel.getPassWord());
                    bundle.putBoolean("psd", isSetPassWord);
                    // Request code 100 is matched in onActivityResult to advance to step 3.
                    UserRouter.getInstance(this)
                            .showActivityForResult(this, UserUI.OpenAccount,
                                    100, bundle);
                }
                break;
            case R.id.user_guide_authorize:
                if (GUIDE_STEP == 3) {
                    Bundle bundle = new Bundle();
                    bundle.putString("web_display_date_type", "web_type_authorize");
                    bundle.putString("web_authorize_url", "1");
                    // Request code 101 is matched in onActivityResult to leave the guide.
                    UserRouter.getInstance(this)
                            .showActivityForResult(this, UserUI.WebActivity,
                                    101, bundle);
                }
                break;
            case R.id.user_guide_top_button:
                // Repeats the action of the current step's item, so the button and the item lead
                // to the same screen.
                switch (GUIDE_STEP) {
                    case 2:
                        Bundle bundle = new Bundle();
                        boolean isSetPassWord = "1".equals(guideInfoModel.getPassWord());
                        bundle.putBoolean("psd", isSetPassWord);
                        UserRouter.getInstance(this)
                                .showActivityForResult(this, UserUI.OpenAccount,
                                        100, bundle);
                        break;
                    case 3:
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("web_display_date_type", "web_type_authorize");
                        bundle1.putString("web_authorize_url", "1");
                        UserRouter.getInstance(this)
                                .showActivityForResult(this, UserUI.WebActivity,
                                        101, bundle1);
                        break;
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or other results are ignored, and the current step stays.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:
                    // The step is updated before redrawing, so later clicks use the authorization
                    // branch.
                    GUIDE_STEP = 3;
                    setStepView(GUIDE_STEP);
                    break;
                case 101:
                    // Started with extras: return to the caller. Otherwise go to the home page.
                    if (bundle != null) {
                        this.finish();
                    }else{
                        goHomePage();
                    }
                    break;
            }
        }
    }

    @Override
    protected void initDependencies() {
        super.initDependencies();
        infoStore = GuideInfoStore.getInfoStore();
        dispatcher.register(infoStore);
    }

    @Override
    protected void onResume() {
        super.onResume();
        infoStore.register(this);
        // Once a model is held, resuming sends no new request.
        if (guideInfoModel == null) {
            appActionsCreator.guideInfo(requestMap);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        infoStore.unregister(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dispatcher.unregister(infoStore);
    }

    /**
     * @Description: 返回点击按钮
     */
    @Override
    public void onBackClick() {
        super.onBackClick();
        // Without launch extras, leaving also opens the home page.
        if(bundle == null){
            goHomePage();
        }
    }

    /**
     * @Description: 返回点击按钮
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Same rule as onBackClick for the system back key.
        if(bundle == null){
            goHomePage();
        }
    }

    /**
     * @Description: 进入首页
     */
    private void goHomePage(){
        // This local bundle shadows the field and only carries the page index 0 for the main
        // activity.
        Bundle bundle = new Bundle();
        bundle.putInt("main_activity_intent_show_page", 0);
        MainRouter.getInstance(this).showActivity(ModuleID.GM_HOME_MODULE_ID,
                HomeUI.MainActivity, bundle);
        // Finished so this guide is not kept under the home page.
        this.finish();
    }
}
