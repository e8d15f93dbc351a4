/*
 * Checks Mk's store links, toast, analytics events and small queries on the example game. Each
 * test seeds the stored online config or device state before start.
 */
package com.game.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.game.pp.Change;
import com.game.rabbit.Mk;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Rate, more and kill, toast, analytics, the small checks. */
public class GameTest extends Base {
	@Test
	public void rateOpensTheGamesPageMoreTheDevelopersAndKillFinishes() {
		// devid goes into the developer page URL as given, plus sign included.
		stored("ad", "{\"devid\":\"Rabbit+Games\"}");
		Mk mk = start();
		mk.rateGame();
		idle();
		assertEquals("market://details?id=com.game.rabbit", started().getDataString());
		assertEquals("Open with Google Play", ShadowToast.getTextOfLatestToast());
		// Change.sendBroadcastToFriends tells other apps that the player went to the market,
		// carrying this package's name.
		Intent told = shadowOf(activity.getApplication()).getBroadcastIntents().get(0);
		assertEquals(Change.ACTION_TO_MARKET, told.getAction());
		assertEquals("com.game.rabbit", told.getStringExtra(Change.EXTRA_PACKAGE));
		mk.showMore();
		idle();
		assertEquals("https://play.google.com/store/apps/developer?id=Rabbit+Games", started().getDataString());
		mk.killAll();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void toastShowsEachTextInOneSharedToast() {
		start();
		Mk.showToastText("Level up");
		idle();
		Toast first = ShadowToast.getLatestToast();
		assertEquals("Level up", ShadowToast.getTextOfLatestToast());
		Mk.showToastText("Bonus");
		idle();
		// The same Toast object is reused and only its text changes.
		assertSame(first, ShadowToast.getLatestToast());
		assertEquals("Bonus", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void installAndLanguageAreSentOnceAndOnlyWithANetwork() {
		// Starts with no active network, keeping the old one to restore.
		NetworkInfo net = network(null);
		Mk mk = start();
		// Without a network nothing is sent at start.
		assertTrue(log("MobclickAgent").isEmpty());
		network(net);
		Mk.doUM();
		// The second doUM sends nothing more. installgp is false because Google Play did not
		// install the app, and lan is the default locale's language.
		Mk.doUM();
		mk.doUMSys("level1");
		assertEquals(List.of("installgp=false", "lan=en", "level1=level1"), log("MobclickAgent"));
		assertTrue(Mk.isus());
	}

	@Test
	@Config(qualifiers = "fr-rFR")
	public void outsideTheUsFromTheStore() {
		// Naming Play as the installer makes bInstalledStore true. The fr-rFR qualifier gives
		// language fr and country FR, so isus is false.
		RuntimeEnvironment.getApplication().getPackageManager().setInstallerPackageName("com.game.rabbit", "com.android.vending");
		start();
		assertEquals(List.of("installgp=true", "lan=fr"), log("MobclickAgent"));
		assertFalse(Mk.isus());
	}

	@Test
	public void googlePlayConfigIdAndTips() {
		stored("ad", "{\"tips\":true}");
		Mk mk = start();
		// hasGoogleplay stays false until the Play package is installed.
		assertFalse(Mk.hasGoogleplay(activity));
		install("com.android.vending");
		assertTrue(Mk.hasGoogleplay(activity));
		assertFalse(Mk.checkPackage(activity, null) || Mk.checkPackage(activity, ""));
		// getConfigID hands back the very object the game passed in.
		assertSame(GameActivity.IDS, mk.getConfigID());
		assertTrue(mk.bInterstitialTips());
	}
}
