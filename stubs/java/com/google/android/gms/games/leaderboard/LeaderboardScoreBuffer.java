/*
 * Stand-in for Play Games' LeaderboardScoreBuffer: a loaded page of scores. It names its
 * leaderboard, time span and collection, from which Leaderboards.loadMoreScores loads further
 * pages until it is released; after release its scores are gone.
 */
package com.google.android.gms.games.leaderboard;

import android.util.Log;

import java.util.List;

public class LeaderboardScoreBuffer {
	final String leaderboardId;
	final int span, collection;
	private final List<LeaderboardScore> scores;
	boolean released;

	LeaderboardScoreBuffer(String leaderboardId, int span, int collection, List<LeaderboardScore> scores) {
		this.leaderboardId = leaderboardId;
		this.span = span;
		this.collection = collection;
		this.scores = scores;
	}

	public int getCount() {
		return scores.size();
	}

	public LeaderboardScore get(int index) {
		return scores.get(index);
	}

	public void release() {
		Log.d("LeaderboardScoreBuffer", "released a page of " + leaderboardId);
		scores.clear();
		released = true;
	}
}
