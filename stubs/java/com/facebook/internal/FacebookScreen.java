/*
 * Part of the Facebook SDK stand-in: the SDK's screens (login, game request, share). A screen is an
 * intent started for result, named by its action, with what it shows in its extras. It answers as
 * the user did: RESULT_OK (with the answer's data in extras), RESULT_CANCELED, or an "error" extra
 * holding the error's message.
 */
package com.facebook.internal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.function.Function;

public final class FacebookScreen {
	private static final String TAG = "FacebookStandIn";

	public static void start(Activity activity, int requestCode, String action, Bundle extras) {
		Log.i(TAG, "screen " + action + ": " + extras);
		Intent intent = new Intent(action).setClassName(activity, "com.facebook.FacebookActivity").putExtras(extras);
		activity.startActivityForResult(intent, requestCode);
	}

	/** Answers callback with the screen's result; success builds the result from the extras. */
	public static <R> void register(CallbackManager manager, int requestCode, FacebookCallback<R> callback, Function<Bundle, R> success) {
		Log.i(TAG, "callback registered for request code " + requestCode);
		((CallbackManagerImpl) manager).registerCallback(requestCode, (resultCode, data) -> {
			Bundle extras = data == null || data.getExtras() == null ? new Bundle() : data.getExtras();
			String error = extras.getString("error");
			Log.i(TAG, "screen answered " + resultCode + (error == null ? "" : ", error: " + error));
			if (error != null) {
				callback.onError(new FacebookException(error));
			} else if (resultCode == Activity.RESULT_OK) {
				callback.onSuccess(success.apply(extras));
			} else {
				callback.onCancel();
			}
			return true;
		});
	}
}
