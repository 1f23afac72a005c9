package com.drarino.gm.user.model;

import com.drarino.gm.app.model.BaseResponseModel;

import java.util.List;

/**
 * Reply listing the user's bound bank cards.
 */
public class MyBankCard extends BaseResponseModel {

    private List<CardDetail> bankCardList;

    public List<CardDetail> getBankCardList() {
        return bankCardList;
    }
}
