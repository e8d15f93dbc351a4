package com.qq.e.ads.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Tencent GDT SDK, which can't be had here. A load answers later on the main
 * looper: received when the app id and position id are not empty, else no ad with code 400 (a bad
 * request). Showing a received ad reports it opened and uses it up; nothing answers once it is
 * destroyed.
 */
public class InterstitialAD {
	private final String appId;
	private final String posId;
	private AbstractInterstitialADListener listener;
	private boolean received = false;
	private boolean destroyed = false;

	public InterstitialAD(Activity activity, String appId, String posId) {
		this.appId = appId;
		this.posId = posId;
	}

	public void setADListener(AbstractInterstitialADListener listener) {
		this.listener = listener;
	}

	public void loadAD() {
		new Handler(Looper.getMainLooper()).post(() -> {
			if (destroyed)
				return;
			if (appId != null && appId.length() > 0 && posId != null && posId.length() > 0) {
				received = true;
				listener.onADReceive();
			} else {
				listener.onNoAD(400);
			}
		});
	}

	public void showAsPopupWindow() {
		if (received && !destroyed) {
			received = false;
			listener.onADOpened();
		}
	}

	public void destory() {
		destroyed = true;
	}
}
