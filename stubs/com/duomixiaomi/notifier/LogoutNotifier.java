/*
 * Stand-in for the account and payment SDK's notifier for the answer to User.logout.
 */
package com.duomixiaomi.notifier;

public interface LogoutNotifier {
	void onSuccess();

	void onFailed(String message, String trace);
}
