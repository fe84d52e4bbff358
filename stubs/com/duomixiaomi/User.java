/*
 * Stand-in for the account and payment SDK's sign-in: login succeeds with a local guest account whose
 * uid the app's SharedPreferences keep from one login to the next, with a fresh token each time;
 * logout succeeds; role reports are logged.
 */
package com.duomixiaomi;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.duomixiaomi.entity.GameRoleInfo;
import com.duomixiaomi.entity.UserInfo;
import com.duomixiaomi.notifier.LoginNotifier;
import com.duomixiaomi.notifier.LogoutNotifier;

import java.util.UUID;

public class User {
	private static final String TAG = "User";
	private static final User INSTANCE = new User();

	public static User getInstance() {
		return INSTANCE;
	}

	public void login(Activity activity) {
		SharedPreferences guest = activity.getSharedPreferences("guest", Context.MODE_PRIVATE);
		String uid = guest.getString("uid", null);
		if (uid == null) {
			uid = UUID.randomUUID().toString();
			guest.edit().putString("uid", uid).apply();
		}
		UserInfo userInfo = new UserInfo(uid, "guest", UUID.randomUUID().toString());
		Log.i(TAG, "login uid=" + uid + " token=" + userInfo.getToken());
		LoginNotifier notifier = Platform.getInstance().getLoginNotifier();
		if (notifier != null) {
			notifier.onSuccess(userInfo);
		}
	}

	public void logout(Activity activity) {
		Log.i(TAG, "logout");
		LogoutNotifier notifier = Platform.getInstance().getLogoutNotifier();
		if (notifier != null) {
			notifier.onSuccess();
		}
	}

	public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean isCreate) {
		Log.i(TAG, "setGameRoleInfo isCreate=" + isCreate + " " + roleInfo);
	}
}
