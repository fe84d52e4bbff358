/*
 * Stand-in for the account and payment SDK's notifier for the answer to Payment.pay.
 */
package com.duomixiaomi.notifier;

public interface PayNotifier {
	void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams);

	void onCancel(String cpOrderID);

	void onFailed(String cpOrderID, String message, String trace);
}
