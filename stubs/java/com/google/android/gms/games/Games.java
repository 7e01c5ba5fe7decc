/*
 * Stand-in for Play Games' entry point Games: its API for building a client, sign-out, and the
 * players, achievements, leaderboards and videos APIs. Every call needs a client connected with
 * the Games API, and acts for the player signed in through the sign-in screen. Achievements are
 * kept per player in the app's preferences: steps added, steps raised to a value, and unlocked.
 */
package com.google.android.gms.games;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.gms.common.SignInActivity;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.google.android.gms.games.video.Videos;

public final class Games {
	private static final String TAG = "Games";
	public static final String ACTION_ACHIEVEMENTS = "com.google.android.gms.games.ACHIEVEMENTS_SCREEN";

	public static final Api API = new Api("Games.API");
	public static final PlayersApi Players = new PlayersApi();
	public static final AchievementsApi Achievements = new AchievementsApi();
	public static final Leaderboards Leaderboards = new Leaderboards();
	public static final Videos Videos = new Videos();

	public static void signOut(GoogleApiClient client) {
		Log.d(TAG, "sign out " + playerId(client));
		// Returns nothing here; the real signOut gives a PendingResult of its Status.
		prefs(client).edit().remove(SignInActivity.PLAYER).apply();
	}

	/** The signed-in player's id; throws when the client is not connected with the Games API. */
	public static String playerId(GoogleApiClient client) {
		if (!client.hasConnectedApi(API)) throw new IllegalStateException("GoogleApiClient is not connected to Games");
		return prefs(client).getString(SignInActivity.PLAYER, null);
	}

	/** A player who has signed in on this device, with the name given at sign-in. */
	public static Player player(GoogleApiClient client, String id) {
		return new Player(id, prefs(client).getString(SignInActivity.NAME + id, id));
	}

	private static SharedPreferences prefs(GoogleApiClient client) {
		return client.getContext().getSharedPreferences(SignInActivity.PREFS, Context.MODE_PRIVATE);
	}

	public static final class PlayersApi {
		public String getCurrentPlayerId(GoogleApiClient client) {
			return playerId(client);
		}
	}

	public static final class AchievementsApi {
		public Intent getAchievementsIntent(GoogleApiClient client) {
			Log.d(TAG, "achievements screen of " + playerId(client));
			return new Intent(ACTION_ACHIEVEMENTS);
		}

		public void unlockImmediate(GoogleApiClient client, String id) {
			// Returns nothing here; the real unlockImmediate, incrementImmediate and
			// setStepsImmediate give a PendingResult with the update's result.
			save(client, id, 0, 0, true);
		}

		public void incrementImmediate(GoogleApiClient client, String id, int steps) {
			save(client, id, steps, 0, false);
		}

		/** Raises the steps to the given number; fewer than the player has are ignored. */
		public void setStepsImmediate(GoogleApiClient client, String id, int steps) {
			save(client, id, 0, steps, false);
		}

		private static void save(GoogleApiClient client, String id, int add, int atLeast, boolean unlock) {
			String player = playerId(client);
			SharedPreferences record = client.getContext().getSharedPreferences("achievements." + player, Context.MODE_PRIVATE);
			// No achievement has a step total here, so added or raised steps never unlock it; a
			// real incremental achievement unlocks when its steps reach the total.
			int steps = Math.max(record.getInt(id, 0) + add, atLeast);
			boolean unlocked = unlock || record.getBoolean(id + ".unlocked", false);
			record.edit().putInt(id, steps).putBoolean(id + ".unlocked", unlocked).apply();
			Log.d(TAG, "achievement " + id + " of " + player + ": " + steps + " steps" + (unlocked ? ", unlocked" : ""));
		}
	}
}
