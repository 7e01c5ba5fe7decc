package com.gallador.game;

import com.gallador.ogk.ActivityExt;

/**
 * The launcher activity: creates the game's services and sets them going through ActivityExt.
 */
public class GameActivity extends ActivityExt {
}
