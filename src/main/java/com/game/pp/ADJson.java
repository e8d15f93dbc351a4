package com.game.pp;

import android.content.Context;

import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The ad weights from the online config "ad". The most recently constructed instance becomes the
 * shared one.
 */
public class ADJson {
	private static ADJson mInstance = null;
	private static final Random random = new Random();
	private int admobInterstitialPercent;
	private int inmobiInterstitialPercent;
	private int qqInterstitialPercent;
	private int chartboostInterstitialPercent;
	private String developerid;
	private boolean interstitialTips;

	public ADJson(Context c, String adValue, boolean bShowAd) {
		mInstance = this;
		init(adValue, bShowAd);
	}

	/**
	 * Null until the constructor has run.
	 */
	public static ADJson getInstance() {
		return mInstance;
	}

	/**
	 * Keys absent from the object keep their defaults: with bShowAd every network weighs 25,
	 * without it 0. JSON that does not parse is logged and leaves the defaults.
	 */
	public void init(String adValue, boolean bShowAd) {
		int per = bShowAd ? 25 : 0;
		admobInterstitialPercent = per;
		inmobiInterstitialPercent = per;
		qqInterstitialPercent = per;
		chartboostInterstitialPercent = per;
		developerid = "";
		interstitialTips = false;
		try {
			JSONObject adObj = new JSONObject(adValue);
			admobInterstitialPercent = adObj.optInt("admobit", per);
			inmobiInterstitialPercent = adObj.optInt("inmobiit", per);
			qqInterstitialPercent = adObj.optInt("qqit", per);
			chartboostInterstitialPercent = adObj.optInt("cbit", per);
			developerid = adObj.optString("devid", developerid);
			interstitialTips = adObj.optBoolean("tips", interstitialTips);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public int getAdmobInterstitialPercent() {
		return admobInterstitialPercent;
	}

	public int getInmobiInterstitialPercent() {
		return inmobiInterstitialPercent;
	}

	public int getQQInterstitialPercent() {
		return qqInterstitialPercent;
	}

	public int getChartboostInterstitialPercent() {
		return chartboostInterstitialPercent;
	}

	public String getdeveloperid() {
		return developerid;
	}

	public boolean bInterstitialTips() {
		return interstitialTips;
	}

	/**
	 * Picks one key at random in proportion to its weight; keys weighing 0 or less are never
	 * picked. Null when no key weighs more than 0.
	 */
	public static String pickByWeight(Map<String, Integer> map) {
		int sum = 0;
		for (int per : map.values()) {
			if (per > 0)
				sum += per;
		}
		if (sum <= 0)
			return null;
		int r = random.nextInt(sum);
		for (Map.Entry<String, Integer> e : map.entrySet()) {
			if (e.getValue() > 0) {
				r -= e.getValue();
				if (r < 0)
					return e.getKey();
			}
		}
		return null;
	}
}
