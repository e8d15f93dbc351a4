/*
 * Drives the example game's ads through Mk under Robolectric and checks what the handler received.
 * Chartboost callbacks are fired by hand through the delegate that Base.chartboost reads. ADJson
 * and IDJson are reinitialised mid-test to steer which network the weighted pick chooses next.
 */
package com.game.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.chartboost.sdk.Chartboost;
import com.game.pp.ADJson;
import com.game.pp.IDJson;
import com.game.rabbit.Constdata;
import com.game.rabbit.InterstitialAdView;
import com.game.rabbit.Mk;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.List;

import org.junit.Test;

/** Banner, interstitials, rewarded video. */
public class AdsTest extends Base {
	@Test
	public void bannerLiesOverTheGameAndFollowsVisibility() {
		Mk mk = start();
		assertTrue(mk.showBanner(Gravity.BOTTOM, handler));
		// The banner counts as shown only once onAdLoaded has set the loaded state, and that
		// happens when the looper runs.
		assertFalse(mk.bBannerShowed());
		idle();
		assertTrue(mk.bBannerShowed());
		ViewGroup content = activity.findViewById(android.R.id.content);
		// addContentView appends, so the banner is the content view's last child.
		AdView banner = (AdView) content.getChildAt(content.getChildCount() - 1);
		assertEquals("Ad banner-1", banner.getText().toString());
		assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
		mk.setBannerVisibility(false);
		idle();
		assertFalse(mk.bBannerShowed());
		mk.setBannerVisibility(true);
		idle();
		// A click leaves the app through onAdLeftApplication, which BannerView turns into message
		// 10016.
		banner.performClick();
		idle();
		assertTrue(mk.bBannerShowed());
		assertEquals(List.of("10016"), msgs);
	}

	@Test
	public void interstitialIsPickedByWeightReportedAndReloaded() throws Exception {
		// Only Chartboost weighs more than 0, so every pick lands on it.
		stored("ad", "{\"admobit\":0,\"inmobiit\":0,\"qqit\":0,\"cbit\":5}");
		Mk mk = start();
		mk.showInterstitial(handler);
		idle();
		assertFalse(Chartboost.hasInterstitial("Default"));
		chartboost().didClickInterstitial("Default");
		chartboost().didCloseInterstitial("Default");
		chartboost().didDismissInterstitial("Default");
		idle();
		assertTrue(Chartboost.hasInterstitial("Default"));
		// The cached interstitial is gone after the show and back after the dismiss. The show and
		// the three callbacks produced four messages between them.
		assertEquals(List.of("10011", "10011", "10012", "10015"), msgs);
		// init resets every weight before reading the keys, so only AdMob can be picked next.
		ADJson.getInstance().init("{\"admobit\":5,\"inmobiit\":0,\"qqit\":0,\"cbit\":0}", true);
		mk.showInterstitial(handler);
		idle();
		assertEquals("10013", msgs.get(4));
		assertTrue(mk.isInterstitialReady());
	}

	@Test
	public void failedLoadsRetryAfterTheDelayAndAcrossPauseAndResume() throws Exception {
		// Networks left out of the object keep ADJson's default weight.
		stored("ad", "{\"cbit\":0}");
		stored("id", "{\"admobit\":\"\",\"inmobiit\":\"\",\"qqit\":\"\"}");
		Mk mk = start();
		assertFalse(mk.isInterstitialReady());
		// QQ is now the only network with a weight and it gets an id, so the retry after
		// RELOADDATA_TIME finds it ready.
		IDJson.getInstance().init("{\"qqit\":\"qq-2\"}");
		ADJson.getInstance().init("{\"admobit\":0,\"inmobiit\":0,\"cbit\":0}", true);
		later(Constdata.RELOADDATA_TIME);
		assertTrue(mk.isInterstitialReady());
		IDJson.getInstance().init("{\"inmobiit\":\"inmobi-2\",\"admobit\":\"admob-2\"}");
		ADJson.getInstance().init("{\"admobit\":5,\"inmobiit\":5,\"qqit\":0,\"cbit\":0}", true);
		mk.onPause();
		later(Constdata.RELOADDATA_TIME);
		// While paused, the retry that falls due loads nothing.
		assertFalse(mk.isInterstitialReady());
		mk.onResume();
		later(Constdata.RELOADDATA_TIME);
		ADJson.getInstance().init("{\"admobit\":5,\"inmobiit\":0,\"qqit\":0,\"cbit\":0}", true);
		// After resume the retries have loaded both AdMob and InMobi. Readiness follows whichever
		// network the current weights allow.
		assertTrue(mk.isInterstitialReady());
		ADJson.getInstance().init("{\"admobit\":0,\"inmobiit\":5,\"qqit\":0,\"cbit\":0}", true);
		assertTrue(mk.isInterstitialReady());
		// AdMob may answer a load after the game is gone: a retryable failure then posts no retry
		AdListener admob = (AdListener) field(field(InterstitialAdView.getInstance(), "admobInterstitial"), "listener");
		mk.onDestroy();
		admob.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
	}

	@Test
	public void rewardedVideoShowsAndReportsEachStep() throws Exception {
		Mk mk = start();
		// onStart already cached a video, so it is ready at once.
		assertTrue(mk.isVideoReady());
		mk.showVideo(handler);
		idle();
		assertFalse(mk.isVideoReady());
		chartboost().didCompleteRewardedVideo("Default", 1);
		chartboost().didClickRewardedVideo("Default");
		chartboost().didCloseRewardedVideo("Default");
		chartboost().didDismissRewardedVideo("Default");
		idle();
		assertTrue(mk.isVideoReady());
		// Step 3 carries the string "true" as its obj, and the recorder appends it after a colon.
		assertEquals(List.of("10021", "10022", "10023:true", "10024"), msgs);
	}
}
