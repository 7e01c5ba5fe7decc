/*
 * Stand-in for the Chartboost SDK's delegate: the interstitial events Chartboost tells the game,
 * each doing nothing unless overridden.
 */
package com.chartboost.sdk;

import com.chartboost.sdk.Model.CBError;

/**
 * Interstitial callbacks only; the SDK's delegate also has rewarded video callbacks.
 */
public abstract class ChartboostDelegate {
	public void didCacheInterstitial(String location) {}

	public void didDismissInterstitial(String location) {}

	public boolean shouldDisplayInterstitial(String location) {
		return true;
	}

	public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {}

	public void didClickInterstitial(String location) {}
}
