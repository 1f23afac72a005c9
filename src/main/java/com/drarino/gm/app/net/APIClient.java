/*
 * Builds one shared Retrofit APIService for the app's server and holds the relative endpoint paths
 * it calls. The first getInstance call builds an OkHttp client with two cookie interceptors. One
 * attaches stored cookies and a sanitised User-Agent to each request; the other records cookies
 * from each response. That first call then binds Retrofit to the base URL from getURL. Both
 * interceptors share one static set of name=value pairs, locked on the set itself, so a session
 * cookie set by one response is sent on every later request. The base URL is fixed at that first
 * call, and later changes to its inputs do not reach the built service.
 */
package com.drarino.gm.app.net;

import android.os.Build;
import android.webkit.WebSettings;

import com.umeng.socialize.utils.DeviceConfig;

import java.io.IOException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Static-only holder: the string constants are path fragments relative to the base URL, and
 * getInstance is the entry point for requests.
 */
public class APIClient {
    private static final String HTTP = "http://";
    private static final String HTTPS = "https://";
    private static final String DEBUG_HOST_BASE = "test.service.example/";
    private static final String RELEASE_HOST_BASE = "app.service.example/";
    /**
     * Compile-time constant: with false, getURL always takes the release branch and the debug host
     * is never returned.
     */
    private static final boolean isDebugVersion = false;
    /**
     * These initialisers call getRequestType, which works because HTTPS is a compile-time constant
     * and so is already set while static fields are being initialised. Both hosts end in "/", as
     * Retrofit requires of a base URL.
     */
    private static final String debugBaseHost = getRequestType() + DEBUG_HOST_BASE;//测试环境
    private static final String releaseBaseHost = getRequestType() + RELEASE_HOST_BASE;//正式环境
    public static final String login = "api/login";//登录
    public static final String register = "api/register";//注册
    public static final String refreshToken = "api/refreshToken";//更新token
    public static final String sendLoginPhoneCode = "api/login/sendPhoneCode";//发送登录短信验证码
    public static final String sendRegisterPhoneCode = "api/register/sendPhoneCode";//发送注册短信验证码
    public static final String sendRetrieveLoginPasswordCode = "api/service/password/sendPhoneCode";//发送找回登录密码短信验证码
    public static final String retrieveLoginPassword = "api/service/findPassword";//提交找回登录密码
    public static final String setLoginPassword = "api/service/setPassword";//设置登录密码
    public static final String sendRetrieveTradePswCode = "api/service/payPassword/sendPhoneCode";//发送找回交易密码短信验证码
    public static final String setTradePsw = "api/service/setPayPassword";//设置交易密码
    public static final String retrieveTradePsw = "api/service/findPayPassword";//提交找回交易密码
    public static final String modifyLoginPassword = "api/service/modifyPassword";//修改登录密码
    public static final String modifyTradePsw = "api/service/modifyPayPassword";//修改交易密码
    public static final String subBankList = "api/service/getBankDetailName";//立即开立金账户--提交支行信息
    public static final String openAccount = "api/service/openThirdAccount";//开户
    /**
     * Posted to, with userId, realName, idNum, memo (fixed text) and passWord as the form body, so
     * the password is in no URL.
     */
    public static final String openAccountWeb = "h5/toRegisterBind";//开户H5页面
    /**
     * Ends in "?", so the caller appends the query string itself; productProtocol likewise ends in
     * "protocolId=" and waits for the id.
     */
    public static final String invite = "api/service/inviteInfo?";//邀请好友
    public static final String inviteHost = "api/service/invite";//邀请好友
    public static final String userCenter = "api/service/userCenter";//个人中心
    public static final String findH5 = "h5/discover?srcType=app";//发现页
    public static final String messageList = "api/service/notice/list";//消息列表
    public static final String messageDetail = "api/service/notice/info";//消息详情
    public static final String helpCenter = "h5/mine/personalConsole/toHelpCenter";//帮助中心
    public static final String aboutUs = "api/about";//关于我们
    public static final String appUpdate = "api/appVersion";//版本更新
    public static final String myInfo = "api/service/mine";//我的信息
    public static final String productProtocol = "h5/showProtocol?protocolId=";//协议详情
    public static final String borrow = "api/service/mine/borrow/borrowApply";//质押借款
    public static final String transferGoldBalance = "api/service/transferGoldBalance";//余额转入金账户
    public static final String getChargeBindBankInfo = "api/service/recharge/info";//充值页面初始化，查询银行卡信息接口
    public static final String chargeFromBank = "api/service/fuiouRecharge";//充值页面，点提交到富友填写页
    /**
     * The %s slots are filled in order with String.format: amount "100" and userId "7" give
     * h5/toLoanRecharge?amount=100&userId=7. withdrawWeb, bindBankWeb and rebindBankCard follow
     * the same pattern with their own slot counts.
     */
    public static final String chargeWeb = "h5/toLoanRecharge?amount=%s&userId=%s";//充值
    public static final String getWithDrawBindBankInfo = "api/service/cash/info";//提现界面初始化，查询银行卡信息接口
    public static final String withDraw = "api/service/fuiouCash";//进行提现
    public static final String withdrawWeb = "h5/toLoanWithdraws?amount=%s&userId=%s&bankId=%s";//提现
    public static final String chargeRecords = "api/service/recharge/log";//充值记录
    public static final String withDrawRecords = "api/service/cash/log";//提现记录
    public static final String borrowAccount = "api/service/mine/borrow/browse";//质押账户
    public static final String borrowInfo = "api/service/mine/borrow/borrowInfo";//质押详情
    public static final String areaList = "api/service/getProvinceAndCity";//获取地址信息
    public static final String uploadContact = "api/service/getPhoneNumber";//获取通讯录联系人
    public static final String myCoupons = "api/service/coupon/couponList";//我的优惠券
    public static final String coupons = "api/service/coupon/couponUseList";//获取优惠券
    public static final String contractList = "api/service/mine/borrow/contractList";//获取协议列表
    public static final String previewContract = "h5/showContract";//预览标的协议
    public static final String goldContract = "h5/showGoldContract";//预览黄金协议
    public static final String uploadSingleImage = "api/service/mine/borrow/borrowUploadPic";//单张上传照片
    public static final String confirmBorrowInfo = "api/service/mine/borrow/appBorrowInfo";//申请书确认页信息
    public static final String signContract = "api/service/mine/borrow/signContract";//申请书协议加签
    public static final String confirmBorrow = "api/service/mine/borrow/affirm";//申请书确认授信提交
    public static final String takeCoupons = "api/service/coupon/receive";//生成优惠券
    public static final String myOrder = "api/service/mine/myOrders/entrance";//我的订单入口页
    public static final String getDefaultAddress = "api/service/mine/express/defaultLocation";//商城获取默认地址
    public static final String myAddress = "api/service/mine/securityConsole/deliveryAddressList";//商城获取所有地址
    public static final String deleteAddress = "api/service/mine/securityConsole/delDeliveryAddress";//商城删除地址
    public static final String setDefaultAddress = "api/service/mine/securityConsole/setDefaultDeliveryAddress";//商城设置为默认地址
    public static final String addAddress = "api/service/mine/securityConsole/addDeliveryAddress";//商城添加地址
    public static final String myBankCard = "api/service/myBankCard";//获取我的银行卡绑定的所有银行
    public static final String repayment = "api/service/mine/borrow/repaySubmit";//质押借款--还款
    public static final String repaymentInfo = "api/service/mine/borrow/repayInfo";//质押借款--还款页
    public static final String guideInfo = "api/service/mine/userInfo";//新手引导页
    public static final String activeWeb = "h5/showActive";//活动页面
    public static final String borrowLog = "api/service/mine/borrow/history";//质押借款历史
    public static final String investLog = "api/service/mine/investAccount/log";//投资历史
    public static final String authorize = "api/service/mine/findAuthorization";//款项和约束查询接口
    public static final String authorizeWeb = "h5/toLoanAuthorize";//授权页面
    public static final String orderList = "api/service/orderList";//我的订单列表
    public static final String investAccount = "api/service/mine/investAccount/investList";//投资账户
    public static final String getDays = "api/getDays";//投资账户--投资提取
    public static final String investAccountLog = "api/service/mine/investAccount/historyInvestList";//投资历史
    public static final String bindBankWeb = "h5/toLoanFastPay?Action=%s&userId=%s";//绑定银行卡
    public static final String rebindBankCard = "h5/toLoanFastPay?Action=2&rebind=true&userId=%s";//换绑银行卡
    public static final String jewelleryProduct = "api/store";//饰品分期
    public static final String pawnList = "api/pawnList";//典当
    public static final String pledgeList = "api/pledgeList";//质押
    public static final String goldPrice = "api/goldPrice";//当日金价
    public static final String bindBankCard = "api/service/bindcard";//绑定银行卡
    public static final String bindBankShowList = "api/service/bindcard/banklist";//绑定银行卡--银行列表
    public static final String sendBindBankCardPhoneCode = "api/service/bindcard/sendPhoneCode";//绑定银行卡--发送验证码
    public static final String applyChangeBankCard = "api/service/changecard";//申请换绑银行卡
    public static final String applyUnbindBankCard = "api/service/unbindcard";//申请解绑银行卡
    public static final String bankCardInfo = "api/service/bankCard";//银行卡信息详情
    public static final String productPageData = "api/productList";//获取产品列表信息
    public static final String productDetail = "api/productInfo";//产品详情
    public static final String productOrderConfirm = "api/service/order/confirm";//产品订单确认页
    public static final String productOrderDetail = "api/service/order/info";//产品订单详情
    public static final String productOrderCommit = "api/service/goldOrder/submit";//产品订单提交
    /**
     * productMallCommit and jewelleryProductPay name the same path, as do goldAccountRecord and
     * goldAccountLog, so either constant of a pair reaches the same server route.
     */
    public static final String productMallCommit = "api/service/goodsOrder/submit";//饰品订单提交
    public static final String activityUrl = "api/extra/activityCenter";//活动列表
    public static final String jewelleryProductDetail = "api/service/goods/goodsInfo";//饰品分期产品详情
    public static final String jewelleryProductPay = "api/service/goodsOrder/submit";//饰品分期产品购买提交
    public static final String mallOnLinePay = "api/service/goodsOrder/pay";//商城在线支付金额校验
    public static final String producOnLinePay = "api/service/goldOrder/pay";//产品在线支付金额校验
    public static final String pledgeDetail = "api/service/goods/pledgeInfo";//质押产品详情
    public static final String pawnDetail = "api/service/goods/pawnInfo";//典当产品详情
    public static final String pledgeConfirmOrder = "api/service/pledgeOrder/submit";//质押确认订单
    public static final String pledgeOnLinePay = "api/service/pledgeOrder/pay";//质押金额校验
    public static final String pawnConfirmOrder = "api/service/pawnOrder/submit";//典当确认订单
    public static final String pawnOnLinePay = "api/service/pawnOrder/pay";//典当金额校验
    public static final String cardPay = "api/service/order/cardPay";//饰品分期产品直接支付
    public static final String payMall = "api/service/balancePayGoods";//商城订单余额付款
    public static final String payPledge = "api/service/balancePayPledge";//质押产品余额付款
    public static final String payPawn = "api/service/balancePayPawn";//典当区余额付款
    public static final String goldAccount = "api/service/goldAccount/overview";// 金账户首页
    public static final String goldAccountRecord = "api/service/goldAccount/log";//金账户记录
    public static final String goldOrderDetail = "api/service/mine/myOrders/orderDetailEntrance";//我的订单详情
    public static final String fetchGoldInput = "api/service/fetchgold/info";//提取金条名字输入页
    public static final String fetchGold = "api/service/fetchgold";//提交实物提金申请
    public static final String sellGoldInput = "api/service/sellgold/info";//兑付金条名字输入页
    public static final String sellGold = "api/service/sellgold";//提交兑付金条申请
    public static final String investAccountGet = "api/service/mine/investAccount/pawnInvestExtractGoods";//提取投资账户饰品
    public static final String investAccountPublish = "api/service/mine/investAccount/pawnInvestPublishGoods";//投资账户饰品上架
    public static final String resendPhoneCode = "api/service/order/resendPhoneCode";//重发绑卡短信
    public static final String rmbAccountRecord = "api/service/rmbAccountLog";//余额账户
    public static final String cashAssets = "api/service/rmbAsset";//资产
    public static final String goldAssets = "api/service/goldAsset";//资产
    public static final String huoQiRoll = "api/service/currentShiftToGoldInfo";//余额转入金账户--获取金账户额度
    public static final String goldTrend = "h5/home/toGoldTrend";//黄金走势
    public static final String goldPayUrl = "api/service/balancePayGold";//余额支付
    public static final String chargeLimit = "api/bankQuotaExplain";//充值限额说明
    public static final String activeGold = "api/service/goldAccount/activeGoldDetails";//激活金账户页面
    public static final String sellActiveGold = "api/service/transferGoldBalance/info";//输入提取奖励克数页面
    public static final String goldAccountLog = "api/service/goldAccount/log";//金账户历史
    public static final String uploadImageTest = "api/service/mine/borrow/test";//图片上传
    public static final String addExpressInfo = "api/service/mine/express/articleRegister";//申请实物回馈兑奖
    public static final String myExpress = "api/service/mine/express/expressList";//获取我的快递单
    public static final String myExpressBackConfirm = "api/service/mine/express/confirmReceipt";//确认收货
    public static final String homeProductData = "api/home";//首页产品信息



