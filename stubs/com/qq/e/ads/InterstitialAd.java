package com.qq.e.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Tencent GDT SDK, which can't be had here. A load answers later on the main
 * looper: received when the app id and position id are not empty, else a failure (code 400, a bad
 * request, then the plain callback). Showing a received ad opens its popup and uses it up; closing
 * the popup reports back.
 */
public class InterstitialAd {
	private final String appId;
	private final String posId;
	private InterstitialAdExtrasListener listener;
	private boolean received = false;
	private boolean showing = false;

	public InterstitialAd(Activity activity, String appId, String posId) {
		this.appId = appId;
		this.posId = posId;
	}

	public void setAdListener(InterstitialAdExtrasListener listener) {
		this.listener = listener;
	}

	public void loadAd() {
		new Handler(Looper.getMainLooper()).post(() -> {
			if (appId != null && appId.length() > 0 && posId != null && posId.length() > 0) {
				received = true;
				listener.onAdReceive();
			} else {
				listener.onFail(400);
				listener.onFail();
			}
		});
	}

	public void show() {
		if (received) {
			received = false;
			showing = true;
			listener.onAdOpened();
		}
	}

	public void closePopupWindow() {
		if (showing) {
			showing = false;
			listener.onBack();
		}
	}
}
