/*
 * Wraps a list of BorrowLogItemModel entries on top of BaseResponseModel. The list is kept by
 * reference and is null until set.
 */
package com.drarino.gm.assets.models;

import com.drarino.gm.app.model.BaseResponseModel;

import java.util.List;

public class BorrowLogModel extends BaseResponseModel {

    private List<BorrowLogItemModel> borrowList;

    public List<BorrowLogItemModel> getBorrowList() {
        return borrowList;
    }

    public void setBorrowList(List<BorrowLogItemModel> borrowList) {
        this.borrowList = borrowList;
    }
}
