/*
 * Wraps ad, analytics and update services for one game Activity behind a single static instance. A
 * createInstance overload must run first. It stores the Activity, and only the first call builds
 * the instance and runs init. Init loads ad and id settings from online parameters, shows a splash
 * dialog when the policy item has an image, starts Chartboost with a delegate, and creates the
 * interstitial and video wrappers. The Activity's lifecycle calls must be forwarded to the
 * matching methods here, and onDestroy clears the shared statics so that a later createInstance
 * builds everything again. Chartboost delegate callbacks send cache, close, click and reward
 * events back into the interstitial and video wrappers.
 */
package com.game.rabbit;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Libraries.CBLogging;
import com.chartboost.sdk.Model.CBError;
import com.game.pp.ADJson;
import com.game.pp.Change;
import com.game.pp.ExitGameDialog;
import com.game.pp.IDJson;
import com.game.pp.ParseData;
import com.game.pp.PolicyItem;
import com.game.pp.SplashScreenDialog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.analytics.onlineconfig.UmengOnlineConfigureListener;
import com.umeng.update.UmengUpdateAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class Mk {

	/**
	 * Created lazily by the first showBanner call and null until then, so every other banner
	 * method checks it before use.
	 */
	private BannerView bannerView = null;
	/**
	 * Assigned only in init; the methods that call it without a null check rely on init having
	 * run.
	 */
	private InterstitialAdView interstitialAdView = null;
	/**
	 * Assigned only in init, like the interstitial wrapper, and used without null checks.
	 */
	private Video videoView;

	/**
	 * Shared by every static helper and posted runnable. Each createInstance call replaces it,
	 * even when the instance already exists, and onDestroy sets it to null.
	 */
	private static Activity gameActvity;

	public static Mk mkInstance = null;
	/**
	 * Reused by showToastText, so a new message replaces the text of the existing toast instead of
	 * stacking a second one.
	 */
	static Toast toast = null;
	/**
	 * Kept so that online config arriving later through initUM rebuilds ADJson with the same
	 * show-ad flag given at creation.
	 */
	private static boolean bDefaultShowAd = true;

	private ConfigID id;

	/**
	 * Behaves like the other overload with ads shown by default. A repeat call only swaps the
	 * stored Activity and returns the existing instance, and it ignores the id and keys it is
	 * given.
	 */
	public static Mk createInstance(Activity main, ConfigID id, String suffixkey,
			String mid, String prefix, String channel) {
		gameActvity = main;
		if (mkInstance == null) {
			mkInstance = new Mk();
			mkInstance.id = id;
			mkInstance.init(true, suffixkey, mid, prefix, channel);
		}

		return mkInstance;
	}

	/**
	 * Lets the caller choose whether ads show by default. The flag only takes effect on the call
	 * that builds the instance.
	 */
	public static Mk createInstance(Activity main, ConfigID id, boolean bShowAd,
			String suffixkey, String mid, String prefix, String channel) {
		gameActvity = main;
		if (mkInstance == null) {
			mkInstance = new Mk();
			mkInstance.id = id;
			mkInstance.init(bShowAd, suffixkey, mid, prefix, channel);
		}
		return mkInstance;
	}

	public static Mk getInstance() {
		return mkInstance;
	}

	public static Activity getMainActivity() {
		return gameActvity;
	}

	/**
	 * Order matters here. Constdata receives the id before anything reads it, and the analytics
	 * agent starts before its config params are read. The Chartboost delegate is built before it
	 * is registered. The 'ad' and 'id' params read here are whatever the agent has at this moment;
	 * newer values reach ADJson and IDJson later through the listener set in initUM.
	 */
	public void init(boolean bShowAd, String suffixkey, String mid,
			String prefix, String channel) {
		Constdata.init(id);
		initUM(gameActvity);
		String key = UMGameAgent.getConfigParams(gameActvity, "ad");

		bDefaultShowAd = bShowAd;
		new ADJson(gameActvity, key, bShowAd);

		key = UMGameAgent.getConfigParams(gameActvity, "id");
		new IDJson(gameActvity, key);

		ParseData.getInstance(gameActvity);
		PolicyItem pi = ParseData.getPolicySpItem();
		if (pi != null) {
			// The splash shows when the image exists either as a downloaded file or as an asset.
			// Without a policy item, no splash appears.
			if (pi.bSplashImgExsit() || pi.isAssetsSplashImgFileExsit(gameActvity)) {
				SplashScreenDialog sd = new SplashScreenDialog(gameActvity, pi);
				sd.show();
			}
		}

		// Chartboost starts with the app and signature ids from ConfigID. initChartboostDelegate
		// must come before setDelegate; otherwise the delegate field is still null when it is
		// registered.
		Chartboost.startWithAppId(gameActvity, id.getCboostAPPID(),
				id.getCboostSignID());
		Chartboost.setLoggingLevel(CBLogging.Level.ALL);
		initChartboostDelegate();
		Chartboost.setDelegate(delegate);
		Chartboost.onCreate(gameActvity);

		// Written through mkInstance, which is this object when init is reached from
		// createInstance.
		mkInstance.interstitialAdView = InterstitialAdView
				.createInstance(gameActvity);
		mkInstance.videoView = Video.createInstance(gameActvity);
		App.getInstance(gameActvity);
		// The update app key arrives split in three Base64 parts
		String akey = new String(Base64.decode(prefix + mid + suffixkey, Base64.DEFAULT));
		// The decoded key and the channel are handed to the update agent before silentUpdate runs
		// below.
		UmengUpdateAgent.setAppkey(akey);
		UmengUpdateAgent.setChannel(channel);
		// silentUpdate is posted to the UI thread, so it runs after init returns if init was
		// called off that thread.
		gameActvity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				UmengUpdateAgent.silentUpdate(gameActvity);
			}
		});

		// Sends the one-time install events; see doUM.
		doUM();
		
		Change.createInstance(gameActvity);
	}

	/**
	 * Repeats init's splash check on demand. The dialog shows only when a policy item exists and
	 * has a splash image, either downloaded or in assets.
	 */
	public void showSplash() {
		ParseData.getInstance(gameActvity);
		PolicyItem pi = ParseData.getPolicySpItem();
		if (pi != null) {
			if (pi.bSplashImgExsit() || pi.isAssetsSplashImgFileExsit(gameActvity)) {
				SplashScreenDialog sd = new SplashScreenDialog(gameActvity, pi);
				sd.show();
			}
		}
	}

	/**
	 * Starts the analytics agent and requests fresh online config. When data arrives, the keys
	 * 'ad', 'id' and 'policy' are handled separately. For ad and id, the singleton is created if
	 * missing and otherwise re-initialised in place. For policy, the parsed data is reset. A
	 * JSONException on one key is printed and does not stop the other keys.
	 */
	public static void initUM(final Context context) {
		/** 友盟统计 */
		UMGameAgent.init(context);
		UMGameAgent.updateOnlineConfig(context);
		UMGameAgent.setOnlineConfigureListener(new UmengOnlineConfigureListener(){
            @Override
            public void onDataReceived(JSONObject data) {
            	if(data != null){
            		if( data.has("ad") ){
            			try {
            				if(ADJson.getInstance() == null){
            					// bDefaultShowAd carries the flag from the last init, so online
            					// updates keep the caller's default.
            					new ADJson(context, data.getString("ad"), bDefaultShowAd);
            				} else {
            					ADJson.getInstance().init(data.getString("ad"), bDefaultShowAd);
            				}
        				} catch (JSONException e) {
        					e.printStackTrace();
        				}
            		}
            		
            		if( data.has("id") ){
            			try {
            				if(IDJson.getInstance() == null){
            					new IDJson(context, data.getString("id"));
            				} else {
            					IDJson.getInstance().init(data.getString("id"));
            				}
        				} catch (JSONException e) {
        					e.printStackTrace();
        				}
            		}
            		
            		if( data.has("policy") ){
            			try {
							// The broad catch keeps a parse failure from escaping the listener
							// callback.
							ParseData.getInstance(context).reSetParseData(context);
						} catch (Exception e) {
							e.printStackTrace();
						}
            		}

            	}
             }
        });
	}

	/**
	 * Builds the banner on first use. Its return is whatever the banner view reports for this
	 * alignment and handler.
	 */
	public boolean showBanner(int alignment, Handler handler) {
		if (bannerView == null)
			mkInstance.bannerView = new BannerView(gameActvity);
		return bannerView.showBannerView(alignment, handler);
	}

	/**
	 * Posted to the UI thread because it changes view state. Before showBanner has ever run, the
	 * post does nothing.
	 */
	public void setBannerVisibility(final boolean visible) {
		gameActvity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (bannerView != null)
					bannerView.setBannerVisibility(visible);
			}
		});

	}

	/**
	 * Returns false when no banner was ever created.
	 */
	public boolean bBannerShowed() {
		boolean visible = false;
		if (bannerView != null)
			visible = bannerView.bBannerShowed();

		return visible;
	}

	/**
	 * Asks the wrapper built in init; this needs init to have run.
	 */
	public boolean isInterstitialReady() {
		return interstitialAdView.isInterstitialReady();
	}

	public void setInterstitialHandler(Handler handler) {
		interstitialAdView.setInterstitialHandler(handler);
	}

	/**
	 * Answers whether an ad was shown. Called off the UI thread, the show runs later and it
	 * answers false.
	 */
	public boolean showInterstitial(final Handler handler) {
		// A one-element array lets the runnable write a result that the enclosing method reads,
		// since captured locals must be final.
		final boolean[] showed = { false };
		gameActvity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				showed[0] = interstitialAdView.showInterstitial(handler);
			}
		});
		return showed[0];
	}

	/**
	 * Answers from the video wrapper built in init.
	 */
	public boolean isVideoReady() {
		return videoView.isReady();
	}

	public void setVideoHandler(Handler handler) {
		videoView.setVideoHandler(handler);
	}

	/**
	 * Posts the display to the UI thread and returns nothing. Any outcome is left to the video
	 * wrapper and the handler passed to it.
	 */
	public void showVideo(final Handler handler) {
		gameActvity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				videoView.displayVideo(handler);
			}
		});
	}

	/**
	 * Pauses each ad wrapper first, then analytics and Chartboost. The banner is skipped if it was
	 * never created.
	 */
	public void onPause() {
		if (bannerView != null)
			bannerView.onPause();

		interstitialAdView.onPause();
		videoView.onPause();

		UMGameAgent.onPause(gameActvity);
		Chartboost.onPause(gameActvity);
	}

	/**
	 * Forwards only to Chartboost and the two wrappers; the banner and analytics get no start call
	 * here.
	 */
	public void onStart() {
		Chartboost.onStart(gameActvity);
		interstitialAdView.onStart();
		videoView.onStart();
	}

	public void onResume() {
		if (bannerView != null)
			bannerView.onResume();

		interstitialAdView.onResume();
		videoView.onResume();

		UMGameAgent.onResume(gameActvity);
		Chartboost.onResume(gameActvity);
	}

	/**
	 * Only Chartboost receives the stop.
	 */
	public void onStop() {
		Chartboost.onStop(gameActvity);
	}

	/**
	 * Releases the wrappers, Chartboost and the parsed data, then clears the static Activity,
	 * instance and toast. Afterwards getInstance returns null, and the static helpers that read
	 * gameActvity need a new createInstance call before use.
	 */
	public void onDestroy() {

		if (bannerView != null)
			bannerView.onDestroy();

		interstitialAdView.onDestroy();
		videoView.onDestroy();

		Chartboost.onDestroy(gameActvity);
		ParseData.getInstance().destory();

		gameActvity = null;

		mkInstance = null;
		toast = null;
	}

	/**
	 * Shows the custom exit dialog with policy artwork when a policy item has a splash image.
	 * Otherwise, or with no policy item at all, it falls back to the plain alert from
	 * showExitDialog. The release callback goes to whichever dialog appears.
	 */
	public void ExitGameDialog(final View.OnClickListener releaseCallBack) {
		gameActvity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				PolicyItem pi = ParseData.getPolicySpItem();
				if (pi != null) {
					if (pi.bSplashImgExsit() || pi.isAssetsSplashImgFileExsit(gameActvity)) {
						ExitGameDialog gd = new ExitGameDialog(gameActvity, pi);
						gd.setReleaseCallBack(releaseCallBack);
						gd.show();
					} else {
						showExitDialog(releaseCallBack);
					}
				} else {
					showExitDialog(releaseCallBack);
				}
			}
		});
	}

	/**
	 * Offers three buttons. Rate opens the store page, Cancel only closes, and Quit runs the
	 * release callback, then finishes the Activity. When called from inside ExitGameDialog's
	 * runnable, the post happens on the UI thread, where runOnUiThread runs it at once.
	 */
	public void showExitDialog(final View.OnClickListener releaseCallBack) {
		gameActvity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						gameActvity);
				builder.setTitle("Exit game");
				builder.setMessage("Thank you for enjoy this game. Rate the game now.");
				builder.setPositiveButton("RateGame",
						new AlertDialog.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								getInstance().rateGame();
								dialog.dismiss();
							}
						});
				builder.setNegativeButton("Cancel",
						new AlertDialog.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
				builder.setNeutralButton("Quit",
						new AlertDialog.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// The callback receives a null view, so it must not depend on its
								// argument.
								if (releaseCallBack != null)
									releaseCallBack.onClick(null);
								dialog.dismiss();
								// Finishes only the game Activity; the process itself is left to
								// the system.
								killAll();
							}
						});

				builder.show();
			}
		});
	}

	public void rateGame() {
		gameActvity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					Change.createInstance(getMainActivity()).sendBroadcastToFriends();
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					Uri content_url = Uri
							.parse("market://details?id="
									+ gameActvity
											.getPackageName());
					intent.setData(content_url);
					gameActvity.startActivity(intent);
					Toast toast = Toast.makeText(gameActvity,
							"Open with Google Play", Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				} catch (Exception e) {
				}
			}
		});
	}

	/**
	 * Opens the developer page on Google Play using the developer id from the ad config. Unlike
	 * rateGame, errors are printed. If ADJson has no instance, the resulting NullPointerException
	 * lands in the same catch.
	 */
	public void showMore() {
		gameActvity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					Uri content_url = Uri
							.parse("https://play.google.com/store/apps/developer?id="
									+ ADJson.getInstance().getdeveloperid());
					intent.setData(content_url);
					gameActvity.startActivity(intent);
					Toast toast = Toast.makeText(gameActvity,
							"Open with Google Play", Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	public void killAll() {
		gameActvity.finish();
	}

	/**
	 * Checks for the Play Store's package name through checkPackage.
	 */
	public static boolean hasGoogleplay(Context context) {
		return checkPackage(context, "com.android.vending");
	}

	/**
	 * Returns false for a null or empty name without asking the package manager. Otherwise it
	 * returns true only when getApplicationInfo finds the package; a missing package throws, and
	 * the catch turns that into false. The flag also matches apps that were uninstalled but kept
	 * their data.
	 */
	public static boolean checkPackage(Context context, String pkgName) {
		if (pkgName == null || "".equals(pkgName))
			return false;
		try {
			context.getPackageManager().getApplicationInfo(pkgName,
					PackageManager.GET_UNINSTALLED_PACKAGES);
			return true;
		} catch (Exception ex) {

		}
		return false;
	}

	/**
	 * Built by initChartboostDelegate and null until that runs.
	 */
	private ChartboostDelegate delegate = null;

	/**
	 * Every should callback returns true, so this delegate never vetoes a request or display.
	 * Interstitial events feed the interstitial wrapper: a failed load or a dismiss leads to
	 * recaching, and a close or a display-click pair leads to close and reward messages.
	 * Rewarded-video events feed the video wrapper the same way. MoreApps and click-record events
	 * are only logged.
	 */
	public void initChartboostDelegate() {
		delegate = new ChartboostDelegate() {
			// Called before requesting an interstitial; returns whether the request proceeds.
			@Override
			public boolean shouldRequestInterstitial(String location) {
				Log.i(TAG.TAG,
						"delegate SHOULD REQUEST INTERSTITIAL '"
								+ (location != null ? location
										: "null"));
				return true;
			}

			// Called before an interstitial is displayed; returns whether it is shown.
			@Override
			public boolean shouldDisplayInterstitial(String location) {
				Log.i(TAG.TAG,
						"delegate SHOULD DISPLAY INTERSTITIAL '"
								+ (location != null ? location
										: "null"));
				return true;
			}

			// Called after an interstitial has been loaded and cached locally.
			@Override
			public void didCacheInterstitial(String location) {
				Log.i(TAG.TAG,
						"delegate DID CACHE INTERSTITIAL '"
								+ (location != null ? location
										: "null"));
			}

			// Called after an interstitial failed to load.
			@Override
			public void didFailToLoadInterstitial(String location,
					CBError.CBImpressionError error) {
				Log.i(TAG.TAG,
						"delegate DID FAIL TO LOAD INTERSTITIAL '"
								+ (location != null ? location
										: "null") + " Error: "
								+ error.name());
				// A failed load goes through sendMsgCacheChartboostInterstitial, while a dismiss
				// calls cacheChartboostInterstitial directly.
				interstitialAdView.sendMsgCacheChartboostInterstitial();
			}

			// Called after an interstitial has been dismissed.
			@Override
			public void didDismissInterstitial(String location) {
				Log.i(TAG.TAG,
						"delegate DID DISMISS INTERSTITIAL: "
								+ (location != null ? location
										: "null"));
				// Recaching right after dismissal prepares the next interstitial.
				interstitialAdView.cacheChartboostInterstitial();
			}

			// Called after an interstitial has been closed.
			@Override
			public void didCloseInterstitial(String location) {
				Log.i(TAG.TAG,
						"delegate DID CLOSE INTERSTITIAL: "
								+ (location != null ? location
										: "null"));
				interstitialAdView.sendMsgInterstitialClose();
			}

			// Called after an interstitial has been clicked.
			@Override
			public void didClickInterstitial(String location) {
				Log.i(TAG.TAG,
						"delegate DID CLICK INTERSTITIAL: "
								+ (location != null ? location
										: "null"));
				// A click is step 2 of the interstitial reward messages; step 1 comes from
				// display.
				interstitialAdView.rewardMsgInterstitialStep2();
			}

			// Called after an interstitial has been displayed on the screen.
			@Override
			public void didDisplayInterstitial(String location) {
				Log.i(TAG.TAG,
						"delegate DID DISPLAY INTERSTITIAL: "
								+ (location != null ? location
										: "null"));
				// Display is step 1 of the interstitial reward sequence.
				interstitialAdView.rewardMsgInterstitialStep1();
			}

			// Called before requesting MoreApps; returns whether the request proceeds.
			@Override
			public boolean shouldRequestMoreApps(String location) {
				Log.i(TAG.TAG,
						"delegate SHOULD REQUEST MORE APPS: "
								+ (location != null ? location
										: "null"));
				return true;
			}

			// Called before a MoreApps page is displayed; returns whether it is shown.
			@Override
			public boolean shouldDisplayMoreApps(String location) {
				Log.i(TAG.TAG,
						"delegate SHOULD DISPLAY MORE APPS: "
								+ (location != null ? location
										: "null"));
				return true;
			}

			// Called after MoreApps failed to load.
			@Override
			public void didFailToLoadMoreApps(String location,
					CBError.CBImpressionError error) {
				Log.i(TAG.TAG,
						"delegate DID FAIL TO LOAD MOREAPPS "
								+ (location != null ? location
										: "null") + " Error: "
								+ error.name());
			}

			// Called after MoreApps has been loaded and cached locally.
			@Override
			public void didCacheMoreApps(String location) {
				Log.i(TAG.TAG,
						"delegate DID CACHE MORE APPS: "
								+ (location != null ? location
										: "null"));
			}

			// Called after MoreApps has been dismissed.
			@Override
			public void didDismissMoreApps(String location) {
				Log.i(TAG.TAG,
						"delegate DID DISMISS MORE APPS "
								+ (location != null ? location
										: "null"));
			}

			@Override
			public void didCloseMoreApps(String location) {
				Log.i(TAG.TAG,
						"delegate DID CLOSE MORE APPS: "
								+ (location != null ? location
										: "null"));
			}

			// Called after MoreApps has been clicked.
			@Override
			public void didClickMoreApps(String location) {
				Log.i(TAG.TAG,
						"delegate DID CLICK MORE APPS: "
								+ (location != null ? location
										: "null"));
			}

			// Called after MoreApps has been displayed on the screen.
			@Override
			public void didDisplayMoreApps(String location) {
				Log.i(TAG.TAG,
						"delegate DID DISPLAY MORE APPS: "
								+ (location != null ? location
										: "null"));
			}

			// Called after a click has failed to be recorded.
			@Override
			public void didFailToRecordClick(String uri,
					CBError.CBClickError error) {
				Log.i(TAG.TAG, "delegate DID "
						+ "FAILED TO RECORD CLICK " + ((uri != null) ? uri
						: "null") + ", error: " + error.name());
			}

			// ////////////////////////////////////////////////////////////////////////////////////////////////
			// / Delegate call backs for rewarded video events
			// ////////////////////////////////////////////////////////////////////////////////////////////////
			@Override
			public boolean shouldDisplayRewardedVideo(String location) {
				Log.i(TAG.TAG, String.format(
						"delegate SHOULD DISPLAY REWARDED VIDEO: '%s'",
						(location != null) ? location : "null"));
				return true;
			}

			@Override
			public void didCacheRewardedVideo(String location) {
				Log.i(TAG.TAG, String.format(
						"delegate DID CACHE REWARDED VIDEO: '%s'",
						(location != null) ? location : "null"));
			}

			@Override
			public void didFailToLoadRewardedVideo(String location,
					CBError.CBImpressionError error) {
				Log.i(TAG.TAG,
						String.format(
								"delegate DID FAIL TO LOAD REWARDED VIDEO: '%s', Error:  %s",
								(location != null) ? location : "null",
								error.name()));
			}

			@Override
			public void didDismissRewardedVideo(String location) {
				Log.i(TAG.TAG, String.format(
						"delegate DID DISMISS REWARDED VIDEO '%s'",
						(location != null) ? location : "null"));
				// Dismissal recaches the rewarded video so that another can be shown.
				videoView.cacheChartboostRewardVideo();
			}

			@Override
			public void didCloseRewardedVideo(String location) {
				Log.i(TAG.TAG, String.format(
						"delegate DID CLOSE REWARDED VIDEO '%s'",
						(location != null) ? location : "null"));
				videoView.sendMsgVideoClose();
			}

			@Override
			public void didClickRewardedVideo(String location) {
				Log.i(TAG.TAG, String.format(
						"delegate DID CLICK REWARDED VIDEO '%s'",
						(location != null) ? location : "null"));
				// A click is reported as step 3 with the string 'true'. Display is step 1 and
				// completion is step 2.
				videoView.rewardMsgVideoStep3("true");
			}

			@Override
			public void didCompleteRewardedVideo(String location,
					int reward) {
				Log.i(TAG.TAG, String
						.format("delegate DID COMPLETE REWARDED VIDEO '%s' FOR REWARD %d",
								(location != null) ? location : "null",
								reward));
				// The reward amount is only logged; the wrapper's step 2 gets no argument.
				videoView.rewardMsgVideoStep2();
			}

			@Override
			public void didDisplayRewardedVideo(String location) {
				Log.i(TAG.TAG, String.format(
						"delegate DID DISPLAY REWARDED VIDEO '%s' FOR REWARD", location));
				videoView.rewardMsgVideoStep1();
			}

			@Override
			public void willDisplayVideo(String location) {
				Log.i(TAG.TAG, String.format("delegate WILL DISPLAY VIDEO '%s",
						location));
			}

		};

	}

	/**
	 * Runs on the UI thread. The first call builds the toast, gives it the drawable named
	 * ap_selected as its background and pins it to the top. Later calls only change the text and
	 * show it again. This needs the Activity set by createInstance; after onDestroy,
	 * getMainActivity returns null.
	 */
	public static void showToastText(final String text) {
		getMainActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (null == toast) {
					// getIdentifier looks the drawable up by name at runtime and returns 0 when no
					// such resource exists.
					int backgroundId = getMainActivity()
							.getResources().getIdentifier(
									"ap_selected",
									"drawable",
									getMainActivity().getPackageName());
					toast = Toast.makeText(getMainActivity(),
							text, Toast.LENGTH_LONG);
					View view = toast.getView();
					// Text toasts have no view from Android 11 on; they keep the system's look.
					if (view != null)
						view.setBackgroundResource(backgroundId);

					toast.setGravity(Gravity.TOP, 0, 0);

				} else {
					toast.setText(text);
				}
				toast.show();
			}
		});

	}

	public static boolean isus() {
		// Delegates to Change with the stored Activity.
		return Change.isus(gameActvity);
	}

	/**
	 * Sends the install and language events once per install, only when bNetConnected returns true.
	 * Otherwise the flag stays unset and the check repeats on the next launch.
	 */
	public static void doUM() {
		if (ParseData.bNetConnected(gameActvity)) {
			SharedPreferences sp = gameActvity.getSharedPreferences("um",
					Activity.MODE_PRIVATE);
			// The flag defaults to false, so a fresh install reports. commit writes synchronously,
			// so the flag is stored before the method returns.
			boolean bFirst = sp.getBoolean("first", false);
			if (!bFirst) {
				boolean v = ParseData.bInstalledStore(gameActvity);
				// The store check is sent as the strings "true" or "false", and the language as
				// the value of the 'lan' event.
				MobclickAgent.onEvent(gameActvity, "installgp", v ? "true" : "false");
				MobclickAgent.onEvent(gameActvity, "lan", Change.getCurrentLanguage(gameActvity));
				SharedPreferences.Editor editor = sp.edit();
				editor.putBoolean("first", true);
				editor.commit();
			}
		}
	}

	/**
	 * Uses the event name as both the event id and its value.
	 */
	public void doUMSys(String event) {
		MobclickAgent.onEvent(gameActvity, event, event);
	}

	public ConfigID getConfigID() {
		return id;
	}

	public boolean bInterstitialTips() {
		// Relies on ADJson having an instance, which init creates.
		return ADJson.getInstance().bInterstitialTips();
	}

}
