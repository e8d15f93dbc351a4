package com.google.android.gms.ads.mediation;

/**
 * Stand-in for the Google Mobile Ads mediation API, which can't be had here: how a banner adapter
 * reports back to AdMob.
 */
public interface MediationBannerListener {
	void onAdLoaded(MediationBannerAdapter adapter);

	void onAdFailedToLoad(MediationBannerAdapter adapter, int errorCode);

	void onAdOpened(MediationBannerAdapter adapter);

	void onAdClosed(MediationBannerAdapter adapter);

	void onAdLeftApplication(MediationBannerAdapter adapter);

	void onAdClicked(MediationBannerAdapter adapter);
}
