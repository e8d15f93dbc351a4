package com.umeng.analytics.game;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.umeng.analytics.onlineconfig.UmengOnlineConfigureListener;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.util.Iterator;
import java.util.Scanner;

/**
 * Stand-in for Umeng game analytics and its online config, which can't be had here. The online
 * parameters are kept on the device; updateOnlineConfig fetches one JSON object from the URL that
 * the system property umeng.onlineconfig.url names (a file: URL or a server on this machine), and
 * later, on the main looper, stores each of its keys and hands it to the listener. Without the
 * property nothing is fetched. The lifecycle calls only log.
 */
public class UMGameAgent {
	public static final String URL_PROPERTY = "umeng.onlineconfig.url";
	private static final String TAG = "UMGameAgent";
	private static UmengOnlineConfigureListener listener;

	public static void init(Context context) {
		Log.i(TAG, "init");
	}

	public static void updateOnlineConfig(Context context) {
		final String url = System.getProperty(URL_PROPERTY);
		if (url == null || url.length() == 0)
			return;
		final SharedPreferences sp = params(context);
		new Thread(() -> {
			try (InputStream in = new URL(url).openStream()) {
				final JSONObject data = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
				new Handler(Looper.getMainLooper()).post(() -> {
					SharedPreferences.Editor editor = sp.edit();
					for (Iterator<String> keys = data.keys(); keys.hasNext();) {
						String key = keys.next();
						editor.putString(key, data.optString(key));
					}
					editor.commit();
					Log.i(TAG, "online config " + data);
					if (listener != null)
						listener.onDataReceived(data);
				});
			} catch (Exception e) {
				Log.w(TAG, "online config not fetched from " + url, e);
			}
		}).start();
	}

	public static void setOnlineConfigureListener(UmengOnlineConfigureListener configureListener) {
		listener = configureListener;
	}

	/** The stored value, "" when there is none. */
	public static String getConfigParams(Context context, String key) {
		return params(context).getString(key, "");
	}

	public static void onPause(Context context) {
		Log.i(TAG, "onPause");
	}

	public static void onResume(Context context) {
		Log.i(TAG, "onResume");
	}

	private static SharedPreferences params(Context context) {
		return context.getSharedPreferences("umeng_online_config", Context.MODE_PRIVATE);
	}
}
