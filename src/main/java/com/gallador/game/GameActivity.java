/*
 * The list must be filled before super.onCreate, because ActivityExt runs init and onCreate over
 * it there; the order of the adds is the order every service gets its calls, with
 * PushNotificationDelegate last.
 */
package com.gallador.game;

import android.os.Bundle;

import com.chartboost.android.ChartboostService;
import com.gallador.cocoskit.services.GoogleAnalyticsService;
import com.gallador.cocoskit.services.googleplaygames.GooglePlayGamesService;
import com.gallador.cocoskit.services.pushnotifications.PushNotificationDelegate;
import com.gallador.netgameskit.social.facebook.FacebookService;
import com.gallador.ogk.ActivityExt;

/**
 * The launcher activity: creates the game's services and sets them going through ActivityExt,
 * which hands each of them the lifecycle from here on.
 */
public class GameActivity extends ActivityExt {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		services.add(new GooglePlayGamesService());
		services.add(new GoogleAnalyticsService());
		services.add(new FacebookService());
		// Both Chartboost values come from this activity's manifest meta-data and are null when
		// absent.
		services.add(new ChartboostService(getMetadata("com.chartboost.sdk.AppId"), getMetadata("com.chartboost.sdk.AppSignature")));
		services.add(new PushNotificationDelegate());
		super.onCreate(savedInstanceState);
	}
}
