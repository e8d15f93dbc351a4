package com.google.android.gms.ads.mediation;

/**
 * Stand-in for the Google Mobile Ads mediation API, which can't be had here: what AdMob tells an
 * adapter about the request.
 */
public interface MediationAdRequest {
	boolean isTesting();
}
