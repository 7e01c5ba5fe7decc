/*
 * Stand-in for Google Analytics' entry point: it makes trackers for a tracking id. Nothing is
 * sent anywhere; what reaches it is logged.
 */
package com.google.android.gms.analytics;

import android.content.Context;
import android.util.Log;

public class GoogleAnalytics {
	static final String TAG = "GoogleAnalytics";

	public static GoogleAnalytics getInstance(Context context) {
		Log.d(TAG, "getInstance " + context.getPackageName());
		// A new object on each call here; the real getInstance returns one shared instance.
		return new GoogleAnalytics();
	}

	public Tracker newTracker(String trackingId) {
		Log.d(TAG, "newTracker " + trackingId);
		return new Tracker(trackingId);
	}
}
