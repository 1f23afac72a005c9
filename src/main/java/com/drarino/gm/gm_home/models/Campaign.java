/*
 * Holds a campaign gold product's price, id, name, year rate and type text, all stored as strings,
 * so no number parsing happens here. It implements Serializable, so a whole instance can go into a
 * Bundle or Intent; every field is a String, which is itself serializable.
 */
package com.drarino.gm.gm_home.models;

import java.io.Serializable;

public class Campaign implements Serializable{

    /**
     * The price and year rate are strings, so callers must parse them before any arithmetic.
     */
    private String campaignGoldPrice;
    private String campaignGoldId;
    private String campaignGoldName;
    private String yearRate;
    private String campaignGoldTypeTxt;


    public String getCampaignGoldPrice() {
        return campaignGoldPrice;
    }

    public void setCampaignGoldPrice(String campaignGoldPrice) {
        this.campaignGoldPrice = campaignGoldPrice;
    }

    public String getCampaignGoldId() {
        return campaignGoldId;
    }

    public void setCampaignGoldId(String campaignGoldId) {
        this.campaignGoldId = campaignGoldId;
    }

    public String getCampaignGoldName() {
        return campaignGoldName;
    }

    public void setCampaignGoldName(String campaignGoldName) {
        this.campaignGoldName = campaignGoldName;
    }

    public String getYearRate() {
        return yearRate;
    }

    public void setYearRate(String yearRate) {
        this.yearRate = yearRate;
    }

    public String getCampaignGoldTypeTxt() {
        return campaignGoldTypeTxt;
    }

    public void setCampaignGoldTypeTxt(String campaignGoldTypeTxt) {
        this.campaignGoldTypeTxt = campaignGoldTypeTxt;
    }
}
