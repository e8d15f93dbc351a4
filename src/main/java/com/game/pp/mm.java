/*
 * Keeps a lazily created singleton that holds the Activity it was first built with in a static
 * field, alongside static channel helpers. readFileOnLine reads mmiap.xml from the class loader's
 * resources and, if the file holds a channel element, replaces the static umengchannel default
 * "mmi" with that element's text.
 */
package com.game.pp;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import java.io.InputStream;

public class mm {
	
	private static mm instance = null;
	private static Activity m_activity = null;
	protected static final String TAG = "mm";
	public static boolean debug = false;
	public static String umengchannel = "mmi";

	private Handler policyHandler = null;

	public static mm getInstance() {
		return instance;
	}

	/**
	 * Only the first call creates the instance; later calls return it and ignore the new
	 * arguments. The no-argument getInstance returns null until this has run.
	 */
	public static mm getInstance(Activity activity, String channelKey) {	
		if (instance == null) {
			instance = new mm(activity, channelKey);
		}
		return instance;
	}
	
	public static Activity getActivity() {
		return m_activity;
	}

	private mm(Activity activity, String channelKey) {		
		m_activity = activity;
	}
	
	public static void readFileOnLine(Context context, String channelKey) {
		String strFileName = "mmiap.xml";
		String mmiapValue = null;
		InputStream fis = null;
		try {
			// The file is read with one read call sized by available(). Any exception, including a
			// missing resource, leaves mmiapValue null, so umengchannel keeps its current value.
			fis = context.getApplicationContext().getClassLoader().getResourceAsStream(strFileName);
			int length = fis.available();
			byte[] buffer = new byte[length];
			fis.read(buffer);
			mmiapValue = new String(buffer);
			fis.close();

		} catch (Exception e) {
			e.printStackTrace();
			try {
				fis.close();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		if (mmiapValue != null && mmiapValue.contains("<channel>")) {
			// Takes the text between the first <channel> and the last </channel>; for example,
			// "<channel>abc</channel>" gives "abc". An empty result keeps the current value.
			mmiapValue = mmiapValue.substring(mmiapValue.indexOf("<channel>") + "<channel>".length(), mmiapValue.lastIndexOf("</channel>"));
			if (mmiapValue != null && mmiapValue.length() > 0) {
				umengchannel = mmiapValue;
			}
		}
	}

	/**
	 * Returns the same fixed code whatever context is passed.
	 */
	public static String getChannelCode(Context context) {
		return "10086";
	}

	public void onStop() {

	}

	public void finish() {
	}

	private void onExit() {
	}

}
