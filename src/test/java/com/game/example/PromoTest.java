/*
 * Robolectric tests of the promotion features: each seeds stored "policy" or "ad" config through
 * Base helpers, starts Mk, then checks the dialogs shown, the intents started and the files and
 * package checks of the chosen PolicyItem. Promoted apps are picked from the policy list, so tests
 * that expect a promo store a single entry or install the others first.
 */
package com.game.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.drawable.AnimationDrawable;

import com.game.pp.Change;
import com.game.pp.ExitGameDialog;
import com.game.pp.ParseData;
import com.game.pp.PolicyItem;
import com.game.pp.SplashScreenDialog;
import com.game.rabbit.App;
import com.game.rabbit.Mk;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Promo splash, exit, App, PolicyItem, and the policy's picks. */
public class PromoTest extends Base {
	/**
	 * One promotable entry with allocation 1 and version "7"; the version is part of its file
	 * names, as in com.example.promo7_sp.png checked below.
	 */
	static final String PROMO = "[{\"packagename\":\"com.example.promo\",\"allocation\":1,\"version\":\"7\"}]";

	@Test
	public void splashOpensTheMarketClosesAndTimesOut() throws Exception {
		stored("policy", PROMO);
		Mk mk = start();
		SplashScreenDialog d = (SplashScreenDialog) ShadowDialog.getLatestDialog();
		// Back does not close the splash; only its timer, a tap or the close button does.
		d.onBackPressed();
		assertTrue(d.isShowing());
		endSplashTimers();
		assertFalse(d.isShowing());
		mk.showSplash();
		d = (SplashScreenDialog) ShadowDialog.getLatestDialog();
		// The timer thread is read before the tap so the test can interrupt it and join it,
		// waiting for the thread to end before it checks that the dialog is gone.
		Thread timer = (Thread) field(d, "mSplashThread");
		touch(view(d, "imagesp"));
		timer.interrupt();
		timer.join();
		assertFalse(d.isShowing());
		// The tap both opens the promoted app's market page and sends the ACTION_TO_MARKET
		// broadcast.
		assertEquals("market://details?id=com.example.promo", started().getDataString());
		assertEquals(Change.ACTION_TO_MARKET, shadowOf(activity.getApplication()).getBroadcastIntents().get(0).getAction());
		// Showing the same dialog again starts a new timer thread, so a dismissed splash can be
		// reused.
		d.show();
		assertTrue(((Thread) field(d, "mSplashThread")).isAlive());
		view(d, "closebutton").performClick();
		assertFalse(d.isShowing());
	}

