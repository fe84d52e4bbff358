/*
 * Stand-in for the account and payment SDK's notifier for the answer to Sdk.exit.
 */
package com.duomixiaomi.notifier;

public interface ExitNotifier {
	void onSuccess();

	void onFailed(String message, String trace);
}
