package com.qq.e.ads;

/**
 * Stand-in for the Tencent GDT SDK, which can't be had here: the banner callbacks.
 */
public interface AdExtrasListener {
	void onNoAd();

	void onNoAd(int errorCode);

	void onAdReceiv();

	void onAdExposure();

	void onBannerClosed();

	void onAdClicked();

	void onAdLeftApplication();

	void onAdCloseOverlay();

	void onAdOpenOverlay();
}
