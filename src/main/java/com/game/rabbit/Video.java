/*
 * Wraps Chartboost's rewarded video behind one shared instance that createInstance makes and
 * onDestroy clears. Each reward method becomes a handler message through sendMsg. sendMsg drops
 * the message while no handler is set. displayVideo and setVideoHandler both set that handler.
 */
package com.game.rabbit;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.chartboost.sdk.Chartboost;

/**
 * Chartboost's rewarded video at the ConfigID's Chartboost location. The reward steps, the close
 * and App's open-app go to callbackHandler as messages 10021 to 10025.
 */
public class Video {
	private static final int VIDEO_STEP1_MSG = 10021;
	private static final int VIDEO_STEP2_MSG = 10022;
	private static final int VIDEO_STEP3_MSG = 10023;
	private static final int VIDEO_CLOSE_MSG = 10024;
	private static final int OPEN_APP_MSG = 10025;
	private static Video mInstance = null;
	private Handler callbackHandler = null;

	public static Video createInstance(Activity a) {
		if (mInstance == null) {
			mInstance = new Video();
		}
		return mInstance;
	}

	public static Video getInstance() {
		return mInstance;
	}

	private String location() {
		// Reads ConfigID's own field rather than Constdata, so the online config never moves this
		// location. It needs Mk's instance to exist.
		return Mk.getInstance().getConfigID().getCboostInterstitialID();
	}

	public boolean isReady() {
		return Chartboost.hasRewardedVideo(location());
	}

	public void setVideoHandler(Handler h) {
		callbackHandler = h;
	}

	/**
	 * This replaces any handler set by setVideoHandler.
	 */
	public void displayVideo(Handler h) {
		callbackHandler = h;
		Chartboost.showRewardedVideo(location());
	}

	public void onStart() {
		// Caching at start is what lets isReady answer true before the first show.
		cacheChartboostRewardVideo();
	}

	public void onPause() {
	}

	public void onResume() {
	}

	public void onDestroy() {
		// The next createInstance builds a fresh instance, so the handler set before is lost.
		mInstance = null;
	}

	public void cacheChartboostRewardVideo() {
		Chartboost.cacheRewardedVideo(location());
	}

	public void rewardMsgVideoStep1() {
		sendMsg(VIDEO_STEP1_MSG, null);
	}

	public void rewardMsgVideoStep2() {
		sendMsg(VIDEO_STEP2_MSG, null);
	}

	public void rewardMsgVideoStep3(String s) {
		sendMsg(VIDEO_STEP3_MSG, s);
	}

	public void sendMsgVideoClose() {
		sendMsg(VIDEO_CLOSE_MSG, null);
	}

	public void rewardMsgOpenApp() {
		sendMsg(OPEN_APP_MSG, null);
	}

	private void sendMsg(int what, Object obj) {
		if (callbackHandler != null) {
			// Message.obtain takes a pooled message. obj is null except for step 3, which carries
			// its string.
			Message msg = Message.obtain();
			msg.what = what;
			msg.obj = obj;
			callbackHandler.sendMessage(msg);
		}
	}
}