	@Test
	public void exitDialogWithPromoActsOnEachButtonAndReleasesBeforeFinish() {
		stored("policy", PROMO);
		// The devid "Rabbit" becomes the id of the developer page that "moregame" opens below.
		stored("ad", "{\"devid\":\"Rabbit\"}");
		start();
		activity.onBackPressed();
		idle();
		ExitGameDialog d = (ExitGameDialog) ShadowDialog.getLatestDialog();
		assertTrue(((AnimationDrawable) view(d, "hand").getBackground()).isRunning());
		touch(view(d, "imagespexit"));
		assertEquals("market://details?id=com.example.promo", started().getDataString());
		d.show();
		view(d, "moregame").performClick();
		idle();
		assertEquals("https://play.google.com/store/apps/developer?id=Rabbit", started().getDataString());
		d.show();
		view(d, "rategame").performClick();
		idle();
		assertEquals("market://details?id=com.game.rabbit", started().getDataString());
		d.show();
		view(d, "closebutton").performClick();
		assertFalse(d.isShowing());
		// An array lets the lambda write back; it starts true, so reading false later proves the
		// release callback ran while the activity was not yet finishing.
		boolean[] finishingAtRelease = { true };
		Mk.getInstance().ExitGameDialog(v -> finishingAtRelease[0] = activity.isFinishing());
		idle();
		// "exit" runs the release callback first, then finishes the activity.
		view(ShadowDialog.getLatestDialog(), "exit").performClick();
		assertFalse(finishingAtRelease[0]);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void exitWithoutPromoOffersRateCancelAndQuit() {
		Mk mk = start();
		boolean[] finishingAtRelease = { true };
		mk.ExitGameDialog(v -> finishingAtRelease[0] = activity.isFinishing());
		idle();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Exit game", shadowOf(d).getTitle().toString());
		// The positive button rates the game on its own market page; the neutral one quits.
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("market://details?id=com.game.rabbit", started().getDataString());
		mk.ExitGameDialog(v -> finishingAtRelease[0] = activity.isFinishing());
		idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		idle();
		assertFalse(finishingAtRelease[0]);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void appItemShowsWithStoreAndNetworkAndOpensItsPage() {
		// Entry b has allocation 0, so a is the only one opened.
		stored("policy", "[{\"packagename\":\"com.example.a\",\"allocation\":1},{\"packagename\":\"com.example.b\",\"allocation\":0}]");
		Mk mk = start();
		// The app item stays hidden until the store package is installed, and hides again once the
		// network is gone.
		assertFalse(App.getInstance().bAppsVisible());
		install("com.android.vending");
		assertTrue(App.getInstance().bAppsVisible());
		mk.setVideoHandler(handler);
		App.getInstance().openAppDescription(handler);
		idle();
		assertEquals("market://details?id=com.example.a", started().getDataString());
		// Opening the description posts one message, recorded as "10025", to the video handler.
		assertEquals(List.of("10025"), msgs);
		assertTrue(log("MobclickAgent").contains("openAppDescription=openAppDescription"));
		network(null);
		assertFalse(App.getInstance().bAppsVisible());
	}

	@Test
	public void policyItemFilesAssetsAndInstalledCheck() throws Exception {
		stored("policy", PROMO);
		start();
		PolicyItem pi = ParseData.getPolicySpItem();
		assertEquals(ParseData.mDatapath + "com.example.promo7_sp.png", pi.getSplashImgFile());
		// The four file paths are created empty, so each exists check and each delete below works
		// on a real file.
		for (String f : List.of(pi.getApkFile(), pi.getSplashImgFile(), pi.getTableImgFile(), pi.getNotifyImgFile()))
			assertTrue(new File(f).createNewFile());
		assertTrue(pi.bApkFileExsit() && pi.bSplashImgExsit() && pi.bTableImgExsit() && pi.bNotifymgExsit());
		pi.deleteApkFile();
		pi.deleteSplashFile();
		pi.deleteTableFile();
		pi.deleteNotifyFile();
		assertFalse(pi.bApkFileExsit() || pi.bSplashImgExsit() || pi.bTableImgExsit() || pi.bNotifymgExsit());
		// The asset splash of com.example.promo is found; after the package name changes no asset
		// matches.
		assertTrue(pi.getAssetsSplashImgBitmap(activity) != null && pi.isAssetsSplashImgFileExsit(activity));
		pi.setPackageName("com.example.none");
		assertFalse(pi.isAssetsSplashImgFileExsit(activity));
		// The installed check follows the package manager: false until the package is installed.
		assertFalse(pi.bInstalled());
		install("com.example.none");
		assertTrue(pi.bInstalled());
	}

	@Test
	public void policyPromotesOnlyUninstalledAppsAndKeepsItemsOnABadPayload() {
		stored("policy", "[{\"packagename\":\"com.example.a\",\"allocation\":1},{\"packagename\":\"com.example.b\",\"allocation\":1}]");
		start();
		install("com.example.a");
		// Twenty picks all give b: an installed package is never promoted.
		for (int i = 0; i < 20; i++)
			assertEquals("com.example.b", ParseData.getPolicySpItem().getPackageName());
		// A payload that is not JSON leaves the items parsed earlier in place, so b is still
		// chosen.
		stored("policy", "{broken");
		ParseData.getInstance().reSetParseData(activity);
		assertEquals("com.example.b", ParseData.getPolicyAppItem().getPackageName());
		install("com.example.b");
		// With every entry installed there is nothing to promote and the pick is null.
		assertNull(ParseData.getPolicySpItem());
	}
}
