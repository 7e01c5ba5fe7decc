/*
 * Stand-in for the Facebook SDK's GameRequestDialog: show starts the game request screen with the
 * content in its extras. Its OK answers success with the recipients the user sent the request to
 * (a "to" string list extra); otherwise it answers cancel or error.
 */
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.internal.FacebookScreen;
import com.facebook.share.model.GameRequestContent;

import java.util.List;

public class GameRequestDialog {
	public static final int REQUEST_CODE = 0xface + 1;

	/**
	 * No request id here; the SDK's Result also has getRequestId.
	 */
	public static final class Result {
		private final List<String> recipients;

		Result(List<String> recipients) {
			this.recipients = recipients;
		}

		public List<String> getRequestRecipients() {
			return recipients;
		}
	}

	private final Activity activity;

	public GameRequestDialog(Activity activity) {
		this.activity = activity;
	}

	public void registerCallback(CallbackManager callbackManager, FacebookCallback<Result> callback) {
		FacebookScreen.register(callbackManager, REQUEST_CODE, callback, extras -> new Result(extras.getStringArrayList("to")));
	}

	public void show(GameRequestContent content) {
		FacebookScreen.start(activity, REQUEST_CODE, "com.facebook.GAME_REQUEST", content.getBundle());
	}
}
