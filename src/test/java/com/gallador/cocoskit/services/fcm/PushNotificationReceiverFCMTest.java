/*
 * Feeds PushNotificationReceiverFCM intents as the system would and checks the results: posted
 * notifications through the shadow NotificationManager, tokens through the recorded calls of
 * PushNotificationDelegate.nativeOnPushNotificationToken. The activity from GameTestBase has
 * created the delegate, whose init already fetched the token.
 */
package com.gallador.cocoskit.services.fcm;

import static com.google.firebase.messaging.RemoteMessage.EXTRA_BODY;
import static com.google.firebase.messaging.RemoteMessage.EXTRA_SOUND;
import static com.google.firebase.messaging.RemoteMessage.EXTRA_TITLE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.gallador.game.GameTestBase;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

public class PushNotificationReceiverFCMTest extends GameTestBase {
	private static final String TOKEN = "PushNotificationDelegate.nativeOnPushNotificationToken";

	/** Starts the manifest's messaging service with the intent, as the system does. */
	private static void deliver(Intent intent) {
		// create then startCommand with start id 1 has the service handle the intent as one
		// delivery.
		Robolectric.buildService(PushNotificationReceiverFCM.class, intent).create().startCommand(0, 1);
	}

	private static Intent message(String... extras) {
		Intent intent = new Intent(FirebaseMessagingService.ACTION_MESSAGE);
		// Extras come as key, value pairs, e.g. reward, coins gives one extra; an odd count would
		// read past the array.
		for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
		return intent;
	}

	private static List<Notification> posted() {
		Context context = RuntimeEnvironment.getApplication();
		return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	@Test
	public void tokenFetchedAtStartAndARefreshedOneReachNative() throws Exception {
		String token = FirebaseMessaging.getInstance().getToken().getResult();
		assertFalse(token.isEmpty());
		// Exactly one native call at start, from the fetch in PushNotificationDelegate.init.
		assertEquals(1, nativeCalls(TOKEN).size());
		assertEquals(token, nativeCalls(TOKEN).get(0)[0]);

		deliver(new Intent(FirebaseMessagingService.ACTION_NEW_TOKEN).putExtra(FirebaseMessagingService.EXTRA_TOKEN, "refreshed"));
		// The refreshed token reaches native through the GL queue, so settle runs before the
		// check.
		settle();
		assertEquals("refreshed", nativeCalls(TOKEN).get(1)[0]);
	}

	@Test
	public void messageWithANotificationPostsIt() {
		deliver(message(EXTRA_TITLE, "Gift", EXTRA_BODY, "Your daily gift is ready", EXTRA_SOUND, "default"));
		// Title, body and the sound default give one notification with the system default sound
		// and number 1.
		assertEquals(1, posted().size());
		Notification notification = posted().get(0);
		assertEquals("Gift", String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE)));
		assertEquals("Your daily gift is ready", String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT)));
		assertEquals(Settings.System.DEFAULT_NOTIFICATION_URI, notification.sound);
		assertEquals("", notification.extras.getString("data"));
		assertEquals(1, notification.number);
	}

	@Test
	public void dataOnlyMessagesAndMessagesBeforeADelegateAreDropped() {
		deliver(message("reward", "coins"));
		// A message without title or body posts nothing.
		assertTrue(posted().isEmpty());

		// Destroying the activity clears the delegate, so even a full notification is then
		// dropped.
		controller.pause().stop().destroy();
		deliver(message(EXTRA_TITLE, "Gift", EXTRA_BODY, "Ready"));
		assertTrue(posted().isEmpty());
	}
}
