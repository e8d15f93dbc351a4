/*
 * Preloads interstitial ads from several ad SDKs, tracks each one's load state, and shows one of
 * the ready ads on request. createInstance builds the singleton, and init starts a load for each
 * network. The SDK listeners update the matching AdState. After a close they reload, and after a
 * failure they post a delayed retry message to loadDataHandler. showInterstitial gathers each
 * ready network whose configured percent is positive, lets ADJson.pickByWeight choose one, shows
 * it and reports progress to the caller's Handler with fixed message codes. The activity must
 * forward onPause, onResume and onDestroy so that retries are cancelled, rescheduled and finally
 * released.
 */
package com.game.rabbit;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.chartboost.sdk.Chartboost;
import com.game.pp.ADJson;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.inmobi.commons.InMobi;
import com.inmobi.monetization.IMErrorCode;
import com.inmobi.monetization.IMInterstitial;
import com.inmobi.monetization.IMInterstitialListener;
import com.qq.e.ads.interstitial.AbstractInterstitialADListener;
import com.qq.e.ads.interstitial.InterstitialAD;

import java.util.HashMap;
import java.util.Map;

public class InterstitialAdView {
    /**
     * Message codes used only by loadDataHandler, kept apart from the 10011 to 10015 codes sent to
     * callbackHandler.
     */
    private static final int RELOAD_ADVIEW_INTERSTITIAL_MSG = 10001;
    private static final int RELOAD_IM_INTERSTITIAL_MSG = 10002;
    private static final int RELOAD_QQ_INTERSTITIAL_MSG = 10003;
    private static final int RELOAD_FB_INTERSTITIAL_MSG = 10004;
    private static final int RECREATE_FB_INTERSTITIAL_MSG = 10005;
    private static final int RECREATE_CHARTBOOST_INTERSTITIAL_MSG = 10006;
	private static InterstitialAdView mInstance = null;
	private static Activity mActivity = null;
	private InterstitialAd admobInterstitial = null;
	private IMInterstitial inmobiInterstitial = null;
	private InterstitialAD qqInterstitial = null;
	/**
	 * Load state for each network. The init methods read it to avoid a second load while one is
	 * LOADING, and onResume reads it to retry failures.
	 */
	private AdState qqInterstitialViewState = new AdState();
	private AdState admobInterstitialViewState = new AdState();
	private AdState inmobiInterstitialViewState = new AdState();
	private AdState fbInterstitialViewState = new AdState();
    /**
     * Caller's Handler that receives the 10011 to 10015 notifications. It is replaced on each
     * setInterstitialHandler or showInterstitial call.
     */
    private Handler callbackHandler = null;
	
