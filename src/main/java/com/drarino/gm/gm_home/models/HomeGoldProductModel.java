/*
 * Holds the home screen gold product summary: name, id, year rate and type text. All four are
 * strings with plain accessors and no validation.
 */
package com.drarino.gm.gm_home.models;

public class HomeGoldProductModel {
    private String goldName;
    private String goldId;
    /**
     * The rate is stored as a string, so callers have to parse it before formatting or comparing
     * it.
     */
    private String yearRate;
    private String goldTypeTxt;

    public String getGoldName() {
        return goldName;
    }

    public void setGoldName(String goldName) {
        this.goldName = goldName;
    }

    public String getGoldId() {
        return goldId;
    }

    public void setGoldId(String goldId) {
        this.goldId = goldId;
    }

    public String getGoldTypeTxt() {
        return goldTypeTxt;
    }

    public void setGoldTypeTxt(String goldTypeTxt) {
        this.goldTypeTxt = goldTypeTxt;
    }

    public String getYearRate() {
        return yearRate;
    }

    public void setYearRate(String yearRate) {
        this.yearRate = yearRate;
    }
}
