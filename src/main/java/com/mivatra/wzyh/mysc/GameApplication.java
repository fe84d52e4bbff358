/*
 * Application class whose startup does nothing beyond its parent's onCreate.
 */
package com.mivatra.wzyh.mysc;

public class GameApplication extends com.duomixiaomi.GameApplication {
	@Override
	public void onCreate() {

		super.onCreate();
	}
}
