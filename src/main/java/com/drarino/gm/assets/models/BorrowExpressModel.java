package com.drarino.gm.assets.models;

/**
 * One express company a borrower can send goods with: its id and name.
 */
public class BorrowExpressModel {

    private String id;
    private String express;

    public String getId() {
        return id;
    }

    public String getExpress() {
        return express;
    }
}
