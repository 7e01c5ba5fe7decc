package com.gallador.game;

import android.os.Bundle;

import com.gallador.cocoskit.services.googleplaygames.GooglePlayGamesService;
import com.gallador.ogk.ActivityExt;

/**
 * The launcher activity: creates the game's services and sets them going through ActivityExt,
 * which hands each of them the lifecycle from here on.
 */
public class GameActivity extends ActivityExt {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		services.add(new GooglePlayGamesService());
		super.onCreate(savedInstanceState);
	}
}
