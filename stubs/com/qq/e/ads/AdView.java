package com.qq.e.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

/**
 * Stand-in for the Tencent GDT SDK, which can't be had here: a banner that shows its position id
 * once received. A fetch answers later on the main looper: received when the app id and position
 * id are not empty, else no ad (code 400, a bad request, then the plain callback); a tap on a
 * received banner is a click.
 */
public class AdView extends TextView {
	private final String appId;
	private final String posId;
	private AdExtrasListener listener;
	private boolean destroyed = false;

	public AdView(Activity activity, AdSize size, String appId, String posId) {
		super(activity);
		this.appId = appId;
		this.posId = posId;
	}

	public void setAdListener(AdExtrasListener listener) {
		this.listener = listener;
	}

	public void fetchAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).post(() -> {
			if (destroyed)
				return;
			if (appId != null && appId.length() > 0 && posId != null && posId.length() > 0) {
				setText("GDT " + posId);
				setOnClickListener(v -> listener.onAdClicked());
				listener.onAdReceiv();
			} else {
				listener.onNoAd(400);
				listener.onNoAd();
			}
		});
	}

	public void destroy() {
		destroyed = true;
		setOnClickListener(null);
	}
}
