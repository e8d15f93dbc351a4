package com.inmobi.monetization;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the InMobi SDK, which can't be had here. A load answers later on the main looper:
 * READY when the app id is not empty, else a failure; stopping or destroying drops an answer
 * still to come. Showing a ready ad reports its screen and makes it ACTIVE.
 */
public class IMInterstitial {
	public enum State {
		INIT, LOADING, READY, ACTIVE
	}

	private String appId;
	private IMInterstitialListener listener;
	private State state = State.INIT;

	public IMInterstitial(Activity activity, String appId) {
		this.appId = appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setIMInterstitialListener(IMInterstitialListener listener) {
		this.listener = listener;
	}

	public void loadInterstitial() {
		state = State.LOADING;
		final String id = appId;
		new Handler(Looper.getMainLooper()).post(() -> {
			if (state != State.LOADING)
				return;
			if (id != null && id.length() > 0) {
				state = State.READY;
				listener.onInterstitialLoaded(this);
			} else {
				state = State.INIT;
				listener.onInterstitialFailed(this, IMErrorCode.INVALID_REQUEST);
			}
		});
	}

	public State getState() {
		return state;
	}

	public void show() {
		if (state == State.READY) {
			state = State.ACTIVE;
			listener.onShowInterstitialScreen(this);
		}
	}

	public void stopLoading() {
		if (state == State.LOADING)
			state = State.INIT;
	}

	public void destroy() {
		state = State.INIT;
	}
}
