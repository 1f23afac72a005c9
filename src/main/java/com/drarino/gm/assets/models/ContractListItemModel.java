package com.drarino.gm.assets.models;

/**
 * One contract in a borrow's contract list.
 */
public class ContractListItemModel {

    private String contractId;
    private String contractName;
    private String borrowType;

    public String getContractId() {
        return contractId;
    }

    public String getContractName() {
        return contractName;
    }

    public String getBorrowType() {
        return borrowType;
    }
}
