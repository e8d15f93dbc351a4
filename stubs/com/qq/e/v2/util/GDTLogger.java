package com.qq.e.v2.util;

import android.util.Log;

/**
 * Stand-in for the Tencent GDT SDK, which can't be had here: its logger.
 */
public class GDTLogger {
	public static void i(String msg) {
		Log.i("GDT", msg);
	}
}
