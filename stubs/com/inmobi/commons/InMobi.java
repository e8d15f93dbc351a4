package com.inmobi.commons;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the InMobi SDK, which can't be had here: its start only logs the app id.
 */
public class InMobi {
	public static void initialize(Context context, String appId) {
		Log.i("InMobi", "initialize " + appId);
	}
}
