package com.qq.e.ads;

/**
 * Stand-in for the Tencent GDT SDK, which can't be had here: the options of a banner request.
 */
public class AdRequest {
	int rollAnimation;
	int refresh;
	boolean testAd;

	public void setUseRollAnimation(int rollAnimation) {
		this.rollAnimation = rollAnimation;
	}

	public void setRefresh(int refresh) {
		this.refresh = refresh;
	}

	public void setTestAd(boolean testAd) {
		this.testAd = testAd;
	}
}
