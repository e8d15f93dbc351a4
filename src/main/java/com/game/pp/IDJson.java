/*
 * Loads ad network ids from JSON text and copies them into static Constdata fields. The file
 * constructor reads the file if present, and when mm.debug is set replaces that text with the
 * bundled asset id.json. Both constructors then pass the text to init(String), which parses it and
 * hands the object to init(JSONObject). Each constructor stores itself as the static instance that
 * getInstance returns, so the last one built wins.
 */
package com.game.pp;

import android.content.Context;

import com.game.rabbit.Constdata;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class IDJson {
	private static IDJson mInstance = null;
	private Context mContext=null;

	public IDJson(Context c, File file) {
		mInstance = this;
		mContext = c;

		// If the file is missing and no debug asset is read, this stays empty, parsing in
		// init(String) fails and is caught, and no Constdata field changes.
		String adValue = "";
		FileInputStream in = null;

		try {
			if (file.exists()) {
				in = new FileInputStream(file);
				int length = in.available();
				byte[] buffer = new byte[length];
				in.read(buffer);
				adValue = new String(buffer);
				in.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Closes the stream on a read failure; whatever text was read before the failure is
			// kept.
			if (in != null) {
				try {
					in.close();
				} catch (Exception ee) {
				}
			}
		}
		// In debug builds the bundled asset overrides the downloaded file
		if (mm.debug) {
			try {
				InputStream ins = c.getApplicationContext().getResources()
						.getAssets().open("id.json");
				int length = ins.available();
				byte[] buffer = new byte[length];
				ins.read(buffer);
				adValue = new String(buffer);
				ins.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		init(adValue);
	}

	/**
	 * Takes the JSON text directly, bypassing both the file and the debug asset.
	 */
	public IDJson(Context c, String adValue) {
		mInstance = this;
		mContext = c;
		init(adValue);
	}

	public static IDJson getInstance() {
		return mInstance;
	}

	/**
	 * Each key is checked with has(), so a missing key leaves the earlier static value in place. A
	 * JSONException on one key skips every later key, but assignments already made stay.
	 */
	public void init(JSONObject adObj) {
		try {
			if (adObj.has("admobn")) {
				Constdata.admob_banner_id = adObj.getString("admobn");
			}

			if (adObj.has("admobit")) {
				Constdata.admob_interstitial_id = adObj.getString("admobit");
			}

			if (adObj.has("inmobibn")) {
				Constdata.inmobi_banner_appid = adObj.getString("inmobibn");
			}

			if (adObj.has("inmobiit")) {
				Constdata.inmobi_interstitial_appid = adObj
						.getString("inmobiit");
			}

			if (adObj.has("qqid")) {
				Constdata.qq_app_id = adObj.getString("qqid");
			}

			if (adObj.has("qqit")) {
				Constdata.qq_interstitial_id = adObj.getString("qqit");
			}

			if (adObj.has("qqbnid")) {
				Constdata.qq_banner_id = adObj.getString("qqbnid");
			}

			if (adObj.has("cbappid")) {
				Constdata.chartboost_appId = adObj.getString("cbappid");
			}

			if (adObj.has("cbappsign")) {
				Constdata.chartboost_appSignature = adObj.getString("cbappsign");
			}
			
			if (adObj.has("mmediait")) {
				Constdata.mmedia_interstitial_id = adObj.getString("mmediait");
			}
			
			if (adObj.has("mmediavideo")) {
				Constdata.mmedia_video_id = adObj.getString("mmediavideo");
			}
			
			if (adObj.has("vungle")) {
				Constdata.vg_app_id = adObj.getString("vungle");
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Malformed text is printed and ignored, leaving every Constdata field as it was.
	 */
	public void init(String adValue) {
		try {

			JSONObject adObj = new JSONObject(adValue);
			init(adObj);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
