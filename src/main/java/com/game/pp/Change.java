package com.game.pp;

import android.content.Context;
import android.content.Intent;

import java.util.Locale;

/**
 * Tells the publisher's other apps when this app sends the player to the market, and answers the
 * device's locale.
 */
public class Change {
	public static final String ACTION_TO_MARKET = "com.game.rabbit.action.TO_MARKET";
	public static final String EXTRA_PACKAGE = "package";
	private static Change mInstance = null;
	private Context mContext = null;

	/**
	 * Keeps the application context, replaced on every call.
	 */
	public static Change createInstance(Context c) {
		if (mInstance == null) {
			mInstance = new Change();
		}
		mInstance.mContext = c.getApplicationContext();
		return mInstance;
	}

	public void sendBroadcastToFriends() {
		Intent intent = new Intent(ACTION_TO_MARKET);
		intent.putExtra(EXTRA_PACKAGE, mContext.getPackageName());
		mContext.sendBroadcast(intent);
	}

	public static boolean isus(Context c) {
		return "US".equals(locale(c).getCountry());
	}

	public static String getCurrentLanguage(Context c) {
		return locale(c).getLanguage();
	}

	private static Locale locale(Context c) {
		return c.getResources().getConfiguration().locale;
	}
}
