package com.game.rabbit;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * An AdMob banner with Constdata.admob_banner_id, laid over the game's own view. A click is sent to
 * callbackHandler as message 10016.
 */
public class BannerView {
	private static final int BANNER_CLICK_MSG = 10016;
	private Activity mActivity = null;
	private AdView adView = null;
	private AdState adViewState = new AdState();
	private Handler callbackHandler = null;

	public BannerView(Activity a) {
		mActivity = a;
	}

	/**
	 * Must run on the UI thread. The first call lays the banner at the alignment (a Gravity value)
	 * and loads it; a later call only moves it. Answers true once the banner is laid.
	 */
	public boolean showBannerView(int alignment, Handler handler) {
		callbackHandler = handler;
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, alignment);
		if (adView != null) {
			adView.setLayoutParams(params);
			return true;
		}
		adView = new AdView(mActivity);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(Constdata.admob_banner_id);
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				Log.i(TAG.TAG, "banner onAdLoaded");
				adViewState.setState(AdState.LOADED_OK);
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				Log.i(TAG.TAG, "banner onAdFailedToLoad errorCode = " + errorCode);
				adViewState.setState(AdState.LOADED_FAIL);
			}

			@Override
			public void onAdLeftApplication() {
				if (callbackHandler != null) {
					callbackHandler.sendEmptyMessage(BANNER_CLICK_MSG);
				}
			}
		});
		mActivity.addContentView(adView, params);
		adView.loadAd(new AdRequest.Builder().build());
		adViewState.setState(AdState.LOADING);
		return true;
	}

	public void setBannerVisibility(boolean visible) {
		if (adView != null)
			adView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/**
	 * True while a loaded banner is visible.
	 */
	public boolean bBannerShowed() {
		return adView != null && adViewState.isLoadOK() && adView.getVisibility() == View.VISIBLE;
	}

	public void onPause() {
		if (adView != null)
			adView.pause();
	}

	public void onResume() {
		if (adView != null)
			adView.resume();
	}

	public void onDestroy() {
		if (adView != null)
			adView.destroy();
	}
}
