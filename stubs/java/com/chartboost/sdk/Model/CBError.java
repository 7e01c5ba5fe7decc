/*
 * Stand-in for the Chartboost SDK's errors: why an interstitial could not be loaded.
 */
package com.chartboost.sdk.Model;

public final class CBError {
	public enum CBImpressionError {
		/**
		 * One value only; the SDK's enum has many more.
		 */
		INVALID_LOCATION
	}
}
