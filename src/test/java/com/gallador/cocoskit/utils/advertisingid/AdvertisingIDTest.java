/*
 * Tests that AdvertisingID.init reports to native once per call, and that the id it leaves is
 * empty when the fetch ran with no activity set or with ad tracking limited. The local init helper
 * waits for the background fetch and the UI thread before any assertion reads the result.
 */
package com.gallador.cocoskit.utils.advertisingid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.os.AsyncTask;
import android.provider.Settings;

import com.gallador.game.GameTestBase;
import com.gallador.ogk.ActivityLocator;

import org.junit.Test;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class AdvertisingIDTest extends GameTestBase {
	/**
	 * Name under which the recorded native call for a finished fetch is looked up.
	 */
	private static final String LOADED = "AdvertisingID.nativeOnInfoLoaded";

	/** Runs init, waits for its background fetch, then lets its result reach the UI thread. */
	private static void init() throws Exception {
		AdvertisingID.init();
		CountDownLatch fetched = new CountDownLatch(1);
		// SERIAL_EXECUTOR runs one task after another, so if init queued its fetch there, this
		// countdown runs only once that fetch has finished.
		AsyncTask.SERIAL_EXECUTOR.execute(fetched::countDown);
		// Fails the test instead of hanging when the executor does not reach the countdown within
		// five seconds.
		assertTrue(fetched.await(5, TimeUnit.SECONDS));
		settle();
	}

	@Test
	public void initFetchesTheIdAndTellsNative() throws Exception {
		init();
		assertEquals(1, nativeCalls(LOADED).size());
		assertNotEquals("", AdvertisingID.getAdvertisingID());
	}

	@Test
	public void limitedTrackingAndAFailedFetchGiveNoId() throws Exception {
		init();
		assertNotEquals("", AdvertisingID.getAdvertisingID());
		// With the locator's activity cleared, this second init must leave the id empty, yet it
		// still reports to native (see the count of three below).
		ActivityLocator.activity = null;
		init();
		// Restored before asserting, so the later init and the teardown see the activity again.
		ActivityLocator.activity = activity;
		assertEquals("", AdvertisingID.getAdvertisingID());

		// Sets the Secure setting through Robolectric's content resolver; the init after it must
		// then give an empty id.
		Settings.Secure.putInt(activity.getContentResolver(), "limit_ad_tracking", 1);
		init();
		assertEquals("", AdvertisingID.getAdvertisingID());
		// Three inits give three reports, including the two that left the id empty.
		assertEquals(3, nativeCalls(LOADED).size());
	}
}
