package com.google.android.gms.ads.mediation;

import android.content.Context;
import android.os.Bundle;

/**
 * Stand-in for the Google Mobile Ads mediation API, which can't be had here: what AdMob calls on an
 * interstitial adapter.
 */
public interface MediationInterstitialAdapter {
	void requestInterstitialAd(Context context, MediationInterstitialListener listener,
			Bundle serverParameters, MediationAdRequest mediationAdRequest, Bundle mediationExtras);

	void showInterstitial();
}
