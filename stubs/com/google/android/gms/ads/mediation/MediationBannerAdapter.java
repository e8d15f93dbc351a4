package com.google.android.gms.ads.mediation;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.AdSize;

/**
 * Stand-in for the Google Mobile Ads mediation API, which can't be had here: what AdMob calls on a
 * banner adapter.
 */
public interface MediationBannerAdapter {
	void requestBannerAd(Context context, MediationBannerListener listener, Bundle serverParameters,
			AdSize adSize, MediationAdRequest mediationAdRequest, Bundle mediationExtras);
}
