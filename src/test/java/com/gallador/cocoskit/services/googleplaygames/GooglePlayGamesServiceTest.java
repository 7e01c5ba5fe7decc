/*
 * Drives GooglePlayGamesService through its static calls, as the native side would, on the test
 * activity from GameTestBase. Sign-in goes through a SignInActivity screen with a name field and a
 * confirm button, started for result, whose result is handed back with receiveResult. settle runs
 * queued work, nativeCalls gives the recorded arguments of each native callback, and logged counts
 * matching lines across all tags.
 */
package com.gallador.cocoskit.services.googleplaygames;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.gallador.game.GameTestBase;
import com.google.android.gms.common.SignInActivity;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesActivityResultCodes;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.google.android.gms.games.video.Videos;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

public class GooglePlayGamesServiceTest extends GameTestBase {
	/**
	 * Kept from openSignIn so deliver answers the very intent that was started.
	 */
	private IntentForResult screenIntent;

	/** Asks to sign in as the native side does, and opens the sign-in screen the game started. */
	private Activity openSignIn() throws Exception {
		GooglePlayGamesService.signIn();
		settle();
		// The sign-in screen is the next activity the game started for result.
		screenIntent = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(SignInActivity.class.getName(), screenIntent.intent.getComponent().getClassName());
		return Robolectric.buildActivity(SignInActivity.class, screenIntent.intent).setup().get();
	}

