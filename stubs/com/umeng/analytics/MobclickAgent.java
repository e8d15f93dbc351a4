package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Umeng analytics, which can't be had here: an event is only logged (tag
 * MobclickAgent) as "id=label".
 */
public class MobclickAgent {
	public static void onEvent(Context context, String eventId, String label) {
		Log.i("MobclickAgent", eventId + "=" + label);
	}
}
