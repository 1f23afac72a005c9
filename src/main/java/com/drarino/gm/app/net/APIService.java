package com.drarino.gm.app.net;

import com.drarino.gm.app.model.SimpleResponseModel;
import com.drarino.gm.assets.models.ActiveDetailModel;
import com.drarino.gm.assets.models.BorrowAccountModel;
import com.drarino.gm.assets.models.BorrowInfoModel;
import com.drarino.gm.assets.models.BorrowLogModel;
import com.drarino.gm.assets.models.ContractListModel;
import com.drarino.gm.assets.models.GoldAccountLogModel;
import com.drarino.gm.assets.models.GoldAccountModel;
import com.drarino.gm.assets.models.ImgUploadMode;
import com.drarino.gm.assets.models.InvestAccountLogModel;
import com.drarino.gm.assets.models.InvestAccountModel;
import com.drarino.gm.assets.models.RepaymentModel;
import com.drarino.gm.gm_home.models.DaysListModel;
import com.drarino.gm.gm_home.models.GoldPrice;
import com.drarino.gm.gm_home.models.HomeDataModel;
import com.drarino.gm.gm_home.models.ProductGoldModel;
import com.drarino.gm.gm_home.models.ProductPawnModel;
import com.drarino.gm.gm_home.models.ProductPledgeModel;
import com.drarino.gm.gm_home.models.UploadContactModel;
import com.drarino.gm.gm_product.model.HuoQiRollModel;
import com.drarino.gm.gm_product.model.PawnConfirmOrderModel;
import com.drarino.gm.gm_product.model.PawnDetailModel;
import com.drarino.gm.gm_product.model.PledgeConfirmOrderModel;
import com.drarino.gm.gm_product.model.PlegdeDetailModel;
import com.drarino.gm.gm_product.model.ProGoldStockDetailModel;
import com.drarino.gm.gm_product.model.ProductConfirmPayModel;
import com.drarino.gm.gm_product.model.ProductImmediateModel;
import com.drarino.gm.gm_product.model.ProductOnLinePayModel;
import com.drarino.gm.mall.model.MallDetailModel;
import com.drarino.gm.mall.model.MallModel;
import com.drarino.gm.mall.model.MallPayModel;
import com.drarino.gm.user.model.AboutUsModel;
import com.drarino.gm.user.model.AppUpdateModel;
import com.drarino.gm.user.model.AreaListModel;
import com.drarino.gm.user.model.AssetsModel;
import com.drarino.gm.user.model.AuthorizeModel;
import com.drarino.gm.user.model.BankCardInfo;
import com.drarino.gm.user.model.BankListModel;
import com.drarino.gm.user.model.ChargeBindBankInfo;
import com.drarino.gm.user.model.ChargeLimitModel;
import com.drarino.gm.user.model.ChargeRecordsModel;
import com.drarino.gm.user.model.FetchGoldInfoModel;
import com.drarino.gm.user.model.GoldTradeRecordModel;
import com.drarino.gm.user.model.GuideInfoModel;
import com.drarino.gm.user.model.InviteModel;
import com.drarino.gm.user.model.MessageDetailModel;
import com.drarino.gm.user.model.MessageListModel;
import com.drarino.gm.user.model.MyAddressListModel;
import com.drarino.gm.user.model.MyAddressModel;
import com.drarino.gm.user.model.MyBankCard;
import com.drarino.gm.user.model.MyCouponsModel;
import com.drarino.gm.user.model.MyDetail;
import com.drarino.gm.user.model.MyExpressListModel;
import com.drarino.gm.user.model.MyOrderListModel;
import com.drarino.gm.user.model.OrderDetailModel;
import com.drarino.gm.user.model.OrderProductModel;
import com.drarino.gm.user.model.RmbTradeRecordModel;
import com.drarino.gm.user.model.SaleGoldInfoModel;
import com.drarino.gm.user.model.SecurityResponse;
import com.drarino.gm.user.model.SubBankListModel;
import com.drarino.gm.user.model.UserCenterModel;
import com.drarino.gm.user.model.WithDrawRecordsModel;
import com.drarino.gm.user.model.WithdrawBankInfo;
import java.util.Map;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * The server's API: each call on its path from APIClient. Reads are GET with the query map, submits
 * are form POSTs; uploads are multipart.
 */
public interface APIService {

