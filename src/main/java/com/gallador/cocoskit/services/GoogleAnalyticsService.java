/*
 * Builds an analytics tracker when the service is initialised, using a tracker id read from the
 * activity's metadata under METADATA_KEY. The tracker reports uncaught exceptions, collects the
 * advertising id and tracks activities automatically.
 */
package com.gallador.cocoskit.services;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.gallador.ogk.ActivityLocator;
import com.gallador.ogk.Service;

public class GoogleAnalyticsService extends Service {
	
	final String METADATA_KEY = "com.outplay.ogk.GoogleAnalyticsService.TrackerId";
	
	GoogleAnalytics analytics;
	Tracker tracker;

	@Override
	public void init() {
		Context context = ActivityLocator.getAppContext();
		String trackerId = ActivityLocator.getActivityExt().getMetadata(METADATA_KEY);
		analytics = GoogleAnalytics.getInstance(context);
		tracker = analytics.newTracker(trackerId);
        tracker.enableExceptionReporting(true);
		tracker.enableAdvertisingIdCollection(true);
		tracker.enableAutoActivityTracking(true);
	}
}
