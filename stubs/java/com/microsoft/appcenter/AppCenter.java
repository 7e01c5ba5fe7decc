/*
 * Stand-in for the App Center SDK's AppCenter: configuring starts the services given (here only the
 * Crashes stand-in; each start is a new session of it). The user id and custom properties are
 * logged as set.
 */
package com.microsoft.appcenter;

import android.app.Application;
import android.util.Log;

import com.microsoft.appcenter.crashes.Crashes;

import java.util.Map;

public class AppCenter {
	private static final String TAG = "AppCenter";
	private static final AppCenter instance = new AppCenter();

	public static AppCenter getInstance() {
		return instance;
	}

	public void configureAndStartServices(Application application, String appSecret, Class<?>[] services) {
		Log.i(TAG, "configured with app secret " + appSecret);
		for (Class<?> service : services) {
			Log.i(TAG, "starting " + service.getSimpleName());
			// Only Crashes is started; any other service class is logged and skipped, where App
			// Center would start it.
			if (service == Crashes.class) Crashes.getInstance().start(application);
		}
	}

	public void setInstanceUserId(String userId) {
		Log.i(TAG, "user id set: " + userId);
	}

	public static void setCustomProperties(CustomProperties properties) {
		for (Map.Entry<String, Object> property : properties.values.entrySet()) {
			Log.i(TAG, "custom property set: " + property.getKey() + " = " + property.getValue());
		}
	}
}
