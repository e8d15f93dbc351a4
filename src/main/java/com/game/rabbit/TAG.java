/*
 * Holds the log tag shared by the ad delegate's log lines.
 */
package com.game.rabbit;

public class TAG {
	public static String TAG = "AD";
}
