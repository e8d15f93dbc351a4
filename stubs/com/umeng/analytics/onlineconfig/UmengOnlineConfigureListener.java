package com.umeng.analytics.onlineconfig;

import org.json.JSONObject;

/**
 * Stand-in for Umeng online config, which can't be had here: told of each config that arrives.
 */
public interface UmengOnlineConfigureListener {
	void onDataReceived(JSONObject data);
}
