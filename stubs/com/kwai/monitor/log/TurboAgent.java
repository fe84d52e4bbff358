/*
 * Stand-in for the ad-tracking agent: no tracking service behind it, each event is logged with its
 * value.
 */
package com.kwai.monitor.log;

import android.app.Activity;
import android.util.Log;

public class TurboAgent {
	private static final String TAG = "TurboAgent";

	public static void onAppActive() {
		Log.i(TAG, "onAppActive");
	}

	public static void init(TurboConfig config) {
		Log.i(TAG, "init appId=" + config.appId + " appName=" + config.appName + " debug=" + config.enableDebug
				+ " oaid=" + config.oaidProxy.getOAID());
	}

	public static void onPagePause(Activity activity) {
		Log.i(TAG, "onPagePause " + activity.getLocalClassName());
	}

	public static void onPageResume(Activity activity) {
		Log.i(TAG, "onPageResume " + activity.getLocalClassName());
	}

	public static void onGameCreateRole(String roleName) {
		Log.i(TAG, "onGameCreateRole " + roleName);
	}

	public static void onGameUpgradeRole(int level) {
		Log.i(TAG, "onGameUpgradeRole " + level);
	}

	public static void onPay(double price) {
		Log.i(TAG, "onPay " + price);
	}

	public static void onOrderPayed(double price) {
		Log.i(TAG, "onOrderPayed " + price);
	}
}
