/*
 * Stand-in for the ad-tracking agent's configuration and its builder.
 */
package com.kwai.monitor.log;

import android.content.Context;

public class TurboConfig {
	String appId;
	String appName;
	boolean enableDebug;
	OAIDProxy oaidProxy;

	public static class TurboConfigBuilder {
		private final TurboConfig config = new TurboConfig();

		public static TurboConfigBuilder create(Context context) {
			return new TurboConfigBuilder();
		}

		public TurboConfigBuilder setAppId(String appId) {
			config.appId = appId;
			return this;
		}

		public TurboConfigBuilder setAppName(String appName) {
			config.appName = appName;
			return this;
		}

		public TurboConfigBuilder setEnableDebug(boolean enableDebug) {
			config.enableDebug = enableDebug;
			return this;
		}

		public TurboConfigBuilder setOAIDProxy(OAIDProxy oaidProxy) {
			config.oaidProxy = oaidProxy;
			return this;
		}

		public TurboConfig build() {
			return config;
		}
	}
}
