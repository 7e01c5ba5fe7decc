/*
 * Checks ChartboostService against the Chartboost SDK used in the tests, which logs each call it
 * receives under the tag Chartboost, while the service logs under TAG. The activity from
 * GameTestBase has already started when a test begins, and nativeCalls lists the recorded
 * arguments of each native callback.
 */
package com.chartboost.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import com.chartboost.sdk.Chartboost;
import com.gallador.game.GameTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class ChartboostServiceTest extends GameTestBase {
	private static final String TAG = "ChartboostService_java";

	private long logged(String tag, String message) {
		// Counts messages of the tag that begin with the given text, so a message with more detail
		// after it still counts.
		return ShadowLog.getLogsForTag(tag).stream().filter(log -> log.msg.startsWith(message)).count();
	}

	@Test
	public void homeScreenIsCachedAtStartAndItsEventsReachNative() throws Exception {
		assertEquals(1, logged("Chartboost", "startWithAppId chartboost-app-id"));
		assertEquals(1, logged("Chartboost", "onResume"));
		assertEquals(1, logged(TAG, "Interstitial cached"));
		// A full stop and restart cycle while an ad is still cached caches nothing new.
		controller.pause().stop().restart().resume();
		assertEquals("cached already", 1, logged(TAG, "Interstitial cached"));

		Chartboost.showInterstitial("Home Screen");
		Chartboost.userClicks();
		Chartboost.userCloses();
		assertEquals(1, nativeCalls("ChartboostService.interstitialAdWillBeShown").size());
		assertEquals(1, nativeCalls("ChartboostService.interstitialAdWasClicked").size());
		assertEquals(1, nativeCalls("ChartboostService.interstitialAdWillHide").size());
		// Once the ad has been shown, the next resume caches again, raising the count to 2.
		controller.pause().stop().restart().resume();
		assertEquals("cached again once shown", 2, logged(TAG, "Interstitial cached"));

		// A cache request the SDK rejects reaches only the log, with the SDK's error name.
		Chartboost.cacheInterstitial("");
		assertEquals(1, logged(TAG, "Interstitial loading failed with error: INVALID_LOCATION"));
	}

	@Test
	public void aFailedStartIsOnlyLogged() {
		// Cleared so only this service's start is counted.
		ShadowLog.clear();
		// Built and created directly with null state, outside the activity's service list.
		new ChartboostService("chartboost-app-id", "").onCreate(null);
		assertTrue(ShadowLog.getLogsForTag(TAG).stream().anyMatch(log -> log.type == Log.ERROR
				&& log.msg.startsWith("Chartboost failed to initialize with exception")));
		assertEquals(0, logged("Chartboost", "setDelegate"));
		assertEquals(0, logged("Chartboost", "onCreate"));
	}
}