    @FormUrlEncoded
    @POST(APIClient.sendRegisterPhoneCode)
    Call<SimpleResponseModel> sendPhoneCode(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(APIClient.register)
    Call<SecurityResponse> register(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(APIClient.sendLoginPhoneCode)
    Call<SimpleResponseModel> sendLoginCode(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(APIClient.login)
    Call<SecurityResponse> login(@FieldMap Map<String, String> map);

    @GET(APIClient.myInfo)
    Call<MyDetail> myDetail(@QueryMap Map<String, String> map);

    @FormUrlEncoded
    @POST(APIClient.modifyLoginPassword)
    Call<SimpleResponseModel> modifyPsw(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(APIClient.setLoginPassword)
    Call<SimpleResponseModel> setLoginPassword(@FieldMap Map<String, String> map);

    @GET(APIClient.userCenter)
    Call<UserCenterModel> userCenter(@QueryMap Map<String, String> map);

    @GET(APIClient.bindBankShowList)
    Call<BankListModel> bankList(@QueryMap Map<String, String> map);

    @FormUrlEncoded
    @POST(APIClient.sendBindBankCardPhoneCode)
    Call<SimpleResponseModel> sendBindBankCardPhoneCode(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(APIClient.bindBankCard)
    Call<SimpleResponseModel> bindBankCard(@FieldMap Map<String, String> map);

    @GET(APIClient.bankCardInfo)
    Call<BankCardInfo> bankCardInfo(@QueryMap Map<String, String> map);

    @GET(APIClient.myBankCard)
    Call<MyBankCard> myBankCard(@QueryMap Map<String, String> map);

    @FormUrlEncoded
    @POST(APIClient.applyUnbindBankCard)
    Call<SimpleResponseModel> applyUnbindBankCard(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(APIClient.applyChangeBankCard)
    Call<SimpleResponseModel> applyChangeBankCard(@FieldMap Map<String, String> map);

    @GET(APIClient.messageList)
    Call<MessageListModel> messageList(@QueryMap Map<String, Integer> map);

    @FormUrlEncoded
    @POST(APIClient.sendRetrieveLoginPasswordCode)
    Call<SimpleResponseModel> sendRetrieveLoginPasswordCode(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(APIClient.retrieveLoginPassword)
    Call<SimpleResponseModel> retrieveLoginPassword(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(APIClient.setTradePsw)
    Call<SimpleResponseModel> setTradePsw(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(APIClient.modifyTradePsw)
    Call<SimpleResponseModel> modifyTradePsw(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(APIClient.sendRetrieveTradePswCode)
    Call<SimpleResponseModel> sendRetrieveTradePswCode(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(APIClient.retrieveTradePsw)
    Call<SimpleResponseModel> retrieveTradePsw(@FieldMap Map<String, String> map);

    @GET(APIClient.goldAssets)
    Call<AssetsModel> goldAssets(@QueryMap Map<String, String> map);

    @GET(APIClient.cashAssets)
    Call<AssetsModel> cashAssets(@QueryMap Map<String, String> map);

    @GET(APIClient.goldPrice)
    Call<GoldPrice> goldPrice();

    @GET(APIClient.homeProductData)
    Call<HomeDataModel> homeProductData(@QueryMap Map<String, String> map);

    @GET(APIClient.productPageData)
    Call<ProductGoldModel> productGoldData();

    @GET(APIClient.getChargeBindBankInfo)
    Call<ChargeBindBankInfo> getChargeBindBankInfo(@QueryMap Map<String, String> map);

    @FormUrlEncoded
    @POST(APIClient.chargeFromBank)
    Call<SimpleResponseModel> chargeFromBank(@FieldMap Map<String, String> map);

    @GET(APIClient.chargeRecords)
    Call<ChargeRecordsModel> chargeRecords(@QueryMap Map<String, String> map);

    @GET(APIClient.getWithDrawBindBankInfo)
    Call<WithdrawBankInfo> getWithDrawBindBankInfo(@QueryMap Map<String, String> map);

    @FormUrlEncoded
    @POST(APIClient.withDraw)
    Call<SimpleResponseModel> withDraw(@FieldMap Map<String, String> map);

    @GET(APIClient.withDrawRecords)
    Call<WithDrawRecordsModel> withDrawRecords(@QueryMap Map<String, String> map);

    @GET(APIClient.orderList)
    Call<MyOrderListModel> orderList(@QueryMap Map<String, String> map);

    @GET(APIClient.fetchGoldInput)
    Call<FetchGoldInfoModel> fetchGoldInput(@QueryMap Map<String, String> map);

    @FormUrlEncoded
    @POST(APIClient.fetchGold)
    Call<SimpleResponseModel> fetchGold(@FieldMap Map<String, String> map);

    @GET(APIClient.sellGoldInput)
    Call<SaleGoldInfoModel> sellGoldInput(@QueryMap Map<String, String> map);

    @GET(APIClient.sellActiveGold)
    Call<SaleGoldInfoModel> sellActiveGold(@QueryMap Map<String, String> map);

    @FormUrlEncoded
    @POST(APIClient.sellGold)
    Call<SimpleResponseModel> sellGold(@FieldMap Map<String, String> map);

    @GET(APIClient.productDetail)
    Call<ProGoldStockDetailModel> saveGoldDetail(@QueryMap Map<String, String> map);

    @GET(APIClient.productOrderConfirm)
    Call<ProductImmediateModel> productOrderConfirm(@QueryMap Map<String, String> map);

    @GET(APIClient.aboutUs)
    Call<AboutUsModel> aboutUs();

    @FormUrlEncoded
    @POST(APIClient.productMallCommit)
    Call<MallPayModel> mallProductCommit(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(APIClient.productOrderCommit)
    Call<ProductConfirmPayModel> productOrderCommit(@FieldMap Map<String, String> map);

    @GET(APIClient.productOrderDetail)
    Call<ProductConfirmPayModel> productOrderDetail(@QueryMap Map<String, String> map);

    @FormUrlEncoded
    @POST(APIClient.producOnLinePay)
    Call<ProductOnLinePayModel> producOnLinePay(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(APIClient.pledgeOnLinePay)
    Call<ProductOnLinePayModel> pledgeOnLinePay(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(APIClient.mallOnLinePay)
    Call<ProductOnLinePayModel> mallOnLinePay(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(APIClient.pawnOnLinePay)
    Call<ProductOnLinePayModel> pawnOnLinePay(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(APIClient.resendPhoneCode)
    Call<SimpleResponseModel> resendPhoneCode(@FieldMap Map<String, String> map);

    @GET(APIClient.messageDetail)
    Call<MessageDetailModel> messageDetail(@QueryMap Map<String, String> map);

    @GET(APIClient.goldAccountRecord)
    Call<GoldTradeRecordModel> goldAccountRecord(@QueryMap Map<String, String> map);

    @GET(APIClient.rmbAccountRecord)
    Call<RmbTradeRecordModel> rmbAccountRecord(@QueryMap Map<String, String> map);

    @GET(APIClient.jewelleryProduct)
    Call<MallModel> jewelleryProduct(@QueryMap Map<String, String> map);

    @GET(APIClient.pledgeDetail)
    Call<PlegdeDetailModel> pledgeDetail(@QueryMap Map<String, String> map);

    @FormUrlEncoded
    @POST(APIClient.pledgeConfirmOrder)
    Call<PledgeConfirmOrderModel> pledgeConfirmOrderModel(@FieldMap Map<String, String> map);

    @GET(APIClient.pawnDetail)
    Call<PawnDetailModel> pawnDetail(@QueryMap Map<String, String> map);

    @FormUrlEncoded
    @POST(APIClient.pawnConfirmOrder)
    Call<PawnConfirmOrderModel> pawnConfirmOrderModel(@FieldMap Map<String, String> map);

    @GET(APIClient.inviteHost)
    Call<InviteModel> invite(@QueryMap Map<String, String> map);

    @Multipart
    @POST(APIClient.borrow)
    Call<SimpleResponseModel> uploadImage(@QueryMap Map<String, String> maps, @PartMap Map<String, RequestBody> fileParts);

    @FormUrlEncoded
    @POST(APIClient.confirmBorrowInfo)
    Call<SimpleResponseModel> confirmBorrowInfo(@FieldMap Map<String, String> map);

    @Multipart
    @POST(APIClient.uploadSingleImage)
    Call<ImgUploadMode> uploadSingleImage(@QueryMap Map<String, String> maps, @Part MultipartBody.Part file);

    @GET(APIClient.pledgeList)
    Call<ProductPledgeModel> pledgeList(@QueryMap Map<String, String> map);

    @GET(APIClient.pawnList)
    Call<ProductPawnModel> pawnList(@QueryMap Map<String, String> map);

    @GET(APIClient.goldAccount)
    Call<GoldAccountModel> goldAccount(@QueryMap Map<String, String> map);

    @GET(APIClient.goldAccountLog)
    Call<GoldAccountLogModel> goldAccountLog(@QueryMap Map<String, String> map);

    @GET(APIClient.investLog)
    Call<GoldAccountLogModel> investLog(@QueryMap Map<String, String> map);

    @GET(APIClient.investAccount)
    Call<InvestAccountModel> investAccount(@QueryMap Map<String, String> map);

    @GET(APIClient.jewelleryProductDetail)
    Call<MallDetailModel> jewelleryProductDetail(@QueryMap Map<String, String> map);

    @GET(APIClient.investAccountLog)
    Call<InvestAccountLogModel> investAccountLog(@QueryMap Map<String, String> map);

    @FormUrlEncoded
    @POST(APIClient.investAccountPublish)
    Call<SimpleResponseModel> investAccountPublish(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(APIClient.investAccountGet)
    Call<SimpleResponseModel> investAccountGet(@FieldMap Map<String, String> map);

    @GET(APIClient.getDefaultAddress)
    Call<MyAddressModel> getDefaultAddress(@QueryMap Map<String, String> map);

    @GET(APIClient.myOrder)
    Call<MyOrderListModel> myOrder(@QueryMap Map<String, String> map);

    @GET(APIClient.guideInfo)
    Call<GuideInfoModel> guideInfo(@QueryMap Map<String, String> map);

    @GET(APIClient.myAddress)
    Call<MyAddressListModel> myAddress(@QueryMap Map<String, String> map);

    @FormUrlEncoded
    @POST(APIClient.addAddress)
    Call<SimpleResponseModel> addAddress(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(APIClient.setDefaultAddress)
    Call<SimpleResponseModel> setDefaultAddress(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(APIClient.deleteAddress)
    Call<SimpleResponseModel> deleteAddress(@FieldMap Map<String, String> map);

    @GET(APIClient.myExpress)
    Call<MyExpressListModel> myExpress(@QueryMap Map<String, String> map);

    @GET(APIClient.borrowAccount)
    Call<BorrowAccountModel> borrowAccount(@QueryMap Map<String, String> map);

    @GET(APIClient.borrowLog)
    Call<BorrowLogModel> borrowLog(@QueryMap Map<String, String> map);

    @FormUrlEncoded
    @POST(APIClient.repayment)
    Call<SimpleResponseModel> repayment(@FieldMap Map<String, String> map);

    @GET(APIClient.areaList)
    Call<AreaListModel> areaList(@QueryMap Map<String, String> map);

    @GET(APIClient.subBankList)
    Call<SubBankListModel> subBank(@QueryMap Map<String, String> map);

    @GET(APIClient.getDays)
    Call<DaysListModel> getDays(@QueryMap Map<String, String> map);

    @FormUrlEncoded
    @POST(APIClient.addExpressInfo)
    Call<SimpleResponseModel> addExpressInfo(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(APIClient.confirmBorrow)
    Call<SimpleResponseModel> confirmBorrow(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(APIClient.myExpressBackConfirm)
    Call<SimpleResponseModel> myExpressBackConfirm(@FieldMap Map<String, String> map);

    @GET(APIClient.contractList)
    Call<ContractListModel> contractList(@QueryMap Map<String, String> map);

    @FormUrlEncoded
    @POST(APIClient.signContract)
    Call<SimpleResponseModel> signContract(@FieldMap Map<String, String> map);

    @GET(APIClient.repaymentInfo)
    Call<RepaymentModel> repaymentInfo(@QueryMap Map<String, String> map);

    @GET(APIClient.myCoupons)
    Call<MyCouponsModel> myCoupons(@QueryMap Map<String, String> map);

    @GET(APIClient.coupons)
    Call<MyCouponsModel> coupons(@QueryMap Map<String, String> map);

    @GET(APIClient.borrowInfo)
    Call<BorrowInfoModel> borrowInfo(@QueryMap Map<String, String> map);

    @GET(APIClient.appUpdate)
    Call<AppUpdateModel> appUpdate(@QueryMap Map<String, String> map);

    @Streaming
    @GET
    Call<ResponseBody> downloadApp(@Url String url);

    @GET(APIClient.authorize)
    Call<AuthorizeModel> authorize(@QueryMap Map<String, String> map);

    @GET(APIClient.goldOrderDetail)
    Call<OrderDetailModel> goldOrderDetail(@QueryMap Map<String, String> map);

    @GET(APIClient.goldOrderDetail)
    Call<OrderProductModel> orderProductDetail(@QueryMap Map<String, String> map);

    @GET(APIClient.activeGold)
    Call<ActiveDetailModel> activeGoldDetail(@QueryMap Map<String, String> map);

    @FormUrlEncoded
    @POST(APIClient.transferGoldBalance)
    Call<SimpleResponseModel> transferGoldBalance(@FieldMap Map<String, String> map);

    @GET(APIClient.huoQiRoll)
    Call<HuoQiRollModel> huoQiRoll(@QueryMap Map<String, String> map);

    @FormUrlEncoded
    @POST(APIClient.uploadContact)
    Call<UploadContactModel> uploadContact(@FieldMap Map<String, String> map);

    @GET(APIClient.chargeLimit)
    Call<ChargeLimitModel> chargeLimit(@QueryMap Map<String, String> map);

    @FormUrlEncoded
    @POST(APIClient.takeCoupons)
    Call<SimpleResponseModel> takeCoupons(@FieldMap Map<String, String> map);
}
