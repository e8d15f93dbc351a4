package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

/**
 * Stand-in for the Google Mobile Ads SDK, which can't be had here: a banner that shows its ad
 * unit once loaded. A tap on a loaded banner opens the ad and leaves the app, as a real one does.
 */
public class AdView extends TextView {
	private String adUnitId;
	private AdListener listener = new AdListener() {
	};
	private boolean destroyed = false;

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize size) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		AdRequest.answer(adUnitId, listener, () -> {
			if (destroyed)
				return;
			setText("Ad " + adUnitId);
			setTextColor(Color.WHITE);
			setBackgroundColor(0xFF1565C0);
			setOnClickListener(v -> {
				listener.onAdOpened();
				listener.onAdLeftApplication();
			});
		});
	}

	public void pause() {
	}

	public void resume() {
	}

	public void destroy() {
		destroyed = true;
		setOnClickListener(null);
	}
}
