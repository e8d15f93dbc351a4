package com.qq.e.ads.interstitial;

/**
 * Stand-in for the Tencent GDT SDK, which can't be had here: the interstitial callbacks.
 */
public abstract class AbstractInterstitialADListener {
	public abstract void onADReceive();

	public abstract void onNoAD(int errorCode);

	public void onADOpened() {
	}

	public void onADClicked() {
	}

	public void onADClosed() {
	}

	public void onADLeftApplication() {
	}
}
