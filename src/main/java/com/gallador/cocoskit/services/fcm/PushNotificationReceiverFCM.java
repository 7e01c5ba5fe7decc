/*
 * Connects Firebase Cloud Messaging to PushNotificationDelegate by passing along registration
 * tokens and notification payloads. tryGetFCMToken asks for the current token on demand, and
 * onNewToken receives tokens that Firebase refreshes on its own. onMessageReceived forwards the
 * notification part of incoming messages. Except for tryGetFCMToken, which uses a static setter,
 * results are dropped when PushNotificationDelegate.getInstance() returns null.
 */
package com.gallador.cocoskit.services.fcm;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.gallador.cocoskit.services.pushnotifications.PushNotificationDelegate;

/**
 * This class is responsible for getting FCM tokens and messages.
 */
public class PushNotificationReceiverFCM extends FirebaseMessagingService {
  private static final String LOG_TAG = "NotificationReceiverFCM";
  /**
   * The token request runs asynchronously, so this returns at once. The token reaches
   * setPushNotificationToken later, or the failure is only logged.
   */
  public static void tryGetFCMToken() {
    FirebaseMessaging.getInstance().getToken()
        .addOnCompleteListener(new OnCompleteListener<String>() {
          @Override
          public void onComplete(@NonNull Task<String> task) {
            // A task can succeed and still have a null result, so both conditions are checked
            // before the token is handed on.
            if (!task.isSuccessful()
                || task.getResult() == null) {
              Log.w(LOG_TAG, "Fetching FCM registration token failed", task.getException());
              return;
            }
            PushNotificationDelegate.setPushNotificationToken(task.getResult());
          }
        });
  }

  @Override
  public void onMessageReceived(RemoteMessage remoteMessage) {
    // Pass the notification's title, body and sound on to the PushNotificationDelegate.
    Log.d(LOG_TAG, "onReceive");
    PushNotificationDelegate pushNotificationDelegate = PushNotificationDelegate.getInstance();
    // Messages without a notification part (data-only) are ignored, and so is every message while
    // no delegate instance exists.
    if (pushNotificationDelegate != null && remoteMessage.getNotification() != null) {
      pushNotificationDelegate.handleNotification(remoteMessage.getNotification().getTitle(),
              remoteMessage.getNotification().getBody(), remoteMessage.getNotification().getSound(), "", 1);
    }
  }

  @Override
  public void onNewToken(String refreshedToken) {
    Log.d(LOG_TAG, "Refreshed token: " + refreshedToken);
    PushNotificationDelegate notificationDelegate = PushNotificationDelegate.getInstance();
    // With no delegate instance at this moment, the refreshed token is only logged and goes
    // nowhere else.
    if (notificationDelegate != null){
      notificationDelegate.onTokenRefresh(refreshedToken);
    }
  }
}
