/*
 * Stand-in for the FairBid SDK's rewarded ads. A request fills a placement with the stand-in's own
 * ad (an empty placement id cannot be filled); show plays a filled placement's ad once. Answers
 * reach the listener on the main looper, as the SDK's do. The viewer of the ad being shown is
 * played by a test with userClicks and userCloses. Each call is logged.
 */
package com.fyber.fairbid.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.fyber.fairbid.ads.rewarded.RewardedListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class Rewarded {
	private static final String TAG = "FairBid";
	/** The stand-in's own ad: what one impression earns, in which currency, from which network. */
	private static final double REVENUE = 0.012;
	private static final String CURRENCY = "USD";
	private static final String NETWORK = "stand-in house ads";

	private static final Map<String, ImpressionData> filled = Collections.synchronizedMap(new HashMap<>());
	private static RewardedListener listener;
	private static String showing;

	public static void setRewardedListener(RewardedListener rewardedListener) {
		Log.d(TAG, "setRewardedListener");
		listener = rewardedListener;
	}

	public static void request(String placementId) {
		Log.d(TAG, "request " + placementId);
		// Every non-empty placement is filled at once here; the SDK asks ad networks, which may
		// have no ad.
		post(() -> {
			listener.onRequestStart(placementId);
			if (placementId == null || placementId.isEmpty()) {
				listener.onUnavailable(placementId);
			} else {
				filled.put(placementId, new ImpressionData(REVENUE, CURRENCY, NETWORK));
				listener.onAvailable(placementId);
			}
		});
	}

	public static boolean isAvailable(String placementId) {
		boolean available = filled.containsKey(placementId);
		Log.d(TAG, "isAvailable " + placementId + ": " + available);
		return available;
	}

	/** Shows the placement's ad over the activity; the options (none here) are not read. */
	public static void show(String placementId, Object options, Activity activity) {
		Log.d(TAG, "show " + placementId);
		post(() -> {
			// The ad is used up, and nothing requests another, as the SDK does after a show while
			// auto-requesting is on.
			ImpressionData ad = filled.remove(placementId);
			if (ad == null) {
				listener.onShowFailure(placementId, new ImpressionData(0, null, null));
			} else {
				showing = placementId;
				listener.onShow(placementId, ad);
			}
		});
	}

	/** The viewer clicks the ad being shown. */
	public static void userClicks() {
		Log.d(TAG, "click on " + showing);
		listener.onClick(showing);
	}

	/** The viewer closes the ad being shown, having watched it to the end or not. */
	public static void userCloses(boolean watchedToEnd) {
		Log.d(TAG, "close " + showing + ", watched to the end: " + watchedToEnd);
		String placementId = showing;
		showing = null;
		listener.onCompletion(placementId, watchedToEnd);
		listener.onHide(placementId);
	}

	private static void post(Runnable answer) {
		new Handler(Looper.getMainLooper()).post(answer);
	}
}
