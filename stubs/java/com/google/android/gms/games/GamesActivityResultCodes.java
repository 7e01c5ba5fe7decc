/*
 * Stand-in for Play Games' activity result codes: what its screens can finish with besides
 * RESULT_OK and RESULT_CANCELED.
 */
package com.google.android.gms.games;

public final class GamesActivityResultCodes {
	/** The screen changed the player's state: the game has to connect again. */
	public static final int RESULT_RECONNECT_REQUIRED = 10001;
	/** Sign-in did not work (for example no network). */
	public static final int RESULT_SIGN_IN_FAILED = 10002;
	/** The game is not set up for Play Games. */
	public static final int RESULT_APP_MISCONFIGURED = 10004;
}
