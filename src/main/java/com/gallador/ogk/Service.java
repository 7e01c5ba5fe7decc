/*
 * Every hook is empty, so a subclass overrides only what it needs; init runs just before onCreate,
 * and onActivityResult sees every result of the activity.
 */
package com.gallador.ogk;

import android.content.Intent;
import android.os.Bundle;

/**
 * The base of every service. ActivityExt hands each lifecycle call and activity result on to its
 * services; a service overrides the hooks it needs.
 */
public abstract class Service {
	public void init() {}
	public void onCreate(Bundle savedInstanceState) {}
	public void onStart() {}
	public void onResume() {}
	public void onPause() {}
	public void onStop() {}
	public void onDestroy() {}
	public void onActivityResult(int requestCode, int resultCode, Intent data) {}
}
