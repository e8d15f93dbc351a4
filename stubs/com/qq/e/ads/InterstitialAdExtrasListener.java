package com.qq.e.ads;

/**
 * Stand-in for the Tencent GDT SDK, which can't be had here: the interstitial callbacks.
 */
public interface InterstitialAdExtrasListener {
	void onFail();

	void onFail(int errorCode);

	void onAdReceive();

	void onExposure();

	void onClicked();

	void onAdOpened();

	void onBack();

	void onAdLeftApplication();
}
