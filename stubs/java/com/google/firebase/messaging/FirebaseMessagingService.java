/*
 * Stand-in for Firebase Messaging's service base: the system starts it with the messaging action,
 * and it turns the intent into a RemoteMessage for onMessageReceived, or, for a new token, keeps
 * the token as the install's and hands it to onNewToken.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class FirebaseMessagingService extends Service {
	public static final String ACTION_MESSAGE = "com.google.firebase.MESSAGING_EVENT";
	public static final String ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN";
	public static final String EXTRA_TOKEN = "token";

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.d(FirebaseMessaging.TAG, "onStartCommand " + intent + " " + intent.getExtras());
		// This runs on the main thread, while Firebase calls onMessageReceived and onNewToken on a
		// background thread.
		if (ACTION_MESSAGE.equals(intent.getAction())) {
			onMessageReceived(new RemoteMessage(intent.getExtras()));
		} else if (ACTION_NEW_TOKEN.equals(intent.getAction())) {
			String token = intent.getStringExtra(EXTRA_TOKEN);
			FirebaseMessaging.saveToken(this, token);
			onNewToken(token);
		}
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	public void onMessageReceived(RemoteMessage message) {}

	public void onNewToken(String token) {}
}
