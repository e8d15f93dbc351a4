package com.google.android.gms.ads.mediation;

/**
 * Stand-in for the Google Mobile Ads mediation API, which can't be had here: how a interstitial adapter
 * reports back to AdMob.
 */
public interface MediationInterstitialListener {
	void onAdLoaded(MediationInterstitialAdapter adapter);

	void onAdFailedToLoad(MediationInterstitialAdapter adapter, int errorCode);

	void onAdOpened(MediationInterstitialAdapter adapter);

	void onAdClosed(MediationInterstitialAdapter adapter);

	void onAdLeftApplication(MediationInterstitialAdapter adapter);

	void onAdClicked(MediationInterstitialAdapter adapter);
}
