package com.game.rabbit;

/**
 * The ad ids in use: seeded from the game's ConfigID, then overwritten by the online config
 * (IDJson). The delays are in milliseconds.
 */
public class Constdata {
	public static String admob_banner_id;
	public static String admob_interstitial_id;
	public static String inmobi_banner_appid;
	public static String inmobi_interstitial_appid;
	public static String qq_app_id;
	public static String qq_interstitial_id;
	public static String qq_banner_id;
	public static String chartboost_appId;
	public static String chartboost_appSignature;
	public static String mmedia_interstitial_id;
	public static String mmedia_video_id;
	public static String vg_app_id;

	/** Wait before a failed load is retried. */
	public static long RELOADDATA_TIME = 30000;
	/** Wait before an ad object is created again. */
	public static long RECREATE_TIME = 60000;

	public static void init(ConfigID id) {
		admob_banner_id = id.admobBannerID;
		admob_interstitial_id = id.admobInterstitialID;
		qq_app_id = id.qqAppID;
		qq_interstitial_id = id.qqInterstitialID;
		inmobi_interstitial_appid = id.inmobiInterstitialID;
		chartboost_appId = id.cboostAppID;
		chartboost_appSignature = id.cboostSignID;
	}
}
