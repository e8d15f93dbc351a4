package com.qq.e.ads;

/**
 * Stand-in for the Tencent GDT SDK, which can't be had here: the banner size.
 */
public enum AdSize {
	BANNER
}
