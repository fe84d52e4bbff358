/*
 * Stand-in for the account and payment SDK's entry point: it logs the lifecycle calls it receives,
 * and init and exit succeed through the notifiers kept on Platform.
 */
package com.duomixiaomi;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.duomixiaomi.notifier.ExitNotifier;
import com.duomixiaomi.notifier.InitNotifier;

public class Sdk {
	private static final String TAG = "Sdk";
	private static final Sdk INSTANCE = new Sdk();

	public static Sdk getInstance() {
		return INSTANCE;
	}

	public void onCreate(Activity activity) {
		Log.i(TAG, "onCreate " + activity.getLocalClassName());
	}

	public void onStart(Activity activity) {
		Log.i(TAG, "onStart");
	}

	public void onRestart(Activity activity) {
		Log.i(TAG, "onRestart");
	}

	public void onPause(Activity activity) {
		Log.i(TAG, "onPause");
	}

	public void onResume(Activity activity) {
		Log.i(TAG, "onResume");
	}

	public void onStop(Activity activity) {
		Log.i(TAG, "onStop");
	}

	public void onDestroy(Activity activity) {
		Log.i(TAG, "onDestroy");
	}

	public void onNewIntent(Intent intent) {
		Log.i(TAG, "onNewIntent " + intent);
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
	}

	public void init(Activity activity, String productCode, String productKey) {
		Log.i(TAG, "init " + productCode);
		InitNotifier notifier = Platform.getInstance().getInitNotifier();
		if (notifier != null) {
			notifier.onSuccess();
		}
	}

	public void exit(Activity activity) {
		Log.i(TAG, "exit");
		ExitNotifier notifier = Platform.getInstance().getExitNotifier();
		if (notifier != null) {
			notifier.onSuccess();
		}
	}
}
