/*
 * Stand-in for Play Games' LeaderboardScore: one entry of a loaded leaderboard page.
 */
package com.google.android.gms.games.leaderboard;

import com.google.android.gms.games.Player;

/**
 * A class here; the real LeaderboardScore is an interface.
 */
public class LeaderboardScore {
	private final Player holder;
	private final long rawScore, rank;
	private final String displayScore;

	LeaderboardScore(Player holder, long rawScore, String displayScore, long rank) {
		this.holder = holder;
		this.rawScore = rawScore;
		this.displayScore = displayScore;
		this.rank = rank;
	}

	public Player getScoreHolder() {
		return holder;
	}

	public long getRawScore() {
		return rawScore;
	}

	public String getDisplayScore() {
		return displayScore;
	}

	public long getRank() {
		return rank;
	}
}
