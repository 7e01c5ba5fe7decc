/*
 * Stand-in for Google Play services' ConnectionResult: why a client could not connect (an error
 * code) and, when the player can fix it, the screen that does (started for result).
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.util.Log;

public class ConnectionResult {
	/** The player has to sign in first. */
	public static final int SIGN_IN_REQUIRED = 4;

	private final int errorCode;
	private final Intent resolution;

	public ConnectionResult(int errorCode, Intent resolution) {
		this.errorCode = errorCode;
		this.resolution = resolution;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public boolean hasResolution() {
		return resolution != null;
	}

	public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
		Log.d("ConnectionResult", "resolving error " + errorCode + " with " + resolution.getComponent());
		// A plain intent is started here; the real resolution is a PendingIntent sent with
		// startIntentSenderForResult.
		activity.startActivityForResult(resolution, requestCode);
	}
}
