package com.game.rabbit;

/**
 * The ad ids that a game hands to Mk.createInstance. Constdata.init seeds its fields from them;
 * the getters answer Constdata's fields, so an id that the online config (IDJson) sets is the id
 * that the next load uses.
 */
public class ConfigID {
	String admobBannerID;
	String admobInterstitialID;
	String qqAppID;
	String qqInterstitialID;
	String inmobiInterstitialID;
	String cboostAppID;
	String cboostSignID;
	private String cboostInterstitialID;

	/**
	 * cboostInterstitialID is the Chartboost location, used for interstitials and rewarded video.
	 */
	public ConfigID(String admobBannerID, String admobInterstitialID, String qqAppID,
			String qqInterstitialID, String inmobiInterstitialID, String cboostAppID,
			String cboostSignID, String cboostInterstitialID) {
		this.admobBannerID = admobBannerID;
		this.admobInterstitialID = admobInterstitialID;
		this.qqAppID = qqAppID;
		this.qqInterstitialID = qqInterstitialID;
		this.inmobiInterstitialID = inmobiInterstitialID;
		this.cboostAppID = cboostAppID;
		this.cboostSignID = cboostSignID;
		this.cboostInterstitialID = cboostInterstitialID;
	}

	public String getAdmobInterstitialID() {
		return Constdata.admob_interstitial_id;
	}

	public String getQQAPPID() {
		return Constdata.qq_app_id;
	}

	public String getQQInterstitialID() {
		return Constdata.qq_interstitial_id;
	}

	public String getInmobiInterstitialID() {
		return Constdata.inmobi_interstitial_appid;
	}

	public String getCboostInterstitialID() {
		return cboostInterstitialID;
	}

	public String getCboostAPPID() {
		return Constdata.chartboost_appId;
	}

	public String getCboostSignID() {
		return Constdata.chartboost_appSignature;
	}
}
