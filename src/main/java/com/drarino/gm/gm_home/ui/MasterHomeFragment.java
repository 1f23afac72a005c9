package com.drarino.gm.gm_home.ui;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.drarino.gm.R;
import com.drarino.gm.app.config.AppConfig;
import com.drarino.gm.app.flux.Store;
import com.drarino.gm.app.module.ModuleID;
import com.drarino.gm.app.router.MainRouter;
import com.drarino.gm.app.ui.BaseFragment;
import com.drarino.gm.common.utils.JsonUtil;
import com.drarino.gm.common.utils.UIHelper;
import com.drarino.gm.common.views.ActiveView;
import com.drarino.gm.common.views.CycleViewPager;
import com.drarino.gm.common.views.DisplayGoldPriceView;
import com.drarino.gm.gm_home.models.ActiveModel;
import com.drarino.gm.gm_home.models.BannerModel;
import com.drarino.gm.gm_home.models.Campaign;
import com.drarino.gm.gm_home.models.GoldPrice;
import com.drarino.gm.gm_home.models.HomeDataModel;
import com.drarino.gm.gm_home.models.HomeGoldProductModel;
import com.drarino.gm.gm_home.models.UploadContactModel;
import com.drarino.gm.gm_home.router.HomeUI;
import com.drarino.gm.gm_home.stores.GoldPriceStore;
import com.drarino.gm.gm_home.stores.HomeDataStore;
import com.drarino.gm.gm_home.stores.UploadContactStore;
import com.drarino.gm.gm_home.views.AssetsShowBlockView;
import com.drarino.gm.gm_home.views.HomeProductView;
import com.drarino.gm.gm_product.rounter.GProductUI;
import com.drarino.gm.mall.rounter.MallUI;
import com.drarino.gm.user.router.UserUI;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The home tab. It shows the banners, activity notices, campaign and product summaries from
 * HomeDataStore and the live gold price from GoldPriceStore (MainActivity requests the price every
 * 5 s). When the home data asks for it, the contacts are uploaded once the user allows it.
 */
public class MasterHomeFragment extends BaseFragment implements View.OnClickListener {

    private static final int REQUEST_CODE_READ_CONTACTS = 0x10;
    private static final long ACTIVE_SWITCH_DELAY = 3000;
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private HomeDataStore homeDataStore;
    private GoldPriceStore goldPriceStore;
    private UploadContactStore uploadContactStore;

    private PullToRefreshScrollView scrollView;
    private CycleViewPager bannerView;
    private ActiveView activeView;
    private DisplayGoldPriceView goldPriceView;
    private View campaignLayout;
    private TextView campaignNameView;
    private TextView campaignTypeView;
    private AssetsShowBlockView campaignRateView;
    private AssetsShowBlockView campaignPriceView;
    private View goldHeadView;
    private View goldLayout;
    private TextView goldNameView;
    private TextView goldTypeView;
    private AssetsShowBlockView goldRateView;
    private View pledgeHeadView;
    private HomeProductView pledgeView;
    private View pawnHeadView;
    private HomeProductView pawnView;

    private HomeDataModel model;
    private OnProductClickListener onProductClickListener;

    private List<ActiveModel> activeList = new ArrayList<>();
    private int activeIndex = 0;
    /**
     * Shows the next activity title every 3 s while there are several. Posted on activeView, and
     * removed in onDestroyView.
     */
    private Runnable activeTask = new Runnable() {
        @Override
        public void run() {
            if (activeView == null || activeList.size() < 2) {
                return;
            }
            activeIndex = (activeIndex + 1) % activeList.size();
            activeView.setActive(activeList.get(activeIndex));
            activeView.postDelayed(this, ACTIVE_SWITCH_DELAY);
        }
    };

