/*
 * Drives the FairBid interstitial wrapper through request, show and the viewer's replies, and
 * counts what reaches native for each step. It checks that a pending request blocks a second one
 * for the same placement, that impression data arrives with the show, and that a close counts as
 * completed or hidden by its argument. It also checks that a request for an empty placement fails,
 * that an unrequested or already shown placement cannot be shown, and that initialise fails
 * without an activity. Rewarded.userClicks and userCloses play the viewer after the show has
 * settled.
 */
package com.gallador.fairbid;

import static com.gallador.fairbid.FairBidInterstitialAd.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.fyber.FairBid;
import com.fyber.fairbid.ads.Rewarded;
import com.gallador.game.GameTestBase;
import com.gallador.ogk.ActivityLocator;

import org.junit.Test;

public class FairBidInterstitialAdTest extends GameTestBase {
	/**
	 * Counts recorded native calls named with the FairBidInterstitialAd prefix, e.g.
	 * count("adShown") reads "FairBidInterstitialAd.adShown".
	 */
	private int count(String name) {
		return nativeCalls("FairBidInterstitialAd." + name).size();
	}

	@Test
	public void requestedAdIsShownWatchedAndClicked() throws Exception {
		assertTrue(initialise("app-1", false, true));
		assertTrue(requestAd("watched"));
		// While the request is still pending, a second request for the same placement is refused;
		// once settle delivers adAvailable it is allowed again.
		assertFalse(canRequestAd("watched"));
		settle();
		assertEquals(1, count("adAvailable"));
		assertTrue(canRequestAd("watched"));
		assertTrue(isAdAvailable("watched"));

		assertTrue(tryShowAd("watched"));
		settle();
		// The first argument of the first adShown call carries the impression data.
		AdImpressionData shown = (AdImpressionData) nativeCalls("FairBidInterstitialAd.adShown").get(0)[0];
		// Revenue is a double, so it is compared within 1e-9, not exactly.
		assertEquals(0.012, shown.revenue, 1e-9);
		assertEquals("USD", shown.currency);
		assertEquals("stand-in house ads", shown.network);
		Rewarded.userClicks();
		// Closing with true counts as completed and sends no adHidden; the next test closes with
		// false and gets the reverse.
		Rewarded.userCloses(true);
		assertEquals(1, count("adClicked"));
		assertEquals(1, count("adCompleted"));
		assertEquals(0, count("adHidden"));
	}

	@Test
	public void failuresAndAnEarlyCloseReachNative() throws Exception {
		// initialise must return false while the locator has no activity, and true once it is
		// restored.
		ActivityLocator.activity = null;
		assertFalse(initialise("app-1", false, true));
		ActivityLocator.activity = activity;
		assertTrue(initialise("app-1", false, true));

		// An empty placement must fail through adRequestFailed, after which canRequestAd("") is
		// true again.
		requestAd("");
		settle();
		assertEquals(1, count("adRequestFailed"));
		assertTrue(canRequestAd(""));
		assertFalse(tryShowAd("never-requested"));

		requestAd("closed-early");
		settle();
		assertTrue(tryShowAd("closed-early"));
		settle();
		// A placement is shown once; the second show of the same request is refused.
		assertFalse("an ad is shown once", tryShowAd("closed-early"));
		Rewarded.userCloses(false);
		assertEquals(1, count("adHidden"));
		assertEquals(0, count("adCompleted"));
	}

	@Test
	public void diagnosticsStartTheTestSuite() {
		showDiagnostics();
		// showDiagnostics must start an activity whose intent carries FairBid.ACTION_TEST_SUITE;
		// the shadow hands back the next started intent.
		assertEquals(FairBid.ACTION_TEST_SUITE, shadowOf(activity).getNextStartedActivity().getAction());
	}
}
