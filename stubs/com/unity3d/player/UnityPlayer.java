/*
 * Stand-in for the Unity engine's player view: a plain FrameLayout with no engine behind it. It logs
 * the messages sent to the game's scripts and the key events given to it.
 */
package com.unity3d.player;

import android.content.Context;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
	private static final String TAG = "UnityPlayer";

	public UnityPlayer(Context context) {
		super(context);
	}

	public static void UnitySendMessage(String object, String method, String message) {
		Log.i(TAG, "UnitySendMessage " + object + "." + method + " " + message);
	}

	public boolean injectEvent(KeyEvent event) {
		Log.i(TAG, "injectEvent " + KeyEvent.keyCodeToString(event.getKeyCode()));
		return dispatchKeyEvent(event);
	}
}
