/*
 * Shared harness for the example tests. start launches GameActivity through its lifecycle and
 * returns Mk's instance. The static helpers seed the stored online config, drive the main looper,
 * change installed packages and the active network, and reach private fields by reflection.
 * tearDown stops splash timers, destroys Mk and clears the config URL property, so every test
 * begins without them.
 */
package com.game.example;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.MotionEvent;
import android.view.View;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.chartboost.sdk.ChartboostDelegate;
import com.game.pp.SplashScreenDialog;
import com.game.rabbit.Mk;
import com.umeng.analytics.game.UMGameAgent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/** Starts the example game as a player would, and reads what the library did. */
@RunWith(RobolectricTestRunner.class)
public abstract class Base {
	GameActivity activity;
	/** The messages a handler got: "what" or "what:obj". */
	final List<String> msgs = new ArrayList<>();
	/**
	 * The handler runs on the main looper, so a message is recorded only when the test idles the
	 * looper.
	 */
	final Handler handler = new Handler(Looper.getMainLooper(), m -> msgs.add(m.what + (m.obj == null ? "" : ":" + m.obj)));

	/** Online config kept on the device from an earlier run. */
	static void stored(String key, String value) {
		// commit writes synchronously, so the value is stored before the call returns.
		RuntimeEnvironment.getApplication().getSharedPreferences("umeng_online_config", 0).edit().putString(key, value).commit();
	}

	Mk start() {
		// setup runs create, start and resume, so Mk is built and has seen onStart and onResume
		// before idle runs the posted work.
		activity = Robolectric.buildActivity(GameActivity.class).setup().get();
		idle();
		return Mk.getInstance();
	}

	static void idle() {
		// Runs only tasks already due. later also moves the clock forward by ms and runs whatever
		// falls due.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void later(long ms) {
		ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
	}

	static void waitFor(BooleanSupplier done) throws InterruptedException {
		// At most 250 rounds of 20 ms, about five seconds. Each round idles, so results posted
		// from other threads get run.
		for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			idle();
		}
		assertTrue(done.getAsBoolean());
	}

	static List<String> log(String tag) {
		return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.toList());
	}

	Intent started() {
		// Each call takes the next started intent off the queue, and answers null when none is
		// left.
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Installs a package on the device. */
	static void install(String pkg) {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	/** Sets the active network (null: none) and answers the one before. */
	static NetworkInfo network(NetworkInfo info) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo before = cm.getActiveNetworkInfo();
		// The previous network is returned so that a test can put it back.
		shadowOf(cm).setActiveNetworkInfo(info);
		return before;
	}

	<V extends View> V view(Dialog d, String id) {
		// The id is looked up by resource name in the activity's package.
		return d.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
	}

	static void touch(View v) {
		// Only a down event is sent.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
	}

	static Object field(Object o, String name) throws Exception {
		// getDeclaredField looks only at the object's own class, not at its superclasses.
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	static ChartboostDelegate chartboost() throws Exception {
		// Mk's private delegate lets tests fire Chartboost callbacks directly.
		return (ChartboostDelegate) field(Mk.getInstance(), "delegate");
	}

	/** Ends each promo splash's 10 s timer now, as if the time had passed. */
	static void endSplashTimers() throws Exception {
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d instanceof SplashScreenDialog) {
				Thread t = (Thread) field(d, "mSplashThread");
				t.interrupt();
				// join waits for the thread to exit, so the idle after the loop runs whatever the
				// thread posted.
				t.join();
			}
		}
		idle();
	}

	@After
	public void tearDown() throws Exception {
		endSplashTimers();
		// A test may already have destroyed Mk itself.
		if (Mk.getInstance() != null)
			Mk.getInstance().onDestroy();
		System.clearProperty(UMGameAgent.URL_PROPERTY);
	}
}
