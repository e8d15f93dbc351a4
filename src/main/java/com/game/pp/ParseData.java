package com.game.pp;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.game.rabbit.Mk;
import com.umeng.analytics.game.UMGameAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The promotion policy: the online config parameter "policy", a JSON array of promoted apps keyed
 * as PolicyItem's long constructor. Splash images missing from mDatapath are fetched in the
 * background.
 */
public class ParseData {
	private static ParseData mInstance = null;
	private static Context mContext = null;
	/** The folder, ending in '/', where PolicyItem's files live. */
	public static String mDatapath = null;
	private List<PolicyItem> items = new ArrayList<PolicyItem>();

	/**
	 * The first call reads the policy; later calls return the same instance until destory.
	 */
	public static ParseData getInstance(Context c) {
		if (mInstance == null) {
			mInstance = new ParseData();
			mInstance.reSetParseData(c);
		}
		return mInstance;
	}

	public static ParseData getInstance() {
		return mInstance;
	}

	/**
	 * Reads the policy again. A payload that does not parse is logged and leaves the previous
	 * items in use.
	 */
	public void reSetParseData(Context c) {
		mContext = c.getApplicationContext();
		mDatapath = mContext.getFilesDir().getAbsolutePath() + "/";
		List<PolicyItem> list = new ArrayList<PolicyItem>();
		try {
			JSONArray policy = new JSONArray(UMGameAgent.getConfigParams(c, "policy"));
			for (int i = 0; i < policy.length(); i++) {
				JSONObject o = policy.getJSONObject(i);
				list.add(new PolicyItem(o.getString("packagename"), o.optInt("allocation"),
						o.optString("splashimgurl"), null, null, null, null, null,
						o.optString("version"), 0));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		items = list;
		for (PolicyItem pi : list) {
			if (!pi.bSplashImgExsit() && pi.splashimgurl.length() > 0) {
				fetchSplashImg(pi);
			}
		}
	}

	/**
	 * Downloads into a temporary file of its own first, so the image exists only once it is whole,
	 * even when a later read of the policy fetches the same image at the same time.
	 */
	private static void fetchSplashImg(final PolicyItem pi) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				File f = new File(pi.getSplashImgFile());
				try {
					File tmp = File.createTempFile("splash", ".tmp", f.getParentFile());
					InputStream in = new URL(pi.splashimgurl).openStream();
					OutputStream out = new FileOutputStream(tmp);
					byte[] buffer = new byte[4096];
					int n;
					while ((n = in.read(buffer)) > 0) {
						out.write(buffer, 0, n);
					}
					in.close();
					out.close();
					tmp.renameTo(f);
				} catch (Exception e) {
					Log.w("ParseData", "splash not fetched from " + pi.splashimgurl, e);
				}
			}
		}).start();
	}

	/**
	 * One promoted app that is not installed, picked by its allocation; null when there is none.
	 */
	public static PolicyItem getPolicySpItem() {
		if (mInstance == null)
			return null;
		Map<String, Integer> map = new HashMap<String, Integer>();
		for (PolicyItem pi : mInstance.items) {
			if (!pi.bInstalled())
				map.put(pi.getPackageName(), pi.getAllocation());
		}
		String pkg = ADJson.pickByWeight(map);
		for (PolicyItem pi : mInstance.items) {
			if (pi.getPackageName().equals(pkg))
				return pi;
		}
		return null;
	}

	public static PolicyItem getPolicyAppItem() {
		return getPolicySpItem();
	}

	public void destory() {
		items.clear();
		mInstance = null;
	}

	public static boolean bfileIsExists(String path) {
		return new File(path).exists();
	}

	public static boolean bInstalledPkg(String pkg) {
		return Mk.checkPackage(mContext, pkg);
	}

	/**
	 * The type of the active network, -1 when there is none.
	 */
	public static int getNetType(Context c) {
		NetworkInfo ni = activeNetwork(c);
		return ni == null ? -1 : ni.getType();
	}

	public static boolean bNetConnected(Context c) {
		NetworkInfo ni = activeNetwork(c);
		return ni != null && ni.isConnected();
	}

	private static NetworkInfo activeNetwork(Context c) {
		ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm.getActiveNetworkInfo();
	}

	/**
	 * Whether this app was installed by Google Play.
	 */
	public static boolean bInstalledStore(Context c) {
		return "com.android.vending".equals(c.getPackageManager().getInstallerPackageName(c.getPackageName()));
	}
}
