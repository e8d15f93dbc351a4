package com.chartboost.sdk.Model;

/**
 * Stand-in for the Chartboost SDK, which can't be had here: the errors its delegate is told.
 */
public class CBError {
	public enum CBImpressionError {
		NO_AD_FOUND
	}

	public enum CBClickError {
		URI_INVALID
	}
}
