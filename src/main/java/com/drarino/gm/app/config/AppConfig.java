package com.drarino.gm.app.config;

import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.drarino.gm.app.AppContext;
import com.drarino.gm.common.utils.JsonUtil;
import com.drarino.gm.user.model.User;

public class AppConfig {

  public final static String APP_KEY = "YOUR_APP_KEY";
  public final static String APP_SECRET = "YOUR_APP_SECRET";

  public static final int PASSWORD_MIN = 6;
  public static final int PASSWORD_MAX = 16;
  public static final int PASSWORD_TRADE = 6;

  public static final int priceAnimationDuration = 1000; // 产品价格变化动画长度

  public static final String GUIDE_STEP = "guide_step"; // 引导步骤
  public static final int GUIDE_STEP_CERTIFY = 2; // 实名认证步骤
  public static final int GUIDE_STEP_AUTHORIZE = 3; // 设置交易密码并签署购金授权确认函步骤

  private final String MY_PAGE_SHOW_ASSETS = "show_assets";//我的页面是否显示资产信息
  private final String USER_INFO_DATA = "user_info_data";
  private final String SCAN_CONTACT_MARK = "scan_contact_mark";
  private SharePreferenceManager preferenceManager;

  private AppConfig() {
    preferenceManager = SharePreferenceManager.newInstance(AppContext.getInstance());
  }

  /**
   * Holder idiom. The instance is built on the first getInstance call, and JVM class
   * initialisation makes this thread-safe. AppContext must already be created by then.
   */
  private static class AppConfigHolder {
    private final static AppConfig appConfig = new AppConfig();
  }

  public static AppConfig getInstance() {
    return AppConfigHolder.appConfig;
  }

  public void setShowAssets(boolean showAssets) {
    preferenceManager.setValue(MY_PAGE_SHOW_ASSETS, showAssets);
  }

  public boolean getShowAssets() {
    // Assets are shown when nothing has been saved yet.
    return preferenceManager.getBooleanValue(MY_PAGE_SHOW_ASSETS, true);
  }

  /**
   * 保存/删除用户信息
   */
  public void saveUserData(User user) {
    // A null user is stored as an empty string, which getUserData reads back as no user.
    if (user == null) {
      preferenceManager.setValue(USER_INFO_DATA, "");
    } else {
      preferenceManager.setValue(USER_INFO_DATA, JsonUtil.toJson(user));
    }
  }

  /**
   * 获取用户信息
   */
  public User getUserData() {
    String data = preferenceManager.getStringValue(USER_INFO_DATA);
    User user = null;
    if (!TextUtils.isEmpty(data)) {
      try {
        user = JsonUtil.fromJson(data, User.class);
      } catch (JsonSyntaxException e) {
        e.printStackTrace();
      }
    }
    return user;
  }

  public long getScanMark() {
    return preferenceManager.getLongValue(SCAN_CONTACT_MARK);
  }

  public void setScanMark(long other) {
    preferenceManager.setValue(SCAN_CONTACT_MARK, other);
  }

}
