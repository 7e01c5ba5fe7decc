/*
 * Fetches the device advertising identifier off the main thread and makes it available to native
 * code. init() starts the lookup. When the lookup finishes, or when saveAdClient() supplies a
 * result directly, the shared adClientInfo field is set and nativeOnInfoLoaded() tells native code
 * it may call getAdvertisingID().
 */
package com.gallador.cocoskit.utils.advertisingid;

import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.gallador.ogk.ActivityLocator;

import java.io.IOException;

public class AdvertisingID {
	public static final String LOG_TAG = "AdvertisingID";
	
	/**
	 * Null until a lookup finishes or saveAdClient() runs, and null again after a failed lookup.
	 */
	public static AdvertisingIdClient.Info adClientInfo;

	/**
	 * Returns an empty string both before any result exists and when the user has limited ad
	 * tracking, so callers cannot tell those cases apart.
	 */
	public static String getAdvertisingID() {
		if (adClientInfo != null) {
			if (adClientInfo.isLimitAdTrackingEnabled()) {
				return "";
			} else {
				return adClientInfo.getId();
			}    
		} else {
			return "";
		}
	}

	public static void init() {
		// getAdvertisingIdInfo blocks and may not run on the main thread, so it runs in
		// doInBackground, and onPostExecute stores the result back on the main thread.
		new AsyncTask<Void, Void, AdvertisingIdClient.Info>() {
			@Override
			public AdvertisingIdClient.Info doInBackground(Void... params) {
				try {
					Log.d(LOG_TAG, "Trying to get Advertising Client");
					return AdvertisingIdClient.getAdvertisingIdInfo(ActivityLocator.activity);
				} catch (IOException e) {
					Log.d(LOG_TAG, "Trying to get Advertising Client: IOException");
					e.printStackTrace();
				} catch (IllegalStateException e) {
					Log.d(LOG_TAG, "Trying to get Advertising Client: IllegalStateException");
					e.printStackTrace();
				} catch (GooglePlayServicesRepairableException e) {
					Log.d(LOG_TAG, "Trying to get Advertising Client: GooglePlayServicesRepairableException");
					e.printStackTrace();
				} catch (GooglePlayServicesNotAvailableException e) {
					Log.d(LOG_TAG, "Trying to get Advertising Client: GooglePlayServicesNotAvailableException");
					e.printStackTrace();
				}
				
				// Every caught failure ends here, so onPostExecute stores null and the native
				// callback still fires.
				return null;
			}

			@Override
			public void onPostExecute(AdvertisingIdClient.Info adInfo) {
				adClientInfo = adInfo;
				nativeOnInfoLoaded();
			}
		}.execute();  
	}

	public static void saveAdClient(AdvertisingIdClient.Info client) {
		adClientInfo = client;
		nativeOnInfoLoaded();
	}

	//--- native callbacks ---
    public static native void nativeOnInfoLoaded();
}
