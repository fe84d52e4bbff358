/*
 * Stand-in for the account and payment SDK's notifier for the answer to Sdk.init.
 */
package com.duomixiaomi.notifier;

public interface InitNotifier {
	void onSuccess();

	void onFailed(String message, String trace);
}
