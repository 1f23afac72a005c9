/*
 * Holds a product detail response: id, old and current price, description, name, picture list,
 * attribute pairs, two account flags and three third-party status codes. The status codes are kept
 * as the raw strings received. Their getters reduce each code to a boolean that is true only for
 * "1". As a result, null, "0" and "-1" all read as false, and these getters cannot tell a query
 * error from a status that has not yet succeeded.
 */
package com.drarino.gm.mall.model;

import com.drarino.gm.app.model.BaseResponseModel;

import java.util.List;

public class MallDetailModel extends BaseResponseModel {


    /**
     * goodsId : 2
     * oldPrice : 99
     * goodsDesc : fsf
     * nowPrice : 89
     * goodsName : 国美首饰·双层密钥项链
     * borrowPawnPropList : null
     */
    private String tppTenderAuth;//  裸条标未成功  (1:成功,0:未成功,-1:状态查询错误)
    /**
     * Same three-way code as tppTenderAuth, read through getTppRepayAuth as true only for "1".
     */
    private String tppRepayAuth;//   还款方式未成功  (1:成功,0:未成功,-1:状态查询错误)
    /**
     * Same three-way code as the other two, read through getTppStatus as true only for "1".
     */
    private String tppStatus;//   末成功  (1:成功,0:未成功,-1:状态查询错误)
    private String goodsId;
    private double oldPrice;
    private String goodsDesc;
    private double nowPrice;
    private String goodsName;
    /**
     * Here the pictures come as a list of paths, whereas list rows in the adapter use a single
     * path string.
     */
    private List<String> picPath;
    private List<BorrowPawnPropListBean> borrowPawnPropList;
    /**
     * Primitive flags default to false when the response leaves them unset.
     */
    private boolean openAccount;
    private boolean authorization;

    //  裸条标未成功  (1:成功,0:未成功,-1:状态查询错误)
    public boolean getTppTenderAuth() {
        // The constant is compared first so that a null field returns false without throwing. For
        // example, "1" gives true, while "0", "-1" or null give false.
        return "1".equals(tppTenderAuth);
    }

    /**
     * Takes the raw code string unchanged. The conversion to a boolean happens only in the getter.
     */
    public void setTppTenderAuth(String tppTender){
        this.tppTenderAuth = tppTender;
    }

    //   还款方式未成功  (1:成功,0:未成功,-1:状态查询错误)
    public boolean getTppRepayAuth() {
        // "1" maps to true, and any other value, including null, maps to false.
        return "1".equals(tppRepayAuth);
    }

    public void setTppRepayAuth(String tppRepay){
        this.tppRepayAuth = tppRepay;
    }

    //   末成功  (1:成功,0:未成功,-1:状态查询错误)
    public boolean getTppStatus() {
        // Follows the same rule as the other two status getters: true only for the string "1".
        return "1".equals(tppStatus);
    }

    public void setTppStatus(String tppStatus){
        this.tppStatus = tppStatus;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public double getOldPrice() {
        return oldPrice;
    }

    public void setOldPrice(double oldPrice) {
        this.oldPrice = oldPrice;
    }

    public String getGoodsDesc() {
        return goodsDesc;
    }

    public void setGoodsDesc(String goodsDesc) {
        this.goodsDesc = goodsDesc;
    }

    public double getNowPrice() {
        return nowPrice;
    }

    public void setNowPrice(double nowPrice) {
        this.nowPrice = nowPrice;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public List<String> getPicPath() {
        return picPath;
    }

    public void setPicPath(List<String> picPath) {
        this.picPath = picPath;
    }

    public List<BorrowPawnPropListBean> getBorrowPawnPropList() {
        return borrowPawnPropList;
    }

    public void setBorrowPawnPropList(List<BorrowPawnPropListBean> borrowPawnPropList) {
        this.borrowPawnPropList = borrowPawnPropList;
    }

    public boolean isOpenAccount() {
        return openAccount;
    }

    public void setOpenAccount(boolean openAccount) {
        this.openAccount = openAccount;
    }

    public boolean isAuthorization() {
        return authorization;
    }

    public void setAuthorization(boolean authorization) {
        this.authorization = authorization;
    }

    /**
     * One attribute row of a name and a value. The value is a free string with its unit included,
     * so nothing here parses it as a number.
     */
    public static class BorrowPawnPropListBean {
        /**
         * key : 重量
         * value : 12g
         */

        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
