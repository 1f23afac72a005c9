/*
 * Aggregates the home screen response on top of the shared response base type. It carries the
 * campaign, the banners, the gold, pledge and pawn product summaries, an activity list and a few
 * flags. Lists and nested objects are null until set, and the int fields default to zero.
 */
package com.drarino.gm.gm_home.models;

import com.drarino.gm.app.model.BaseResponseModel;

import java.util.List;

public class HomeDataModel extends BaseResponseModel{

	private Campaign campaign;

	private List<BannerModel> banner;

	private HomeGoldProductModel gold;

	private HomePledgeProductModel pledge;

	private HomePawnProductModel pawn;

	private List<ActiveModel> active;

	private int activityWindows;

    /**
     * Kept as a raw string; only the getter turns it into a boolean.
     */
    private String readLinkman;

	private int frequency;

	public int getFrequency() {
		return frequency;
	}

	public void setFrequency(int frequency) {
		this.frequency = frequency;
	}

	/**
	 * Returns true only for the exact string "1"; null, "0", "true" or any other value gives
	 * false.
	 */
	public boolean getReadLinkman() {
        return "1".equals(readLinkman);
    }

    public void setReadLinkman(String readLinkman) {
        this.readLinkman = readLinkman;
    }

	public int getActivityWindows() {
		return activityWindows;
	}

	/**
	 * The parameter is named demos, but it sets activityWindows directly.
	 */
	public void setActivityWindows(int demos) {
		this.activityWindows = demos;
	}

	public Campaign getCampaign() {
		return campaign;
	}

	public void setCampaign(Campaign campaign) {
		this.campaign = campaign;
	}

	public List<BannerModel> getBanner() {
		return banner;
	}

	public void setBanner(List<BannerModel> banner) {
		this.banner = banner;
	}

	public HomeGoldProductModel getGold() {
		return gold;
	}

	public void setGold(HomeGoldProductModel gold) {
		this.gold = gold;
	}

	public HomePledgeProductModel getPledge() {
		return pledge;
	}

	public void setPledge(HomePledgeProductModel pledge) {
		this.pledge = pledge;
	}

	public HomePawnProductModel getPawn() {
		return pawn;
	}

	public void setPawn(HomePawnProductModel pawn) {
		this.pawn = pawn;
	}

	public List<ActiveModel> getActive() {
		return active;
	}

	public void setActive(List<ActiveModel> active) {
		this.active = active;
	}
}
