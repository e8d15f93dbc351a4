package com.game.example;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.Gravity;

import com.game.rabbit.Mk;
import com.umeng.analytics.game.UMGameAgent;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The README's example: starts the example game with the online config that
 * -Dumeng.onlineconfig.url names (if any), plays its ads, presses back, and prints what it saw.
 */
public class ExampleRun extends Base {
	@Test
	public void run() throws Exception {
		ShadowLog.stream = System.out;
		try {
			Mk mk = start();
			if (System.getProperty(UMGameAgent.URL_PROPERTY) != null) {
				waitFor(() -> log("UMGameAgent").stream().anyMatch(m -> m.startsWith("online config")));
				Thread.sleep(1000); // a promo splash image may still be on its way
				idle();
			}
			mk.showBanner(Gravity.BOTTOM, handler);
			idle();
			System.out.println("banner shown: " + mk.bBannerShowed() + ", interstitial ready: "
					+ mk.isInterstitialReady() + ", video ready: " + mk.isVideoReady());
			mk.showInterstitial(handler);
			mk.showVideo(handler);
			idle();
			activity.onBackPressed();
			idle();
			for (Dialog d : ShadowDialog.getShownDialogs())
				System.out.println("dialog shown: " + d.getClass().getSimpleName());
			System.out.println("handler messages: " + msgs);
			assertTrue(ShadowDialog.getLatestDialog().isShowing());
		} finally {
			ShadowLog.stream = null;
		}
	}
}
