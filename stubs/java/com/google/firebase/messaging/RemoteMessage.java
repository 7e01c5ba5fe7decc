/*
 * Stand-in for Firebase Messaging's RemoteMessage, read from the message's extras: it has a
 * notification when a title or body is given (EXTRA_TITLE, EXTRA_BODY, with EXTRA_SOUND), and
 * none for a data-only message.
 */
package com.google.firebase.messaging;

import android.os.Bundle;

public class RemoteMessage {
	public static final String EXTRA_TITLE = "notification.title";
	public static final String EXTRA_BODY = "notification.body";
	public static final String EXTRA_SOUND = "notification.sound";

	private final Bundle extras;

	public RemoteMessage(Bundle extras) {
		this.extras = extras == null ? new Bundle() : extras;
	}

	public Notification getNotification() {
		return extras.containsKey(EXTRA_TITLE) || extras.containsKey(EXTRA_BODY) ? new Notification() : null;
	}

	public class Notification {
		public String getTitle() {
			return extras.getString(EXTRA_TITLE);
		}

		public String getBody() {
			return extras.getString(EXTRA_BODY);
		}

		public String getSound() {
			return extras.getString(EXTRA_SOUND);
		}
	}
}
