/*
 * Holds an app-wide singleton that decides whether the promoted-app entry should be shown and, on
 * request, opens that app's market page from the main activity. Each getInstance(Context) call
 * refreshes the stored context, which bAppsVisible uses for its checks.
 */
package com.game.rabbit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import com.game.pp.Change;
import com.game.pp.ParseData;
import com.game.pp.PolicyItem;

public class App {
	private static App mInstance = null;
	private static Context mContext = null;
	
	
	public static App getInstance(Context c) {
		// The application context is stored and replaced on every call, even when the instance
		// already exists.
		mContext = c.getApplicationContext();
		if (null == mInstance) {
			mInstance = new App();
		}
		return mInstance;
	}
	

	public static App getInstance() {
		return mInstance;
	}
	
	/**
	 * Visible only when a policy item exists, Google Play is present and getNetType is not -1,
	 * checked in that order.
	 */
	public boolean bAppsVisible() {
		boolean ret;
		PolicyItem item = ParseData.getPolicyAppItem();
		ret = (item != null);
		if (ret) {
			ret = Mk.hasGoogleplay(mContext);
		}
		if (ret) {
			ret = (ParseData.getNetType(mContext) != -1);
		}
		return ret;
	}
	
	public void openAppDescription(final Handler h) {
		final PolicyItem item = ParseData.getPolicyAppItem();
		if (item != null) {
			// The work is posted to the main activity's UI thread, so this method returns before
			// the market page opens. Exceptions inside the posted work are only logged.
			Mk.getMainActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						Change.createInstance(Mk.getMainActivity()).sendBroadcastToFriends();
						Intent intent = new Intent();
						intent.setAction(Intent.ACTION_VIEW);
						intent.setData(Uri.parse("market://details?id="+ item.getPackageName()));
						Mk.getMainActivity().startActivity(intent);

						// The reward and the event call run only after startActivity returns
						// without throwing.
						Video.getInstance().rewardMsgOpenApp();
						Mk.getInstance().doUMSys("openAppDescription");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
            
		}
	}
}