    // 通讯录上传状态：本页面只申请一次权限、只成功上传一次
    private boolean contactPermissionAsked = false;
    private boolean contactUploading = false;
    private boolean contactUploaded = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_master_home_layout, container, false);
        setupView(view);
        // Must run after setupView. The stores are registered with the dispatcher once per created
        // view and unregistered in onDestroyView.
        initDependencies();
        return view;
    }

    @Override
    public void setupView(View view) {
        View blankView = view.findViewById(R.id.home_fragment_blank_view);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) blankView.getLayoutParams();
        params.height = getStatusBarHeight();
        blankView.setLayoutParams(params);

        scrollView = (PullToRefreshScrollView) view.findViewById(R.id.fragment_master_home_root_view);
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The refresh indicator is cleared by the "home_date_action_request_finish" event.
                requestHomeData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

            }
        });

        bannerView = (CycleViewPager) view.findViewById(R.id.home_fragment_banner_view);
        activeView = (ActiveView) view.findViewById(R.id.home_fragment_active_view);
        goldPriceView = (DisplayGoldPriceView) view.findViewById(R.id.home_fragment_gold_price_view);

        view.findViewById(R.id.home_fragment_gold_trend_view).setOnClickListener(this);
        view.findViewById(R.id.home_fragment_mall_view).setOnClickListener(this);

        campaignLayout = view.findViewById(R.id.home_fragment_campaign_layout);
        campaignLayout.setOnClickListener(this);
        campaignNameView = (TextView) view.findViewById(R.id.home_fragment_campaign_name_view);
        campaignTypeView = (TextView) view.findViewById(R.id.home_fragment_campaign_type_view);
        campaignRateView = (AssetsShowBlockView) view.findViewById(R.id.home_fragment_campaign_rate_view);
        campaignPriceView = (AssetsShowBlockView) view.findViewById(R.id.home_fragment_campaign_price_view);

        goldHeadView = view.findViewById(R.id.home_fragment_gold_head_view);
        goldHeadView.setOnClickListener(this);
        goldLayout = view.findViewById(R.id.home_fragment_gold_layout);
        goldLayout.setOnClickListener(this);
        goldNameView = (TextView) view.findViewById(R.id.home_fragment_gold_name_view);
        goldTypeView = (TextView) view.findViewById(R.id.home_fragment_gold_type_view);
        goldRateView = (AssetsShowBlockView) view.findViewById(R.id.home_fragment_gold_rate_view);

        pledgeHeadView = view.findViewById(R.id.home_fragment_pledge_head_view);
        pledgeHeadView.setOnClickListener(this);
        pledgeView = (HomeProductView) view.findViewById(R.id.home_fragment_pledge_view);
        pawnHeadView = view.findViewById(R.id.home_fragment_pawn_head_view);
        pawnHeadView.setOnClickListener(this);
        pawnView = (HomeProductView) view.findViewById(R.id.home_fragment_pawn_view);

        HomeProductView.OnHomeProductButtonClickListener productListener = new HomeProductView.OnHomeProductButtonClickListener() {
            @Override
            public void onPledgeButtonClick(HomeProductView v, String id, String status) {
                Bundle bundle = new Bundle();
                bundle.putString("tender_status", status);
                bundle.putString("product_id", id);
                MainRouter.getInstance(getActivity()).showActivity(ModuleID.GPRODUCT_MODULE_ID, GProductUI.GMPRODUCT_PLEDGE_DETAIL_ACTIVITY, bundle);
            }

            @Override
            public void onPawnButtonClick(HomeProductView v, String id, String status) {
                Bundle bundle = new Bundle();
                bundle.putString("tender_status", status);
                bundle.putString("product_id", id);
                MainRouter.getInstance(getActivity()).showActivity(ModuleID.GPRODUCT_MODULE_ID, GProductUI.GMPRODUCT_PAWN_DETAIL__ACTIVITY, bundle);
            }
        };
        pledgeView.setOnHomeProductButtonClick(productListener);
        pawnView.setOnHomeProductButtonClick(productListener);
    }

    @Override
    protected void initDependencies() {
        super.initDependencies();

        homeDataStore = HomeDataStore.getInstance();
        dispatcher.register(homeDataStore);
        goldPriceStore = GoldPriceStore.getInstance();
        dispatcher.register(goldPriceStore);
        uploadContactStore = UploadContactStore.getInstance();
        dispatcher.register(uploadContactStore);
    }

    @Override
    public void onResume() {
        super.onResume();
        // All stores share one bus, so registering with one of them delivers the events of all
        // three. Paired with unregister in onStop.
        homeDataStore.register(this);
        // A recreated view shows the last loaded data at once, before the new request returns.
        if (model == null && homeDataStore.getHomeDataModel() != null) {
            model = homeDataStore.getHomeDataModel();
            setViewData(model);
        }
        setGoldPrice();
        requestHomeData();
    }

    private void requestHomeData() {
        // BaseFragment refills requestMap only while a user is logged in; without one the request
        // goes out without a stale token.
        if (mUser == null) {
            requestMap.clear();
        }
        appActionsCreator.homeProductData(requestMap);
    }

    @Subscribe
    public void onStoreChanged(Store.StoreChangeEvent event) {
        switch (event.getType()) {
            case "home_date_action_request_start":
                showProgress();
                break;
            case "home_date_action_request_finish":
                // Ends both the pull-to-refresh indicator and the progress dialog.
                scrollView.onRefreshComplete();
                dismissProgress();
                break;
            case "home_date_action_request_message":
                UIHelper.ToastMessage(event.getMessage());
                break;
            case "home_date_action_request_error":
                UIHelper.ToastMessage(R.string.net_error_message);
                break;
            case "home_date_action_request_success":
                HomeDataModel homeDataModel = homeDataStore.getHomeDataModel();
                if (homeDataModel != null) {
                    model = homeDataModel;
                    setViewData(homeDataModel);
                    checkUploadContact(homeDataModel);
                }
                break;
            case "gold_price_action_request_success":
                setGoldPrice();
                break;
            case "upload_contact_action_request_success":
                UploadContactModel uploadContactModel = uploadContactStore.getModel();
                contactUploaded = true;
                // 记录本次上传时间，下次按服务器给出的间隔再上传
                long uploadingDate = uploadContactModel != null ? uploadContactModel.getUploadingDate() : 0;
                AppConfig.getInstance().setScanMark(uploadingDate > 0 ? uploadingDate : System.currentTimeMillis());
                break;
            case "upload_contact_action_request_finish":
                contactUploading = false;
                break;
        }
    }

    private void setGoldPrice() {
        GoldPrice goldPrice = goldPriceStore.getGoldPrice();
        if (goldPrice != null) {
            goldPriceView.setGoldPrice(goldPrice.getPrice());
        }
    }

    private void setViewData(HomeDataModel homeDataModel) {
        if (homeDataModel == null) {
            return;
        }
        setBannerData(homeDataModel.getBanner());
        setActiveData(homeDataModel.getActive());

        //活动标
        Campaign campaign = homeDataModel.getCampaign();
        if (campaign != null) {
            campaignLayout.setVisibility(View.VISIBLE);
            campaignNameView.setText(campaign.getCampaignGoldName());
            campaignTypeView.setText(campaign.getCampaignGoldTypeTxt());
            campaignRateView.setValue(campaign.getYearRate());
            campaignPriceView.setValue(campaign.getCampaignGoldPrice());
        } else {
            campaignLayout.setVisibility(View.GONE);
        }

        //存金
        HomeGoldProductModel gold = homeDataModel.getGold();
        if (gold != null) {
            goldHeadView.setVisibility(View.VISIBLE);
            goldLayout.setVisibility(View.VISIBLE);
            goldNameView.setText(gold.getGoldName());
            goldTypeView.setText(gold.getGoldTypeTxt());
            goldRateView.setValue(gold.getYearRate());
        } else {
            goldHeadView.setVisibility(View.GONE);
            goldLayout.setVisibility(View.GONE);
        }

        //质押
        if (homeDataModel.getPledge() != null) {
            pledgeHeadView.setVisibility(View.VISIBLE);
            pledgeView.setVisibility(View.VISIBLE);
            pledgeView.setViewData(homeDataModel.getPledge());
        } else {
            pledgeHeadView.setVisibility(View.GONE);
            pledgeView.setVisibility(View.GONE);
        }

        //典押
        if (homeDataModel.getPawn() != null) {
            pawnHeadView.setVisibility(View.VISIBLE);
            pawnView.setVisibility(View.VISIBLE);
            pawnView.setViewData(homeDataModel.getPawn());
        } else {
            pawnHeadView.setVisibility(View.GONE);
            pawnView.setVisibility(View.GONE);
        }
    }

    private void setBannerData(final List<BannerModel> banners) {
        if (banners == null || banners.isEmpty()) {
            bannerView.stopImageCycle();
            bannerView.setVisibility(View.GONE);
            return;
        }
        bannerView.setVisibility(View.VISIBLE);
        // The url list is built in banner order, so the clicked position indexes banners directly.
        List<String> urls = new ArrayList<>();
        for (BannerModel banner : banners) {
            urls.add(banner.getPicPath());
        }
        bannerView.setImageResources(urls, new CycleViewPager.ImageCycleViewListener() {
            @Override
            public void displayImage(String imageURL, ImageView imageView) {
                if (!TextUtils.isEmpty(imageURL)) {
                    ImageLoader.getInstance().displayImage(imageURL, imageView);
                }
            }

            @Override
            public void onImageClick(int position, View imageView) {
                BannerModel banner = banners.get(position);
                // A banner without a target address opens nothing.
                if (TextUtils.isEmpty(banner.getForwardUrl())) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("web_display_date_type", "web_banner_page");
                bundle.putString("web_banner_url", banner.getForwardUrl());
                bundle.putString("web_banner_share_title", banner.getShareTittle());
                bundle.putString("web_banner_share_desc", banner.getShareDesc());
                MainRouter.getInstance(getActivity()).showActivity(ModuleID.USER_MODULE_ID, UserUI.WebActivity, bundle);
            }
        });
    }

    private void setActiveData(List<ActiveModel> actives) {
        activeView.removeCallbacks(activeTask);
        activeList.clear();
        if (actives != null) {
            activeList.addAll(actives);
        }
        if (activeList.isEmpty()) {
            activeView.setVisibility(View.GONE);
            return;
        }
        activeView.setVisibility(View.VISIBLE);
        activeIndex = 0;
        // ActiveView opens the shown activity itself when tapped.
        activeView.setActive(activeList.get(0));
        if (activeList.size() > 1) {
            activeView.postDelayed(activeTask, ACTIVE_SWITCH_DELAY);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_fragment_gold_trend_view:
                Bundle trendBundle = new Bundle();
                trendBundle.putString("web_display_date_type", "web_gold_trend");
                MainRouter.getInstance(getActivity()).showActivity(ModuleID.USER_MODULE_ID, UserUI.WebActivity, trendBundle);
                break;
            case R.id.home_fragment_mall_view:
                MainRouter.getInstance(getActivity()).showActivity(ModuleID.MALL_MODULE_ID, MallUI.MALL_MAIN_ACTIVITY);
                break;
            case R.id.home_fragment_campaign_layout:
                if (model != null && model.getCampaign() != null) {
                    showGoldDetail(model.getCampaign().getCampaignGoldId());
                }
                break;
            case R.id.home_fragment_gold_layout:
                if (model != null && model.getGold() != null) {
                    showGoldDetail(model.getGold().getGoldId());
                }
                break;
            case R.id.home_fragment_gold_head_view:
                showProductPage(0);
                break;
            case R.id.home_fragment_pledge_head_view:
                showProductPage(1);
                break;
            case R.id.home_fragment_pawn_head_view:
                showProductPage(2);
                break;
        }
    }

    private void showGoldDetail(String productId) {
        Bundle bundle = new Bundle();
        bundle.putString("product_id", productId);
        MainRouter.getInstance(getActivity()).showActivity(ModuleID.GPRODUCT_MODULE_ID, GProductUI.GMPRODUCT_GOLD_STOCK__ACTIVITY, bundle);
    }

    /**
     * Switches the main page to the product tab, on the page given by item (0 gold, 1 pledge, 2
     * pawn). The listener is set by MainActivity only once the product tab has been opened; before
     * that the product tab opens on its first page.
     */
    private void showProductPage(int item) {
        if (onProductClickListener != null) {
            onProductClickListener.click(item);
        }
        Bundle bundle = new Bundle();
        bundle.putInt("main_activity_intent_show_page", 1);
        MainRouter.getInstance(getActivity()).showActivity(ModuleID.GM_HOME_MODULE_ID, HomeUI.MainActivity, bundle);
    }

    public void setOnProductClickListener(OnProductClickListener onProductClickListener) {
        this.onProductClickListener = onProductClickListener;
    }

    /**
     * Told which product page (0 gold, 1 pledge, 2 pawn) a home product entry asks for.
     */
    public interface OnProductClickListener {
        void click(int item);
    }

    /**
     * 服务器要求读取通讯录时（readLinkman），登录用户且距上次上传已满 frequency 天，才上传通讯录
     */
    private void checkUploadContact(HomeDataModel homeDataModel) {
        if (mUser == null || !homeDataModel.getReadLinkman() || contactUploading || contactUploaded) {
            return;
        }
        long lastMark = AppConfig.getInstance().getScanMark();
        if (lastMark > 0 && System.currentTimeMillis() - lastMark < homeDataModel.getFrequency() * DAY_MILLIS) {
            return;
        }
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CONTACTS)
                == PackageManager.PERMISSION_GRANTED) {
            uploadContact();
        } else if (!contactPermissionAsked) {
            // Asked once per fragment, so a refusal is not asked again on every refresh.
            contactPermissionAsked = true;
            requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, REQUEST_CODE_READ_CONTACTS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_CODE_READ_CONTACTS) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                uploadContact();
            }
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Reads the contacts off the main thread, then sends them from the main thread, where the
     * dispatcher and the bus must run.
     */
    private void uploadContact() {
        final Activity activity = getActivity();
        if (activity == null || mUser == null || contactUploading) {
            return;
        }
        contactUploading = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String contacts = readContacts(activity);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isAdded() || mUser == null || contacts == null) {
                            contactUploading = false;
                            return;
                        }
                        HashMap<String, String> params = new HashMap<String, String>(requestMap);
                        params.put("linkman", contacts);
                        appActionsCreator.uploadContact(params);
                    }
                });
            }
        }).start();
    }

    /**
     * Returns the contacts as a JSON array of {"name", "phone"}, or null when they cannot be read.
     */
    private String readContacts(Activity activity) {
        List<HashMap<String, String>> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = activity.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                            ContactsContract.CommonDataKinds.Phone.NUMBER},
                    null, null, null);
            if (cursor == null) {
                return null;
            }
            while (cursor.moveToNext()) {
                String name = cursor.getString(0);
                String phone = cursor.getString(1);
                if (TextUtils.isEmpty(phone)) {
                    continue;
                }
                HashMap<String, String> item = new HashMap<>();
                item.put("name", name == null ? "" : name);
                item.put("phone", phone.replace(" ", "").replace("-", ""));
                list.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return JsonUtil.toJson(list);
    }

    @Override
    public void onStop() {
        super.onStop();
        homeDataStore.unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        activeView.removeCallbacks(activeTask);
        bannerView.stopImageCycle();
        // Matches the dispatcher registrations made in initDependencies during onCreateView.
        dispatcher.unregister(homeDataStore);
        dispatcher.unregister(goldPriceStore);
        dispatcher.unregister(uploadContactStore);
    }
}
