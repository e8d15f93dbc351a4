package com.inmobi.monetization;

/**
 * Stand-in for the InMobi SDK, which can't be had here: why a load failed.
 */
public enum IMErrorCode {
	INVALID_REQUEST
}