	/**
	 * mActivity is replaced on every call, but the singleton and its first ad objects are built
	 * only on the first call. Ads recreated later use whatever mActivity holds at that time.
	 */
	public static InterstitialAdView createInstance(Activity a){
		mActivity = a;

		if(mInstance == null){
			mInstance = new InterstitialAdView();
			// init runs after construction, so the field initializer has already created
			// loadDataHandler, and retries posted by early failures have a handler to go to.
			mInstance.init();
		}
		return mInstance;
	}
	/**
	 * Returns null before createInstance and after onDestroy.
	 */
	public static InterstitialAdView getInstance(){
		return mInstance;
	}
	private void init(){
		initAdmobInterstitial();
		initInmobiInterstitial();
		initQQInterstitial();
		initFBInterstitial();
	}
	/**
	 * Skipped while a load is pending, so repeated retries or callbacks don't start a second
	 * request. Otherwise a fresh InterstitialAd replaces the old one and its load starts at once.
	 */
	private void initAdmobInterstitial(){
		Log.i(TAG.TAG, "admobInterstitialViewState = " + admobInterstitialViewState.getState());

		if(admobInterstitialViewState.getState() != AdState.LOADING){
			admobInterstitialViewState.setState(AdState.INIT);
			admobInterstitial = new InterstitialAd(mActivity);
			admobInterstitial.setAdUnitId(Mk.getInstance().getConfigID().getAdmobInterstitialID());
			admobInterstitial.setAdListener(new AdListener() {
				@Override
				public void onAdClosed() {
					super.onAdClosed();
					Log.i(TAG.TAG, "admobInterstitial onAdClosed");
					// onAdOpened already started the next load. If that load is still LOADING this
					// call is skipped, and if it has finished a further ad is built.
					initAdmobInterstitial();
					sendMsgInterstitialClose();
				}

				@Override
				public void onAdFailedToLoad(int errorCode) {
					super.onAdFailedToLoad(errorCode);
					admobInterstitialViewState.setState(AdState.LOADED_FAIL);
					Log.i(TAG.TAG, "admobInterstitial onAdFailedToLoad errorCode = " + errorCode);
					// Only internal, network and no-fill errors are retried. Other codes leave the
					// state at LOADED_FAIL until onResume schedules a retry. loadDataHandler is null
					// after onDestroy, so no retry is posted then.
					if(loadDataHandler != null && (errorCode == AdRequest.ERROR_CODE_INTERNAL_ERROR || errorCode == AdRequest.ERROR_CODE_NETWORK_ERROR || errorCode == AdRequest.ERROR_CODE_NO_FILL)){
						loadDataHandler.sendEmptyMessageDelayed(RELOAD_ADVIEW_INTERSTITIAL_MSG, Constdata.RELOADDATA_TIME);
					}
				}

				@Override
				public void onAdLeftApplication() {
					super.onAdLeftApplication();
					Log.i(TAG.TAG, "admobInterstitial onAdLeftApplication");
					// For AdMob, leaving the app counts as the second reward step and is reported
					// with its own code, 10014.
					rewardAdmobMsgInterstitialStep2();
				}

				@Override
				public void onAdLoaded() {
					super.onAdLoaded();
					admobInterstitialViewState.setState(AdState.LOADED_OK);
					Log.i(TAG.TAG, "admobInterstitial onAdLoaded");
				}

				@Override
				public void onAdOpened() {
					super.onAdOpened();
					Log.i(TAG.TAG, "admobInterstitial onAdOpened");
					// The ad on screen has state LOADED_OK, not LOADING, so this builds and loads
					// the next ad while the current one is still showing.
					initAdmobInterstitial();
				}
			});
			AdRequest adRequest = new AdRequest.Builder().build();
			admobInterstitial.loadAd(adRequest);
			admobInterstitialViewState.setState(AdState.LOADING);
		}

	}
	private void initQQInterstitial(){
		Log.i(TAG.TAG, "qqInterstitialViewState = " + qqInterstitialViewState.getState());
		if(qqInterstitialViewState.getState() != AdState.LOADING)
		{
			qqInterstitialViewState.setState(AdState.INIT);
			qqInterstitial = new InterstitialAD(mActivity, Mk.getInstance().getConfigID().getQQAPPID(), Mk.getInstance().getConfigID().getQQInterstitialID());
			qqInterstitial.setADListener(new AbstractInterstitialADListener() {

				@Override
				public void onNoAD(int errorcode) {
					Log.i(TAG.TAG,"qqInterstitial onFail errorCode = " + errorcode);
					qqInterstitialViewState.setState(AdState.LOADED_FAIL);
					// Only error codes above 399 schedule a retry. Lower codes stay LOADED_FAIL
					// until onResume reschedules them.
					if(errorcode > 399){
						loadDataHandler.sendEmptyMessageDelayed(RELOAD_QQ_INTERSTITIAL_MSG, Constdata.RELOADDATA_TIME);
					}
				}

				@Override
				public void onADLeftApplication() {
					super.onADLeftApplication();
				}

				@Override
				public void onADClicked() {
					super.onADClicked();
					Log.i(TAG.TAG, "qqInterstitial onClicked");
					// For this network a click, not leaving the app, counts as the second reward
					// step.
					rewardMsgInterstitialStep2();
				}

				@Override
				public void onADClosed() {
					super.onADClosed();
					Log.i(TAG.TAG, "qqInterstitial onBack");
					// The closed ad is destroyed first. initQQInterstitial then sees LOADED_OK
					// rather than LOADING and creates a replacement.
					qqInterstitial.destory();
					initQQInterstitial();
					sendMsgInterstitialClose();
				}

				@Override
				public void onADReceive() {
					Log.i(TAG.TAG, "qqInterstitial onAdReceive");
					qqInterstitialViewState.setState(AdState.LOADED_OK);
				}

			});
			qqInterstitial.loadAD();
			qqInterstitialViewState.setState(AdState.LOADING);
		}
	}
	private void initFBInterstitial(){
		
	}

