/*
 * A plain bean with no logic that holds the user's state. It records the risk evaluation result
 * and the phone, and whether the login and trade passwords are set. It also keeps the account name
 * and number, and whether an account and a protocol authorization exist. Until set, its booleans
 * are false and its strings null.
 */
package com.drarino.gm.user.model;

import com.drarino.gm.app.model.BaseResponseModel;

public class UserCenterModel extends BaseResponseModel{

    private String riskEvalResult;
    private String phone;
    private boolean isSetedPassword;  //是否已设置登录密码
    private boolean isSetedPayPassword;  //是否已设置交易密码
    private String realName;  //账户名
    private String bankCardNo;  //账号
    private boolean openAccount;  //是否开通账户
    private boolean openAuthorization;  //是否有协议授权

    /**
     * The accessors drop the field's "is" prefix from the property name, so the setters are
     * setSetedPayPassword and setSetedPassword, not setIsSetedPayPassword.
     */
    public boolean isSetedPayPassword() {
        return isSetedPayPassword;
    }

    public void setSetedPayPassword(boolean setedPayPassword) {
        isSetedPayPassword = setedPayPassword;
    }

    public boolean isSetedPassword() {
        return isSetedPassword;
    }

    public void setSetedPassword(boolean setedPassword) {
        isSetedPassword = setedPassword;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRiskEvalResult() {
        return riskEvalResult;
    }

    public void setRiskEvalResult(String riskEvalResult) {
        this.riskEvalResult = riskEvalResult;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getBankCardNo() {
        return bankCardNo;
    }

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }

    /**
     * False here can mean either that the value was set to false or that it was never set, since a
     * primitive boolean cannot hold null.
     */
    public boolean isOpenAccount() {
        return openAccount;
    }

    public void setOpenAccount(boolean openAccount) {
        this.openAccount = openAccount;
    }

    public boolean isOpenAuthorization() {
        return openAuthorization;
    }

    public void setOpenAuthorization(boolean openAuthorization) {
        this.openAuthorization = openAuthorization;
    }
}
