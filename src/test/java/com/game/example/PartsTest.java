/*
 * Exercises pieces outside the game's flow: IDJson loaded from a string or a file, mm's channel
 * lookups, the two AdMob mediation adapters and ADJson's weighted pick. A proxy records each
 * listener call of the adapters. The weighted pick is checked by how often each key comes up.
 */
package com.game.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import com.game.pp.ADJson;
import com.game.pp.IDJson;
import com.game.pp.mm;
import com.game.rabbit.Constdata;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.mediation.MediationBannerListener;
import com.google.android.gms.ads.mediation.MediationInterstitialListener;
import com.qq.e.mediation.AdMobBannerAdapter;
import com.qq.e.mediation.AdMobIntersitialAdapter;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;

/** IDJson, mm, the AdMob adapters, and the weighted pick. */
public class PartsTest extends Base {
	final List<String> calls = new ArrayList<>();

	/** A listener that records each call ("name" or "name code") and checks it runs on the UI thread. */
	<T> T recorder(Class<T> type) {
		// A dynamic proxy answers every listener method. It records the method's name and, when
		// present, its second argument, which carries the error code.
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (p, m, args) -> {
			assertSame(Looper.getMainLooper(), Looper.myLooper());
			calls.add(m.getName() + (args.length > 1 ? " " + args[1] : ""));
			return null;
		}));
	}

	/**
	 * The adapters read their ids from these two keys.
	 */
	static Bundle ids(String appId, String posId) {
		Bundle b = new Bundle();
		b.putString("APPID", appId);
		b.putString("POSID", posId);
		return b;
	}

	@Test
	public void idJsonFromStringAndFileKeepsAbsentKeys() throws Exception {
		start();
		File f = File.createTempFile("ids", ".json");
		Files.writeString(f.toPath(), "{\"qqid\":\"q-file\",\"cbappid\":\"cb-file\"}");
		// Only the keys in the file change, so the AdMob interstitial id keeps its value from
		// GameActivity.IDS.
		new IDJson(activity, f);
		assertEquals("q-file", Constdata.qq_app_id);
		// getCboostAPPID reads Constdata, so the file's value shows through ConfigID.
		assertEquals("cb-file", com.game.rabbit.Mk.getInstance().getConfigID().getCboostAPPID());
		assertEquals("admob-it-1", Constdata.admob_interstitial_id);
		new IDJson(activity, "{broken");
		new IDJson(activity, new File("missing.json"));
		// Broken JSON and a missing file change nothing.
		assertEquals("q-file", Constdata.qq_app_id);
		// The flag is reset in finally so later tests run without it. With the flag on, IDJson
		// stored the debug AdMob id even though the file has none.
		mm.debug = true;
		try {
			new IDJson(activity, f);
		} finally {
			mm.debug = false;
		}
		assertEquals("debug-admob-it", Constdata.admob_interstitial_id);
	}

	@Test
	public void mmReadsTheChannelFromTheClassPath() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		mm m = mm.getInstance(a, "key");
		// The instance made first is returned whatever key is passed.
		assertSame(m, mm.getInstance(a, "other"));
		assertSame(a, mm.getActivity());
		mm.readFileOnLine(a, "key");
		assertEquals("2200139", mm.umengchannel);
		assertEquals("10086", mm.getChannelCode(a));
	}

	@Test
	public void bannerAdapterServesAGdtBannerOnTheUiThread() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		MediationBannerListener listener = recorder(MediationBannerListener.class);
		AdMobBannerAdapter adapter = new AdMobBannerAdapter();
		adapter.requestBannerAd(a, listener, ids("1101", "9079"), AdSize.BANNER, () -> false, null);
		// Results are posted to the UI thread, so nothing is recorded before idle.
		assertTrue(calls.isEmpty());
		idle();
		adapter.getBannerView().performClick();
		idle();
		adapter.requestBannerAd(a, listener, ids("", "9079"), AdSize.BANNER, () -> true, null);
		idle();
		// An empty Bundle fails at once, without idle, with code 1. The empty APPID before it
		// failed with code 3.
		adapter.requestBannerAd(a, listener, new Bundle(), AdSize.BANNER, () -> false, null);
		assertEquals(List.of("onAdLoaded", "onAdClicked", "onAdFailedToLoad 3", "onAdFailedToLoad 1"), calls);
	}

	@Test
	public void interstitialAdapterLoadsShowsAndCloses() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		MediationInterstitialListener listener = recorder(MediationInterstitialListener.class);
		AdMobIntersitialAdapter adapter = new AdMobIntersitialAdapter();
		adapter.requestInterstitialAd(a, listener, ids("1101", "8575"), () -> false, null);
		idle();
		adapter.showInterstitial();
		idle();
		adapter.onDestroy();
		idle();
		// An empty POSID fails with code 0.
		adapter.requestInterstitialAd(a, listener, ids("1101", ""), () -> false, null);
		idle();
		adapter.requestInterstitialAd(a, listener, new Bundle(), () -> false, null);
		assertEquals(List.of("onAdLoaded", "onAdOpened", "onAdClosed", "onAdFailedToLoad 0", "onAdFailedToLoad 1"), calls);
	}

	@Test
	public void weightedPickFollowsTheWeightsAndAnswersNullWithoutAny() {
		assertNull(ADJson.pickByWeight(new HashMap<>()));
		// Weights of 0 or less add nothing to the sum, so pickByWeight answers null.
		assertNull(ADJson.pickByWeight(Map.of("a", 0, "b", -2)));
		int a = 0;
		for (int i = 0; i < 4000; i++) {
			// The sum is 4 and nextInt gives 0 to 3. Whatever order the map iterates in, exactly
			// one of those draws lands on a, so a wins about one time in four, near 1000 of 4000.
			String k = ADJson.pickByWeight(Map.of("a", 1, "b", 3, "c", 0));
			assertNotEquals("c", k);
			if (k.equals("a"))
				a++;
		}
		// The bounds allow 200 either side of 1000.
		assertTrue(a > 800 && a < 1200);
	}
}
