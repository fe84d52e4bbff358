/*
 * Stand-in for the account and payment SDK's settings: it keeps the notifiers it is given, through
 * which Sdk, User and Payment answer, and shows no exit dialog of its own.
 */
package com.duomixiaomi;

import android.util.Log;

import com.duomixiaomi.notifier.ExitNotifier;
import com.duomixiaomi.notifier.InitNotifier;
import com.duomixiaomi.notifier.LoginNotifier;
import com.duomixiaomi.notifier.LogoutNotifier;
import com.duomixiaomi.notifier.PayNotifier;
import com.duomixiaomi.notifier.SwitchAccountNotifier;

public class Platform {
	private static final String TAG = "Platform";
	private static final Platform INSTANCE = new Platform();
	private InitNotifier initNotifier;
	private LoginNotifier loginNotifier;
	private LogoutNotifier logoutNotifier;
	private SwitchAccountNotifier switchAccountNotifier;
	private PayNotifier payNotifier;
	private ExitNotifier exitNotifier;

	public static Platform getInstance() {
		return INSTANCE;
	}

	public void setIsLandScape(boolean landScape) {
		Log.i(TAG, "setIsLandScape " + landScape);
	}

	public boolean isShowExitDialog() {
		return false;
	}

	private Platform set(String name) {
		Log.i(TAG, name + " notifier set");
		return this;
	}

	public Platform setInitNotifier(InitNotifier notifier) {
		initNotifier = notifier;
		return set("init");
	}

	public Platform setLoginNotifier(LoginNotifier notifier) {
		loginNotifier = notifier;
		return set("login");
	}

	public Platform setLogoutNotifier(LogoutNotifier notifier) {
		logoutNotifier = notifier;
		return set("logout");
	}

	public Platform setSwitchAccountNotifier(SwitchAccountNotifier notifier) {
		switchAccountNotifier = notifier;
		return set("switch account");
	}

	public Platform setPayNotifier(PayNotifier notifier) {
		payNotifier = notifier;
		return set("pay");
	}

	public Platform setExitNotifier(ExitNotifier notifier) {
		exitNotifier = notifier;
		return set("exit");
	}

	public InitNotifier getInitNotifier() {
		return initNotifier;
	}

	public LoginNotifier getLoginNotifier() {
		return loginNotifier;
	}

	public LogoutNotifier getLogoutNotifier() {
		return logoutNotifier;
	}

	public SwitchAccountNotifier getSwitchAccountNotifier() {
		return switchAccountNotifier;
	}

	public PayNotifier getPayNotifier() {
		return payNotifier;
	}

	public ExitNotifier getExitNotifier() {
		return exitNotifier;
	}
}
