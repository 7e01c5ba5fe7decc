/*
 * Stand-in for the FairBid SDK's entry point: configured for an app id, it starts for the game's
 * activity, and showTestSuite opens its test-suite screen. Each call is logged.
 */
package com.fyber;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

public final class FairBid {
	/** The action of the test-suite screen. */
	public static final String ACTION_TEST_SUITE = "com.fyber.fairbid.TEST_SUITE";
	private static final String TAG = "FairBid";

	private final String appId;
	private boolean autoRequesting = true;
	private boolean logs;

	private FairBid(String appId) {
		this.appId = appId;
	}

	public static FairBid configureForAppId(String appId) {
		Log.d(TAG, "configureForAppId " + appId);
		return new FairBid(appId);
	}

	public FairBid disableAutoRequesting() {
		autoRequesting = false;
		return this;
	}

	public FairBid enableLogs() {
		logs = true;
		return this;
	}

	public void start(Activity activity) {
		// Only logs here; the SDK's start initialises the mediated ad networks.
		Log.d(TAG, "start " + appId + " for " + activity.getLocalClassName() + ", auto-requesting " + autoRequesting + ", logs " + logs);
	}

	public static void showTestSuite(Activity activity) {
		Log.d(TAG, "showTestSuite");
		activity.startActivity(new Intent(ACTION_TEST_SUITE));
	}
}
