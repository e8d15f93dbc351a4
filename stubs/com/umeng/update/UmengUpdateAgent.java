package com.umeng.update;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Umeng's update service, which can't be had here: each call is only logged (tag
 * UmengUpdateAgent).
 */
public class UmengUpdateAgent {
	private static final String TAG = "UmengUpdateAgent";

	public static void setAppkey(String appkey) {
		Log.i(TAG, "appkey " + appkey);
	}

	public static void setChannel(String channel) {
		Log.i(TAG, "channel " + channel);
	}

	public static void silentUpdate(Context context) {
		Log.i(TAG, "silentUpdate");
	}
}
