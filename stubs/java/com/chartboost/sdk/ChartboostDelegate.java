/*
 * Stand-in for the Chartboost SDK's delegate: the interstitial events Chartboost tells the game,
 * each doing nothing unless overridden. The names keep the suffixes the service overrides.
 */
package com.chartboost.sdk;

import com.chartboost.sdk.Model.CBError;

public abstract class ChartboostDelegate {
	public void didCacheInterstitial$552c4e01() {}

	public void didDismissInterstitial$552c4e01() {}

	public boolean shouldDisplayInterstitial$552c4dfd() {
		return true;
	}

	public void didFailToLoadInterstitial$150c4060(CBError.CBImpressionError error) {}

	public void didClickInterstitial$552c4e01() {}
}
