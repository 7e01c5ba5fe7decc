/*
 * Stand-in for Firebase Messaging's entry point: getToken gives this install's registration token,
 * made once and kept in the app's preferences (a refreshed one delivered to the messaging service
 * replaces it). The real SDK finds the app through its start-up provider; this finds the running one.
 */
package com.google.firebase.messaging;

import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

public class FirebaseMessaging {
	static final String TAG = "FirebaseMessaging";

	public static FirebaseMessaging getInstance() {
		return new FirebaseMessaging();
	}

	public Task<String> getToken() {
		return new Task<>(() -> {
			SharedPreferences prefs = preferences(ActivityThread.currentApplication());
			String token = prefs.getString("token", null);
			if (token == null) {
				// Firebase gets the token from its server; here it is a random UUID, kept in
				// preferences until the messaging service saves another.
				token = UUID.randomUUID().toString();
				prefs.edit().putString("token", token).apply();
			}
			Log.d(TAG, "getToken " + token);
			return token;
		});
	}

	static void saveToken(Context context, String token) {
		preferences(context).edit().putString("token", token).apply();
	}

	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences("firebase_messaging", Context.MODE_PRIVATE);
	}
}
