/*
 * Groups gold products under one type, with a type name, its remarks and the list of
 * ProductGoldDetailModel entries that belong to it. Everything is a plain field with plain
 * accessors.
 */
package com.drarino.gm.gm_home.models;

import java.util.List;

/**
 * 黄金的产品item
 */
public class ProductGoldItemModel {
    private String typeName;  //类型名称
    private String typeRemarks;  //类型描述
    /**
     * Null until set; for code that iterates it, an unset list is not the same as an empty one.
     */
    private List<ProductGoldDetailModel> productList;

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getTypeRemarks() {
        return typeRemarks;
    }

    public void setTypeRemarks(String typeRemarks) {
        this.typeRemarks = typeRemarks;
    }

    public List<ProductGoldDetailModel> getProductList() {
        return productList;
    }

    public void setProductList(List<ProductGoldDetailModel> productList) {
        this.productList = productList;
    }
}
