/*
 * Reads what GoogleAnalyticsService logged under the tag GoogleAnalytics while the test activity
 * started: a tracker made for the id, then, as the very last line, that id with its three
 * settings.
 */
package com.gallador.cocoskit.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.gallador.game.GameTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

public class GoogleAnalyticsServiceTest extends GameTestBase {
	@Test
	public void startMakesATrackerForTheManifestIdWithItsThreeFeaturesOn() {
		List<String> logged = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GoogleAnalytics")) logged.add(item.msg);
		assertTrue(logged.contains("newTracker UA-00000000-1"));
		assertEquals("UA-00000000-1 exceptionReporting=true advertisingIdCollection=true autoActivityTracking=true",
				logged.get(logged.size() - 1));
	}
}
