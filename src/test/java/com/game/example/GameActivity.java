package com.game.example;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.game.rabbit.ConfigID;
import com.game.rabbit.Mk;

/**
 * The example game: it starts the library, forwards its lifecycle and asks before it exits.
 */
public class GameActivity extends Activity {
	public static final ConfigID IDS = new ConfigID("banner-1", "admob-it-1", "qq-app-1", "qq-it-1",
			"inmobi-1", "cb-app-1", "cb-sign-1", "Default");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The update key "demo-update-key" in three Base64 parts: prefix, mid, suffix
		Mk.createInstance(this, IDS, "a2V5", "cGRhdGUt", "ZGVtby11", "example");
	}

	@Override
	protected void onStart() {
		super.onStart();
		Mk.getInstance().onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Mk.getInstance().onResume();
	}

	@Override
	protected void onPause() {
		Mk.getInstance().onPause();
		super.onPause();
	}

	@Override
	protected void onStop() {
		Mk.getInstance().onStop();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		Mk.getInstance().onDestroy();
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		Mk.getInstance().ExitGameDialog(v -> Log.i("GameActivity", "release"));
	}
}
