/*
 * Stand-in for the account and payment SDK's application class, which the app's own extends.
 */
package com.duomixiaomi;

import android.app.Application;
import android.util.Log;

public class GameApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		Log.i("Sdk", "GameApplication.onCreate " + getClass().getName());
	}
}