    /**
     * volatile, so a thread that reads a non-null value also sees the fully built service
     * published by the thread that created it.
     */
    private static volatile APIService apiService;

    /**
     * Double-checked locking: the unlocked check keeps later calls cheap, and the second check
     * under the class lock stops two threads that both saw null from building two clients. All
     * callers thus share one OkHttpClient, one cookie set and one base URL.
     */
    public static APIService getInstance() {
        if (apiService == null) {
            synchronized (APIClient.class) {
                if (apiService == null) {
                    // Level.NONE makes the logging interceptor a pass-through, so it stays in the
                    // chain without writing any output.
                    HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
                    // 不记录请求头和请求体，避免密码和cookie写入日志
                    logging.setLevel(HttpLoggingInterceptor.Level.NONE);
                    // Application interceptors run in the order added: AddCookiesInterceptor edits
                    // the outgoing request, and ReceivedCookiesInterceptor sees the response first
                    // on the way back. With retryOnConnectionFailure(false), a failed connection
                    // reaches the caller as an error instead of being retried. Only the connect
                    // timeout is set; the others keep OkHttp's defaults.
                    OkHttpClient okHttpClient = new OkHttpClient.Builder()
                            .addInterceptor(logging)
                            .addInterceptor(new AddCookiesInterceptor())//添加存起来的cookie,用于下次连接访问与之前一样的session域
                            .addInterceptor(new ReceivedCookiesInterceptor())//保留返回的cookie，用于以后的请求
                            .retryOnConnectionFailure(false)
                            .connectTimeout(10, TimeUnit.SECONDS)
                            .build();
                    // getURL is read here and only here. Retrofit throws IllegalArgumentException
                    // if the base URL does not end in "/", which also holds for a value supplied
                    // through gm.api.url.
                    Retrofit retrofit = new Retrofit.Builder()
                            .baseUrl(getURL())
                            .client(okHttpClient)
                            .addConverterFactory(GsonConverterFactory.create())
                            .build();
                    apiService = retrofit.create(APIService.class);
                }
            }
        }
        // Every call after the first returns the same cached instance.
        return apiService;
    }

