/*
 * Bridges the com.qq.e interstitial SDK into Google Mobile Ads mediation in two steps:
 * requestInterstitialAd builds and loads an InterstitialAd from the APPID and POSID server
 * parameters, and showInterstitial later displays it. SDK events are reposted to the main looper
 * so the mediation listener runs on the UI thread. The iad field links the request, the show call
 * and onDestroy.
 */
package com.qq.e.mediation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.MediationInterstitialAdapter;
import com.google.android.gms.ads.mediation.MediationInterstitialListener;
import com.qq.e.ads.InterstitialAd;
import com.qq.e.ads.InterstitialAdExtrasListener;
import com.qq.e.v2.util.GDTLogger;

public class AdMobIntersitialAdapter implements MediationInterstitialAdapter {

	/**
	 * Closes the popup only if a request created iad; otherwise this is a no-op.
	 */
	public void onDestroy() {
		if (iad != null) {
			iad.closePopupWindow();
		}
	}

	public void onPause() {
	}

	public void onResume() {
	}

	private InterstitialAd iad;

	@Override
	public void requestInterstitialAd(Context context,
			final MediationInterstitialListener listener, Bundle serverParameters,
			MediationAdRequest mediationAdRequest, Bundle mediationExtras) {
		// If either key is missing, the request fails at once as invalid and iad is not replaced.
		if (serverParameters.containsKey("APPID")
				&& serverParameters.containsKey("POSID")) {
			String appId = serverParameters.getString("APPID");
			String posId = serverParameters.getString("POSID");
			// Context must be an Activity, or the cast throws before any listener is attached.
			iad = new InterstitialAd((Activity) context, appId,
					posId);
			iad.setAdListener(new InterstitialAdExtrasListener() {

				@Override
				public void onFail() {
					// Every failure arriving through this no-argument callback becomes
					// INTERNAL_ERROR, since it carries no code to map.
					new Handler(Looper.getMainLooper())
							.post(new Runnable() {
								public void run() { // 在UI线程中处理
									listener.onAdFailedToLoad(AdMobIntersitialAdapter.this, AdRequest.ERROR_CODE_INTERNAL_ERROR);
								}
							});
					com.qq.e.v2.util.GDTLogger
							.i("MediationInterstitialListener.onAdFailedToLoad");
				}

				@Override
				public void onBack() {
					// A back press is reported to the mediation layer as the ad being closed.
					new Handler(Looper.getMainLooper())
							.post(new Runnable() {
								public void run() { // 在UI线程中处理
									listener.onAdClosed(AdMobIntersitialAdapter.this);
								}
							});
					com.qq.e.v2.util.GDTLogger
							.i("MediationInterstitialListener.onAdClosed");
				}

				@Override
				public void onAdReceive() {
					new Handler(Looper.getMainLooper())
							.post(new Runnable() {
								public void run() { // 在UI线程中处理
									listener.onAdLoaded(AdMobIntersitialAdapter.this);
								}
							});
					com.qq.e.v2.util.GDTLogger
							.i("MediationInterstitialListener.onAdLoaded");
				}

				@Override
				public void onExposure() {

				}

				@Override
				public void onClicked() {
					new Handler(Looper.getMainLooper())
							.post(new Runnable() {
								public void run() { // 在UI线程中处理
									listener.onAdClicked(AdMobIntersitialAdapter.this);
								}
							});
					com.qq.e.v2.util.GDTLogger
							.i("MediationInterstitialListener.onAdClicked");
				}

				@Override
				public void onFail(int errorCode) {

				}

				@Override
				public void onAdOpened() {
					new Handler(Looper.getMainLooper())
							.post(new Runnable() {
								public void run() { // 在UI线程中处理
									listener.onAdOpened(AdMobIntersitialAdapter.this);
								}
							});
					com.qq.e.v2.util.GDTLogger
							.i("MediationInterstitialListener.onAdOpened");
				}

				@Override
				public void onAdLeftApplication() {
					new Handler(Looper.getMainLooper())
							.post(new Runnable() {
								public void run() { // 在UI线程中处理
									listener.onAdLeftApplication(AdMobIntersitialAdapter.this);
								}
							});
					com.qq.e.v2.util.GDTLogger
							.i("MediationInterstitialListener.onAdLeftApplication");
				}
			});

			// Loading starts only after the listener is set, so success reaches the mediation
			// layer through onAdReceive.
			iad.loadAd();
		} else {
			listener.onAdFailedToLoad(this, AdRequest.ERROR_CODE_INVALID_REQUEST);
		}
	}

	@Override
	public void showInterstitial() {
		// iad is null until a request with both keys has run, so calling this first throws
		// NullPointerException; otherwise it shows the most recently created ad.
		iad.show();
	}

}
