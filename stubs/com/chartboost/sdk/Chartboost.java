package com.chartboost.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.chartboost.sdk.Libraries.CBLogging;
import com.chartboost.sdk.Model.CBError;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the Chartboost SDK, which can't be had here. It keeps what it cached per location,
 * interstitials and rewarded video apart; a cache answers later on the main looper (cached when the
 * session started with an app id and signature and the location is not empty), and showing a
 * cached ad displays it and uses it up. The delegate is asked and told as it goes; what the player
 * does with a shown ad (click, complete, close) is not played here.
 */
public class Chartboost {
	private static final String TAG = "Chartboost";
	private static final Set<String> interstitials = new HashSet<String>();
	private static final Set<String> videos = new HashSet<String>();
	private static ChartboostDelegate delegate;
	private static boolean started = false;

	/** A new session starts with nothing cached. */
	public static void startWithAppId(Activity activity, String appId, String appSignature) {
		started = appId != null && appId.length() > 0 && appSignature != null
				&& appSignature.length() > 0;
		interstitials.clear();
		videos.clear();
		Log.i(TAG, "startWithAppId " + appId + " started=" + started);
	}

	public static void setLoggingLevel(CBLogging.Level level) {
	}

	public static void setDelegate(ChartboostDelegate chartboostDelegate) {
		delegate = chartboostDelegate;
	}

	public static void onCreate(Activity activity) {
		Log.i(TAG, "onCreate");
	}

	public static void onStart(Activity activity) {
		Log.i(TAG, "onStart");
	}

	public static void onResume(Activity activity) {
		Log.i(TAG, "onResume");
	}

	public static void onPause(Activity activity) {
		Log.i(TAG, "onPause");
	}

	public static void onStop(Activity activity) {
		Log.i(TAG, "onStop");
	}

	public static void onDestroy(Activity activity) {
		Log.i(TAG, "onDestroy");
	}

	public static void cacheInterstitial(String location) {
		if (delegate.shouldRequestInterstitial(location))
			cache(interstitials, location, false);
	}

	public static boolean hasInterstitial(String location) {
		return interstitials.contains(location);
	}

	public static void showInterstitial(final String location) {
		if (interstitials.contains(location) && delegate.shouldDisplayInterstitial(location)) {
			interstitials.remove(location);
			post(() -> delegate.didDisplayInterstitial(location));
		}
	}

	public static void cacheRewardedVideo(String location) {
		cache(videos, location, true);
	}

	public static boolean hasRewardedVideo(String location) {
		return videos.contains(location);
	}

	public static void showRewardedVideo(final String location) {
		if (videos.contains(location) && delegate.shouldDisplayRewardedVideo(location)) {
			videos.remove(location);
			post(() -> delegate.didDisplayRewardedVideo(location));
		}
	}

	private static void cache(final Set<String> cached, final String location, final boolean video) {
		post(() -> {
			if (started && location != null && location.length() > 0) {
				cached.add(location);
				if (video)
					delegate.didCacheRewardedVideo(location);
				else
					delegate.didCacheInterstitial(location);
			} else if (video) {
				delegate.didFailToLoadRewardedVideo(location, CBError.CBImpressionError.NO_AD_FOUND);
			} else {
				delegate.didFailToLoadInterstitial(location, CBError.CBImpressionError.NO_AD_FOUND);
			}
		});
	}

	private static void post(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}
}