	/** Hands the finished screen's result back to the game, as Android does. */
	private void deliver(Activity screen) throws Exception {
		// The screen must have finished, setting its result, before that result is handed back.
		assertTrue(screen.isFinishing());
		shadowOf(activity).receiveResult(screenIntent.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
		settle();
	}

	private void signInAs(String name) throws Exception {
		Activity screen = openSignIn();
		((EditText) screen.findViewById(android.R.id.edit)).setText(name);
		// The name typed becomes the player's display name, as the leaderboard test shows with Bob
		// and Ann.
		screen.findViewById(android.R.id.button1).performClick();
		deliver(screen);
	}

	private static Object[] last(String name) {
		List<Object[]> calls = nativeCalls(name);
		// Throws when the callback was never called, which fails the test.
		return calls.get(calls.size() - 1);
	}

	private static long logged(String text) {
		return ShadowLog.getLogs().stream().filter(log -> log.msg.contains(text)).count();
	}

	@Test
	public void signInFromTheScreenReachesNativeAndLastsUntilSignOut() throws Exception {
		// At start the player has not asked to sign in, so no screen opens and native gets the
		// pair sent for a failure without codes.
		assertNull("no sign-in screen before the player asks", shadowOf(activity).getNextStartedActivityForResult());
		assertArrayEquals(new Object[] {-1, "User Cancelled"}, last("GooglePlayGamesService.onSignInError"));
		assertFalse(GooglePlayGamesService.isConnected());

		signInAs("Ann");
		assertEquals(1, nativeCalls("GooglePlayGamesService.onConnected").size());
		assertTrue(GooglePlayGamesService.isConnected());
		String ann = GooglePlayGamesService.getPlayerId();
		assertFalse(ann.isEmpty());

		// Stop disconnects; restart connects again without a screen and gives the same player.
		controller.pause().stop();
		assertFalse(GooglePlayGamesService.isConnected());
		controller.restart().resume();
		settle();
		assertEquals(2, nativeCalls("GooglePlayGamesService.onConnected").size());
		assertEquals(ann, GooglePlayGamesService.getPlayerId());

		// After sign-out the next start ends with no connection and no screen, since only a
		// player's request may open it.
		GooglePlayGamesService.signOut();
		assertEquals("", GooglePlayGamesService.getPlayerId());
		controller.pause().stop();
		controller.restart().resume();
		settle();
		assertFalse(GooglePlayGamesService.isConnected());
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
	}

	@Test
	public void cancelledSignInHasNoErrorAndAFailedOneGivesItsCodesAndDialog() throws Exception {
		Activity screen = openSignIn();
		// Back cancels the screen: native gets the same codeless failure pair a second time, the
		// first being from start, and no dialog is shown.
		screen.onBackPressed();
		deliver(screen);
		assertEquals(2, nativeCalls("GooglePlayGamesService.onSignInError").size());
		assertArrayEquals(new Object[] {-1, "User Cancelled"}, last("GooglePlayGamesService.onSignInError"));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		openSignIn();
		// A failure code from the screen keeps both codes in the reason text, and the dialog shows
		// showFailureDialog's message for RESULT_SIGN_IN_FAILED.
		shadowOf(activity).receiveResult(screenIntent.intent, GamesActivityResultCodes.RESULT_SIGN_IN_FAILED, null);
		settle();
		assertArrayEquals(new Object[] {4, "SignInFailureReason(serviceErrorCode:4, activityResultCode:10002)"},
				last("GooglePlayGamesService.onSignInError"));
		assertEquals("Could not sign in to Play Games. Please check your connection and try again.",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertFalse(GooglePlayGamesService.isConnected());
	}

	@Test
	public void callsWhileSignedOutAreOnlyLoggedAndShowAchievementsStartsSignIn() throws Exception {
		GooglePlayGamesService.unlockAchievement("first");
		GooglePlayGamesService.incrementAchievement("steps", 2);
		GooglePlayGamesService.setAchievementIncrement("steps", 3);
		GooglePlayGamesService.updateLeaderboardScore("board", 10);
		GooglePlayGamesService.getTopLeaderboardScores("board", "top", 2, false, 5);
		settle();
		// Five calls while signed out give four such log lines, none reaching a player's record or
		// native.
		assertEquals(4, logged("while player is NOT connected"));
		assertEquals(0, logged("achievement steps"));
		assertEquals(0, nativeCalls("GooglePlayGamesService.onLeaderboardResult").size());
		assertFalse(GooglePlayGamesService.isVideoRecordingSupported());

		// Unlike the other calls, showAchievements while signed out opens the sign-in screen.
		GooglePlayGamesService.showAchievements();
		settle();
		assertEquals(SignInActivity.class.getName(), shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
	}

	@Test
	public void achievementsReachThePlayersRecordAndReconnectRequiredDisconnects() throws Exception {
		signInAs("Ann");
		String ann = GooglePlayGamesService.getPlayerId();
		// Steps add up, 2 + 3 = 5; the lower set to 4 and the zero increment leave 5, and a higher
		// set then raises it to 8.
		GooglePlayGamesService.unlockAchievement("first");
		GooglePlayGamesService.incrementAchievement("steps", 2);
		GooglePlayGamesService.incrementAchievement("steps", 3);
		GooglePlayGamesService.setAchievementIncrement("steps", 4);
		GooglePlayGamesService.incrementAchievement("steps", 0);
		settle();
		assertEquals(1, logged("achievement first of " + ann + ": 0 steps, unlocked"));
		assertEquals(2, logged("achievement steps of " + ann + ": 5 steps"));
		GooglePlayGamesService.setAchievementIncrement("steps", 8);
		settle();
		assertEquals(1, logged("achievement steps of " + ann + ": 8 steps"));

		GooglePlayGamesService.showAchievements();
		IntentForResult shown = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Games.ACTION_ACHIEVEMENTS, shown.intent.getAction());
		// The achievements screen returning RESULT_RECONNECT_REQUIRED disconnects at once, with no
		// settle.
		shadowOf(activity).receiveResult(shown.intent, GamesActivityResultCodes.RESULT_RECONNECT_REQUIRED, null);
		assertFalse(GooglePlayGamesService.isConnected());
	}

	@Test
	public void submittedScoresComeBackAsTopCentredAndFurtherPages() throws Exception {
		// Three players each submit; Ann's 900 after her 1500 leaves 1500 as her score, as the top
		// list shows.
		signInAs("Ann");
		GooglePlayGamesService.updateLeaderboardScore("board", 1500);
		GooglePlayGamesService.updateLeaderboardScore("board", 900);
		GooglePlayGamesService.signOut();
		signInAs("Bob");
		GooglePlayGamesService.updateLeaderboardScore("board", 2500);
		GooglePlayGamesService.signOut();
		signInAs("Cy");
		GooglePlayGamesService.updateLeaderboardScore("board", 700);
		String cy = GooglePlayGamesService.getPlayerId();

		GooglePlayGamesService.getTopLeaderboardScores("board", "top", 2, false, 2);
		settle();
		// A result's slots are: 0 the request tag, 1 the signed-in player's id, 2 display names, 3
		// player ids, 4 raw scores, 5 formatted scores, 6 ranks.
		Object[] top = last("GooglePlayGamesService.onLeaderboardResult");
		assertEquals("top", top[0]);
		assertEquals(cy, top[1]);
		// Top two of 2500, 1500 and 700: Bob ranked 1 and Ann 2, with scores formatted using
		// grouping separators.
		assertArrayEquals(new String[] {"Bob", "Ann"}, (String[]) top[2]);
		assertArrayEquals(new long[] {2500, 1500}, (long[]) top[4]);
		assertArrayEquals(new String[] {"2,500", "1,500"}, (String[]) top[5]);
		assertArrayEquals(new long[] {1, 2}, (long[]) top[6]);

		GooglePlayGamesService.getCenteredLeaderboardScores("board", "me", 2, true, 2);
		settle();
		Object[] centred = last("GooglePlayGamesService.onLeaderboardResult");
		assertEquals("me", centred[0]);
		// Centred on Cy with two rows: Ann at rank 2 and Cy at rank 3.
		assertArrayEquals(new String[] {"Ann", "Cy"}, (String[]) centred[2]);
		assertEquals(cy, ((String[]) centred[3])[1]);
		assertArrayEquals(new long[] {2, 3}, (long[]) centred[6]);

		// A further page of the top buffer gives Cy's 700 at rank 3; an unknown buffer only logs,
		// so there are three results in all.
		GooglePlayGamesService.getMoreScoresForBufferId("top", 2, 5);
		GooglePlayGamesService.getMoreScoresForBufferId("unknown", 0, 5);
		settle();
		Object[] more = last("GooglePlayGamesService.onLeaderboardResult");
		assertEquals("top", more[0]);
		assertArrayEquals(new long[] {700}, (long[]) more[4]);
		assertArrayEquals(new long[] {3}, (long[]) more[6]);
		assertEquals(3, nativeCalls("GooglePlayGamesService.onLeaderboardResult").size());
		assertEquals(1, logged("which has not been loaded previously"));

		GooglePlayGamesService.showLeaderboards();
		assertEquals(Leaderboards.ACTION_LEADERBOARDS, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
	}

	@Test
	public void overlayStateChangeReachesReportRecordingChange() throws Exception {
		signInAs("Ann");
		// Supported once signed in, unlike while signed out.
		assertTrue(GooglePlayGamesService.isVideoRecordingSupported());
		GooglePlayGamesService.startVideoRecording();
		settle();
		IntentForResult overlay = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Videos.ACTION_CAPTURE_OVERLAY, overlay.intent.getAction());
		assertEquals(777, overlay.requestCode);

		// 1 overlay shown, 2 capture started, 3 capture stopped, 4 overlay dismissed
		for (int state = 1; state <= 4; state++) {
			Games.Videos.changeOverlayState(state);
			settle();
			// Only state 2 reports true; every other state reports false.
			assertEquals("state " + state, state == 2, last("GooglePlayGamesService.reportRecordingChange")[0]);
		}
	}
}
