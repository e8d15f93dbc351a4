package com.chartboost.sdk.Libraries;

/**
 * Stand-in for the Chartboost SDK, which can't be had here: its logging levels.
 */
public class CBLogging {
	public enum Level {
		NONE, ALL
	}
}
