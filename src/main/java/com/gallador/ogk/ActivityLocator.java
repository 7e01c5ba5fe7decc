/*
 * Null until the first ActivityExt.onCreate, so getAppContext needs that to have run;
 * getActivityExt casts whatever is stored.
 */
package com.gallador.ogk;

import android.app.Activity;
import android.content.Context;

/**
 * Where services find the running game activity. ActivityExt sets it when it is created.
 */
public class ActivityLocator {
	public static Activity activity;

	public static Activity getActivity() {
		return activity;
	}

	public static ActivityExt getActivityExt() {
		return (ActivityExt) activity;
	}

	public static Context getAppContext() {
		return activity.getApplicationContext();
	}
}
