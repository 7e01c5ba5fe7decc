/*
 * Stand-in for the Chartboost SDK's entry point: a start with an app id and signature begins a
 * session with no delegate and an empty cache; interstitials are cached by location (an empty
 * location cannot be filled) and the delegate is told. A test plays the game showing a cached
 * interstitial (showInterstitial) and the viewer (userClicks, userCloses). Each call is logged.
 */
package com.chartboost.sdk;

import android.app.Activity;
import android.util.Log;

import com.chartboost.sdk.Model.CBError;

import java.util.HashSet;
import java.util.Set;

public final class Chartboost {
	private static final String TAG = "Chartboost";

	private static final Set<String> cached = new HashSet<>();
	private static ChartboostDelegate delegate;
	private static String shown;

	public static void startWithAppId(Activity activity, String appId, String appSignature) {
		Log.d(TAG, "startWithAppId " + appId);
		if (appId == null || appId.isEmpty() || appSignature == null || appSignature.isEmpty()) {
			throw new IllegalArgumentException("an app id and an app signature are needed");
		}
		cached.clear();
		delegate = null;
	}

	public static void setDelegate(ChartboostDelegate chartboostDelegate) {
		Log.d(TAG, "setDelegate");
		delegate = chartboostDelegate;
	}

	public static void onCreate(Activity activity) { Log.d(TAG, "onCreate"); }
	public static void onStart(Activity activity) { Log.d(TAG, "onStart"); }
	public static void onResume(Activity activity) { Log.d(TAG, "onResume"); }
	public static void onPause(Activity activity) { Log.d(TAG, "onPause"); }
	public static void onStop(Activity activity) { Log.d(TAG, "onStop"); }
	public static void onDestroy(Activity activity) { Log.d(TAG, "onDestroy"); }

	public static boolean hasInterstitial(String location) {
		boolean has = cached.contains(location);
		Log.d(TAG, "hasInterstitial " + location + ": " + has);
		return has;
	}

	public static void cacheInterstitial(String location) {
		Log.d(TAG, "cacheInterstitial " + location);
		if (location == null || location.isEmpty()) {
			if (delegate != null) delegate.didFailToLoadInterstitial(location, CBError.CBImpressionError.INVALID_LOCATION);
			return;
		}
		cached.add(location);
		if (delegate != null) delegate.didCacheInterstitial(location);
	}

	/** The game shows the interstitial cached for the location, unless the delegate declines. */
	public static void showInterstitial(String location) {
		Log.d(TAG, "showInterstitial " + location);
		// Showing here only marks the location as shown; the SDK's delegate also gets a
		// didDisplayInterstitial callback, which this stub never makes.
		if (cached.contains(location) && delegate != null && delegate.shouldDisplayInterstitial(location)) {
			cached.remove(location);
			shown = location;
		}
	}

	/** The viewer clicks the interstitial being shown. */
	public static void userClicks() {
		Log.d(TAG, "click");
		if (delegate != null) delegate.didClickInterstitial(shown);
	}

	/** The viewer closes the interstitial being shown. */
	public static void userCloses() {
		Log.d(TAG, "close");
		if (delegate != null) delegate.didDismissInterstitial(shown);
	}
}
