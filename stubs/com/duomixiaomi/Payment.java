/*
 * Stand-in for the account and payment SDK's billing: no billing service behind it. It logs the order
 * and the role, then, after pay has returned, answers unpaid through the pay notifier kept on Platform.
 */
package com.duomixiaomi;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.duomixiaomi.entity.GameRoleInfo;
import com.duomixiaomi.entity.OrderInfo;
import com.duomixiaomi.notifier.PayNotifier;

public class Payment {
	private static final String TAG = "Payment";
	private static final Payment INSTANCE = new Payment();

	public static Payment getInstance() {
		return INSTANCE;
	}

	public void pay(Activity activity, final OrderInfo order, GameRoleInfo roleInfo) {
		Log.i(TAG, "pay order=" + order + " role=" + roleInfo);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				Log.i(TAG, "unpaid " + order.getCpOrderID());
				PayNotifier notifier = Platform.getInstance().getPayNotifier();
				if (notifier != null) {
					notifier.onFailed(order.getCpOrderID(), "unpaid", null);
				}
			}
		});
	}
}
