/*
 * Bridges the com.qq.e banner SDK into Google Mobile Ads mediation: requestBannerAd reads the
 * APPID and POSID server parameters, builds an AdView, wires its events to the mediation listener
 * and fetches an ad. Each SDK event that has a mediation counterpart is reposted to the main
 * looper so the listener runs on the UI thread, while its log line is written at once on the
 * thread that raised the event. The built AdView is kept in bannerAD, which getBannerView hands
 * back and onDestroy tears down.
 */
package com.qq.e.mediation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.MediationBannerAdapter;
import com.google.android.gms.ads.mediation.MediationBannerListener;
import com.qq.e.ads.AdExtrasListener;
import com.qq.e.ads.AdRequest;
import com.qq.e.ads.AdView;
import com.qq.e.v2.util.GDTLogger;

public class AdMobBannerAdapter implements MediationBannerAdapter {
	/**
	 * Destroys the SDK view only if a request built one; before any request with both keys,
	 * bannerAD is null and nothing happens.
	 */
	public void onDestroy() {
		if (bannerAD != null) {
			bannerAD.destroy();
		}
	}

	public void onPause() {
	}

	public void onResume() {
	}

	public View getBannerView() {
		return bannerAD;
	}

	/**
	 * Set only by requestBannerAd when both keys are present; each such request replaces it with a
	 * new AdView.
	 */
	private AdView bannerAD;

	@Override
	public void requestBannerAd(Context context,
			final MediationBannerListener listener, Bundle serverParameters,
			AdSize adSize, MediationAdRequest mediationAdRequest,
			Bundle mediationExtras) {
		// Both APPID and POSID must be present. Otherwise the failure is reported at once with
		// AdMob's invalid-request code, no view is built, and getBannerView keeps
		// returning its previous value, null on first use.
		if (serverParameters.containsKey("APPID")
				&& serverParameters.containsKey("POSID")) {
			String appId = serverParameters.getString("APPID");
			String posId = serverParameters.getString("POSID");
			// The cast requires context to be an Activity; any other Context throws
			// ClassCastException here, before the mediation listener hears anything.
			bannerAD = new AdView(
					(Activity) context, com.qq.e.ads.AdSize.BANNER, appId,
					posId);
			bannerAD.setAdListener(new AdExtrasListener() {

				@Override
				public void onNoAd() {
					// Posting to the main looper means the listener sees NO_FILL on the UI thread,
					// while the log call below runs immediately on the SDK's thread and may
					// therefore appear first.
					new Handler(Looper.getMainLooper())
							.post(new Runnable() {
								public void run() { //在UI线程中处理
									listener.onAdFailedToLoad(
											AdMobBannerAdapter.this,
											com.google.android.gms.ads.AdRequest.ERROR_CODE_NO_FILL);
								}
							});
					com.qq.e.v2.util.GDTLogger
							.i("MediationBannerListener.onAdFailedToLoad");
				}

				@Override
				public void onAdReceiv() {
					new Handler(Looper.getMainLooper())
							.post(new Runnable() {
								public void run() { //在UI线程中处理
									listener.onAdLoaded(AdMobBannerAdapter.this);
								}
							});
					com.qq.e.v2.util.GDTLogger
							.i("MediationBannerListener.onAdLoaded");
				}

				@Override
				public void onAdExposure() {
				}

				@Override
				public void onBannerClosed() {
					new Handler(Looper.getMainLooper())
							.post(new Runnable() {
								public void run() { //在UI线程中处理
									listener.onAdClosed(AdMobBannerAdapter.this);
								}
							});
					com.qq.e.v2.util.GDTLogger
							.i("MediationBannerListener.onAdClosed");
				}

				@Override
				public void onAdClicked() {
					new Handler(Looper.getMainLooper())
							.post(new Runnable() {
								public void run() { //在UI线程中处理
									listener.onAdClicked(AdMobBannerAdapter.this);
								}
							});
					com.qq.e.v2.util.GDTLogger
							.i("MediationBannerListener.onAdClicked");
				}

				// The coded variant reports nothing to the mediation listener; only the
				// no-argument onNoAd produces a failure callback.
				@Override
				public void onNoAd(int errorCode) {
				}

				@Override
				public void onAdLeftApplication() {
					new Handler(Looper.getMainLooper())
							.post(new Runnable() {
								public void run() { //在UI线程中处理
									listener.onAdLeftApplication(AdMobBannerAdapter.this);
								}
							});
					com.qq.e.v2.util.GDTLogger.i("MediationBannerListener.onAdLeftApplication");
				}

				@Override
				public void onAdCloseOverlay() {
					new Handler(Looper.getMainLooper())
							.post(new Runnable() {
								public void run() { //在UI线程中处理
									listener.onAdClosed(AdMobBannerAdapter.this);
								}
							});
					com.qq.e.v2.util.GDTLogger
							.i("MediationBannerListener.onAdClosed");
				}

				@Override
				public void onAdOpenOverlay() {
					new Handler(Looper.getMainLooper())
							.post(new Runnable() {
								public void run() { //在UI线程中处理
									listener.onAdOpened(AdMobBannerAdapter.this);
								}
							});
					com.qq.e.v2.util.GDTLogger.i("MediationBannerListener.onAdOpened");
				}
			});

			AdRequest adRequest = new AdRequest();
			// 不展示旋转动画，不自动刷新
			adRequest.setUseRollAnimation(-1);
			adRequest.setRefresh(0);
			adRequest.setTestAd(mediationAdRequest.isTesting());
			// The listener is attached before fetchAd so that load events raised by the fetch have
			// a receiver.
			bannerAD.fetchAd(adRequest);
		} else {
			// Unlike SDK events, this failure is delivered directly on the caller's thread rather
			// than posted to the main looper.
			listener.onAdFailedToLoad(this, com.google.android.gms.ads.AdRequest.ERROR_CODE_INVALID_REQUEST);
		}

	}

}
