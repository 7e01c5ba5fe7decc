/*
 * Services start after the engine and stop before it: onStart, onResume and activity results reach
 * them after the super call, onPause, onStop and onDestroy before it. ActivityLocator.activity is
 * set first in onCreate, so the engine and every service can find the activity from then on.
 */
package com.gallador.ogk;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The game activity that holds the services. A subclass adds its services before onCreate; each
 * lifecycle call and activity result is then handed on to every one of them, in the order added.
 */
public class ActivityExt extends Cocos2dxActivity {
	/**
	 * Services added after onCreate miss init and onCreate but get every later call.
	 */
	protected final List<Service> services = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityLocator.activity = this;
		super.onCreate(savedInstanceState);
		for (Service service : services) {
			// init and onCreate run back to back for each service, so the first service is fully
			// created before the next one's init.
			service.init();
			service.onCreate(savedInstanceState);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		for (Service service : services) service.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		for (Service service : services) service.onResume();
	}

	@Override
	protected void onPause() {
		for (Service service : services) service.onPause();
		super.onPause();
	}

	@Override
	protected void onStop() {
		for (Service service : services) service.onStop();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		for (Service service : services) service.onDestroy();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result goes to every service, so each must check the request code itself.
		for (Service service : services) service.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * A meta-data value of this activity's manifest entry, or null when there is none.
	 */
	public String getMetadata(String name) {
		try {
			// Reads this activity's meta-data, not the application's; metaData is null when the
			// entry has none.
			Bundle metaData = getPackageManager().getActivityInfo(getComponentName(), PackageManager.GET_META_DATA).metaData;
			Object value = metaData == null ? null : metaData.get(name);
			// toString turns non-string values into text, e.g. an integer 42 gives 42 as a string.
			return value == null ? null : value.toString();
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
