/*
 * Stand-in for Play Games' leaderboards API. Each leaderboard keeps, in the app's preferences, the
 * best (highest) score submitted by each player who signed in on this device; one list serves
 * every time span and collection (they are only logged). Loads answer with a page of scores, best
 * first, with ranks (1 is the best) and display scores: the top ones, the ones around the current
 * player, or a further page of a loaded, unreleased buffer's leaderboard. The leaderboards screen
 * is an intent.
 */
package com.google.android.gms.games.leaderboard;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class Leaderboards {
	private static final String TAG = "Leaderboards";
	public static final String ACTION_LEADERBOARDS = "com.google.android.gms.games.LEADERBOARDS_SCREEN";

	public static class LoadScoresResult {
		private final LeaderboardScoreBuffer scores;

		LoadScoresResult(LeaderboardScoreBuffer scores) {
			this.scores = scores;
		}

		public Status getStatus() {
			// Always OK here; the real status can report a failed load.
			return new Status(GamesStatusCodes.STATUS_OK);
		}

		public LeaderboardScoreBuffer getScores() {
			return scores;
		}
	}

	public Intent getAllLeaderboardsIntent(GoogleApiClient client) {
		Log.d(TAG, "leaderboards screen of " + Games.playerId(client));
		return new Intent(ACTION_LEADERBOARDS);
	}

	public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
		String player = Games.playerId(client);
		SharedPreferences board = board(client, leaderboardId);
		Log.d(TAG, "score " + score + " of " + player + " for " + leaderboardId);
		// The higher score is always kept here; a real leaderboard can be set so that lower scores
		// are better.
		if (!board.contains(player) || board.getLong(player, 0) < score) board.edit().putLong(player, score).apply();
	}

	public PendingResult<LoadScoresResult> loadTopScores(GoogleApiClient client, String leaderboardId, int span, int collection, int maxResults) {
		return load(client, leaderboardId, span, collection, 0, maxResults);
	}

	/** maxResults scores with the current player's in the middle (the top ones when the player has none). */
	public PendingResult<LoadScoresResult> loadPlayerCenteredScores(GoogleApiClient client, String leaderboardId, int span, int collection, int maxResults) {
		List<String> players = ranked(client, leaderboardId);
		int start = Math.min(players.indexOf(Games.playerId(client)) - maxResults / 2, players.size() - maxResults);
		return load(client, leaderboardId, span, collection, Math.max(0, start), maxResults);
	}

	/** maxResults scores from position start (0 is the best) of the buffer's leaderboard; a released buffer throws. */
	public PendingResult<LoadScoresResult> loadMoreScores(GoogleApiClient client, LeaderboardScoreBuffer buffer, int start, int maxResults) {
		// Takes a start position here; the real loadMoreScores takes maxResults and a page
		// direction (next or previous) instead.
		if (buffer.released) throw new IllegalStateException("the score buffer was released");
		return load(client, buffer.leaderboardId, buffer.span, buffer.collection, start, maxResults);
	}

	private PendingResult<LoadScoresResult> load(GoogleApiClient client, String leaderboardId, int span, int collection, int start, int maxResults) {
		Log.d(TAG, "load " + leaderboardId + " (span " + span + ", collection " + collection + "): " + maxResults + " from " + start);
		Games.playerId(client); // needs a connected client
		SharedPreferences board = board(client, leaderboardId);
		List<String> players = ranked(client, leaderboardId);
		List<LeaderboardScore> scores = new ArrayList<>();
		// maxResults has no limit here; the real loads accept 1 to 25.
		for (int i = start; i < Math.min(players.size(), start + maxResults); i++) {
			long score = board.getLong(players.get(i), 0);
			// Display scores use the locale's integer format here; the real ones follow the
			// leaderboard's score format (numeric, time or currency).
			scores.add(new LeaderboardScore(Games.player(client, players.get(i)), score, NumberFormat.getIntegerInstance().format(score), i + 1));
		}
		return new PendingResult<>(new LoadScoresResult(new LeaderboardScoreBuffer(leaderboardId, span, collection, scores)));
	}

	/** The ids of the players with a score, best first. */
	private static List<String> ranked(GoogleApiClient client, String leaderboardId) {
		SharedPreferences board = board(client, leaderboardId);
		List<String> players = new ArrayList<>(board.getAll().keySet());
		players.sort(Comparator.comparingLong((String player) -> -board.getLong(player, 0)).thenComparing(player -> player));
		return players;
	}

	private static SharedPreferences board(GoogleApiClient client, String leaderboardId) {
		return client.getContext().getSharedPreferences("leaderboard." + leaderboardId, Context.MODE_PRIVATE);
	}
}
