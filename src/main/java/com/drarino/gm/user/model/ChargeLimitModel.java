/*
 * Wraps the list of BankLimitModel entries, one per bank, under the field limitExplain. The getter
 * and setter pass the list through unchanged.
 */
package com.drarino.gm.user.model;

import com.drarino.gm.app.model.BaseResponseModel;

import java.util.List;

public class ChargeLimitModel extends BaseResponseModel {

    private List<BankLimitModel> limitExplain;

    public List<BankLimitModel> getLimitExplain() {
        return limitExplain;
    }

    public void setLimitExplain(List<BankLimitModel> limitExplain) {
        this.limitExplain = limitExplain;
    }
}
