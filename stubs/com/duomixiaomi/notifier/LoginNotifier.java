/*
 * Stand-in for the account and payment SDK's notifier for the answer to User.login.
 */
package com.duomixiaomi.notifier;

import com.duomixiaomi.entity.UserInfo;

public interface LoginNotifier {
	void onSuccess(UserInfo userInfo);

	void onFailed(String message, String trace);

	void onCancel();
}
