/*
 * Stand-in for the ad-tracking agent's OAID source: the agent reads the device's OAID through it.
 */
package com.kwai.monitor.log;

public interface OAIDProxy {
	String getOAID();
}
