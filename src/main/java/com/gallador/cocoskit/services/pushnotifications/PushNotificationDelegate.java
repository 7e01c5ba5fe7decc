/*
 * Links the running game to push messages through one static instance: init stores it and asks
 * PushNotificationReceiverFCM for the current token, onDestroy clears it, and the receiver finds
 * it with getInstance. Tokens go to native on the GL thread; notifications are built here and
 * posted with the system notification manager.
 */
package com.gallador.cocoskit.services.pushnotifications;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.gallador.cocoskit.services.fcm.PushNotificationReceiverFCM;
import com.gallador.ogk.ActivityLocator;
import com.gallador.ogk.Service;
import com.gallador.ogk.ThreadHelper;

/**
 * The game's side of push notifications. Once the game has started it is the instance the
 * receiver hands messages and refreshed tokens to; tokens go on to native, notifications are posted.
 */
public class PushNotificationDelegate extends Service {
	private static final String CHANNEL_ID = "push";
	private static final int NOTIFICATION_ID = 1;

	private static PushNotificationDelegate instance;

	/** The delegate of the running game, or null while there is none. */
	public static PushNotificationDelegate getInstance() {
		return instance;
	}

	@Override
	public void init() {
		instance = this;
		PushNotificationReceiverFCM.tryGetFCMToken();
	}

	@Override
	public void onDestroy() {
		// Clears only its own registration, so a stale delegate's destroy never removes a newer
		// one.
		if (instance == this) instance = null;
	}

	/** Hands the device's push token to native, on the GL thread. */
	public static void setPushNotificationToken(final String token) {
		// Queued rather than called, so native receives the token on the GL thread whichever
		// thread the token arrived on.
		ThreadHelper.callOnGLThread(() -> nativeOnPushNotificationToken(token));
	}

	public void onTokenRefresh(String token) {
		setPushNotificationToken(token);
	}

	/**
	 * Posts a system notification with the title and body, the sound when one is given ("default"
	 * or the name of a raw resource), data as its "data" extra and number as its number.
	 */
	public void handleNotification(String title, String body, String sound, String data, int number) {
		Context context = ActivityLocator.getAppContext();
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		// Channels are required from API 26; creating the same id on every call keeps a single
		// channel.
		if (Build.VERSION.SDK_INT >= 26) {
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Notifications", NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(context);
		}
		// getExtras returns the builder's own bundle, so the data extra ends up in the built
		// notification; the chain ends there, which is why the sound is set in a separate
		// statement.
		builder.setSmallIcon(android.R.drawable.ic_dialog_info)
				.setContentTitle(title)
				.setContentText(body)
				.setNumber(number)
				.getExtras().putString("data", data);
		if (sound != null && !sound.isEmpty()) {
			builder.setSound("default".equals(sound) ? Settings.System.DEFAULT_NOTIFICATION_URI
					: Uri.parse("android.resource://" + context.getPackageName() + "/raw/" + sound));
		}
		// The fixed id makes each new notification replace the one before.
		manager.notify(NOTIFICATION_ID, builder.build());
	}

	//--- native callbacks ---
	public static native void nativeOnPushNotificationToken(String token);
}
