/*
 * Stand-in for the account and payment SDK's notifier for an account switch made in the SDK.
 */
package com.duomixiaomi.notifier;

import com.duomixiaomi.entity.UserInfo;

public interface SwitchAccountNotifier {
	void onSuccess(UserInfo userInfo);

	void onFailed(String message, String trace);

	void onCancel();
}
