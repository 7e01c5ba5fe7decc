/*
 * Stand-in for Play services' advertising-id client: the id is made once per install and kept in
 * the app's preferences; limit ad tracking is the device's Settings.Secure "limit_ad_tracking"
 * (1 = limited). Without a context Play services cannot be reached.
 */
package com.google.android.gms.ads.identifier;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.util.Log;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;
import java.util.UUID;

public class AdvertisingIdClient {
	public static Info getAdvertisingIdInfo(Context context)
			throws IOException, GooglePlayServicesNotAvailableException, GooglePlayServicesRepairableException {
		Log.d("AdvertisingIdClient", "getAdvertisingIdInfo " + context);
		// Any thread works here; the real client throws IllegalStateException when called on the
		// main thread.
		if (context == null) throw new GooglePlayServicesNotAvailableException("no context");
		// One id per install here; the real id belongs to the device and is shared by its apps.
		SharedPreferences prefs = context.getSharedPreferences("ads_identifier", Context.MODE_PRIVATE);
		String id = prefs.getString("id", null);
		if (id == null) {
			id = UUID.randomUUID().toString();
			prefs.edit().putString("id", id).apply();
		}
		return new Info(id, Settings.Secure.getInt(context.getContentResolver(), "limit_ad_tracking", 0) == 1);
	}

	public static final class Info {
		private final String id;
		private final boolean limitAdTrackingEnabled;

		Info(String id, boolean limitAdTrackingEnabled) {
			this.id = id;
			this.limitAdTrackingEnabled = limitAdTrackingEnabled;
		}

		public String getId() {
			return id;
		}

		public boolean isLimitAdTrackingEnabled() {
			return limitAdTrackingEnabled;
		}
	}
}
