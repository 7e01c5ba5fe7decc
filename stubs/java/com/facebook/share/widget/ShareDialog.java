/*
 * Stand-in for the Facebook SDK's ShareDialog: show starts the share screen with the content and
 * the mode in its extras; the screen answers success, cancel or error.
 */
package com.facebook.share.widget;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.internal.FacebookScreen;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareOpenGraphContent;

public class ShareDialog {
	public static final int REQUEST_CODE = 0xface + 2;

	/**
	 * Only WEB here; the SDK's Mode also has AUTOMATIC, NATIVE and FEED.
	 */
	public enum Mode { WEB }

	private final Activity activity;

	public ShareDialog(Activity activity) {
		this.activity = activity;
	}

	public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
		FacebookScreen.register(callbackManager, REQUEST_CODE, callback, extras -> new Sharer.Result());
	}

	public void show(ShareOpenGraphContent content, Mode mode) {
		Bundle extras = content.getBundle();
		extras.putString("mode", mode.name());
		FacebookScreen.start(activity, REQUEST_CODE, "com.facebook.SHARE", extras);
	}
}