    /**
     * 获取Cookies
     */
    private static HashSet<String> cookies = new HashSet<>();

    /**
     * 添加要额外交给服务器带着的Cookies，并替换User-Agent
     */
    private static class AddCookiesInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request.Builder builder = chain.request().newBuilder();
            // The set is read under its own lock, the same one ReceivedCookiesInterceptor holds
            // while rewriting it. A response arriving on another thread therefore cannot change
            // the set mid-loop and throw ConcurrentModificationException. Each stored pair becomes
            // its own Cookie header.
            synchronized (cookies) {
                for (String cookie : cookies) {
                    builder.addHeader("Cookie", cookie);
                }
            }
            // addHeader appends, so any existing User-Agent is removed first to leave exactly one
            // value; getUserAgent is recomputed for each request.
            builder.removeHeader("User-Agent");
            builder.addHeader("User-Agent", getUserAgent());
            return chain.proceed(builder.build());
        }
    }

    /**
     * 接收服务器端返回的Cookies
     */
    private static class ReceivedCookiesInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            // The request proceeds first, and cookies are taken from the response before it is
            // handed back up the chain.
            Response originalResponse = chain.proceed(chain.request());
            if (!originalResponse.headers("Set-Cookie").isEmpty()) {
                //将originalResponse中的cookie都放入cookies
                synchronized (cookies) {
                    for (String header : originalResponse.headers("Set-Cookie")) {
                        // Only the text before the first ";" is kept, so attributes such as Path,
                        // Expires or Max-Age are dropped and not consulted. For "JSESSIONID=abc;
                        // Path=/; HttpOnly" the pair is "JSESSIONID=abc" and the name is
                        // "JSESSIONID".
                        String pair = header.split(";", 2)[0].trim();
                        String name = pair.split("=", 2)[0].trim();
                        // Any stored pair with the same name is removed through the iterator,
                        // since removing through the set while iterating would throw. The set
                        // keeps at most one value per name and the newest wins, so an older
                        // "JSESSIONID=old" is replaced by "JSESSIONID=abc". A header with no "="
                        // uses its whole pair as the name.
                        Iterator<String> it = cookies.iterator();
                        while (it.hasNext()) {
                            if (it.next().split("=", 2)[0].trim().equals(name)) {
                                it.remove();
                            }
                        }
                        cookies.add(pair);
                    }
                }
            }
            // The response itself is returned unchanged; only the shared set is updated.
            return originalResponse;
        }
    }

    /**
     * Starts from WebView's default User-Agent on API 17 and above, where
     * WebSettings.getDefaultUserAgent exists. If that call throws, and on older releases, it falls
     * back to the JVM's http.agent property.
     */
    private static String getUserAgent() {
        String userAgent = "";
        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.JELLY_BEAN_MR1){
            try{
                userAgent = WebSettings.getDefaultUserAgent(DeviceConfig.context);
            }catch(Exception e) {
                userAgent = System.getProperty("http.agent");
            }
        }else{
            userAgent = System.getProperty("http.agent");
        }

        // 非可打印ASCII字符转成\\uXXXX形式，保证请求头合法
        StringBuffer sb= new StringBuffer();
        for(int i=0, length = userAgent.length(); i< length; i++){
            char c = userAgent.charAt(i);
            if(c <= '\u001f' || c >= '\u007f') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * The choice depends on the compile-time flag isDebugVersion, unless the system property
     * gm.api.url names another server.
     */
    public static String getURL() {
        String releaseUrl = System.getProperty("gm.api.url", releaseBaseHost);
        String debugUrl = debugBaseHost;
        if (isDebugVersion) {
            return debugUrl;
        } else {
            return releaseUrl;
        }
    }

    private static String getRequestType() {
        return HTTPS;
    }
}
