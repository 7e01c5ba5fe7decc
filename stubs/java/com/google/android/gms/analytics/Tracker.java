/*
 * Stand-in for Google Analytics' Tracker: it holds its tracking id and which of its features are
 * turned on, and logs each change.
 */
package com.google.android.gms.analytics;

import android.util.Log;

public class Tracker {
	private final String trackingId;
	private boolean exceptionReporting, advertisingIdCollection, autoActivityTracking;

	Tracker(String trackingId) {
		this.trackingId = trackingId;
	}

	public void enableExceptionReporting(boolean enable) {
		// Only stored and logged here; the real tracker installs an uncaught-exception handler
		// that reports crashes.
		exceptionReporting = enable;
		log();
	}

	public void enableAdvertisingIdCollection(boolean enable) {
		advertisingIdCollection = enable;
		log();
	}

	public void enableAutoActivityTracking(boolean enable) {
		autoActivityTracking = enable;
		log();
	}

	private void log() {
		Log.d(GoogleAnalytics.TAG, trackingId + " exceptionReporting=" + exceptionReporting
				+ " advertisingIdCollection=" + advertisingIdCollection + " autoActivityTracking=" + autoActivityTracking);
	}
}
