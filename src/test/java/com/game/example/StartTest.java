/*
 * Tests of Mk start-up and lifecycle under Robolectric: stored "ad" and "id" config sets the ad
 * percents and ids, an online config read from a file URL replaces them along with the policy, and
 * activity callbacks reach the ad and analytics SDKs. Destroying the activity clears the Mk and
 * ParseData singletons, so a later start builds new ones.
 */
package com.game.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.chartboost.sdk.Chartboost;
import com.game.pp.ADJson;
import com.game.pp.ParseData;
import com.game.pp.PolicyItem;
import com.game.pp.SplashScreenDialog;
import com.game.rabbit.App;
import com.game.rabbit.Constdata;
import com.game.rabbit.Mk;
import com.umeng.analytics.game.UMGameAgent;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Start, online config, lifecycle. */
public class StartTest extends Base {
	@Test
	public void startWiresEverythingFromTheStoredConfig() {
		// Only Chartboost gets a share (7); the 0 values turn the other interstitials off.
		stored("ad", "{\"admobit\":0,\"inmobiit\":0,\"qqit\":0,\"cbit\":7}");
		// The stored id replaces Constdata's AdMob interstitial id.
		stored("id", "{\"admobit\":\"stored-admob\"}");
		Mk mk = start();
		assertEquals("stored-admob", Constdata.admob_interstitial_id);
		assertEquals("qq-app-1", Constdata.qq_app_id);
		assertEquals(7, ADJson.getInstance().getChartboostInterstitialPercent());
		assertEquals(0, ADJson.getInstance().getAdmobInterstitialPercent());
		assertTrue(Chartboost.hasInterstitial("Default"));
		// The interstitial is ready through Chartboost alone, since AdMob's share is 0.
		assertTrue(mk.isInterstitialReady());
		assertTrue(mk.isVideoReady());
		assertTrue(App.getInstance() != null && ParseData.getInstance() != null);
		assertTrue(log("UmengUpdateAgent").containsAll(List.of("appkey demo-update-key", "channel example", "silentUpdate")));
		assertTrue(log("MobclickAgent").contains("lan=en"));
	}

	@Test
	public void withoutShowAdNoInterstitialUntilTheConfigSaysSo() {
		// The first instance is destroyed so createInstance can build one with showAd false.
		start().onDestroy();
		Mk mk = Mk.createInstance(activity, GameActivity.IDS, false, "a2V5", "cGRhdGUt", "ZGVtby11", "x");
		mk.onStart();
		idle();
		assertFalse(mk.isInterstitialReady());
		// Config that is not JSON leaves the interstitial unready; only a positive QQ share makes
		// it ready.
		ADJson.getInstance().init("not json", false);
		assertFalse(mk.isInterstitialReady());
		ADJson.getInstance().init("{\"qqit\":1}", false);
		assertTrue(mk.isInterstitialReady());
	}

	@Test
	public void onlineConfigUpdatesAdsIdsAndPolicy() throws Exception {
		File config = File.createTempFile("config", ".json");
		String splash = new File("src/test/assets/dl/com.example.promo_sp.png").toURI().toString();
		Files.writeString(config.toPath(), "{\"ad\":{\"qqit\":9},\"id\":{\"qqit\":\"qq-online\"},\"policy\":[{\"packagename\":\"com.example.a\",\"allocation\":2,\"splashimgurl\":\""
				+ splash + "\",\"version\":\"3\"},{\"packagename\":\"com.example.b\",\"allocation\":0}]}");
		// The online config is fetched from this temp file's URL: QQ share 9, a QQ id and a policy
		// whose splash image is a local asset.
		System.setProperty(UMGameAgent.URL_PROPERTY, config.toURI().toString());
		Mk mk = start();
		// The online update arrives later, so the test polls until the new share shows.
		waitFor(() -> ADJson.getInstance().getQQInterstitialPercent() == 9);
		assertEquals("qq-online", Constdata.qq_interstitial_id);
		assertEquals("qq-online", mk.getConfigID().getQQInterstitialID());
		PolicyItem pi = ParseData.getPolicySpItem();
		// com.example.a is picked because b has allocation 0.
		assertEquals("com.example.a", pi.getPackageName());
		// The splash image is fetched later too, so the test waits for the file before showing the
		// splash.
		waitFor(pi::bSplashImgExsit);
		mk.showSplash();
		SplashScreenDialog d = (SplashScreenDialog) ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		ImageView v = d.findViewById(activity.getResources().getIdentifier("imagesp", "id", activity.getPackageName()));
		assertTrue(((BitmapDrawable) v.getBackground()).getBitmap() != null);
	}

	@Test
	public void lifecycleIsForwardedAndDestroyBuildsAnew() {
		// setup runs create, start and resume; pause and stop then complete the set logged for
		// Chartboost.
		ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
		Mk first = Mk.getInstance();
		game.pause().stop();
		assertTrue(log("Chartboost").containsAll(List.of("onCreate", "onStart", "onResume", "onPause", "onStop")));
		assertTrue(log("UMGameAgent").containsAll(List.of("onResume", "onPause")));
		// Destroy clears both singletons, and a new activity gets a new Mk.
		game.destroy();
		assertNull(Mk.getInstance());
		assertNull(ParseData.getInstance());
		Robolectric.buildActivity(GameActivity.class).setup();
		assertNotSame(first, Mk.getInstance());
	}
}