	/**
	 * Posts RECREATE_FB after Constdata.RECREATE_TIME, which differs from the RELOADDATA_TIME used
	 * by the other retries.
	 */
	private void initFBInterstitialDelay(){
		loadDataHandler.sendEmptyMessageDelayed(RECREATE_FB_INTERSTITIAL_MSG,Constdata.RECREATE_TIME);
	}
	private void initInmobiInterstitial(){
		Log.i(TAG.TAG, "inmobiInterstitialViewState = " + inmobiInterstitialViewState.getState());
		if(inmobiInterstitialViewState.getState() != AdState.LOADING){
			inmobiInterstitialViewState.setState(AdState.INIT);
			// InMobi is initialized and the ad is built with Mk.getMainActivity(), not mActivity.
			// The same configured ID serves as both the placement and the app ID.
			InMobi.initialize(Mk.getMainActivity(), Mk.getInstance().getConfigID().getInmobiInterstitialID());
			inmobiInterstitial = new IMInterstitial(Mk.getMainActivity(), Mk.getInstance().getConfigID().getInmobiInterstitialID());
			inmobiInterstitial.setAppId(Mk.getInstance().getConfigID().getInmobiInterstitialID()); //appId
			inmobiInterstitial.setIMInterstitialListener(new IMInterstitialListener() {

				@Override
				public void onShowInterstitialScreen(IMInterstitial ad) {
					Log.i(TAG.TAG, "inmobiInterstitial onShowInterstitialScreen");
				}

				@Override
				public void onLeaveApplication(IMInterstitial ad) {
					Log.i(TAG.TAG, "inmobiInterstitial onLeaveApplication");
				}

				@Override
				public void onInterstitialLoaded(IMInterstitial ad) {
					Log.i(TAG.TAG, "inmobiInterstitial onInterstitialLoaded");
					inmobiInterstitialViewState.setState(AdState.LOADED_OK);
				}

				@Override
				public void onInterstitialInteraction(IMInterstitial ad, Map<String, String> params) {
					Log.i(TAG.TAG, "inmobiInterstitial onInterstitialInteraction");
					// The state is LOADED_OK at this point, so reporting the second step is
					// followed at once by a new ad load.
					rewardMsgInterstitialStep2();
					initInmobiInterstitial();
				}

				@Override
				public void onInterstitialFailed(IMInterstitial ad, IMErrorCode errorCode) {
					inmobiInterstitialViewState.setState(AdState.LOADED_FAIL);
					Log.i(TAG.TAG, "inmobiInterstitial onInterstitialFailed IMErrorCode = " + errorCode + ", ad = " + (ad != null ? ad.toString():"null"));
					// Any InMobi error schedules a retry, unlike the AdMob and qq listeners, which
					// filter by error code.
					if(loadDataHandler != null){
						loadDataHandler.sendEmptyMessageDelayed(RELOAD_IM_INTERSTITIAL_MSG, Constdata.RELOADDATA_TIME);
					}
					Log.i(TAG.TAG, "inmobiInterstitial onInterstitialFailed IMErrorCode");
				}

				@Override
				public void onDismissInterstitialScreen(IMInterstitial ad) {
					Log.i(TAG.TAG, "inmobiInterstitial onDismissInterstitialScreen");
					// If the load started on interaction is still pending, this call is skipped
					// and only the close message is sent.
					initInmobiInterstitial();
					sendMsgInterstitialClose();
				}
			});
			inmobiInterstitial.loadInterstitial();
			inmobiInterstitialViewState.setState(AdState.LOADING);
		}
	}
	/**
	 * Chartboost has no AdState here. Its availability is checked later with hasInterstitial
	 * against the same configured ID.
	 */
	public void onStart(){
		Log.i(TAG.TAG, "delegate Preloading Interstitial Ad");
		Chartboost.cacheInterstitial(Mk.getInstance().getConfigID().getCboostInterstitialID());
	}
	/**
	 * Removing any pending message first keeps at most one recache scheduled. Each call restarts
	 * the RELOADDATA_TIME delay.
	 */
	public void sendMsgCacheChartboostInterstitial(){
		if(loadDataHandler != null){
			loadDataHandler.removeMessages(RECREATE_CHARTBOOST_INTERSTITIAL_MSG);
			loadDataHandler.sendEmptyMessageDelayed(RECREATE_CHARTBOOST_INTERSTITIAL_MSG, Constdata.RELOADDATA_TIME);
		}

	}
	public void cacheChartboostInterstitial(){
		Log.i(TAG.TAG, "delegate Preloading Interstitial Ad");
		Chartboost.cacheInterstitial(Mk.getInstance().getConfigID().getCboostInterstitialID());
	}
	/**
	 * Uses the same eligibility test as showInterstitial but neither picks nor shows an ad. It
	 * returns true when at least one network is ready and has a positive percent. AdMob is checked
	 * with isLoaded, InMobi with its SDK state, qq with its AdState and Chartboost with
	 * hasInterstitial.
	 */
	public boolean isInterstitialReady(){
		Map<String,Integer> map = new HashMap<String,Integer>();
		if(admobInterstitial.isLoaded()){
			int per = ADJson.getInstance().getAdmobInterstitialPercent();
			if(per > 0){
				map.put("admobInterstitial", per);
			}
		}

		if(inmobiInterstitial.getState() == IMInterstitial.State.READY){
			int per = ADJson.getInstance().getInmobiInterstitialPercent();
			if(per > 0){
				map.put("inmobiInterstitial", per);
			}
		}

		if(qqInterstitialViewState.isLoadOK() ){
			int per = ADJson.getInstance().getQQInterstitialPercent();
			if(per > 0){
				map.put("qqInterstitial", per);
			}
		}

		if(Chartboost.hasInterstitial(Mk.getInstance().getConfigID().getCboostInterstitialID())){
			int per = ADJson.getInstance().getChartboostInterstitialPercent();
			if(per > 0){
				map.put("chartboost", per);
			}
		}
        return map.size() > 0;
	}
    public void setInterstitialHandler(Handler msgHandler){
        callbackHandler = msgHandler;
    }
	public boolean showInterstitial(Handler callback){
        // The handler is stored before any ad is shown, so the step messages sent below reach this
        // caller.
        callbackHandler = callback;
		boolean ret = false;
		Map<String,Integer> map = new HashMap<String,Integer>();
		if(admobInterstitial.isLoaded()){
			int per = ADJson.getInstance().getAdmobInterstitialPercent();
			if(per > 0){
				map.put("admobInterstitial", per);
			}
		}

		if(inmobiInterstitial.getState() == IMInterstitial.State.READY){
			int per = ADJson.getInstance().getInmobiInterstitialPercent();
			if(per > 0){
				map.put("inmobiInterstitial", per);
			}
		}

		if(qqInterstitialViewState.isLoadOK() ){
			int per = ADJson.getInstance().getQQInterstitialPercent();
			if(per > 0){
				map.put("qqInterstitial", per);
			}
		}

		if(Chartboost.hasInterstitial(Mk.getInstance().getConfigID().getCboostInterstitialID())){
			int per = ADJson.getInstance().getChartboostInterstitialPercent();
			if(per > 0){
				map.put("chartboost", per);
			}
		}
		// Example: AdMob is loaded with percent 30 and Chartboost is cached with percent 0, so the
		// map is {admobInterstitial=30}. Only AdMob can be chosen. A percent of 0 excludes a
		// network even when it is ready.
		if(map.size() > 0){
			String network = ADJson.pickByWeight(map);
			Log.i(TAG.TAG," showInterstitial obj = " + network);
			// pickByWeight may return null, and then nothing is shown and false is returned. A
			// true result means a show call was made, not that the ad appeared.
			if(network != null){
				if(network.equals("admobInterstitial")){
					admobInterstitial.show();
					ret = true;
					// AdMob reports its first step with 10013. The other networks use 10011.
					rewardAdmobMsgInterstitialStep1();
				}
				else if(network.equals("inmobiInterstitial")){
					inmobiInterstitial.show();
					ret = true;
					rewardMsgInterstitialStep1();
				}
				else if(network.equals("qqInterstitial")){
					qqInterstitial.showAsPopupWindow();
					ret = true;
					rewardMsgInterstitialStep1();
				}
				else if(network.equals("chartboost")){
					Chartboost.showInterstitial(Mk.getInstance().getConfigID().getCboostInterstitialID());
					ret = true;
					rewardMsgInterstitialStep1();
				}
			}

		}
		return ret;
	}
	/**
	 * Each notify method sends a new Message with a fixed what code to the singleton's handler.
	 * Nothing is sent when no handler is set.
	 */
	public void rewardAdmobMsgInterstitialStep1(){
		if(mInstance.callbackHandler != null){
			Message msg = Message.obtain();
			msg.what = 10013;
            mInstance.callbackHandler.sendMessage(msg);
		}
	}
	public void rewardAdmobMsgInterstitialStep2(){
		if(mInstance.callbackHandler != null){
			Message msg = Message.obtain();
			msg.what = 10014;
            mInstance.callbackHandler.sendMessage(msg);
		}
	}
	public void rewardMsgInterstitialStep1(){
		if(mInstance.callbackHandler != null){
			Message msg = Message.obtain();
			msg.what = 10011;
			mInstance.callbackHandler.sendMessage(msg);
		}
	}
	public void rewardMsgInterstitialStep2(){
		if(mInstance.callbackHandler != null){
			Message msg = Message.obtain();
			msg.what = 10012;
			mInstance.callbackHandler.sendMessage(msg);
		}
	}
	public void sendMsgInterstitialClose(){
		if(mInstance.callbackHandler != null){
            Log.i(TAG.TAG,"sendMsgInterstitialClose");
			Message msg = Message.obtain();
			msg.what = 10015;
			mInstance.callbackHandler.sendMessage(msg);
		}
	}
	/**
	 * A Handler built with no Looper argument binds to the Looper of the thread creating the
	 * instance. All reloads and recaches therefore run on that thread.
	 */
	private Handler loadDataHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case RELOAD_ADVIEW_INTERSTITIAL_MSG:
					initAdmobInterstitial();
					break;
				case RELOAD_IM_INTERSTITIAL_MSG:
					initInmobiInterstitial();
					break;
				case RELOAD_QQ_INTERSTITIAL_MSG:
					initQQInterstitial();
					break;
				case RELOAD_FB_INTERSTITIAL_MSG:
					// This message only sets the state to LOADING. No ad load starts here.
					fbInterstitialViewState.setState(AdState.LOADING);
					break;
				case RECREATE_FB_INTERSTITIAL_MSG:
					initFBInterstitial();
					break;
				case RECREATE_CHARTBOOST_INTERSTITIAL_MSG:
					cacheChartboostInterstitial();
					break;
			}
		}
		
	};
	/**
	 * Cancels only the four reload codes. Any RECREATE messages stay queued.
	 */
	private void clearMsg(){
		loadDataHandler.removeMessages(RELOAD_ADVIEW_INTERSTITIAL_MSG);
		loadDataHandler.removeMessages(RELOAD_IM_INTERSTITIAL_MSG);
		loadDataHandler.removeMessages(RELOAD_QQ_INTERSTITIAL_MSG);
		loadDataHandler.removeMessages(RELOAD_FB_INTERSTITIAL_MSG);
	}
	/**
	 * Pending retries are dropped while paused, so no ad loads in the background.
	 */
	public void onPause(){
		clearMsg();
	}
	public void onResume(){
		// Clearing first means a failure that already queued a retry, plus this rescheduling,
		// leaves only one message per network. AdMob and qq failures whose codes were not retried
		// get another attempt here.
		clearMsg();
		if(admobInterstitialViewState.isLoadFail()){
			loadDataHandler.sendEmptyMessageDelayed(RELOAD_ADVIEW_INTERSTITIAL_MSG, Constdata.RELOADDATA_TIME);
		}
		if(inmobiInterstitialViewState.isLoadFail()){
			loadDataHandler.sendEmptyMessageDelayed(RELOAD_IM_INTERSTITIAL_MSG, Constdata.RELOADDATA_TIME);
		}
		if(fbInterstitialViewState.isLoadFail()){
			loadDataHandler.sendEmptyMessageDelayed(RELOAD_FB_INTERSTITIAL_MSG, Constdata.RELOADDATA_TIME);
		}
		if(qqInterstitialViewState.isLoadFail()){
			loadDataHandler.sendEmptyMessageDelayed(RELOAD_QQ_INTERSTITIAL_MSG, Constdata.RELOADDATA_TIME);
		}
	}
	/**
	 * After this, getInstance returns null and the next createInstance builds fresh ad objects.
	 * AdMob and InMobi callbacks that arrive later find loadDataHandler null and schedule no
	 * retry.
	 */
	public void onDestroy(){
		clearMsg();
		qqInterstitial.destory();
		inmobiInterstitial.stopLoading();
		inmobiInterstitial.destroy();
		loadDataHandler = null;
		mInstance = null;
		mActivity = null;
	}
}
